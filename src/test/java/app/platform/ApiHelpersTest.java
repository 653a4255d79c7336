/*
 * Robolectric tests that call the SystemApiHelpers and TextImageApiHelpers wrappers on the test
 * application and check the framework state each call leaves behind. The first test makes
 * notification channels with the create helpers and reads them back through the matching getters,
 * so create and get must agree on the channel ids. The second covers the remaining single-call
 * wrappers, from autofill and colour spaces to job scheduling, text params and image decoding.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Binder;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.AutofillView;

@RunWith(RobolectricTestRunner.class)
public class ApiHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notificationChannelHelpersCreateChannelsTheyFindAgain() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(SystemApiHelpers.createAvailabilityChannel("Availability"));
        NotificationChannel notifications = SystemApiHelpers.createNotificationsChannel("Alerts");
        // Vibration is set before the channel is registered, since the manager keeps the settings
        // a channel is created with.
        SystemApiHelpers.enableVibration(notifications);
        manager.createNotificationChannel(notifications);

        assertEquals("Availability", SystemApiHelpers.getAvailabilityChannel(manager).getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, SystemApiHelpers.getNotificationsChannel(manager).getImportance());
        assertTrue(SystemApiHelpers.getNotificationsChannel(manager).shouldVibrate());
    }

    @Test
    public void otherWrappersMakeTheirPlatformCalls() throws Exception {
        AutofillView view = new AutofillView(context);
        SystemApiHelpers.markImportantForAutofill(view);
        assertEquals(View.IMPORTANT_FOR_AUTOFILL_YES, view.getImportantForAutofill());

        assertSame(ColorSpace.get(ColorSpace.Named.SRGB), SystemApiHelpers.getSrgbColorSpace());
        // LanguageRange stores its range in lower case, hence en-gb.
        assertEquals("en-gb", SystemApiHelpers.createLanguageRange("en-GB").getRange());
        Binder binder = new Binder();
        // The lambda acts as the BinderSource; the helper must return that very binder.
        assertSame(binder, SystemApiHelpers.getBinder(() -> binder));

        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        JobInfo job = new JobInfo.Builder(4, new ComponentName(context, "app.Jobs")).build();
        Intent work = new Intent("sync");
        SystemApiHelpers.enqueueJobWork(scheduler, job, SystemApiHelpers.createJobWorkItem(work));
        assertEquals(4, scheduler.getPendingJob(4).getId());

        TextPaint paint = new TextPaint();
        PrecomputedText.Params.Builder builder = TextImageApiHelpers.createParamsBuilder(paint);
        TextImageApiHelpers.buildParams(builder);
        assertSame(paint, builder.build().getTextPaint());

        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A one-slot array lets the listener write a result; -1 makes the assert fail if the
        // listener never runs.
        int[] allocator = {-1};
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(png.toByteArray())), (decoder, info, source) -> {
            TextImageApiHelpers.configureDecoder(decoder);
            // The decoder exists only inside the header listener, so its allocator is read there.
            allocator[0] = decoder.getAllocator();
        });
        assertEquals(ImageDecoder.ALLOCATOR_SOFTWARE, allocator[0]);
    }
}
