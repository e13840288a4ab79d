/*
 * Thin static wrapper over FirebaseAnalytics. init must run before logScreen or logEvent, because
 * both use the shared instance and would fail on null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Screen views and user actions, reported to Firebase Analytics.
 */
public class Analytics {

    public static FirebaseAnalytics analytics;

    public static void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static void logScreen(String screen) {
        Bundle params = new Bundle();
        // A screen view is sent as a "screen_view" event that carries the name under
        // "screen_name".
        params.putString("screen_name", screen);
        analytics.logEvent("screen_view", params);
    }

    public static void logEvent(String event) {
        analytics.logEvent(event, null);
    }
}
