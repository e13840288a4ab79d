/*
 * Declares a callback that records an action under a category, with a payload and a timestamp.
 */
package unnamed;

public interface EventRecorder {
    void record(String category, String action, Object payload, long timestamp);
}
