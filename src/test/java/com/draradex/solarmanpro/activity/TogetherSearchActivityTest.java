/*
 * Runs the global search screen against the test cloud. After PlantSession signs in, the home host
 * launches the search activity. A keyword that matches one logger opens that logger's detail
 * screen, carrying its serial. A keyword that matches nothing leaves the list empty and shows the
 * empty view.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J11: the global search of the home search bar. */
@RunWith(RobolectricTestRunner.class)
public class TogetherSearchActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    @Test
    public void aHitOpensTheLoggerAndAMissShowsTheEmptyView() {
        PlantSession.alice();
        Activity home = Robolectric.buildActivity(FragmentHost.class).setup().get();
        TogetherSearchActivity.startFrom(home);
        TogetherSearchActivity search = PlantSession.next(home, TogetherSearchActivity.class);
        EditText keywords = search.findViewById(R.id.etSearch);
        // Rows live in the refreshable inner ListView, not in the PullToRefreshListView wrapper,
        // so row counts and clicks go through getRefreshableView().
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.lvData)).getRefreshableView();

        keywords.setText("hillside");
        CloudRule.click(search.findViewById(R.id.tvSearch));
        // Waiting on the row count lets the cloud reply arrive before any row is clicked.
        CloudRule.await(() -> CloudRule.rows(found) == 1);
        // The pull-to-refresh list puts its header row first: the first result is row 1.
        CloudRule.clickRow(found, 0);
        Intent logger = shadowOf(search).getNextStartedActivity();
        assertEquals(CollectorDetailActivity.class.getName(), logger.getComponent().getClassName());
        assertEquals("1810010002", logger.getStringExtra("deviceSn"));

        keywords.setText("no such logger");
        CloudRule.click(search.findViewById(R.id.tvSearch));
        // Both searches fill the same list, so waiting for zero rows shows the earlier hit was
        // replaced before the empty view is checked.
        CloudRule.await(() -> CloudRule.rows(found) == 0);
        assertEquals(View.VISIBLE, found.getEmptyView().getVisibility());
    }
}
