// Stand-in for React Native's DefaultReactNativeHost: the flags are kept; nothing native reads them.
package com.facebook.react.defaults

import android.app.Application
import com.facebook.react.ReactNativeHost

abstract class DefaultReactNativeHost protected constructor(application: Application) :
    ReactNativeHost(application) {
  protected open val isNewArchEnabled: Boolean = false
  protected open val isHermesEnabled: Boolean = false
}
