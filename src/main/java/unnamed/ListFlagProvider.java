package unnamed;

import com.google.android.gms.internal.measurement.zznm;

import java.util.List;

public final class ListFlagProvider implements ValueSupplier
{
    public static final ListFlagProvider INSTANCE = new ListFlagProvider();
    
    private ListFlagProvider() {
    }
    
    @Override
    public final Object get() {
        // reading the registry makes sure its static state is initialised first
        final List flags = FlagRegistry.flags;
        return zznm.zzn();
    }
}
