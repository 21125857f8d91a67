package com.quavevel.splash

import android.os.Handler
import android.os.Looper
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.uimanager.ViewManager

class CustomSplashPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
      listOf(CustomSplashModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager> =
      emptyList()
}

/**
 * Lets JS hide the splash dialog that MainActivity shows at launch.
 */
class CustomSplashModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = "CustomSplash"

  @ReactMethod
  fun hide() {
    // The dialog belongs to the UI thread, and JS calls arrive on another.
    Handler(Looper.getMainLooper()).post { CustomSplash.hide() }
  }
}
