package com.pritenia.appusage.splash.usageaccess

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.pritenia.appusage.R
import com.pritenia.appusage.splash.SplashActivity

/**
 * Explains that the app needs usage access and opens the system's usage-access settings.
 */
class UsageAccessPermissionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage_access_permission)
        findViewById<Button>(R.id.grantAccessButton).setOnClickListener {
            startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
    }

    // Back from the settings: SplashActivity checks the access again and opens the next screen.
    override fun onRestart() {
        super.onRestart()
        startActivity(Intent(this, SplashActivity::class.java))
        finish()
    }
}
