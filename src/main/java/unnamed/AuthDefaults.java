/*
 * Fallback values for the auth keys: null for every string and false for every flag.
 */
package unnamed;

/**
 * What AuthPreferences returns for a key that was never stored.
 */
public final class AuthDefaults {
    public static final String DEBUG_TOKEN = null;
    public static final String EMAIL = null;
    public static final String NAME = null;
    public static final String PHONE_NUMBER = null;
    public static final String REGISTRATION_ID = null;
    public static final String TOKEN_UPDATE_DATE = null;
    /**
     * Boxed Booleans match the Boolean parameters of AuthPreferencesEditor's flag setters.
     */
    public static final Boolean ACTIVATED = false;
    public static final Boolean REGISTRATION_SAVED = false;
    public static final Boolean TOS_ACCEPTED = false;
}
