// Stand-in for React Native's Promise.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

public interface Promise {
  void resolve(@Nullable Object value);

  void reject(String code, @Nullable String message);

  void reject(Throwable throwable);
}
