/*
 * Dagger factory that yields the package-name string by getting a Context from its provider and
 * passing it to AppModule.providePackageName.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageNameFactory implements Factory<String>
{
    public final Provider<Context> contextProvider;
    
    public PackageNameFactory(final Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
    
    public static PackageNameFactory create(final Provider<Context> provider) {
        return new PackageNameFactory(provider);
    }
    
    public static String provideName(final Context context) {
        // checkNotNull throws NullPointerException with this message if the module returns null,
        // because the binding is not declared nullable.
        return Preconditions.checkNotNull(AppModule.providePackageName(context), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    @Override
    public String get() {
        // The Context is fetched again on each get, so nothing is cached here.
        return provideName(this.contextProvider.get());
    }
}
