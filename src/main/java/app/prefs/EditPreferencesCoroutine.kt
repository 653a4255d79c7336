/*
 * Runs a DataStore edit for a JavaDataStorage, guarding against re-entrant edits with the store's
 * shared editInProgress flag, and returns the preferences the edit produced.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

public suspend fun editPreferences(
    store: JavaDataStorage,
    editBlock: (MutablePreferences) -> Unit,
): Preferences {
    val editInProgress = store.editInProgress
    // Nested edits from inside an edit callback are rejected, since they would deadlock.
    if (editInProgress.get() == true) {
        throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
    }
    // Set only while editBlock runs on this thread and cleared in finally, so the flag resets even
    // when editBlock throws, and edits that merely overlap are not taken for nested ones.
    return store.dataStore.edit {
        editInProgress.set(true)
        try {
            editBlock(it)
        } finally {
            editInProgress.set(false)
        }
    }
}
