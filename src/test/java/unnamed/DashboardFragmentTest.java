/*
 * Robolectric tests of the potential-profit dashboard in MainActivity. storeProfit saves one
 * profit for a period before the screen opens, and rows and text read the profit rows back as
 * newline-joined text. The first test shows the server's day rows replacing the stored one, and
 * that picking the week period reloads the list. The second opens the week period from a
 * "/dashboard/week" link with the server stopped, and finds the stored row kept alongside a
 * network-error toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.main.MainActivity;
import com.pelridor.smartagent.model.PotentialProfit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DashboardFragmentTest extends BackendTest {

    public static ViewGroup rows(MainActivity activity) {
        // Returns null until the dashboard is shown, which is why the waits check for null before
        // counting children.
        return activity.findViewById(R.id.profits_items);
    }

    public static String text(ViewGroup rows) {
        // Each child must hold a TextView with the id text, or this throws. An empty group gives
        // an empty string.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            text.append(((TextView) rows.getChildAt(i).findViewById(R.id.text)).getText()).append('\n');
        }
        return text.toString();
    }

    /**
     * A profit stored for the period before the screen opens.
     */
    public static void storeProfit(String period, String pnrId) {
        PotentialProfit profit = new PotentialProfit();
        profit.realmSet$period(period);
        // The date is the epoch and the amount 10 EUR. The tests look only for the PNR id in the
        // row text.
        profit.realmSet$date(new Date(0));
        profit.realmSet$pnrId(pnrId);
        profit.realmSet$currency("EUR");
        profit.realmSet$profit(10);
        AppDependencies.getDatabase().savePotentialProfitList(new ArrayList<>(Collections.singletonList(profit)), false);
    }

    @Test
    public void drawerShowsTheDaysProfitsReplacingStoredOnesThenSwitchesPeriod() {
        signIn(true);
        storeProfit("day", "OLDPNR");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.contentView.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.dashboard_item).performClick();
        // The day period shows six rows, and the stored OLDPNR row is replaced rather than added
        // to.
        waitFor(() -> rows(activity) != null && rows(activity).getChildCount() == 6);
        assertEquals(activity.getString(R.string.dashboard), activity.toolbar.getTitle().toString());
        // Expected amounts go through PriceFormatter, so the assertions follow its currency
        // format. The PNR and the signed amount are separated by two spaces.
        assertTrue(text(rows(activity)).startsWith("GZDPCF  +" + PriceFormatter.format(80.10, "USD")));
        assertTrue(text(rows(activity)).contains("H4LXK9  +" + PriceFormatter.format(253.88, "EUR")));
        assertFalse(text(rows(activity)).contains("OLDPNR"));

        ((RadioGroup) activity.findViewById(R.id.periods)).check(R.id.period_week);
        waitFor(() -> rows(activity).getChildCount() == 13);
        assertTrue(text(rows(activity)).contains("VHKZKS"));
    }

    @Test
    public void linkOpensItsPeriodAndKeepsStoredProfitsWhenTheServerIsDown() {
        signIn(true);
        storeProfit("week", "OLDPNR");
        // The server stops before MainActivity starts, so the week load can only fail; the toast
        // marks that failure.
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("url", "/dashboard/week")).setup().get();

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(R.id.period_week, ((RadioGroup) activity.findViewById(R.id.periods)).getCheckedRadioButtonId());
        assertEquals(1, rows(activity).getChildCount());
        assertTrue(text(rows(activity)).startsWith("OLDPNR"));
        assertEquals(activity.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
    }
}
