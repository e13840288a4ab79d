/*
 * Declares a callback with two argument-free hooks, prepare and markReady.
 */
package unnamed;

public interface Host {
    void prepare();

    void markReady();
}
