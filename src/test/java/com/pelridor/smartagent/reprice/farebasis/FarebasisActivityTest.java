/*
 * Robolectric tests of the fare-basis penalty screen. The screen is reached in two ways: from a
 * segment's bag-info control on the rules screen, or through FarebasisActivity.start. The static
 * penalty helper builds the activity from a captured intent and blocks until its progress view is
 * gone, so later assertions see a settled screen. open and row from RulesActivityTest reach the
 * rules list. The second test replays a kept intent after the server stops, showing that a penalty
 * loaded once is still displayed offline.
 */
package com.pelridor.smartagent.reprice.farebasis;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.reprice.rules.RulesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.pelridor.smartagent.reprice.rules.RulesActivityTest.open;
import static com.pelridor.smartagent.reprice.rules.RulesActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FarebasisActivityTest extends BackendTest {

    /**
     * Returns only after loading ends. The progress view turning GONE is the signal, whether the
     * result is a penalty or the empty view. It is public static so other tests can reuse it.
     */
    public static FarebasisActivity penalty(Intent intent) {
        FarebasisActivity activity = Robolectric.buildActivity(FarebasisActivity.class, intent).setup().get();
        waitFor(() -> activity.progressView.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void segmentBagInfoShowsThatFarebasisPenalty() {
        signIn(true);
        RulesActivity rules = open(1002);
        ViewGroup segments = row(rules).findViewById(R.id.segments);
        // Child 2 is the third segment, the one whose new fare reads LLOW4EU in RulesActivityTest.
        // Clicking its bag info starts the penalty screen that the next line captures.
        segments.getChildAt(2).findViewById(R.id.new_bag_info).performClick();

        FarebasisActivity activity = penalty(shadowOf(rules).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
        assertEquals("LLOW4EU", activity.toolbar.getTitle().toString());
        assertTrue(activity.penaltyText.getText().toString().startsWith("Fare basis LLOW4EU (booking class L)."));
    }

    @Test
    public void storedPenaltyShowsWithoutServerAndNoneShowsEmpty() {
        signIn(true);
        RulesActivity rules = open(1001);
        // While the server is up, this first start loads the penalty. Its intent is kept in vnr so
        // the same screen can be rebuilt offline below.
        FarebasisActivity.start(rules, 1001, "2", "1", "V");
        Intent vnr = shadowOf(rules).getNextStartedActivity();
        penalty(vnr);
        // This combination has no penalty, so the screen shows the empty view and hides the scroll
        // view.
        FarebasisActivity.start(rules, 1002, "1", "3", "Y");
        FarebasisActivity none = penalty(shadowOf(rules).getNextStartedActivity());
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());
        assertEquals(View.GONE, none.scrollView.getVisibility());

        server.stop();
        // With the server stopped, the activity is rebuilt from the kept intent and must still
        // show VNR2EU. So what is displayed comes from what the first load stored.
        FarebasisActivity offline = penalty(vnr);
        assertEquals("VNR2EU", offline.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, offline.scrollView.getVisibility());
    }
}
