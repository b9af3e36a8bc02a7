/*
 * Displays one title and description pair for an inverter. update passes both strings through
 * StringUtil.formatStr before setting them on the two SubTextViews, which
 * InverterInfoItemView_ViewBinding fills by id.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.InverterDetailNewActivity;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubTextView;

public class InverterInfoItemView extends AbsFrameLayout<InverterDetailNewActivity> {

    SubTextView tvTitle;

    SubTextView tvDesc;


    public InverterInfoItemView(Context context) {
        super(context, null, R.layout.inverter_info_item_view_layout);
    }

    /**
     * Both fields must already be bound before this is called.
     */
    public void update(String title, String desc) {
        tvTitle.setText(StringUtil.formatStr(title));
        tvDesc.setText(StringUtil.formatStr(desc));
    }

}
