/*
 * Opens a meter's detail screen from a bare host for a signed-in user and checks its serial, tabs,
 * configuration status and first grid cell. It then configures the CTs: the head row opens the
 * configuration screen, single phase is chosen, the third CT row gets position 4 from a popup
 * list, and Complete finishes the screen. The detail's status must then change, and the saved
 * configuration is read back from the server through the same service call the app uses.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.AmmeterGridAdapter;
import com.draradex.solarmanpro.http.api.ServiceImpl.AmmeterServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetInitAmmeterConfigRetBean;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14: a meter's detail and its CT configuration. */
@RunWith(RobolectricTestRunner.class)
public class AmmeterDetailActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    @Test
    public void theDetailShowsTheMetersCtsAndItsConfigurationIsSaved() {
        PlantSession.alice();
        Activity logger = Robolectric.buildActivity(FragmentHost.class).setup().get();
        AmmeterDetailActivity.startFrom(logger, "3001", "5001", "House meter", "1810010001", "3101000101", true);
        AmmeterDetailActivity meter = PlantSession.next(logger, AmmeterDetailActivity.class);
        // The serial text is awaited because the detail is filled from a request on a background
        // thread; once it is set, the header can be asserted.
        CloudRule.await(() -> "3101000101".equals(((TextView) meter.findViewById(R.id.tvSn)).getText().toString()));
        // Tabs: CT1 to CT3, total, other, state and history.
        assertEquals(7, ((ViewGroup) ((ViewGroup) meter.findViewById(R.id.tab)).getChildAt(0)).getChildCount());
        assertEquals(meter.getString(R.string.ammeter_detail_activity_4),
                ((TextView) meter.findViewById(R.id.tvConfigStatus)).getText().toString());
        GridView ct1 = meter.findViewById(R.id.gridView);
        // The grid has no adapter until its data arrives, so a null adapter here means it is still
        // loading.
        CloudRule.await(() -> ct1.getAdapter() != null);
        // Cell names come from the app's parameter table (ammeterCommonParams.txt).
        assertEquals("CT1 Power", ((AmmeterGridAdapter) ct1.getAdapter()).getItem(0).getName());

        // Configure: single phase, CT3 moved to the battery, then done.
        CloudRule.click(meter.findViewById(R.id.lyHeadInfo));
        AmmeterConfigActivity config = PlantSession.next(meter, AmmeterConfigActivity.class);
        CloudRule.await(() -> config.rBtnSingle.getVisibility() == View.VISIBLE);
        CloudRule.click(config.rBtnSingle);
        ListView rows = config.lvConfigList;
        assertEquals(3, rows.getAdapter().getCount());
        // getView(2, null, rows) builds a fresh view for the third CT row; clicking its position
        // field opens a popup, whose list is then found through the application's latest popup
        // window.
        CloudRule.click(rows.getAdapter().getView(2, null, rows).findViewById(R.id.tvPosition));
        ListView places = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvList);
        // Item 4 of the popup list sets the position value "4" that is checked in the saved
        // configuration.
        places.performItemClick(null, 4, 4);
        CloudRule.click(config.tvComplete);
        CloudRule.await(config::isFinishing);
        assertEquals(meter.getString(R.string.ammeter_detail_activity_9),
                ((TextView) meter.findViewById(R.id.tvConfigStatus)).getText().toString());

        AtomicReference<GetInitAmmeterConfigRetBean> saved = new AtomicReference<>();
        // subscribe stores the result in the reference, and await runs the main looper until it
        // arrives.
        AmmeterServiceImpl.initAmmeterConfig(5001, meter).subscribe(saved::set);
        CloudRule.await(() -> saved.get() != null);
        assertEquals("1", saved.get().getData().getAmmConfig().getIsConfig());
        // Index 2 is the third CT, the one moved with the popup.
        assertEquals("4", saved.get().getData().getAmmCurrentConfig().get(2).getPositionValue());
    }
}
