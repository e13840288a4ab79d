/*
 * Wraps a SharedPreferences.Editor, adding typed setters for fixed auth keys beside the usual
 * Editor methods, and every method delegates to the wrapped editor. Each setter returns this, so
 * calls can be chained and end in commit or apply, which are the only calls that write. The typed
 * setters map null to remove, so storing null clears the key and a later read finds it missing.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * Editor of the "auth" preferences with one typed put per key; a null value removes the key.
 */
public class AuthPreferencesEditor implements SharedPreferences.Editor {

    /**
     * Changes stay pending in this editor until commit or apply is called on the wrapper.
     */
    public final SharedPreferences.Editor editor;

    public AuthPreferencesEditor(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    /**
     * The value is a boxed Boolean so that null can mean removal; the primitive putBoolean could
     * not express that.
     */
    public AuthPreferencesEditor putRegistrationSaved(Boolean value) {
        if (value == null) {
            editor.remove("registrationSaved");
        } else {
            editor.putBoolean("registrationSaved", value);
        }
        return this;
    }

    public AuthPreferencesEditor putRegistrationId(String value) {
        if (value == null) {
            editor.remove("registrationId");
        } else {
            editor.putString("registrationId", value);
        }
        return this;
    }

    /**
     * token and debugToken are separate keys, and writing one leaves the other as it is.
     */
    public AuthPreferencesEditor putToken(String value) {
        if (value == null) {
            editor.remove("token");
        } else {
            editor.putString("token", value);
        }
        return this;
    }

    public AuthPreferencesEditor putTokenUpdateDate(String value) {
        if (value == null) {
            editor.remove("tokenUpdateDate");
        } else {
            editor.putString("tokenUpdateDate", value);
        }
        return this;
    }

    public AuthPreferencesEditor putServerAddress(String value) {
        if (value == null) {
            editor.remove("serverAddress");
        } else {
            editor.putString("serverAddress", value);
        }
        return this;
    }

    public AuthPreferencesEditor putPhoneNumber(String value) {
        if (value == null) {
            editor.remove("phoneNumber");
        } else {
            editor.putString("phoneNumber", value);
        }
        return this;
    }

    /**
     * Like every typed setter, this one writes under a fixed key, so a misspelled key can only
     * come through the generic methods below.
     */
    public AuthPreferencesEditor putActivated(Boolean value) {
        if (value == null) {
            editor.remove("activated");
        } else {
            editor.putBoolean("activated", value);
        }
        return this;
    }

    public AuthPreferencesEditor putDebugToken(String value) {
        if (value == null) {
            editor.remove("debugToken");
        } else {
            editor.putString("debugToken", value);
        }
        return this;
    }

    public AuthPreferencesEditor putName(String value) {
        if (value == null) {
            editor.remove("name");
        } else {
            editor.putString("name", value);
        }
        return this;
    }

    public AuthPreferencesEditor putEmail(String value) {
        if (value == null) {
            editor.remove("email");
        } else {
            editor.putString("email", value);
        }
        return this;
    }

    public AuthPreferencesEditor putTosAccepted(Boolean value) {
        if (value == null) {
            editor.remove("tosAccepted");
        } else {
            editor.putBoolean("tosAccepted", value);
        }
        return this;
    }

    @Override
    public AuthPreferencesEditor putString(String key, String value) {
        // The generic methods pass key and value straight through, without the null-to-remove rule
        // of the typed setters, and can write any key, including the typed ones.
        editor.putString(key, value);
        return this;
    }

    @Override
    public AuthPreferencesEditor putStringSet(String key, Set<String> values) {
        editor.putStringSet(key, values);
        return this;
    }

    @Override
    public AuthPreferencesEditor putInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    @Override
    public AuthPreferencesEditor putLong(String key, long value) {
        editor.putLong(key, value);
        return this;
    }

    @Override
    public AuthPreferencesEditor putFloat(String key, float value) {
        editor.putFloat(key, value);
        return this;
    }

    @Override
    public AuthPreferencesEditor putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return this;
    }

    @Override
    public AuthPreferencesEditor remove(String key) {
        editor.remove(key);
        return this;
    }

    /**
     * When committed, clear removes every key in the file, including keys the typed setters do not
     * cover, and Android applies it before the puts of the same edit, whatever the call order.
     */
    @Override
    public AuthPreferencesEditor clear() {
        editor.clear();
        return this;
    }

    @Override
    public boolean commit() {
        // commit writes synchronously and returns whether it succeeded; apply returns at once,
        // writes in the background and reports no failure.
        return editor.commit();
    }

    @Override
    public void apply() {
        editor.apply();
    }
}
