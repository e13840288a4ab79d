package unnamed;

import com.google.android.gms.internal.measurement.zznm;

import java.util.List;

public final class IntFlagProvider implements ValueSupplier
{
    public static final IntFlagProvider INSTANCE = new IntFlagProvider();
    
    private IntFlagProvider() {
    }
    
    @Override
    public final Object get() {
        // reading the registry makes sure its static state is initialised first
        final List flags = FlagRegistry.flags;
        return (int)zznm.zzx();
    }
}
