/*
 * Hosts the React Native root component and also acts as the gate for external storage access.
 * Startup shows the splash dialog before the React delegate runs. It then either finishes at once,
 * when the launch only brought an existing task to the front, or publishes itself through the
 * companion field. checkPermission picks the permission set by API level and returns true only
 * when access is already held; otherwise it starts a runtime request or shows the settings dialog,
 * and a denied request result leads back to that same dialog. Text passed to checkPermission is
 * kept in permissionText until that dialog is shown.
 */
package com.quavevel

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.quavevel.splash.CustomSplash

class MainActivity : ReactActivity() {
  companion object {
    /**
     * Matched in onRequestPermissionsResult, so only results of the storage request can lead to
     * the settings dialog.
     */
    private const val MY_PERMISSION_REQUEST_CODE = 0

    @JvmField
    var indirectClass: IndirectClass? = null
  }

  private var isFirsted: Boolean = true;
  
  override fun onCreate(savedInstanceState: Bundle?) {
    // Called before super.onCreate so the splash dialog is up before any React content is created.
    CustomSplash.init(this)
    // Set the theme to AppTheme BEFORE onCreate
    setTheme(R.style.AppTheme)

    // Passing null instead of savedInstanceState drops any saved state, so a recreated activity
    // always starts fresh.
    super.onCreate(null)
 
    // Activity 被带到前台时结束
    if ((this.intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      finish()
    } else {
      // The companion field is replaced with the newest activity that stays open.
      indirectClass = IndirectClass(this, this)
    }
  }
  
  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)

    if (intent != null) {
      // Replacing the stored intent lets later getIntent calls see the newest launch data; a null
      // intent keeps the previous one.
      setIntent(intent)
    }  
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Lets the splash pick its portrait or landscape image; Android only calls this for changes
    // the activity declares it handles itself.
    CustomSplash.onConfigurationChanged(newConfig);
  }

  private var permissionText: String = "";
  fun checkPermission(permissionText: String): Boolean {
    val isUpper = checkIsUpper11()

    // 需要检查的权限（android 11往上是single权限，往下是array和multiple权限）
    this.permissionText = permissionText;
    var permissionArray: Array<String>;
    if (isUpper) {
      permissionArray = arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    } else {
      permissionArray =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    val hasPermission = checkPermissionAllGranted(isUpper, permissionArray)
    val brand = Build.BRAND.lowercase()
    
    // 华为（鸿蒙）手机需要打开权限设置
    if (hasPermission) {
      return true
    } else if ((!isUpper) && (brand == "huawei")) {
      runOnUiThread {
        openAppDetails()
      }
      return false;
    } else {
      // Returning false here does not mean a final denial: any grant arrives later through the
      // request callback, so the caller has to check again.
      ActivityCompat.requestPermissions(this, permissionArray, MY_PERMISSION_REQUEST_CODE)
      return false
    }
  }

  /**
   * 检查权限
   */
  private fun checkPermissionAllGranted(
    isUpper: Boolean,
    permissions: Array<String>
  ): Boolean {
    if (!isUpper) {
      for (permission in permissions) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
          // 一旦找到一个权限未被授予，立即返回 false
          return false
        }
      }
      // 所有权限都已授予，返回 true
      return true
    } else {
      // All-files access is reported through this status call rather than through
      // checkSelfPermission.
      return Environment.isExternalStorageManager()
    }
  }

  /**
   * 检查手机是否在android 11以上
   */
  private fun checkIsUpper11(): Boolean {
    // R is API 30, so SDK 29 returns false and READ/WRITE_EXTERNAL_STORAGE are checked, while SDK
    // 30 or higher uses all-files access.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      return true;
    }

    return false;
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (requestCode == MY_PERMISSION_REQUEST_CODE) {
      // An empty grantResults, as when the request is interrupted, passes this check, so no dialog
      // appears in that case.
      if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
        openAppDetails()
      }
    }
  }

  private fun openAppDetails() {
    val builder = AlertDialog.Builder(this)
    // An empty permissionText falls back to the built-in storage message.
    if(this.permissionText.length > 0) {
      builder.setMessage(this.permissionText)
    } else {
      builder.setMessage("我们需要获取存储权限，以便您能够方便地上传和管理文件")
    }

    
    builder.setPositiveButton("去设置开启权限") { dialog, i ->
      val intent = Intent()
      // On Android 11 and up this opens the all-files access screen without naming the package;
      // below that, the app's own details page opens in a new task that leaves no history or
      // recents entry.
      if (checkIsUpper11()) {
        intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
      } else {
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:$packageName")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
      }

      startActivity(intent)
    }
    // A null listener just dismisses the dialog.
    builder.setNegativeButton("关闭", null)
    builder.show()
    // The message is already on the builder, so clearing here means the next dialog uses the
    // default text unless checkPermission supplies new text.
    this.permissionText = "";
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "RnXljSci"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
}
