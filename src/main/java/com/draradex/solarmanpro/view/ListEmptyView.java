/*
 * Shows a single tip message. updateTv replaces the text of tvTip, which ListEmptyView_ViewBinding
 * fills by id.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.widget.TextView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsFrameLayout;

public class ListEmptyView extends AbsFrameLayout<AbstractActivity> {

    TextView tvTip;

    public ListEmptyView(Context context) {
        super(context, null, R.layout.listview_empty_layout);
    }

    public void updateTv(String str){
        tvTip.setText(str);
    }

}
