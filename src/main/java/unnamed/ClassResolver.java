/*
 * Interface pairing a per-class ClassInfo lookup with a boolean support check.
 */
package unnamed;

public interface ClassResolver {

    ClassInfo resolve(Class<?> type);

    boolean isSupported(Class<?> type);
}
