/*
 * Static one-call wrappers around notification channel, job scheduling, color space, binder,
 * locale and autofill APIs, each fixing the arguments its callers need. Two channel IDs are fixed
 * here, and each pair of get and create helpers uses the same string so a created channel can
 * later be looked up.
 */
package app.platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.graphics.ColorSpace;
import android.os.IBinder;
import android.view.View;

import ipc.BinderSource;

import java.util.Locale;

import ui.AutofillView;

public abstract class SystemApiHelpers {
    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // Constructing the channel does not register it; the caller must still pass it to
        // NotificationManager.createNotificationChannel.
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void noOp() {
    }

    public static NotificationChannel getNotificationsChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("auricprime_notifications_v1");
    }

    public static NotificationChannel createNotificationsChannel(String name) {
        return new NotificationChannel("auricprime_notifications_v1", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        // Wraps the intent as a work item for enqueueJobWork below.
        return new JobWorkItem(intent);
    }

    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static IBinder getBinder(BinderSource binderSource) {
        return binderSource.getBinder();
    }

    public static Locale.LanguageRange createLanguageRange(String str) {
        return new Locale.LanguageRange(str);
    }

    public static void noOpAlt() {
    }

    public static void markImportantForAutofill(AutofillView autofillView) {
        autofillView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static void enqueueJobWork(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        // Adds the item to the job described by jobInfo rather than scheduling a separate job for
        // it.
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }
}
