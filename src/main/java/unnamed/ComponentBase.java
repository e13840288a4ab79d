/*
 * Base class that keeps the Host passed to its constructor for subclasses to use.
 */
package unnamed;

public class ComponentBase {
    public final Host host;

    public ComponentBase(Host host) {
        this.host = host;
    }
}
