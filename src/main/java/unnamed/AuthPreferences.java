/*
 * Wraps the private "auth" SharedPreferences file behind typed getters and setters for account and
 * registration values. A getter returns its AuthDefaults constant while its key has never been
 * written, and the stored value once it has. Every write goes through edit(), which wraps a fresh
 * base editor in an AuthPreferencesEditor, and is applied asynchronously before the method returns
 * this for chaining. getInstance lazily builds one shared object and hands it back on later calls.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class AuthPreferences extends PreferencesWrapper {

    /**
     * Set by the first getInstance call and reused afterwards, so the Context passed to later
     * calls is ignored.
     */
    public static AuthPreferences instance;

    public AuthPreferences(SharedPreferences preferences) {
        super(preferences);
    }

    public static AuthPreferences getInstance(Context context) {

        if(instance == null) {

            SharedPreferences preferences = getPreferences(context);

            instance = new AuthPreferences(preferences);
        }

        return instance;
    }

    /**
     * Opens the file by the same name and mode on each call.
     */
    public static SharedPreferences getPreferences(Context context) {

        return context.getSharedPreferences("auth", Context.MODE_PRIVATE);
    }

    /**
     * Removing the key, rather than writing an empty value, makes the matching getter fall back to
     * its AuthDefaults value again.
     */
    public AuthPreferences clearEmail() {
        this.edit().remove("email").apply();

        return this;
    }

    public AuthPreferences clearName() {
        this.edit().remove("name").apply();

        return this;
    }

    public AuthPreferences clearPhoneNumber() {
        this.edit().remove("phoneNumber").apply();

        return this;
    }

    /**
     * Each call builds a new editor wrapper, so changes land only when the caller applies or
     * commits it; the lint suppression covers returning the editor uncommitted.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    public AuthPreferencesEditor edit() {

        return new AuthPreferencesEditor(super.edit());
    }

    /**
     * The contains check separates a never-written key from a written one; only the first case
     * yields the default, so the null passed to getString does not decide what a missing key
     * returns.
     */
    public String getDebugToken() {
        if(!this.contains("debugToken")) {

            return AuthDefaults.DEBUG_TOKEN;
        }

        return this.getString("debugToken", null);
    }

    public String getEmail() {
        if(!this.contains("email")) {

            return AuthDefaults.EMAIL;
        }

        return this.getString("email", null);
    }

    public String getName() {
        if(!this.contains("name")) {

            return AuthDefaults.NAME;
        }

        return this.getString("name", null);
    }

    public String getPhoneNumber() {
        if(!this.contains("phoneNumber")) {

            return AuthDefaults.PHONE_NUMBER;
        }

        return this.getString("phoneNumber", null);
    }

    public String getRegistrationId() {
        if(!this.contains("registrationId")) {

            return AuthDefaults.REGISTRATION_ID;
        }

        return this.getString("registrationId", null);
    }

    public Boolean getRegistrationSaved() {
        return this.isRegistrationSaved();
    }

    /**
     * Unlike the other getters, the fallback is a fixed production address written here instead of
     * an AuthDefaults constant.
     */
    public String getServerAddress() {
        if(!this.contains("serverAddress")) {

            return "https://prod.service.example";
        }

        return this.getString("serverAddress", null);
    }

    public String getTokenUpdateDate() {
        if(!this.contains("tokenUpdateDate")) {

            return AuthDefaults.TOKEN_UPDATE_DATE;
        }

        return this.getString("tokenUpdateDate", null);
    }

    public Boolean isTosAccepted() {
        return this.isTosAcceptedValue();
    }

    public Boolean isActivated() {
        if(!this.contains("activated")) {

            return AuthDefaults.ACTIVATED;
        }

        return this.getBoolean("activated", false);
    }

    public Boolean isRegistrationSaved() {
        if(!this.contains("registrationSaved")) {

            return AuthDefaults.REGISTRATION_SAVED;
        }

        return this.getBoolean("registrationSaved", false);
    }

    /**
     * isTosAccepted delegates here, so both read the same key and default.
     */
    public Boolean isTosAcceptedValue() {
        if(!this.contains("tosAccepted")) {

            return AuthDefaults.TOS_ACCEPTED;
        }

        return this.getBoolean("tosAccepted", false);
    }

    /**
     * Each setter opens and applies its own editor, so a chain such as setName(a).setEmail(b)
     * performs two separate asynchronous writes rather than one batch.
     */
    public AuthPreferences setRegistrationSaved(Boolean registrationSaved) {
        this.edit().putRegistrationSaved(registrationSaved).apply();

        return this;
    }

    public AuthPreferences setRegistrationId(String registrationId) {
        this.edit().putRegistrationId(registrationId).apply();

        return this;
    }

    public AuthPreferences setToken(String token) {
        this.edit().putToken(token).apply();

        return this;
    }

    public AuthPreferences setTokenUpdateDate(String tokenUpdateDate) {
        this.edit().putTokenUpdateDate(tokenUpdateDate).apply();

        return this;
    }

    public AuthPreferences setServerAddress(String serverAddress) {
        this.edit().putServerAddress(serverAddress).apply();

        return this;
    }

    public AuthPreferences setPhoneNumber(String phoneNumber) {
        this.edit().putPhoneNumber(phoneNumber).apply();

        return this;
    }

    public AuthPreferences setActivated(Boolean activated) {
        this.edit().putActivated(activated).apply();

        return this;
    }

    public AuthPreferences setDebugToken(String debugToken) {
        this.edit().putDebugToken(debugToken).apply();

        return this;
    }

    public AuthPreferences setEmail(String email) {
        this.edit().putEmail(email).apply();

        return this;
    }

    public AuthPreferences setName(String name) {
        this.edit().putName(name).apply();

        return this;
    }

    public AuthPreferences setTosAccepted(Boolean tosAccepted) {
        this.edit().putTosAccepted(tosAccepted).apply();

        return this;
    }
}
