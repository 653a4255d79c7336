/*
 * Starts MainActivity and checks that creating it registers the notification channel with its
 * name, description and vibration. It then sends one call to each of four method channels through
 * DartConsole.call and checks one field of each reply.
 */
package com.solvivio.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startRegistersTheNotificationChannelAndAnswersFourChannels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        NotificationChannel channel = activity.getSystemService(NotificationManager.class).getNotificationChannel("auricprime_notifications_v1");
        assertEquals("App notifications", channel.getName());
        assertEquals("Account and activity alerts from App.", channel.getDescription());
        assertTrue(channel.shouldVibrate());
        // Android reads this as a 0 ms delay, 250 ms of vibration, a 150 ms pause, then 250 ms of
        // vibration.
        assertArrayEquals(new long[]{0L, 250L, 150L, 250L}, channel.getVibrationPattern());

        assertEquals("success", DartConsole.call(activity, "auricprime.trader/notifications", "status", null).kind);
        assertEquals(activity.getCacheDir().getAbsolutePath(), DartConsole.call(activity, "com.solvivio.app/app_updates", "apkCacheDirectory", null).value);
        // An empty argument map gets the handler's own error code; a thrown exception would have
        // come back as code "error".
        assertEquals("invalid_url", DartConsole.call(activity, "com.solvivio.app/payout_certificates", "enqueuePayoutCertificateDownload", Map.of()).code);
        assertEquals("invalid_request", DartConsole.call(activity, "com.solvivio.app/passkeys", "createPasskey", Map.of()).code);
    }
}
