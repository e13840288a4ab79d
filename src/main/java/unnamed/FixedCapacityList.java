/*
 * Fixed-capacity list type that passes its capacity to BoundedList.
 */
package unnamed;

public abstract class FixedCapacityList<E> extends BoundedList<E> {
  public FixedCapacityList(int capacity) {
    super(capacity);
  }
}
