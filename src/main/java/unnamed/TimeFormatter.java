package unnamed;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The time of a list row: the time of day for today, otherwise the date.
 */
public class TimeFormatter {

    public static String format(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return (today ? DateFormat.getTimeInstance(DateFormat.SHORT) : DateFormat.getDateInstance(DateFormat.SHORT))
                .format(date);
    }
}
