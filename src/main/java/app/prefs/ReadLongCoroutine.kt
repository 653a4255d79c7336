/*
 * Reads one long from the first emitted preferences, giving -1 when the key is absent or nothing
 * is emitted.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.firstOrNull

public suspend fun ReadLongCoroutine(
    store: JavaDataStorage,
    key: Preferences.Key<Long>,
): Long = store.dataStore.data.firstOrNull()?.get(key) ?: -1L
