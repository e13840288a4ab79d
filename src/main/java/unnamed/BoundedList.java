/*
 * Takes a capacity at construction but stores nothing and has no methods.
 */
package unnamed;

public class BoundedList<E> {
    public BoundedList(int capacity) {
    }
}
