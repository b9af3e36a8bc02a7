/*
 * Lets the user pick a temperature unit from the temp_unit_set string array and stores the chosen
 * row index in shared preferences under TEMP_UNIT. The list starts checked at the stored index,
 * which defaults to 0. Tapping a row saves its position and closes the screen, while back closes
 * without saving.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class TempUnitSetActivity extends AbstractActivity {

    @BindView(R.id.btnBack)
    SubImageButton btnBack;
    @BindView(R.id.tvTitle)
    SubTextView tvTitle;
    @BindView(R.id.lv)
    ListView lv;

    private String[] tempUnitStrs;

    /**
     * Not started for a result; the only extra is the title.
     */
    public static void startFrom(Activity startor, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        AppUtil.startActivity_(startor, TempUnitSetActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkable_lv_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // Assumes the intent carries extras, as startFrom supplies them; the "" default covers a
        // missing title key.
        String title = getIntent().getExtras().getString("title", "");
        tvTitle.setText(StringUtil.formatStr(title));
        tempUnitStrs = getResources().getStringArray(R.array.temp_unit_set);
        lv.setAdapter(new ArrayAdapter<String>(this, R.layout.checkable_lv_item_view, tempUnitStrs));
        // The stored value is a row position, so reordering the string array changes which unit a
        // saved value refers to.
        lv.setItemChecked(SharedPrefUtil.getInt(mAppContext, SharedPreKey.TEMP_UNIT, 0), true);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // Saves only when the list reports the tapped row as checked after the click,
                // which depends on the ListView's choice mode.
                if (lv.isItemChecked(pos)) {
                    SharedPrefUtil.putInt(mAppContext, SharedPreKey.TEMP_UNIT, pos);
                    AppUtil.finish_(mPActivity);
                }
            }
        });
    }

    @OnClick(R.id.btnBack)
    void onBack() {
        AppUtil.finish_(mPActivity);
    }

}
