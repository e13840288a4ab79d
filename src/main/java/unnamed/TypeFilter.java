package unnamed;

import com.google.gson.FieldAttributes;

/** Filter applied to classes and items. */
public interface TypeFilter {

  /** Returns whether the given class matches. */
  boolean matchesClass(Class<?> clazz);

  /** Returns whether the given item matches. */
  boolean matchesItem(FieldAttributes itemInfo);
}
