// Stand-in for React Native's WritableMap (made by Arguments.createMap()).
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

public interface WritableMap {
  void putString(String key, @Nullable String value);

  void putBoolean(String key, boolean value);

  void putDouble(String key, double value);
}
