/*
 * Lets the user pick a plant's time zone. onCreate reads the plant id and the current zone id from
 * the intent, then fetches the server's zones. show() fills the single-choice list and checks the
 * current zone. A tap goes to choose(), which sends the new zone id for the plant and, only once
 * the server answers, returns the zone to the caller and finishes. The zones field keeps the rows
 * in adapter order, so a clicked position indexes it directly.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.CommonServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.requestBean.UpdatePlantAreaRetBean;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetTimezoneRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * A plant's time zone: the server's time zones with the plant's one checked. Choosing another one
 * saves it on the plant and returns it to the caller (request code 2: "timezoneId" and its name in
 * "timezoneStrZh"/"timezoneStrEn"); choosing the current one is refused with a message.
 */
public class TimeZoneActivity extends AbstractActivity {

    /**
     * Request code startFrom launches this screen with; a caller matches it when the result comes
     * back.
     */
    public static final int REQUEST_CODE = 2;

    private ListView lv;
    private long plantId;
    /**
     * Zone id the plant had on entry, or -1 when the extra is absent. It decides which row show()
     * checks and which choice choose() refuses.
     */
    private int timezoneId;
    /**
     * Mirror of the adapter's rows in the same order; each show() clears and refills it.
     */
    private final List<GetTimezoneRetBean.ListEntity> zones = new ArrayList<>();

    /**
     * The int plantId is widened and stored as a long so that getLongExtra in onCreate finds it.
     * The activity and fragment are passed on to AppUtil unchanged.
     */
    public static void startFrom(Activity activity, Fragment fragment, int plantId, int timezoneId) {
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", plantId);
        bundle.putInt("timezoneId", timezoneId);
        AppUtil.startActivityForResult_(activity, fragment, TimeZoneActivity.class, bundle, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_zone_activity);
        plantId = getIntent().getLongExtra("plantId", -1);
        timezoneId = getIntent().getIntExtra("timezoneId", -1);
        ((SubToolbar) findViewById(R.id.toolbar)).setMidText(getString(R.string.time_zone_title));
        lv = findViewById(R.id.lv);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is a valid index into zones because the adapter's names were built from
                // zones in the same order.
                choose(zones.get(position));
            }
        });
        new CommonServiceImpl(mPActivity).getTimezone().subscribe(new CommonSubscriber<GetTimezoneRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(GetTimezoneRetBean ret) {
                show(ret.getList());
            }
        });
    }

    /**
     * A null list gives an empty list view. Every zone whose id equals timezoneId gets checked; in
     * single-choice mode a later match replaces an earlier one, and with no match nothing is
     * checked.
     */
    private void show(List<GetTimezoneRetBean.ListEntity> list) {
        zones.clear();
        if (list != null) {
            zones.addAll(list);
        }
        List<String> names = new ArrayList<>();
        for (GetTimezoneRetBean.ListEntity zone : zones) {
            names.add(zone.getDisplayName());
        }
        lv.setAdapter(new ArrayAdapter<>(this, R.layout.time_zone_lv_item, R.id.tv, names));
        for (int i = 0; i < zones.size(); i++) {
            if (zones.get(i).getId() == timezoneId) {
                lv.setItemChecked(i, true);
            }
        }
    }

    private void choose(final GetTimezoneRetBean.ListEntity zone) {
        // Picking the already-saved zone sends nothing and keeps the screen open.
        if (zone.getId() == timezoneId) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.time_zone_unchanged), -1);
            return;
        }
        UserBean user = UserDao.getInStance().getUserBean();
        UpdatePlantAreaRetBean bean = new UpdatePlantAreaRetBean();
        bean.setPlantId(plantId + "");
        // With no stored user, the uid is sent as "0".
        bean.setUid(user == null ? "0" : user.getUid() + "");
        bean.setTimezoneId(zone.getId() + "");
        new PlantServiceImpl(mPActivity).updatePlantInfo(bean).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean ret) {
                // The result is built only after a successful save. Both name extras carry the
                // same display name.
                Intent data = new Intent();
                data.putExtra("timezoneId", zone.getId());
                data.putExtra("timezoneStrZh", zone.getDisplayName());
                data.putExtra("timezoneStrEn", zone.getDisplayName());
                setResult(RESULT_OK, data);
                AppUtil.finish_(mPActivity);
            }
        });
    }
}
