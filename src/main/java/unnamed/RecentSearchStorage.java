package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the recent searches, as the JSON array the search screen writes.
 */
public class RecentSearchStorage {

    public final SharedPreferences preferences;

    public RecentSearchStorage(Context context) {
        preferences = context.getSharedPreferences("recent_search", Context.MODE_PRIVATE);
    }

    public static RecentSearchStorage getInstance(Context context) {
        return new RecentSearchStorage(context);
    }

    public void saveJson(String json) {
        preferences.edit().putString("recent", json).apply();
    }

    /**
     * Null while nothing was saved.
     */
    public String getSavedJson() {
        return preferences.getString("recent", null);
    }
}
