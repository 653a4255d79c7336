/*
 * Names the usage preferences: set-valued entries hold the day keys an item was used on, and
 * COUNT_KEY holds how many entries were used today.
 */
package usage;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class UsageStore {
    public static final Preferences.Key<Long> COUNT_KEY = PreferencesKeys.longKey("usage_count");

    /** The key of the calendar day (UTC) that the time falls on, such as 2026-12-16. */
    public static String dayKey(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
