package com.draradex.solarmanpro.pop;

import android.content.Context;

import com.draradex.solarmanpro.R;

/**
 * The plant's phone number actions: call it (action 1) or change it (action 2).
 */
public class PlantPhonePop extends AbsPop {

    public static final int ACTION_CALL = 1;
    public static final int ACTION_EDIT = 2;

    public PlantPhonePop(Context context) {
        // Same setup as PlantLocationPop. Only the layout and what actions 1 and 2 mean differ.
        popView = TwoActionPopView.build(context, R.layout.popupwindow_plant_phone);
        popView.setPop(mPopWindow);
        mPopWindow.setContentView(popView);
    }
}
