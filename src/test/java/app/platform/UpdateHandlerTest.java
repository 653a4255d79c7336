/*
 * Drives the activity's platform channels as if they were called from Dart: DartConsole.call sends
 * a method with arguments to a Robolectric-built MainActivity and returns a Reply whose kind,
 * value or code each test checks. The tests cover the notifications channel's status and settings
 * shortcut, download requests queued on the shadow DownloadManager for payout certificates and app
 * updates, the installer intent or the permission prompt for a downloaded APK, and the reported
 * build number. The download tests pass the id that the enqueue call returns to download(), which
 * looks up the shadow's recorded request.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;

import com.solvivio.app.DartConsole;
import com.solvivio.app.DartConsole.Reply;
import com.solvivio.app.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;

@RunWith(RobolectricTestRunner.class)
public class UpdateHandlerTest {
    private static final String NOTIFICATIONS = "auricprime.trader/notifications";
    private static final String UPDATES = "com.solvivio.app/app_updates";
    private static final String CERTIFICATES = "com.solvivio.app/payout_certificates";

    /**
     * setup() takes the activity through create, start and resume, so its channels are registered
     * before any call; JUnit makes a new test instance, and so a new activity, for each test.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Reply call(String channel, String method, Object arguments) {
        return DartConsole.call(activity, channel, method, arguments);
    }

    /**
     * The enqueue replies carry the download id as a Long, so any other value fails here with a
     * ClassCastException.
     */
    private ShadowRequest download(Object id) {
        return Shadow.extract(shadowOf(activity.getDownloadManager()).getRequest((Long) id));
    }

    @Test
    public void notificationStatusFollowsTheUserSettings() {
        // With default settings both flags are true; once app notifications are off and the
        // channel's importance is NONE, both report false, so the two flags come from separate
        // settings.
        assertEquals(Map.of("enabled", true, "channelEnabled", true), call(NOTIFICATIONS, "status", null).value);

        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        shadowOf(manager).setNotificationsEnabled(false);
        // The test relies on this channel already existing after setup, because
        // getNotificationChannel would otherwise return null.
        manager.getNotificationChannel("auricprime_notifications_v1").setImportance(NotificationManager.IMPORTANCE_NONE);
        assertEquals(Map.of("enabled", false, "channelEnabled", false), call(NOTIFICATIONS, "status", null).value);
    }

    @Test
    public void openSettingsShowsTheAppsNotificationSettings() {
        Reply reply = call(NOTIFICATIONS, "openSettings", null);
        assertEquals("success", reply.kind);
        assertNull(reply.value);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started.getAction());
        assertEquals("com.solvivio.app", started.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // A method the channel does not know gets a not-implemented reply instead of an error.
        assertEquals("not implemented", call(NOTIFICATIONS, "mute", null).kind);
    }

    @Test
    public void payoutCertificateIsDownloadedToPublicDownloads() {
        // Two headers go in and the assertions expect one out: the header whose value is only a
        // space is dropped and Authorization is kept.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Authorization", "Bearer token");
        headers.put("X-Empty", " ");
        ShadowRequest request = download(call(CERTIFICATES, "enqueuePayoutCertificateDownload",
                Map.of("url", "https://example.com/cert", "filename", "May report.png", "headers", headers)).value);

        assertEquals("https://example.com/cert", request.getUri().toString());
        assertEquals("image/png", request.getMimeType());
        // The space in "May report.png" becomes a hyphen, and a number is inserted before the
        // extension, inside the public Download folder.
        assertTrue(request.getDestination().getPath(), request.getDestination().getPath().matches(".*/Download/May-report-\\d+\\.png"));
        assertEquals(1, request.getRequestHeaders().size());
        assertEquals("Authorization", request.getRequestHeaders().get(0).first);

        // A blank url is rejected with the invalid_url code before anything is queued.
        assertEquals("invalid_url", call(CERTIFICATES, "enqueuePayoutCertificateDownload", Map.of("url", " ")).code);
    }

    @Test
    public void apkDownloadIsEnqueuedReportedAndCancelled() {
        // Robolectric numbers downloads from 0, the platform from 1; the handler takes ids above 0.
        activity.getDownloadManager().enqueue(new DownloadManager.Request(android.net.Uri.parse("https://example.com/first")));
        // The space in "app 2.apk" becomes a hyphen, and the file goes into the app's own external
        // downloads folder, not the public one.
        Object id = call(UPDATES, "enqueueApkDownload", Map.of("url", "https://example.com/app.apk", "filename", "app 2.apk")).value;
        ShadowRequest request = download(id);
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app-2.apk");
        assertEquals(apk.getPath(), request.getDestination().getPath());
        assertEquals("App update", request.getTitle().toString());

        // Robolectric's download cursor gives 0 for the status through getLong, so only the sizes
        // and the path are its own here.
        request.setBytesSoFar(4);
        request.setTotalSize(10);
        // With 4 of 10 bytes set on the shadow request, the status map reports those two sizes as
        // Longs, together with the destination path.
        Map<?, ?> status = (Map<?, ?>) call(UPDATES, "apkDownloadStatus", Map.of("downloadId", id)).value;
        assertEquals(4L, status.get("bytesDownloaded"));
        assertEquals(10L, status.get("totalBytes"));
        assertEquals(apk.getPath(), status.get("path"));

        // Once cancelled, the id no longer resolves to a download, so the status call still
        // succeeds but reports failed with a not-found reason.
        assertEquals("success", call(UPDATES, "cancelApkDownload", Map.of("downloadId", id)).kind);
        status = (Map<?, ?>) call(UPDATES, "apkDownloadStatus", Map.of("downloadId", id)).value;
        assertEquals("failed", status.get("status"));
        assertEquals("The app download was not found.", status.get("reason"));
    }

    @Test
    public void apkDownloadRejectsBadRequests() {
        // The ftp scheme is rejected with the same code as a missing url, a missing downloadId
        // gets its own code, and an unknown method is not implemented.
        assertEquals("invalid_url", call(UPDATES, "enqueueApkDownload", Map.of("url", "ftp://example.com/app.apk")).code);
        assertEquals("invalid_url", call(UPDATES, "enqueueApkDownload", Map.of()).code);
        assertEquals("invalid_download_id", call(UPDATES, "apkDownloadStatus", Map.of()).code);
        assertEquals("not implemented", call(UPDATES, "rollback", null).kind);
    }

    @Test
    public void installApkOpensTheInstallerOrAsksForPermission() throws Exception {
        // A one-byte file is written so that the install path points at an existing APK.
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // With install permission the reply is installer_opened, and the VIEW intent carries a
        // content URI under the file provider's downloads path, the APK MIME type and a read grant
        // for that URI.
        assertEquals("installer_opened", call(UPDATES, "installApk", Map.of("path", apk.getPath())).value);
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("content://com.solvivio.app.fileprovider/downloads/app.apk", installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        // Without the permission the reply is permission_required, and the unknown-sources
        // settings screen is opened for this package.
        assertEquals("permission_required", call(UPDATES, "installApk", Map.of("path", apk.getPath())).value);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:com.solvivio.app", settings.getDataString());

        // A path to a file that does not exist and a missing path argument fail with different
        // codes.
        assertEquals("missing_apk", call(UPDATES, "installApk", Map.of("path", apk.getPath() + ".gone")).code);
        assertEquals("invalid_path", call(UPDATES, "installApk", Map.of()).code);
    }

    @Test
    public void buildNumberIsTheManifestVersionCode() {
        // The version code comes back as a Long, 7, which the test expects the manifest to
        // declare.
        assertEquals(7L, call(UPDATES, "currentBuildNumber", null).value);
    }
}
