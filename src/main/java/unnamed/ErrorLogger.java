package unnamed;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Non-fatal errors: written to the log and reported to Crashlytics.
 */
public class ErrorLogger {

    public static void log(Throwable throwable) {
        Log.e("SmartAgent", String.valueOf(throwable.getMessage()), throwable);
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
