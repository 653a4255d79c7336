/*
 * Writes a long under the key, storing the current wall-clock time in milliseconds when time is
 * null.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun SaveLongCoroutine(
    store: JavaDataStorage,
    key: Preferences.Key<Long>,
    time: Long?,
) = store.dataStore.edit { prefs ->
    prefs[key] = time ?: System.currentTimeMillis()
}
