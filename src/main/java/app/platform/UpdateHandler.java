/*
 * Serves Flutter method-channel calls for one of three native feature sets, chosen by the variant
 * given at construction. Variant 0 queues a payout certificate image download into the public
 * Downloads folder. Variant 1 reports notification settings and opens them. Any other variant
 * downloads, tracks, cancels and installs APK updates. Downloads are handed to the system
 * DownloadManager obtained from the activity: an enqueue reply returns the download id, the caller
 * passes that id back to apkDownloadStatus or cancelApkDownload, and a successful status carries a
 * local path that can be given to installApk. Most failures come back as error replies with a code
 * and a short message rather than as exceptions.
 */
package app.platform;

import app.compat.NotifierHolder;
import app.prefs.Closeables;
import app.util.Checks;
import app.util.Defaults;
import app.util.Pair;
import app.util.Maps;
import app.util.Strings;

import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.solvivio.app.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Nothing is stored between calls beyond the two final fields, so one instance per channel can
 * take calls in any order; the same class serves several channels and changes behaviour on
 * variant.
 */
public final class UpdateHandler implements MethodChannel.MethodCallHandler {
    /**
     * Selects the command set: 0 handles only the certificate download, 1 handles notification
     * status and settings, and any other value handles the APK update commands.
     */
    public final int variant;
    /**
     * Supplies the package name, package manager, system services, storage directories and
     * DownloadManager used by every branch, and is the context from which settings and installer
     * screens are started.
     */
    public final MainActivity activity;

    public UpdateHandler(MainActivity mainActivity, int variant) {
        this.variant = variant;
        this.activity = mainActivity;
    }

