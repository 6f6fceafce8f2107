/*
 * Wraps one private SharedPreferences file, chosen by name, and offers string writes and key
 * checks.
 */
package mobile.xinhuamm.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private SharedPreferences mPreferences;

    public SharedPreferencesUtils(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void add(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // contains sees the key straight away.
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean contains(String key) {
        // This checks only whether the key is present; the stored value is not read.
        return mPreferences.contains(key);
    }
}
