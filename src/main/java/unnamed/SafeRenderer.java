package unnamed;

import rx.exceptions.Exceptions;

/**
 * Wrapper to safely handle exceptions thrown while converting objects to strings.
 */
public abstract class SafeRenderer {

    public String renderValue(Object value) throws InterruptedException {
        // Base class does not do rendering.
        return null;
    }

    @Deprecated
    public void logError(Throwable error) {
        // NOOP.
    }

    public final String renderSafely(Object value) {
        // A null from the base renderValue is returned as is; the class-name fallback below is
        // used only when rendering throws.
        try {
            return renderValue(value);
        } catch (InterruptedException ie) {
            // Restores the interrupt flag so callers further up still see the interruption.
            Thread.currentThread().interrupt();
        } catch (Throwable error) {
            Exceptions.throwIfFatal(error);
        }
        return (value == null ? "null" : value.getClass().getName()) + ".errorRendering";
    }
}
