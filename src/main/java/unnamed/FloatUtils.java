/*
 * Compares two floats by magnitude, ignoring their signs entirely.
 */
package unnamed;

/**
 * Float comparison helpers.
 */
public final class FloatUtils {
  private FloatUtils() {
  }

  public static boolean absGreaterThan(float a, float b) {
    return Math.abs(a) > Math.abs(b);
  }
}
