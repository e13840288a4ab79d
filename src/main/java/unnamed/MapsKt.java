/*
 * Static facade whose methods all forward unchanged to kotlin.collections.MapsKt: e builds a
 * read-only map from pairs, f a mutable one, l copies a map into a mutable one, and n compacts a
 * read-only map.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;

public final class MapsKt extends MapsKt___MapsKt
{
    private MapsKt() {
    }
    
    /**
     * Gives a hash map capacity that holds n entries without rehashing at load factor 0.75; for
     * example, 12 gives 17.
     */
    public static final int mapCapacity(final int n) {
        return kotlin.collections.MapsKt.mapCapacity(n);
    }
    
    public static final Map emptyMap() {
        return kotlin.collections.MapsKt.emptyMap();
    }
    
    public static final Map e(final Pair... array) {
        return kotlin.collections.MapsKt.mapOf(array);
    }
    
    public static final Map f(final Pair... array) {
        return kotlin.collections.MapsKt.mutableMapOf(array);
    }
    
    public static final Map toMap(final Iterable iterable) {
        return kotlin.collections.MapsKt.toMap(iterable);
    }
    
    public static final Map l(final Map map) {
        return kotlin.collections.MapsKt.toMutableMap(map);
    }
    
    public static final Map n(final Map map) {
        return kotlin.collections.MapsKt.optimizeReadOnlyMap(map);
    }
}
