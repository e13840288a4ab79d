package unnamed;

import java.util.Map;

public final class MapsKt extends MapsKt___MapsKt
{
    private MapsKt() {
    }
    
    public static final int mapCapacity(final int n) {
        return MapsKt__MapsJVMKt.mapCapacity(n);
    }
    
    public static final Map emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }
    
    public static final Map e(final Pair... array) {
        return MapsKt__MapsKt.e(array);
    }
    
    public static final Map f(final Pair... array) {
        return MapsKt__MapsKt.f(array);
    }
    
    public static final Map toMap(final Iterable iterable) {
        return MapsKt__MapsKt.toMap(iterable);
    }
    
    public static final Map l(final Map map) {
        return MapsKt__MapsKt.l(map);
    }
    
    public static final Map n(final Map map) {
        return MapsKt__MapsKt.n(map);
    }
}
