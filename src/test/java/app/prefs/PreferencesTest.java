/*
 * Exercises the DataStore-backed preference helpers on a JavaDataStorage named "test":
 * editPreferences, the long read and save coroutines, readPreferences, the usage-pruning
 * DispatchFunction and two other DispatchFunction kinds. Because these are suspend functions, the
 * Java code calls them by passing a Continuation directly, and await blocks the test thread until
 * each call finishes.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import app.platform.DispatchFunction;

import contexts.ContextElement;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tasks.TaskHandle;

import usage.UsageStore;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    private static final Preferences.Key<Long> TIME = PreferencesKeys.longKey("time");
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final JavaDataStorage store = new JavaDataStorage(RuntimeEnvironment.getApplication(), "test");

    @SuppressWarnings("unchecked")
    private static <T> T await(Function1<Continuation<? super T>, Object> call) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke((Continuation<? super T>) continuation));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the Preferences as they stand after the block has been applied, which the tests read
     * back.
     */
    private Preferences edit(Function1<androidx.datastore.preferences.core.MutablePreferences, Unit> block) {
        return await(c -> EditPreferencesCoroutineKt.editPreferences(store, block, c));
    }

    private long readLong() {
        // The continuation's type is spelled out so that await's T is inferred as Long.
        return await((Continuation<? super Long> c) -> ReadLongCoroutineKt.ReadLongCoroutine(store, TIME, c));
    }

    private Map<?, ?> readAll() {
        return await((Continuation<? super Map<Preferences.Key<?>, ?>> c) -> ReadPreferencesCoroutineKt.readPreferences(store, c));
    }

    @Test
    public void editAppliesItsBlockAndRejectsAnEditInsideAnother() {
        assertEquals(Long.valueOf(5), edit(prefs -> { prefs.set(TIME, 5L); return Unit.INSTANCE; }).get(TIME));
        try {
            // An edit started inside another edit's block fails with IllegalStateException, and
            // that failure also ends the outer edit.
            edit(prefs -> { edit(inner -> Unit.INSTANCE); return Unit.INSTANCE; });
            fail("a nested edit must be rejected");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("Don't call JavaDataStorage.edit() from within an existing edit() callback."));
        }
        // assertFalse unboxes the Boolean, so the flag must be reset to false after the failed
        // edit rather than left null; the following edit then works normally.
        assertFalse(store.getEditInProgress().get());
        assertEquals(Long.valueOf(6), edit(prefs -> { prefs.set(TIME, 6L); return Unit.INSTANCE; }).get(TIME));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void twoEditsUnderWayTogetherBothApply() throws InterruptedException {
        Preferences.Key<Long> other = PreferencesKeys.longKey("other");
        // Both launches are children of runBlocking's scope, so runBlocking returns only after
        // both edits are done, and readAll sees each key set to 1, with neither edit lost.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> {
            for (Preferences.Key<Long> key : List.of(TIME, other)) {
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (s, c) -> EditPreferencesCoroutineKt.editPreferences(store, prefs -> { prefs.set(key, 1L); return Unit.INSTANCE; }, (Continuation) c));
            }
            return Unit.INSTANCE;
        });
        assertEquals(Map.of(TIME, 1L, other, 1L), readAll());
    }

    @Test
    public void readsAndSavesLongs() {
        assertTrue(readAll().isEmpty());
        // On an empty store the read gives -1 for the missing long.
        assertEquals(-1L, readLong());

        await(c -> SaveLongCoroutineKt.SaveLongCoroutine(store, TIME, 42L, c));
        assertEquals(42L, readLong());
        assertEquals(Map.of(TIME, 42L), readAll());

        long before = System.currentTimeMillis();
        // Saving null stores the current time, so the value read back lies between the timestamps
        // taken before and after the save.
        await(c -> SaveLongCoroutineKt.SaveLongCoroutine(store, TIME, null, c));
        long saved = readLong();
        assertTrue(saved >= before && saved <= System.currentTimeMillis());
    }

    @Test
    public void usagePruningKeepsOnlyTodayAndCountsIt() {
        long now = System.currentTimeMillis();
        String today = UsageStore.dayKey(now);
        String yesterday = UsageStore.dayKey(now - DAY);
        Preferences.Key<Set<String>> used = PreferencesKeys.stringSetKey("used");
        Preferences.Key<Set<String>> stale = PreferencesKeys.stringSetKey("stale");
        // The seed data has "used" on yesterday and today, "stale" only on yesterday, and a count
        // of 9.
        edit(prefs -> {
            prefs.set(used, Set.of(yesterday, today));
            prefs.set(stale, Set.of(yesterday));
            prefs.set(UsageStore.COUNT_KEY, 9L);
            return Unit.INSTANCE;
        });
        // A DispatchFunction built from a UsageStore prunes the preferences it is applied to, as
        // the assertions below show.
        DispatchFunction prune = new DispatchFunction(new UsageStore());

        // Pruning keeps only today's key in each set, removes a set that becomes empty, and sets
        // the count to the number of entries still used today: {yesterday, today} becomes {today},
        // "stale" is removed, and 9 becomes 1.
        Preferences pruned = edit(prefs -> { prune.apply(prefs); return Unit.INSTANCE; });
        assertEquals(Set.of(today), pruned.get(used));
        assertNull(pruned.get(stale));
        assertEquals(Long.valueOf(1), pruned.get(UsageStore.COUNT_KEY));

        edit(prefs -> { prefs.set(used, Set.of(yesterday)); return Unit.INSTANCE; });
        // When no entry was used today, every usage set is removed and so is the count, which
        // leaves the store empty.
        Preferences emptied = edit(prefs -> { prune.apply(prefs); return Unit.INSTANCE; });
        assertEquals(Map.of(), emptied.asMap());
    }

    @Test
    public void dispatchFormatsBytesAndPassesTaskHandles() {
        // Kind 0 formats a byte as two uppercase hex digits from its unsigned value: 10 gives "0A"
        // and -1 gives "FF", not "-1".
        DispatchFunction hex = new DispatchFunction(0);
        assertEquals("0A", hex.apply((byte) 10));
        assertEquals("FF", hex.apply((byte) -1));

        // Kind 6 returns its argument when that argument is a TaskHandle, and null for any other
        // ContextElement.
        DispatchFunction taskOnly = new DispatchFunction(6);
        TaskHandle task = new TaskHandle() {
        };
        assertSame(task, taskOnly.apply(task));
        assertNull(taskOnly.apply(new ContextElement() {
        }));
    }
}
