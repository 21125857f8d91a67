/*
 * Bridges JavaScript calls for a fixed route name, an Android version check, the all-files storage
 * grant and a permission check handed to MainActivity. Each method answers only through its
 * Promise.
 */
package com.quavevel;

import android.os.Build;
import android.os.Environment;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ChannelClassModule extends ReactContextBaseJavaModule {
    private  final ReactApplicationContext reactContext;
    private ChannelClass channelClass;
    private static final int MY_PERMISSION_REQUEST_CODE = 0;

    public ChannelClassModule(ReactApplicationContext reactContext){
        super(reactContext);
        this.reactContext = reactContext;
        this.channelClass =  new ChannelClass(reactContext);
    }

    @Override
    public String getName() {
        return "ChannelClassModule";
    }

    @ReactMethod
    public void getData(Promise promise) {
        promise.resolve("home");
    }

    @ReactMethod
    private void checkIsUpper(Promise promise){
        // Resolves true on Android 11 (API 30, VERSION_CODES.R) and later, false below that.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            promise.resolve(true);
        }else{
            promise.resolve(false);
        }
    }

    @ReactMethod
    private void checkManageStore(Promise promise){
        // Environment.isExternalStorageManager exists only from API 30, so callers are expected to
        // confirm checkIsUpper first.
        promise.resolve( Environment.isExternalStorageManager());
    }

    @ReactMethod
    public void checkStorePermissions(String permissions, Promise promise){
        // 获取 MainActivity 的实例
        IndirectClass indirectClass = MainActivity.indirectClass;
        // Gets the activity from the static indirectClass held on MainActivity. The cast requires
        // that activity to be a MainActivity.
        MainActivity mainActivity = (MainActivity) indirectClass.getActivity();

        promise.resolve(mainActivity.checkPermission(permissions));
    }






}
