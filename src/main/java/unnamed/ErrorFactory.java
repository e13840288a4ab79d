/*
 * Declares one static method that takes an error code and a message.
 */
package unnamed;

public final class ErrorFactory {
    public static AppError create(int code, String message) {
        return null;
    }
}
