/*
 * A preferences DataStore kept in the app's files folder under the given name, with the per-thread
 * flag that editPreferences sets while an edit's block runs.
 */
package app.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

class JavaDataStorage(context: Context, name: String) {
    val dataStore: DataStore<Preferences> =
        PreferenceDataStoreFactory.create(produceFile = { File(context.filesDir, "$name.preferences_pb") })

    val editInProgress: ThreadLocal<Boolean> = ThreadLocal()
}
