/*
 * Builds AppError values, delegating to ErrorFactory when a code is given and to MessageFactory
 * otherwise.
 */
package unnamed;

public final class ResultFactory {
    public static final AppError forCodeAndMessage(int code, String message) {
        return ErrorFactory.create(code, message);
    }

    public static final AppError forMessage(String message) {
        return MessageFactory.create(message);
    }
}
