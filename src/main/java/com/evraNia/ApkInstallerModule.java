/*
 * Installs an APK file from JavaScript, first asking for Android's unknown-sources permission on
 * Android 8.0 and later when it is missing. installApk either installs at once or stores the path
 * and opens the system settings screen. The activity listener then picks up the settings result
 * and continues the install through the same internal method. mPromise and mPendingApkPath hold
 * one pending operation at a time, so a second call made before the first returns overwrites them.
 * Two request codes let the listener tell the settings result apart from the installer result.
 */
package com.evraNia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

public class ApkInstallerModule extends ReactContextBaseJavaModule {
    /**
     * Error codes passed to promise.reject so JavaScript can tell a failed install from a missing
     * permission.
     */
    private static final String E_INSTALL_FAILED = "E_INSTALL_FAILED";
    private static final String E_NO_PERMISSION = "E_NO_PERMISSION";
    /**
     * Request codes tag each startActivityForResult call so onActivityResult can match the
     * returning activity to the step that launched it.
     */
    private static final int INSTALL_PERMISSION_REQUEST_CODE = 1001;
    private static final int INSTALL_APK_REQUEST_CODE = 1002;

    private final ReactApplicationContext reactContext;
    /**
     * The promise of the operation waiting on an activity result; it is shared between installApk,
     * requestInstallPermission and the listener.
     */
    private Promise mPromise;
    /**
     * Set only while an install waits for the permission screen; a non-null value tells the
     * listener to continue with the install rather than just report permission.
     */
    private String mPendingApkPath;

    public ApkInstallerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // The listener field is set by its initializer before this constructor body runs, so a
        // non-null listener is registered here.
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public String getName() {
        return "ApkInstaller";
    }

    @ReactMethod
    public void installApk(String path, Promise promise) {
        try {
            mPromise = promise;

            final File file = new File(path);
            if (!file.exists()) {
                promise.reject(E_INSTALL_FAILED, "APK file does not exist: " + path);
                return;
            }

            // Check install permission for Android 8.0+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Without permission, the install is deferred: the path is saved and the promise
                // stays in mPromise until the settings screen returns.
                if (!reactContext.getPackageManager().canRequestPackageInstalls()) {
                    mPendingApkPath = path;
                    requestInstallPermission();
                    return;
                }
            }

            installApkInternal(path, promise);

        } catch (Exception e) {
            promise.reject(E_INSTALL_FAILED, "Failed to install APK: " + e.getMessage());
            cleanup();
        }
    }

    /**
     * Shared by the direct path in installApk and the deferred path after permission is granted.
     */
    private void installApkInternal(String path, Promise promise) {
        try {
            File file = new File(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".provider", so a FileProvider with that
            // authority must cover the APK's directory or this call throws.
            Uri apkUri = FileProvider.getUriForFile(
                    reactContext,
                    reactContext.getPackageName() + ".provider",
                    file
            );
            // The read grant lets the installer open the content URI, which it could not read
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // NEW_TASK is needed when starting from the application context rather than an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // If there's a current activity, start for result
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // The promise is kept in mPromise and is resolved later by the listener under
                // INSTALL_APK_REQUEST_CODE.
                activity.startActivityForResult(intent, INSTALL_APK_REQUEST_CODE);
            } else {
                // Otherwise start as regular intent
                reactContext.startActivity(intent);
                // With no activity there is no result to wait for, so the promise resolves as soon
                // as the installer is launched.
                promise.resolve("Install initiated");
                cleanup();
            }
        } catch (Exception e) {
            promise.reject(E_INSTALL_FAILED, "Install failed: " + e.getMessage());
            cleanup();
        }
    }

    /**
     * Has no effect below Android 8.0; all callers reach it only on 8.0 or later.
     */
    private void requestInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                intent.setData(Uri.parse("package:" + reactContext.getPackageName()));
                // The settings screen opens directly on this app's own entry through the
                // "package:" URI.
                activity.startActivityForResult(intent, INSTALL_PERMISSION_REQUEST_CODE);
            } else {
                if (mPromise != null) {
                    mPromise.reject(E_NO_PERMISSION, "Cannot request permission without activity");
                    cleanup();
                }
            }
        }
    }

    @ReactMethod
    public void checkInstallPermission(Promise promise) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasPermission = reactContext.getPackageManager().canRequestPackageInstalls();
            promise.resolve(hasPermission);
        } else {
            // Below Android 8.0, no special permission needed
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void requestInstallPermission(Promise promise) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasPermission = reactContext.getPackageManager().canRequestPackageInstalls();
            if (hasPermission) {
                promise.resolve(true);
            } else {
                // Stored so the listener can resolve this promise when the settings screen
                // returns; mPendingApkPath is left null, which selects the plain-permission branch
                // there.
                mPromise = promise;
                requestInstallPermission();
            }
        } else {
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void canInstallApk(String path, Promise promise) {
        try {
            File file = new File(path);
            boolean fileExists = file.exists();
            boolean canRead = file.canRead();
            boolean hasPermission = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                hasPermission = reactContext.getPackageManager().canRequestPackageInstalls();
            }

            // Resolves true only if all three checks pass; for example, a readable existing file
            // on Android 8.0+ without permission gives false.
            promise.resolve(fileExists && canRead && hasPermission);
        } catch (Exception e) {
            promise.reject(E_INSTALL_FAILED, "Error checking APK: " + e.getMessage());
        }
    }

    /**
     * Forgets the pending operation so a later activity result cannot settle an already-settled
     * promise.
     */
    private void cleanup() {
        mPromise = null;
        mPendingApkPath = null;
    }

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            if (requestCode == INSTALL_PERMISSION_REQUEST_CODE) {
                // An install that was waiting for permission continues here; a plain permission
                // request resolves whether permission is now granted.
                if (mPromise != null && mPendingApkPath != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean hasPermission = reactContext.getPackageManager().canRequestPackageInstalls();
                        if (hasPermission) {
                            // Permission was granted, install the APK
                            installApkInternal(mPendingApkPath, mPromise);
                        } else {
                            mPromise.reject(E_NO_PERMISSION, "User denied install permission");
                        }
                    }
                    // mPromise is kept after a granted install so the INSTALL_APK_REQUEST_CODE
                    // result can resolve it; only the pending path is cleared.
                    mPendingApkPath = null;
                } else if (mPromise != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mPromise.resolve(reactContext.getPackageManager().canRequestPackageInstalls());
                    cleanup();
                }
            } else if (requestCode == INSTALL_APK_REQUEST_CODE) {
                if (mPromise != null) {
                    // Simply resolve for APK install intent
                    mPromise.resolve("Install completed");
                    mPromise = null;
                }
            }
        }
    };
}
