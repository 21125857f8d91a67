// Stand-in for React Native's Arguments: maps and arrays on Java collections, which are what
// JavaScript receives as objects and arrays.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public class Arguments {
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  public static WritableArray createArray() {
    return new JavaOnlyArray();
  }

  private static class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {
    @Override
    public void putString(String key, @Nullable String value) {
      put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
      put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
      put(key, value);
    }
  }

  private static class JavaOnlyArray extends ArrayList<Object> implements WritableArray {
    @Override
    public void pushMap(@Nullable WritableMap map) {
      add(map);
    }
  }
}
