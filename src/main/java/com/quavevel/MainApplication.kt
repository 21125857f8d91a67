/*
 * Configures the process-wide React Native host and runs native setup when the app process starts.
 * The host combines the autolinked package list with manually added native packages. It loads
 * JavaScript from the file path CodePush gives and runs with developer support off and the New
 * Architecture and Hermes on. onCreate initializes SoLoader before loading the New Architecture
 * entry point, because that step loads native libraries, and then registers JPush for activity
 * lifecycle callbacks.
 */
package com.quavevel

import android.app.Application
import cn.jiguang.plugins.push.JPushModule
import com.evraNia.ApkInstallerPackage
import com.caltaNor.CaltaNorPackage
import com.deviceInfo.DeviceInfoPackage
import com.masteratul.exceptionhandler.ReactNativeExceptionHandlerPackage
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.microsoft.codepush.react.CodePush
import com.pelneTo.PelneToPackage
import com.quavevel.splash.CustomSplashPackage

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> {
          // Here this is the host object that PackageList reads; the returned list accepts add, so
          // the manual packages below are appended to it.
          val packages = PackageList(this).packages

          // Packages that cannot be autolinked yet can be added manually here
          // 原生包加载
          packages.add(ApkInstallerPackage())
          packages.add(DeviceInfoPackage())
          packages.add(PelneToPackage())
          packages.add(ReactNativeExceptionHandlerPackage())
          packages.add(CaltaNorPackage())
          packages.add(CustomSplashPackage())
          packages.add(ChannelClassPackage())
          packages.add(ContentUriHelperPackage())
          return packages
        }

        override fun getJSMainModuleName(): String = "index"
        /**
         * 使用 CodePush 获取 JS bundle 文件
         */
        override fun getJSBundleFile(): String {
          // CodePush returns the path of the latest installed update bundle when one exists,
          // otherwise the bundle packaged with the app.
          return CodePush.getJSBundleFile()
        }

        // With developer support off, JavaScript is not fetched from a dev server, so the bundle
        // file above is always used.
        override fun getUseDeveloperSupport(): Boolean = false
        override val isNewArchEnabled: Boolean = true
        override val isHermesEnabled: Boolean = true
      }

  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)
  override fun onCreate() {
    super.onCreate()
    SoLoader.init(this, OpenSourceMergedSoMapping)
    // Load the native entry point for the New Architecture.
    DefaultNewArchitectureEntryPoint.load()

    // 极光推送注册
    JPushModule.registerActivityLifecycle(this)
  }
}
