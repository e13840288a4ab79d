package unnamed;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

/**
 * Dates with their time, in the device's format; an absent date is an empty text.
 */
public class DateFormatter {

    public static String format(Date date) {
        return date == null ? "" : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
    }

    public static String format(Context context, Date date) {
        return date == null ? "" : android.text.format.DateFormat.getMediumDateFormat(context).format(date)
                + " " + android.text.format.DateFormat.getTimeFormat(context).format(date);
    }
}
