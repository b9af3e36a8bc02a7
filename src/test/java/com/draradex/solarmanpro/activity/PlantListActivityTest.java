/*
 * Robolectric test of the plant list: after logging in, it waits for all three plants and checks
 * the count in the alarm filter's label. It then narrows the list with two status filters and runs
 * a text search. Last, it checks that tapping the result starts the plant screen with that plant's
 * id.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlantListActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    @Test
    public void statusFilterAndSearchNarrowTheListAndATapOpensThePlant() {
        PlantSession.alice();
        PlantListActivity activity = Robolectric.buildActivity(PlantListActivity.class).setup().get();
        ListView list = activity.lv.getRefreshableView();
        CloudRule.await(() -> CloudRule.rows(list) == 3);
        assertEquals("Alarm (2)", activity.tvItem3.getText().toString());

        CloudRule.click(activity.findViewById(R.id.item3));
        // The alarm filter leaves the two plants its label counted. The second filter leaves the
        // one remaining plant.
        assertArrayEquals(new String[]{"Hillside Farm", "Riverside School"}, PlantSession.names(list));
        CloudRule.click(activity.findViewById(R.id.item2));
        assertArrayEquals(new String[]{"Harbour Rooftop"}, PlantSession.names(list));

        // item1 is chosen before searching, so the search runs under that filter instead of the
        // last one.
        CloudRule.click(activity.findViewById(R.id.item1));
        CloudRule.click(activity.findViewById(R.id.btnSearch));
        ((android.widget.EditText) activity.findViewById(R.id.etSearch)).setText("river");
        // btnSearch is clicked before and after the text is set, and this second click has the
        // query in place. The lowercase query still finds the plant whose name starts with a
        // capital.
        CloudRule.click(activity.findViewById(R.id.btnSearch));
        CloudRule.await(() -> CloudRule.rows(list) == 1);
        assertEquals("Riverside School", PlantSession.names(list)[0]);

        CloudRule.clickRow(list, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlantMainActivity.class.getName(), open.getComponent().getClassName());
        // -1 is only the fallback for a missing extra. 3003 is the id the tapped plant carries.
        assertEquals(3003L, open.getLongExtra("plantId", -1));
    }
}
