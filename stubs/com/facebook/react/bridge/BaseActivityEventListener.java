// Stand-in for React Native's BaseActivityEventListener: a listener that ignores both events.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

public class BaseActivityEventListener implements ActivityEventListener {
  @Override
  public void onActivityResult(
      Activity activity, int requestCode, int resultCode, @Nullable Intent data) {}

  @Override
  public void onNewIntent(Intent intent) {}
}
