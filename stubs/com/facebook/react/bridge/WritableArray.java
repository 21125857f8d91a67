// Stand-in for React Native's WritableArray (made by Arguments.createArray()).
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

public interface WritableArray {
  void pushMap(@Nullable WritableMap map);
}
