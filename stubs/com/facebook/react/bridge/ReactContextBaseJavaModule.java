// Stand-in for React Native's ReactContextBaseJavaModule.
package com.facebook.react.bridge;

import android.app.Activity;

import androidx.annotation.Nullable;

public abstract class ReactContextBaseJavaModule implements NativeModule {
  /**
   * Unlike React Native's class, no getReactApplicationContext() exposes this.
   */
  private final ReactApplicationContext mReactApplicationContext;

  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    mReactApplicationContext = reactContext;
  }

  protected final @Nullable Activity getCurrentActivity() {
    return mReactApplicationContext.getCurrentActivity();
  }
}
