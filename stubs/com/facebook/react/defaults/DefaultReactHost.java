// Stand-in for React Native's DefaultReactHost: one ReactHost for the application's ReactNativeHost.
package com.facebook.react.defaults;

import android.content.Context;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;

public class DefaultReactHost {
  private static ReactNativeHost sReactNativeHost;
  private static ReactHost sReactHost;

  public static ReactHost getDefaultReactHost(Context context, ReactNativeHost reactNativeHost) {
    // Another ReactNativeHost replaces it; React Native keeps the first.
    if (sReactNativeHost != reactNativeHost) {
      sReactNativeHost = reactNativeHost;
      sReactHost = new ReactHost(context, reactNativeHost);
    }
    return sReactHost;
  }
}
