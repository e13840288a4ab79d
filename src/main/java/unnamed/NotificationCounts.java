/*
 * Keeps six integer counters in the private preferences file "counts", one key per counter. Every
 * getter reads with a default of 0, so a counter that was never written reads as zero. Every
 * setter writes through apply, which updates the in-memory copy at once and saves the file in the
 * background. getInstance builds a new object on each call, so instances share their state only
 * through that preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Unread notifications per group, kept in the "counts" preferences: the server's counts, moved by
 * one when a push arrives or a notification is opened.
 */
public class NotificationCounts {

    public final SharedPreferences preferences;

    public NotificationCounts(Context context) {
        preferences = context.getSharedPreferences("counts", Context.MODE_PRIVATE);
    }

    public static NotificationCounts getInstance(Context context) {
        return new NotificationCounts(context);
    }

    public int getTotal() {
        return preferences.getInt("total", 0);
    }

    public void setTotal(int count) {
        preferences.edit().putInt("total", count).apply();
    }

    public int getReprice() {
        return preferences.getInt("reprice", 0);
    }

    public void setReprice(int count) {
        preferences.edit().putInt("reprice", count).apply();
    }

    public int getCancelled() {
        return preferences.getInt("cancelled", 0);
    }

    public void setCancelled(int count) {
        preferences.edit().putInt("cancelled", count).apply();
    }

    public int getTicketDue() {
        return preferences.getInt("ticketDue", 0);
    }

    public void setTicketDue(int count) {
        preferences.edit().putInt("ticketDue", count).apply();
    }

    public int getWaitList() {
        return preferences.getInt("waitList", 0);
    }

    public void setWaitList(int count) {
        preferences.edit().putInt("waitList", count).apply();
    }

    public int getScheduled() {
        return preferences.getInt("scheduled", 0);
    }

    public void setScheduled(int count) {
        preferences.edit().putInt("scheduled", count).apply();
    }

    /**
     * Removes every key, total included, so each getter returns 0 until a setter writes again.
     */
    public void reset() {
        preferences.edit().clear().apply();
    }
}
