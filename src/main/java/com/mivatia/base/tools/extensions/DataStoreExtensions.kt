package com.mivatia.base.tools.extensions

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.BaseApplication

/** The app's preferences DataStore, stored in the file "app.preferences_pb". */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "app")

/** The DataStore key of the logged-in account, saved as JSON. */
val userDataKey: Preferences.Key<String> = stringPreferencesKey("user_data")

/** Access to the app's SharedPreferences. */
object DataStoreExtensions {
    /** The app's default SharedPreferences ("<package>_preferences"). */
    @JvmStatic
    fun sharedPreferences(): SharedPreferences {
        val context = BaseApplication.instance
        return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}
