/*
 * Bundles several one-argument callbacks behind an integer kind. Kind 0 formats a byte as two
 * uppercase hex digits, and kind 5 prunes usage preferences. The default passes a context element
 * through only when it is a task handle. The UsageStore constructor always selects kind 5.
 */
package app.platform;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import contexts.ContextElement;

import core.Outcome;

import functions.UnaryFunction;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import tasks.TaskHandle;

import usage.UsageStore;

public final class DispatchFunction implements UnaryFunction {
    public final int kind;

    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Masking with 0xff turns the signed byte into 0..255 first, so (byte) -1 becomes
                // 255 and formats as "FF" rather than as a negative value, and 10 is padded to
                // "0A".
                return String.format("%02X", ((Byte) obj) & 0xff);
            case 1: {
                Outcome outcome = (Outcome) obj;
                return null;
            }
            case 2: {
                Outcome outcome = (Outcome) obj;
                return null;
            }
            case 3: {
                Outcome outcome = (Outcome) obj;
                return null;
            }
            case 4: {
                Outcome outcome = (Outcome) obj;
                return null;
            }
            case 5: {
                // Keeps only today's entry in each set-valued preference and stores how many were kept.
                MutablePreferences preferences = (MutablePreferences) obj;
                Preferences.Key countKey = UsageStore.COUNT_KEY;
                long count = 0;
                // Only set-valued entries are touched; the count entry itself, stored as a long,
                // fails the instanceof test and is skipped.
                for (Map.Entry entry : preferences.asMap().entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        Preferences.Key key = (Preferences.Key) entry.getKey();
                        Set set = (Set) entry.getValue();
                        String day = UsageStore.dayKey(System.currentTimeMillis());
                        // Example: a set holding yesterday's and today's keys becomes a
                        // one-element set of today's key and adds 1 to count, while a set without
                        // today's key loses its preference entirely.
                        if (set.contains(day)) {
                            HashSet kept = new HashSet<>(1);
                            Objects.requireNonNull(day);
                            // The set was just created, so this add always succeeds and the check
                            // never throws here; the stored value is an unmodifiable one-element
                            // set.
                            if (!kept.add(day)) {
                                throw new IllegalArgumentException("duplicate element: " + day);
                            }
                            preferences.set(key, Collections.unmodifiableSet(kept));
                            count++;
                        } else {
                            preferences.remove(key);
                        }
                    }
                }
                // With nothing kept, the count key is removed rather than stored as zero.
                if (count == 0) {
                    preferences.remove(countKey);
                } else {
                    preferences.set(countKey, count);
                }
                return null;
            }
            default: {
                ContextElement element = (ContextElement) obj;
                // Any other element, including null, yields null.
                return element instanceof TaskHandle ? (TaskHandle) element : null;
            }
        }
    }

    public DispatchFunction(UsageStore usageStore) {
        // The store argument is not kept; it only selects the pruning behavior.
        this.kind = 5;
    }
}
