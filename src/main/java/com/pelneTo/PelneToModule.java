/*
 * Gives JavaScript a call that reads the file this activity was opened to view, through a VIEW
 * intent, and resolves that file's metadata. It rejects when no activity is attached or the intent
 * is not a view action.
 */
package com.pelneTo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.quavevel.utils.FilePathUtils;

public class PelneToModule extends ReactContextBaseJavaModule {
  private ReactApplicationContext reactContext;
  public PelneToModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public String getName() {
    return "PelneTo";
  }

  @ReactMethod
  public void getThirdPdfData(Promise promise) {
    Activity activity = getCurrentActivity();

    if (activity == null) {
      promise.reject(new Throwable("Activity不可用"));
      return;
    }
    Intent intent = activity.getIntent();

    if (Intent.ACTION_VIEW.equals(intent.getAction())) {

      Uri uri = intent.getData();
       WritableMap uriMetadata = FilePathUtils.getMetadataFromUri(reactContext,uri);
      Intent emptyIntent = new Intent();
      // Swapping in an empty intent makes the read one-shot. Its action is then null, so a later
      // call rejects instead of reporting the same file again.
      activity.setIntent(emptyIntent);
      promise.resolve(uriMetadata);
    } else {
       promise.reject(new Throwable("获取失败"));
    }
  }
}
