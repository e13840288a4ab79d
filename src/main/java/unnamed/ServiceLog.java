/*
 * A log source that exposes a verbose channel taking single string messages.
 */
package unnamed;

public interface ServiceLog {
    Channel verbose();

    interface Channel {
        void log(String message);
    }
}
