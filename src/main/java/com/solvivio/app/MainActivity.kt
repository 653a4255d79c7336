/*
 * Hosts the Flutter UI and connects native handlers to it. When the engine is configured, four
 * method channels on the engine's binary messenger get handlers: one backed by a lazily created
 * credential manager, three by UpdateHandler instances told apart by an integer. On API 26 and up,
 * onCreate registers a notification channel named after the app label. onDestroy cancels any
 * pending credential operation through the manager's cancellation signal.
 */
package com.solvivio.app

import android.app.DownloadManager
import android.app.NotificationManager
import android.os.Build
import android.os.Bundle
import app.platform.PasskeyChannelHandler
import app.platform.PasskeyCredentialManager
import app.platform.SystemApiHelpers
import app.platform.UpdateHandler
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterFragmentActivity() {
    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    /**
     * Created on first access; onDestroy reads value too, so the manager is created even if the
     * engine was never configured.
     */
    private val passkeyManager = lazy { PasskeyCredentialManager(this) }
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val credentialManager = passkeyManager.value
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        MethodChannel(messenger, "com.solvivio.app/passkeys").setMethodCallHandler(PasskeyChannelHandler(0, credentialManager))

        MethodChannel(messenger, "auricprime.trader/notifications").setMethodCallHandler(UpdateHandler(this, 1))
        MethodChannel(messenger, "com.solvivio.app/app_updates").setMethodCallHandler(UpdateHandler(this, 2))
        MethodChannel(messenger, "com.solvivio.app/payout_certificates").setMethodCallHandler(UpdateHandler(this, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Notification channels only exist from API 26, so earlier versions skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val label = applicationInfo.loadLabel(packageManager).toString()
        SystemApiHelpers.noOpAlt()
        val channel = SystemApiHelpers.createNotificationsChannel("$label notifications").apply {
            this.description = "Account and activity alerts from $label."
            SystemApiHelpers.enableVibration(this)
            // Alternating off/on durations in milliseconds: start at once, vibrate 250, pause 150,
            // vibrate 250.
            this.vibrationPattern = longArrayOf(0L, 250L, 150L, 250L)
        }
        (getSystemService(NotificationManager::class.java) as NotificationManager).createNotificationChannel(channel)
    }

    override fun onDestroy() {
        passkeyManager.value.cancellationSignal?.cancel()
        super.onDestroy()
    }

    fun getDownloadManager(): DownloadManager =
        getSystemService(DOWNLOAD_SERVICE) as DownloadManager
}
