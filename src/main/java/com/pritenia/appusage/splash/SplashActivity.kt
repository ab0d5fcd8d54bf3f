/*
 * Shows the splash layout for one second, then opens either the main navigation screen or the
 * usage-access permission screen. The choice depends on whether the usage-stats app-op is allowed.
 * The splash then finishes itself, so Back from the next screen does not return to it. The delayed
 * step is held by a handler that onDestroy clears.
 */
package com.pritenia.appusage.splash

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import com.pritenia.appusage.R
import com.pritenia.appusage.landing.NavigationActivity
import com.pritenia.appusage.splash.usageaccess.UsageAccessPermissionActivity

class SplashActivity : AppCompatActivity() {

  private val delay = 100

  /**
   * Built while the activity is constructed on the main thread, so posted work runs on the main
   * looper.
   */
  private val handler = Handler()

  // Usage access counts as granted only when the app-op mode is allowed
  private fun isUsageAccessGranted(context: Context): Boolean =
    (context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
      .checkOpNoThrow(
        AppOpsManager.OPSTR_GET_USAGE_STATS,
        Process.myUid(), context.packageName
      ) == AppOpsManager.MODE_ALLOWED


  /**
   * Access is checked only when this runs, after the delay, so a grant made before then sends the
   * user straight to NavigationActivity.
   */
  private fun SplashActivity.navigateNext() {
    startActivity(
      if (isUsageAccessGranted(this)) {
        Intent(this, NavigationActivity::class.java)
      } else {
        Intent(this, UsageAccessPermissionActivity::class.java)
      }
    )
    // Removes the splash from the back stack.
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_splash)
    // The delay is the 1000 ms literal.
    handler.postDelayed({ navigateNext() }, 1000)
  }

  // Leaving the splash within that second (Back) drops the pending step, so nothing opens after.
  override fun onDestroy() {
    handler.removeCallbacksAndMessages(null)
    super.onDestroy()
  }
}
