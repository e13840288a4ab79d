/*
 * Static provider that returns the package name of the given context.
 */
package unnamed;

import android.content.Context;

public final class AppModule {
    public static String providePackageName(Context context) {
        return context.getPackageName();
    }
}
