/*
 * Checks the weather station detail screen. A station entity built here is passed to startFrom
 * along with the plant id, name and address. The screen then loads current readings from the test
 * cloud into a grid. After the second tab is selected, it draws a history chart from data that
 * arrives later.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.retBean.GetWeatherStationDetailRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetWeatherStationsOfPlantRetBean;
import com.draradex.solarmanpro.view.chart.DeviceChartView;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J15: a weather station's present values and history. */
@RunWith(RobolectricTestRunner.class)
public class WeatherStationDetailActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    @Test
    public void theStationShowsItsValuesAndItsDayHistory() {
        PlantSession.alice();
        Activity plant = Robolectric.buildActivity(FragmentHost.class).setup().get();
        // Only the fields the screen is opened with are set here; the readings themselves are
        // awaited from the cloud below.
        GetWeatherStationsOfPlantRetBean.DeviceCenterWapperEntity station = new GetWeatherStationsOfPlantRetBean.DeviceCenterWapperEntity();
        station.setDeviceId("6001");
        station.setDeviceName("Farm weather station");
        station.setSn("3201000201");
        station.setDeviceState(1);
        WeatherStationDetailActivity.startFrom(plant, 3002, "Hillside Farm", "88 Tea Garden Lane, Anxi, Quanzhou", station);
        WeatherStationDetailActivity detail = PlantSession.next(plant, WeatherStationDetailActivity.class);

        // Irradiance and ambient temperature, as the server names them.
        GridView values = detail.findViewById(R.id.gvItems);
        // Two readings are expected. The adapter's items are RealTimeDataPower entries, so the
        // first one's name is compared exactly as the server sends it.
        CloudRule.await(() -> values.getAdapter().getCount() == 2);
        assertEquals("Irradiance", ((GetWeatherStationDetailRetBean.RealTimeDataPower) values.getAdapter().getItem(0)).getName());
        assertTrue(((TextView) detail.findViewById(R.id.tvDate)).getText().length() > 0);

        CloudRule.click(((CommonTabLayout) detail.findViewById(R.id.tab)).getTitleView(1));
        FrameLayout charts = detail.findViewById(R.id.lyChart);
        // The chart view is added to the frame after the tab click, and its page data arrives
        // later still, so both conditions share one wait. A non-empty pointer list then shows the
        // day's history was plotted.
        CloudRule.await(() -> charts.getChildCount() == 1
                && ((DeviceChartView) charts.getChildAt(0)).getCurrentPageData() != null);
        assertTrue(((DeviceChartView) charts.getChildAt(0)).getCurrentPageData().getPointerDatas().size() > 0);
    }
}
