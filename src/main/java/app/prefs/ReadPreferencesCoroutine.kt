/*
 * Snapshots the store's first emitted preferences as a map, or an empty map if nothing is emitted.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.firstOrNull

public suspend fun readPreferences(
    store: JavaDataStorage,
): Map<Preferences.Key<*>, Any> = store.dataStore.data.firstOrNull()?.asMap() ?: emptyMap()
