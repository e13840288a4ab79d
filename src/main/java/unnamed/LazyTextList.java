package unnamed;

import java.util.List;

/**
 * A list that can also hold raw protobuf byte strings.
 */
public interface LazyTextList extends List{

  /**
   * Returns a view of this list that callers can read but not use to change it.
   */
  LazyTextList unmodifiableView();

  /**
   * Adds the given byte string to the list.
   */
  void addBytes(androidx.datastore.preferences.protobuf.f element);

  /**
   * Returns the raw element at the specified position in this list.
   *
   * @param index index of the element to return
   * @return the element at the specified position in this list
   */
  Object getRaw(int index);

  /**
   * Returns the underlying elements.
   */
  List<?> getUnderlyingElements();
}
