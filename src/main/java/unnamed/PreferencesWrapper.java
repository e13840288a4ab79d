/*
 * Holds a SharedPreferences and forwards contains, the string and boolean reads, and edit to it
 * unchanged. Writes go through the returned Editor, which the caller must commit or apply.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * Base of the generated preference classes: reads go straight to the wrapped preferences.
 */
public class PreferencesWrapper {

    public final SharedPreferences preferences;

    public PreferencesWrapper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * defValue comes back when the key is absent.
     */
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
