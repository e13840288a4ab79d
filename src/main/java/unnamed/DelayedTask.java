/*
 * Declares an abstract task whose subclasses decide what onInactivity does.
 */
package unnamed;

public abstract class DelayedTask {
    public DelayedTask(TaskHost taskHost) {
    }

    public abstract void onInactivity();
}
