// Stand-in for React Native's ReactNativeHost: what the app tells the host (see ReactHost).
package com.facebook.react;

import android.app.Application;

import androidx.annotation.Nullable;

import java.util.List;

public abstract class ReactNativeHost {
  /**
   * Ignores the application; React Native's host keeps it.
   */
  protected ReactNativeHost(Application application) {}

  protected abstract List<ReactPackage> getPackages();

  protected String getJSMainModuleName() {
    return "index.android";
  }

  protected @Nullable String getJSBundleFile() {
    return null;
  }

  public abstract boolean getUseDeveloperSupport();
}
