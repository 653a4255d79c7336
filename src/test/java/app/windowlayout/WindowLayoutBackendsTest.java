/*
 * Checks that each window-layout backend passes device layouts on to app listeners. A shared
 * helper puts two recorders on one activity and publishes layouts through the device component. It
 * checks that the backend keeps one device subscription for both recorders, fans each layout out,
 * and replays the last layout to a late listener. It also checks that the backend unsubscribes
 * only when its last listener leaves. Other tests cover a non-activity context and the backend
 * that never subscribes.
 */
package app.windowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutInfo;

import backend.WindowLayoutBackend;

import device.DeviceWindowLayoutComponent;

import dispatch.ListenerExecutor;

import extensions.ListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import layout.LayoutSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.LayoutListener;

@RunWith(RobolectricTestRunner.class)
public class WindowLayoutBackendsTest {
    /**
     * Runs each callback on the calling thread, so a delivery finishes inside publish or
     * addListener and the next assertion already sees it without idling a looper.
     */
    private static final ListenerExecutor DIRECT = Runnable::run;

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own set-up
     * activity and a device component that starts with no listeners.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared with the backend under test; the test drives it directly through publish and
     * listenerCount.
     */
    private final DeviceWindowLayoutComponent device = new DeviceWindowLayoutComponent();

    private static final class Recorder implements LayoutListener {
        final List<LayoutSnapshot> layouts = new ArrayList<>();

        @Override
        public void accept(Object value) {
            // The cast makes the test fail with ClassCastException if a backend ever delivers
            // something other than a LayoutSnapshot.
            layouts.add((LayoutSnapshot) value);
        }
    }

    /** Two listeners on the activity: both get each layout, the late one the last layout first. */
    private void fansOutReplaysAndUnsubscribes(WindowLayoutBackend backend) {
        Recorder first = new Recorder();
        Recorder late = new Recorder();
        backend.addListener(activity, DIRECT, first);
        // The first listener alone makes the backend subscribe once to the device for this
        // activity.
        assertEquals(1, device.listenerCount(activity));

        device.publish(activity, new WindowLayoutInfo(List.of("fold")));
        assertEquals(List.of("fold"), first.layouts.get(0).displayFeatures);
        backend.addListener(activity, DIRECT, late);
        // assertSame, not equals: the late listener gets the very snapshot object the first one
        // got, so the backend replays what it stored.
        assertSame(first.layouts.get(0), late.layouts.get(0));
        // The second listener reuses the existing device subscription instead of adding another.
        assertEquals(1, device.listenerCount(activity));

        device.publish(activity, new WindowLayoutInfo(List.of("hinge")));
        assertEquals(List.of("hinge"), first.layouts.get(1).displayFeatures);
        assertSame(first.layouts.get(1), late.layouts.get(1));

        // With the late listener still present, removing the first must keep the device
        // subscription.
        backend.removeListener(first);
        assertEquals(1, device.listenerCount(activity));
        backend.removeListener(late);
        assertEquals(0, device.listenerCount(activity));
        // Nothing listens now, so this publish reaches no one and the late recorder stays at its
        // two layouts.
        device.publish(activity, new WindowLayoutInfo(List.of("gone")));
        assertEquals(2, late.layouts.size());
    }

    @Test
    public void extensionsRepositorySubscribesActivities() {
        fansOutReplaysAndUnsubscribes(new ExtensionsWindowLayoutRepository(device, new ListenerAdapter()));
    }

    @Test
    public void extensionsRepositoryGivesOtherContextsOneEmptyLayout() {
        ExtensionsWindowLayoutRepository repository = new ExtensionsWindowLayoutRepository(device, new ListenerAdapter());
        Context application = RuntimeEnvironment.getApplication();
        Recorder first = new Recorder();
        Recorder late = new Recorder();
        repository.addListener(application, DIRECT, first);
        repository.addListener(application, DIRECT, late);

        // The application context is not an Activity, so nothing is registered with the device,
        // yet each listener still gets one empty layout, and both get the same object.
        assertEquals(0, device.listenerCount(application));
        assertEquals(1, first.layouts.size());
        assertTrue(first.layouts.get(0).displayFeatures.isEmpty());
        assertSame(first.layouts.get(0), late.layouts.get(0));
        repository.removeListener(first);
        repository.removeListener(late);
    }

    @Test
    public void legacyRepositoryRegistersOneCollectorPerContext() {
        fansOutReplaysAndUnsubscribes(new LegacyWindowLayoutRepository(device));
    }

    @Test
    public void emptyBackendGivesOneEmptyLayout() {
        Recorder listener = new Recorder();
        // The layout arrives during addListener itself, through the direct executor.
        new EmptyWindowLayoutBackend().addListener(activity, DIRECT, listener);
        assertEquals(1, listener.layouts.size());
        assertTrue(listener.layouts.get(0).displayFeatures.isEmpty());
    }
}
