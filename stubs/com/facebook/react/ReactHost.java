// Stand-in for React Native's ReactHost. It does the host's part that runs on a JVM: one
// ReactApplicationContext, every package's native modules created and registered by name, and
// the bundle and component to run. There is no JavaScript engine: JavaScript's calls come from
// com.facebook.react.bridge.JavaScript.
package com.facebook.react;

import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class ReactHost {
  private final ReactNativeHost mReactNativeHost;
  private final ReactApplicationContext mReactContext;
  private @Nullable List<ReactPackage> mPackages;
  private @Nullable String mJSBundleFile;
  private @Nullable String mMainComponentName;

  public ReactHost(Context context, ReactNativeHost reactNativeHost) {
    mReactNativeHost = reactNativeHost;
    mReactContext = new ReactApplicationContext(context);
  }

  /** Starts the instance once, then shows the component. */
  void loadApp(String mainComponentName) {
    if (mPackages == null) {
      mPackages = mReactNativeHost.getPackages();
      for (ReactPackage reactPackage : mPackages) {
        for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
          mReactContext.registerNativeModule(module);
        }
      }
      mJSBundleFile = mReactNativeHost.getJSBundleFile();
    }
    mMainComponentName = mainComponentName;
  }

  /**
   * Never null here; React Native's ReactHost returns null until its instance has started.
   */
  public ReactApplicationContext getCurrentReactContext() {
    return mReactContext;
  }

  public @Nullable List<ReactPackage> getPackages() {
    return mPackages;
  }

  public @Nullable String getJSBundleFile() {
    return mJSBundleFile;
  }

  public @Nullable String getMainComponentName() {
    return mMainComponentName;
  }
}
