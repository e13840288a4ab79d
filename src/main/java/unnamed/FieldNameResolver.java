package unnamed;

import java.lang.reflect.Field;

/** Resolves a name for a field. */
public interface FieldNameResolver {

  /**
   * Resolves the name of the given field.
   */
  String resolveName(Field field);
}
