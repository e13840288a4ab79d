/*
 * The static create method ignores its message argument and always returns null.
 */
package unnamed;

public final class MessageFactory {
    public static AppError create(String message) {
        return null;
    }
}