    /**
     * Dispatches first on variant, then on the method name; each path ends in a single reply call
     * or an exception. PackageManager.NameNotFoundException from currentBuildNumber, and any
     * exception a branch does not catch, propagate to the channel instead of becoming an error
     * reply.
     */
    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result reply) throws PackageManager.NameNotFoundException, IOException {
        switch (this.variant) {
            case 0: {
                // Variant 0 answers one method name; anything else, including a null method, gets
                // notImplemented.
                if (!Checks.equal(methodCall.method, "enqueuePayoutCertificateDownload")) {
                    reply.notImplemented();
                    return;
                }
                // Arguments are read by name and cast directly; headers is an optional map of
                // extra HTTP request headers.
                String url = (String) methodCall.argument("url");
                String filename = (String) methodCall.argument("filename");
                Map headers = (Map) methodCall.argument("headers");
                // A null or blank URL is refused before any request is built.
                if (url == null || Strings.isBlank(url)) {
                    reply.error("invalid_url", "The certificate download URL was missing.", null);
                    return;
                }
                String baseName;
                // Any run of characters other than letters, digits, dot, underscore and hyphen
                // becomes a single hyphen, so "my report (final).png" becomes
                // "my-report-final-.png"; a missing name, or one that is blank after replacement,
                // falls back to payout-certificate.png.
                if (filename == null) {
                    baseName = "payout-certificate.png";
                } else {
                    String replaced = filename.replaceAll("[^A-Za-z0-9._-]+", "-");
                    String sanitized = Strings.isBlank(replaced) ? null : replaced;
                    baseName = sanitized == null ? "payout-certificate.png" : sanitized;
                }
                // The extension helper gets the name, a dot separator and png as its fallback. The
                // stem drops "." plus that extension only when the name really ends with it, so if
                // the helper yields png for "cert.png" the stem is "cert"; a name that does not
                // end with the suffix keeps all its text as stem.
                String extension = Strings.substringAfterLast(baseName, '.', "png");
                String suffix = ".".concat(extension);
                String stem;
                if (baseName.endsWith(suffix)) {
                    stem = baseName.substring(0, baseName.length() - suffix.length());
                } else {
                    stem = baseName;
                }
                // A timestamp keeps repeated downloads from colliding in the public Downloads folder.
                String uniqueName = stem + "-" + System.currentTimeMillis() + "." + extension;
                try {
                    // The request saves into the shared Downloads folder under a name such as
                    // "cert-<millis>.png". It is labelled image/png whatever the extension, may
                    // use metered and roaming networks, and keeps a notification after completion.
                    // The Request constructor rejects URIs that are not http or https with
                    // IllegalArgumentException, which the first catch turns into an error reply.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url)).setTitle("Payout certificate").setDescription("Downloading payout certificate").setMimeType("image/png").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setAllowedOverMetered(true).setAllowedOverRoaming(true).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uniqueName);
                    // A null headers argument is treated as an empty map, and entries with a blank
                    // key or value are skipped rather than sent.
                    for (Iterator iterator = (headers == null ? Defaults.EMPTY_MAP : headers).entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        if (!Strings.isBlank(key) && !Strings.isBlank(value)) {
                            request.addRequestHeader(key, value);
                        }
                    }
                    // The reply is the DownloadManager id as a Long; the download continues in the
                    // system service after this returns.
                    reply.success(Long.valueOf(this.activity.getDownloadManager().enqueue(request)));
                    return;
                } catch (IllegalArgumentException e) {
                    reply.error("invalid_certificate_download", "Android could not start the certificate download.", e.getMessage());
                    return;
                } catch (SecurityException e) {
                    reply.error("certificate_download_denied", "Android could not access the Downloads folder.", e.getMessage());
                    return;
                }
            }
            // Variant 1 handles "status" and "openSettings"; every other name gets notImplemented.
            case 1: {
                String method = methodCall.method;
                if (!Checks.equal(method, "status")) {
                    if (Checks.equal(method, "openSettings")) {
                        Intent intent;
                        // From Android O the per-app notification settings screen takes the
                        // package as an extra; older versions open the app details page addressed
                        // by a package: URI instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", this.activity.getPackageName());
                        } else {
                            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + this.activity.getPackageName()));
                        }
                        // Success is replied as soon as the screen starts, so the caller must ask
                        // for status again to see any change the user made.
                        this.activity.startActivity(intent);
                        reply.success(null);
                        return;
                    }
                    reply.notImplemented();
                    return;
                }
                NotificationManager notificationManager = this.activity.getSystemService(NotificationManager.class);
                NotificationChannel channel;
                // Notification channels exist only from Android O, so older versions leave channel
                // null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channel = SystemApiHelpers.getNotificationsChannel(notificationManager);
                } else {
                    channel = null;
                }
                // The app-wide switch comes from the NotifierHolder's manager and is reported
                // apart from the per-channel check below.
                Boolean enabled = new NotifierHolder(this.activity).manager.areNotificationsEnabled();
                Pair pair = new Pair("enabled", enabled);
                // IMPORTANCE_NONE means the user switched the channel off.
                boolean channelEnabled = channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                // A null channel counts as enabled, so on pre-O devices channelEnabled is always
                // true and only enabled reflects the user's choice; the reply map holds the keys
                // enabled and channelEnabled.
                reply.success(Maps.mapOf(pair, new Pair("channelEnabled", Boolean.valueOf(channelEnabled))));
                return;
            }
            // Any variant other than 0 or 1 serves the APK update commands; a null method name
            // skips the switch and gets notImplemented.
            default: {
                String method = methodCall.method;
                if (method != null) {
                    switch (method) {
                        case "enqueueApkDownload": {
                            String url = (String) methodCall.argument("url");
                            String filename = (String) methodCall.argument("filename");
                            // title is optional and only labels the download notification.
                            String title = (String) methodCall.argument("title");
                            if (url == null || Strings.isBlank(url)) {
                                reply.error("invalid_url", "The APK download URL was missing.", null);
                                return;
                            }
                            String apkName;
                            // The filename is cleaned the same way as for the certificate, with
                            // pip-sync-update.apk as the fallback. No timestamp is added, so
                            // repeated update downloads reuse one fixed name in the app's own
                            // folder.
                            if (filename == null) {
                                apkName = "pip-sync-update.apk";
                            } else {
                                String replaced = filename.replaceAll("[^A-Za-z0-9._-]+", "-");
                                String sanitized = Strings.isBlank(replaced) ? null : replaced;
                                if (sanitized == null) {
                                    apkName = "pip-sync-update.apk";
                                } else {
                                    apkName = sanitized;
                                }
                            }
                            // getExternalFilesDir returns null when shared storage is not
                            // available, and that case is reported instead of queueing a download.
                            File externalFilesDir = this.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                            if (externalFilesDir == null) {
                                reply.error("missing_download_directory", "Android could not prepare the download folder.", null);
                                return;
                            }
                            // The result of mkdirs is ignored; a folder that already exists is
                            // fine.
                            externalFilesDir.mkdirs();
                            File file = new File(externalFilesDir, apkName);
                            // A leftover file with the same name from an earlier update is deleted
                            // first, so the new download writes to that name instead of meeting an
                            // existing file; the result of the delete is not checked.
                            if (file.exists()) {
                                file.delete();
                            }
                            try {
                                Uri parse = Uri.parse(url);
                                // Only http and https are accepted. The check is explicit, so
                                // other schemes get invalid_url instead of reaching the Request
                                // constructor.
                                if (Checks.equal(parse.getScheme(), "https") || Checks.equal(parse.getScheme(), "http")) {
                                    // Without a title argument the notification shows the app
                                    // label plus " update". The destination is the same
                                    // app-specific Downloads folder and name prepared above, and
                                    // the Accept header asks the server for the APK MIME type.
                                    DownloadManager.Request request = new DownloadManager.Request(parse).setTitle(title == null ? this.activity.getApplicationInfo().loadLabel(this.activity.getPackageManager()) + " update" : title).setDescription("Downloading app update").setMimeType("application/vnd.android.package-archive").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setAllowedOverMetered(true).setAllowedOverRoaming(true).setDestinationInExternalFilesDir(this.activity, Environment.DIRECTORY_DOWNLOADS, apkName).addRequestHeader("Accept", "application/vnd.android.package-archive");
                                    // The returned id is what apkDownloadStatus and
                                    // cancelApkDownload expect as downloadId.
                                    reply.success(Long.valueOf(this.activity.getDownloadManager().enqueue(request)));
                                    return;
                                }
                                reply.error("invalid_url", "The APK download URL was invalid.", null);
                                return;
                            } catch (IllegalArgumentException e) {
                                reply.error("invalid_download_request", "Android could not start the app download.", e.getMessage());
                                return;
                            } catch (IllegalStateException e) {
                                reply.error("download_manager_unavailable", "Android's download service is unavailable.", e.getMessage());
                                return;
                            } catch (SecurityException e) {
                                reply.error("download_storage_denied", "Android could not access app download storage.", e.getMessage());
                                return;
                            }
                        }
                        case "installApk": {
                            // The missing-path error at the end of this case is reached only when
                            // path is null or blank; every other outcome replies and returns
                            // inside this block.
                            String path = (String) methodCall.argument("path");
                            if (path != null && !Strings.isBlank(path)) {
                                File apkFile = new File(path);
                                // The path must name a file that exists now, for example the path
                                // reported by a successful apkDownloadStatus.
                                if (!apkFile.exists()) {
                                    reply.error("missing_apk", "The downloaded APK could not be found.", null);
                                    return;
                                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || this.activity.getPackageManager().canRequestPackageInstalls()) {
                                    try {
                                        // The file is shared through a content URI from the
                                        // FileProvider with authority "<package>.fileprovider".
                                        // getUriForFile throws IllegalArgumentException when the
                                        // file lies outside the provider's configured paths, which
                                        // is reported as invalid_apk_uri.
                                        Uri contentUri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".fileprovider", apkFile);
                                        // The read grant flag, together with the ClipData set on
                                        // the next line carrying the same URI, lets the installer
                                        // read the file; NEW_TASK and CLEAR_TOP control how the
                                        // installer activity is started.
                                        Intent installIntent = new Intent("android.intent.action.VIEW").setDataAndType(contentUri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        installIntent.setClipData(ClipData.newRawUri("App update", contentUri));
                                        this.activity.startActivity(installIntent);
                                        // "installer_opened" only means the installer screen was
                                        // launched, not that the update was installed.
                                        reply.success("installer_opened");
                                        return;
                                    } catch (ActivityNotFoundException e) {
                                        reply.error("installer_unavailable", "Android could not open the app installer.", e.getMessage());
                                        return;
                                    } catch (IllegalArgumentException e) {
                                        reply.error("invalid_apk_uri", "Android could not share the downloaded update.", e.getMessage());
                                        return;
                                    }
                                } else {
                                    // Without install permission the user is sent to this app's
                                    // "install unknown apps" screen and the reply is
                                    // "permission_required"; the caller has to call installApk
                                    // again after the user grants it.
                                    Intent settingsIntent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + this.activity.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        this.activity.startActivity(settingsIntent);
                                        reply.success("permission_required");
                                        return;
                                    } catch (ActivityNotFoundException e) {
                                        // If that screen cannot be opened, the general security
                                        // settings are tried, and an error is returned only if
                                        // both fail.
                                        try {
                                            this.activity.startActivity(new Intent("android.settings.SECURITY_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                            reply.success("permission_required");
                                            return;
                                        } catch (ActivityNotFoundException e1) {
                                            reply.error("unknown_sources_settings_unavailable", "Open Android settings and allow this app to install updates.", e1.getMessage());
                                            return;
                                        }
                                    }
                                }
                            }
                            reply.error("invalid_path", "The APK path was missing.", null);
                            return;
                        }
                        case "cancelApkDownload": {
                            // Numbers from the channel can arrive as Integer or Long, so any
                            // Number is accepted and widened to long; a missing or non-numeric id
                            // becomes null.
                            Object rawId = methodCall.argument("downloadId");
                            Number number;
                            if (rawId instanceof Number) {
                                number = (Number) rawId;
                            } else {
                                number = null;
                            }
                            Long downloadId;
                            if (number != null) {
                                downloadId = Long.valueOf(number.longValue());
                            } else {
                                downloadId = null;
                            }
                            // Cancelling always replies success with null. For a missing, zero or
                            // negative id nothing is removed, and any exception from remove is
                            // swallowed. DownloadManager.remove stops the download and deletes any
                            // partial or complete file.
                            if (downloadId != null && downloadId.longValue() > 0) {
                                try {
                                    DownloadManager downloadManager = this.activity.getDownloadManager();
                                    long[] ids = {downloadId.longValue()};
                                    downloadManager.remove(ids);
                                    reply.success(null);
                                    return;
                                } catch (Exception e) {
                                    reply.success(null);
                                    return;
                                }
                            } else {
                                reply.success(null);
                                return;
                            }
                        }
                        case "apkCacheDirectory":
                            // Returns the app's internal cache directory, which is separate from
                            // the external Downloads folder used by enqueueApkDownload.
                            reply.success(this.activity.getCacheDir().getAbsolutePath());
                            return;
                        case "apkDownloadStatus": {
                            // The id is parsed the same way as in cancelApkDownload, but here a
                            // missing or non-positive id is an error.
                            Object rawId = methodCall.argument("downloadId");
                            Number number;
                            if (rawId instanceof Number) {
                                number = (Number) rawId;
                            } else {
                                number = null;
                            }
                            Long downloadId;
                            if (number != null) {
                                downloadId = Long.valueOf(number.longValue());
                            } else {
                                downloadId = null;
                            }
                            if (downloadId == null || downloadId.longValue() <= 0) {
                                reply.error("invalid_download_id", "The APK download id was missing.", null);
                                return;
                            }
                            // The filter selects one id, so only the first row is read.
                            Cursor query = this.activity.getDownloadManager().query(new DownloadManager.Query().setFilterById(downloadId.longValue()));
                            try {
                                if (query.moveToFirst()) {
                                    // Each column is looked up by name. A missing column falls
                                    // back to -1, or to null for local_uri, instead of failing.
                                    int statusColumn = query.getColumnIndex("status");
                                    long status;
                                    if (statusColumn >= 0) {
                                        status = query.getLong(statusColumn);
                                    } else {
                                        status = -1L;
                                    }
                                    int reasonColumn = query.getColumnIndex("reason");
                                    long reason;
                                    if (reasonColumn >= 0) {
                                        reason = query.getLong(reasonColumn);
                                    } else {
                                        reason = -1L;
                                    }
                                    int localUriColumn = query.getColumnIndex("local_uri");
                                    String localUri;
                                    if (localUriColumn >= 0) {
                                        localUri = query.getString(localUriColumn);
                                    } else {
                                        localUri = null;
                                    }
                                    String localPath;
                                    if (localUri == null) {
                                        localPath = null;
                                    } else {
                                        // local_uri holds a URI string; only its path part is
                                        // returned, which is the form installApk takes.
                                        Uri parsed = Uri.parse(localUri);
                                        localPath = parsed.getPath();
                                    }
                                    int statusCode = (int) status;
                                    // Codes follow DownloadManager.STATUS_*; anything else counts as failed.
                                    String statusLabel;
                                    switch (statusCode) {
                                        case DownloadManager.STATUS_PENDING:
                                            statusLabel = "pending";
                                            break;
                                        case DownloadManager.STATUS_RUNNING:
                                            statusLabel = "running";
                                            break;
                                        case DownloadManager.STATUS_PAUSED:
                                            statusLabel = "paused";
                                            break;
                                        case DownloadManager.STATUS_SUCCESSFUL:
                                            statusLabel = "successful";
                                            break;
                                        default:
                                            statusLabel = "failed";
                                            break;
                                    }
                                    Pair statusPair = new Pair("status", statusLabel);
                                    int bytesColumn = query.getColumnIndex("bytes_so_far");
                                    Long bytesDownloaded;
                                    if (bytesColumn >= 0) {
                                        bytesDownloaded = Long.valueOf(query.getLong(bytesColumn));
                                    } else {
                                        bytesDownloaded = Long.valueOf(-1L);
                                    }
                                    Pair bytesPair = new Pair("bytesDownloaded", bytesDownloaded);
                                    int totalColumn = query.getColumnIndex("total_size");
                                    Long totalBytes;
                                    if (totalColumn >= 0) {
                                        totalBytes = Long.valueOf(query.getLong(totalColumn));
                                    } else {
                                        totalBytes = Long.valueOf(-1L);
                                    }
                                    Pair totalPair = new Pair("totalBytes", totalBytes);
                                    Pair pathPair = new Pair("path", localPath);
                                    String reasonMessage;
                                    // For a failed download the reason column holds either an
                                    // ERROR_* code or, per DownloadManager, an HTTP status. A 404,
                                    // for example, matches none of the listed cases and gives "The
                                    // app download failed."
                                    if (statusCode == DownloadManager.STATUS_FAILED) {
                                        switch ((int) reason) {
                                            case DownloadManager.ERROR_FILE_ERROR:
                                                reasonMessage = "Android could not save the app update.";
                                                break;
                                            case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                                                reasonMessage = "The update server rejected the download.";
                                                break;
                                            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                                reasonMessage = "The update connection was interrupted.";
                                                break;
                                            case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                                                reasonMessage = "The update download redirected too many times.";
                                                break;
                                            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                                reasonMessage = "There is not enough storage to download the update.";
                                                break;
                                            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                                                reasonMessage = "Android could not access download storage.";
                                                break;
                                            case DownloadManager.ERROR_CANNOT_RESUME:
                                                reasonMessage = "The app download could not resume.";
                                                break;
                                            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                                                reasonMessage = "The app update file already exists.";
                                                break;
                                            default:
                                                reasonMessage = "The app download failed.";
                                                break;
                                        }
                                    } else if (statusCode != DownloadManager.STATUS_PAUSED) {
                                        reasonMessage = null;
                                    } else {
                                        switch ((int) reason) {
                                            case DownloadManager.PAUSED_WAITING_TO_RETRY:
                                                reasonMessage = "The connection paused; Android will retry...";
                                                break;
                                            case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                                                reasonMessage = "Waiting for a network connection...";
                                                break;
                                            case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                                                reasonMessage = "Waiting for Wi-Fi...";
                                                break;
                                            default:
                                                reasonMessage = "The download is temporarily paused...";
                                                break;
                                        }
                                    }
                                    // The reply keys are status, bytesDownloaded, totalBytes, path
                                    // and reason. Byte counts are -1 when their column is missing,
                                    // and path is null when no local file is known.
                                    reply.success(Maps.mapOf(statusPair, bytesPair, totalPair, pathPair, new Pair("reason", reasonMessage)));
                                } else {
                                    // An id the DownloadManager no longer knows, for example after
                                    // cancelApkDownload removed it, is reported as failed with 0
                                    // bytes, total -1 and no path key, rather than as an error.
                                    Pair statusPair = new Pair("status", "failed");
                                    Long noBytes = 0L;
                                    Pair bytesPair = new Pair("bytesDownloaded", noBytes);
                                    Long unknownTotal = -1L;
                                    reply.success(Maps.mapOf(statusPair, bytesPair, new Pair("totalBytes", unknownTotal), new Pair("reason", "The app download was not found.")));
                                }
                            } catch (Throwable e) {
                                Closeables.closeFinally(query, e);
                                throw e;
                            }
                            query.close();
                            return;
                        }
                        case "currentBuildNumber": {
                            // Reads the app's own package; NameNotFoundException is declared on
                            // onMethodCall and propagates instead of producing an error reply.
                            PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
                            Long buildNumber;
                            // From Android P the long version code is used, which also carries the
                            // major version in its high 32 bits; earlier versions only have the
                            // int versionCode.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                buildNumber = Long.valueOf(packageInfo.getLongVersionCode());
                            } else {
                                buildNumber = Long.valueOf(packageInfo.versionCode);
                            }
                            reply.success(buildNumber);
                            return;
                        }
                        // Unknown method names fall through to the shared notImplemented reply
                        // below.
                        default:
                            break;
                    }
                }
                reply.notImplemented();
                return;
            }
        }
    }
}
