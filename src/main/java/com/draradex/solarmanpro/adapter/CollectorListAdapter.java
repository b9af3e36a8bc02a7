/*
 * Fills each row of a logger list from one wrapper bean: the status icon from its state, name,
 * serial, bound plant and logger type. The base adapter is given the LvItem class and layout and
 * calls updateUi for each row it shows.
 */
package com.draradex.solarmanpro.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.basecomponent.adapter.AbsSingleTypeLvAdapter;
import com.draradex.basecomponent.adapterview.AbsLvItemView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorListRetBean.DeviceCenterWapperBean;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.StringUtil;

import java.util.List;

/**
 * The rows of the account's logger list and of the logger search: status icon, name, serial,
 * plant (or "no plant") and logger type.
 */
public class CollectorListAdapter extends AbsSingleTypeLvAdapter<DeviceCenterWapperBean, Activity> {

    public CollectorListAdapter(Activity activity) {
        // The row class and its layout go to the base adapter; LvItem's constructor takes a
        // context and that layout id.
        super(activity, LvItem.class, R.layout.device_collector_lv_item_layout);
    }

    static class LvItem extends AbsLvItemView<DeviceCenterWapperBean, Activity> {

        private final ImageView ivStatus;
        private final TextView tvName;
        private final TextView tvSn;
        private final TextView tvPlant;
        private final TextView tvType;

        /**
         * The views are looked up once, when the row view is built, so updateUi only sets their
         * content.
         */
        LvItem(Context context, int layoutId) {
            super(context, layoutId);
            ivStatus = findViewById(R.id.ivStatus);
            tvName = findViewById(R.id.tvName);
            tvSn = findViewById(R.id.tvSn);
            tvPlant = findViewById(R.id.tvPlant);
            tvType = findViewById(R.id.tvType);
        }

        @Override
        public void updateUi(int position, List<? extends DeviceCenterWapperBean> datas) {
            // The base update runs first; entity is read only after it.
            super.updateUi(position, datas);
            // The state text becomes an int through StringUtil.getIntValue with 2 as its second
            // argument, and the icon comes from the same DeviceUtil status mapping the inverter
            // rows use.
            ivStatus.setImageResource(DeviceUtil.getInverterStatusIcon(StringUtil.getIntValue(entity.getState(), 2)));
            tvName.setText(StringUtil.formatStr(entity.getDataloggerName(), mAppContext.getString(R.string.device_logger)));
            tvSn.setText(StringUtil.formatStr(entity.getDataloggerSn()));
            // A logger with no plant shows a fixed string instead of a plant name.
            tvPlant.setText(entity.getPlant() == null ? mAppContext.getString(R.string.configloggerlistactivity_2)
                    : StringUtil.formatStr(entity.getPlant().getName()));
            tvType.setText(DeviceUtil.convertLoggerTypeToStr(entity.getDataloggerTypePage()));
        }
    }
}
