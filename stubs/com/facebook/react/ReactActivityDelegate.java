// Stand-in for React Native's ReactActivityDelegate: loads the component through the
// application's ReactHost and hands the activity's events to its ReactApplicationContext.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;

public class ReactActivityDelegate {
  private final Activity mActivity;
  private final @Nullable String mMainComponentName;

  public ReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  private ReactHost getReactHost() {
    return ((ReactApplication) mActivity.getApplication()).getReactHost();
  }

  private ReactApplicationContext getReactContext() {
    return getReactHost().getCurrentReactContext();
  }

  /**
   * React Native also builds a root view and makes it the activity's content; this only names the
   * component to the host.
   */
  void onCreate() {
    if (mMainComponentName != null) {
      getReactHost().loadApp(mMainComponentName);
    }
  }

  void onResume() {
    getReactContext().onHostResume(mActivity);
  }

  void onDestroy() {
    getReactContext().onHostDestroy(mActivity);
  }

  void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    getReactContext().onActivityResult(mActivity, requestCode, resultCode, data);
  }

  void onNewIntent(Intent intent) {
    getReactContext().onNewIntent(mActivity, intent);
  }
}
