package unnamed;

import com.google.gson.JsonElement;

/**
 * A value without content. All instances are equal; use {@link #INSTANCE}.
 */
public final class NoValue extends JsonElement {
  /**
   * The singleton instance of this class.
   */
  public static final NoValue INSTANCE = new NoValue();

  /**
   * Use {@link #INSTANCE} instead.
   */
  @Deprecated
  public NoValue() {
  }

  /** All objects of this class are equal. */
  @Override
  public boolean equals(Object value) {
    return (value == this) || (value instanceof NoValue);
  }

  /** Returns the same hash for all objects of this class. */
  @Override
  public int hashCode() {
    // Every instance compares equal, so all must share one hash; the class object's hash is the
    // same for each.
    return NoValue.class.hashCode();
  }

  /** Returns the singleton itself, as there is nothing to copy. */
  @Override
  public NoValue deepCopy() {
    return INSTANCE;
  }
}
