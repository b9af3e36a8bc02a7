/*
 * Fills each row of an inverter list from one wrapper bean: status icon, name, serial, plant name
 * and present power. The power is not a plain field of the bean: each time a row updates, it is
 * parsed from the bean's JSON data into an InverterEntity and then formatted with its unit.
 */
package com.draradex.solarmanpro.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.basecomponent.adapter.AbsSingleTypeLvAdapter;
import com.draradex.basecomponent.adapterview.AbsLvItemView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.InverterEntity;
import com.draradex.solarmanpro.http.api.retBean.GetInverterListRetBean.DeviceCenterWapperBean;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.JsonUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.UnitUtil;

import java.util.List;

/**
 * The rows of the account's inverter list and of the inverter search: status icon, name, serial,
 * plant and present power.
 */
public class InverterListAdapter extends AbsSingleTypeLvAdapter<DeviceCenterWapperBean, Activity> {

    public InverterListAdapter(Activity activity) {
        // Hands the row class and its layout to the base adapter.
        super(activity, LvItem.class, R.layout.device_inverter_lv_item_layout);
    }

    static class LvItem extends AbsLvItemView<DeviceCenterWapperBean, Activity> {

        private final ImageView ivStatus;
        private final TextView tvName;
        private final TextView tvSn;
        private final TextView tvPlant;
        private final TextView tvPower;

        LvItem(Context context, int layoutId) {
            super(context, layoutId);
            ivStatus = findViewById(R.id.ivStatus);
            tvName = findViewById(R.id.tvName);
            tvSn = findViewById(R.id.tvSn);
            tvPlant = findViewById(R.id.tvPlant);
            tvPower = findViewById(R.id.tvPower);
        }

        @Override
        public void updateUi(int position, List<? extends DeviceCenterWapperBean> datas) {
            // The base update runs first; entity is read only after it.
            super.updateUi(position, datas);
            // The device state goes straight to DeviceUtil's status icon mapping, the same one the
            // logger rows use.
            ivStatus.setImageResource(DeviceUtil.getInverterStatusIcon(entity.getDeviceState()));
            tvName.setText(StringUtil.formatStr(entity.getDeviceName(), mAppContext.getString(R.string.deviceutil_type_inverter)));
            tvSn.setText(StringUtil.formatStr(entity.getSn()));
            tvPlant.setText(StringUtil.formatStr(entity.getPlantName()));
            // This runs on every update of the row, so each bind decodes the JSON again.
            InverterEntity record = JsonUtil.parseObject(entity.getData(), InverterEntity.class, false, true);
            // A missing record or an invalid total AC output power shows "--". Otherwise UnitUtil
            // formats the raw value with a power unit.
            tvPower.setText(record == null || !record.getAcOutTotalPower().isValid() ? "--"
                    : UnitUtil.parseValueWithUnitFromPower(record.getAcOutTotalPower().value, mAppContext));
        }
    }
}
