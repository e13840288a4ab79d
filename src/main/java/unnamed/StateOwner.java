/*
 * A type with a static setState that takes an owner and any state object.
 */
package unnamed;

public class StateOwner {
    public static void setState(StateOwner owner, Object state) {
    }
}
