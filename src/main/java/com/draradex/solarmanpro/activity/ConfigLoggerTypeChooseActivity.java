/*
 * Lets the user choose a logger type by hand when it could not be found from the logger's data. It
 * receives a ConfigParam, shows the strings of the device_type array as rows, and when a tapped
 * row is checked, records the matching type on the ConfigParam and opens that type's first
 * configuration screen. Rows implement Checkable so the list's checked state shows through their
 * CheckedTextView.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsSingleTypeLvAdapter;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.ConfigParam;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.util.AppUtil;

import java.util.Arrays;
import java.util.List;

public class ConfigLoggerTypeChooseActivity extends AbstractActivity {
    @BindView(R.id.lv)
    ListView lv;

    private Adapter adapter;
    private String[] types;

    private ConfigParam configParam;

    public static void startFrom(Activity ctx, ConfigParam configParam) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("configParam", configParam);
        AppUtil.startActivity_(ctx, ConfigLoggerTypeChooseActivity.class, R.anim.activity_open_in_from_bottom, 0, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_wifi_type_activity);
        ButterKnife.bind(this);
        // The ConfigParam passed in by startFrom; choosing a type fills in its logger type before
        // passing it on.
        configParam = getIntent().getParcelableExtra("configParam");
        adapter = new Adapter(this);
        types = getResources().getStringArray(R.array.device_type);
        lv.setAdapter(adapter);
        adapter.setDatas(Arrays.asList(types));
    }

    @OnItemClick(R.id.lv)
    void onItemClicked(int pos) {
        // Acts only when the list reports the tapped row as checked, which depends on the list
        // having a choice mode.
        if (lv.isItemChecked(pos)) {
            // Positions follow the order of the device_type array. Position 3 opens a further link
            // type chooser without setting a type here, and any other position does nothing.
            switch (pos) {
                case 0:
                    configParam.setLoggerType(Type.CollectorType.INNER_GPRS);
                    ConfigInnerGprsStep1Activity.startFrom(this, configParam);
                    break;
                case 1:
                    configParam.setLoggerType(Type.CollectorType.OUTSIDE_GPRS);
                    ConfigOutsideGprsStep1Activity.startFrom(mPActivity,configParam);
                    break;
                case 2:
                    configParam.setLoggerType(Type.CollectorType.INNER_WIFI);
                    ConfigInnerWifiStep1Activity.startFrom(this, configParam);
                    break;
                case 3:
                    ChooseOutsideWifiLinkTypeActivity.startFrom(this,configParam);
                    break;
                default:
                    break;
            }
        }
    }

    static class Adapter extends AbsSingleTypeLvAdapter<String, ConfigLoggerTypeChooseActivity> {

        public Adapter(Activity mPActivity) {
            super(mPActivity, LvItem.class, R.layout.config_logger_type_lv_item);
        }
    }

    /**
     * Implementing Checkable lets the list's checked state reach the row, and every call is
     * forwarded to tv1.
     */
    static class LvItem extends AbsLvItemView<String, ConfigLoggerTypeChooseActivity> implements Checkable {
        @BindView(R.id.tv_1)
        CheckedTextView tv1;

        public LvItem(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        public void updateUi(int pos, List<? extends String> data) {
            super.updateUi(pos, data);
            tv1.setText(entity);
        }

        @Override
        public void setChecked(boolean b) {
            tv1.setChecked(b);
        }

        @Override
        public boolean isChecked() {
            return tv1.isChecked();
        }

        @Override
        public void toggle() {
            tv1.toggle();
        }
    }
}
