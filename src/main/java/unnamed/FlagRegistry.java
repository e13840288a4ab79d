/*
 * Holds one public static list of flags, which any code can read or replace.
 */
package unnamed;

import java.util.List;

public final class FlagRegistry {
    public static List<?> flags;
}
