/*
 * Shows a full-screen, non-cancelable splash dialog over an activity and removes it on request.
 * State lives in the companion object. init creates and shows the dialog only when none exists.
 * hide dismisses it and clears both references so a later init can show it again, and
 * onConfigurationChanged refreshes the image for the activity kept by init.
 */
package com.quavevel.splash

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.widget.ImageView
import com.quavevel.R

class CustomSplash {

    companion object {
        private var currentActivity: Activity? = null
        private var dialog: Dialog? = null

        @JvmStatic
        fun hide() {
            try {
                dialog?.apply {
                    if (isShowing) {
                        dismiss()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs even if dismiss throws, so the activity reference is released and init is
                // not left blocked by a stale dialog.
                dialog = null
                currentActivity = null
            }
        }

        @JvmStatic
        fun init(activity: Activity) {
            // A second call while the dialog exists keeps the first activity and dialog.
            if (dialog != null) return
            currentActivity = activity
            // 创建全屏启动弹窗
            dialog = Dialog(activity, R.style.SplashTheme).apply {
                setContentView(R.layout.bootsplash_layout)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                window?.setLayout(
                    android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.MATCH_PARENT
                )
            }

            // Set before show so the first frame already matches the orientation.
            updateImage(activity)
            dialog?.show()
        }

        @JvmStatic
        fun onConfigurationChanged(newConfig: Configuration) {
            currentActivity?.let { updateImage(it) }
        }

        private fun updateImage(activity: Activity) {
            // Returns quietly when no dialog exists or the layout lacks the image view; landscape
            // selects bootsplash_logo_w, and any other orientation selects bootsplash_logo.
            val img = dialog?.findViewById<ImageView>(R.id.splash_image) ?: return
            img.setImageResource(
                if (activity.resources.configuration.orientation ==
                    Configuration.ORIENTATION_LANDSCAPE
                ) R.drawable.bootsplash_logo_w
                else R.drawable.bootsplash_logo
            )
        }
    }
}
