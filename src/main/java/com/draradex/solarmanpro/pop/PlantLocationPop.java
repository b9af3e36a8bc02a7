package com.draradex.solarmanpro.pop;

import android.content.Context;

import com.draradex.solarmanpro.R;

/**
 * The plant's location actions: navigate there (action 1) or change the location (action 2).
 */
public class PlantLocationPop extends AbsPop {

    public static final int ACTION_NAVIGATE = 1;
    public static final int ACTION_EDIT = 2;

    public PlantLocationPop(Context context) {
        // popView must be set here, before callers use setOnPopActionToggledListener, which
        // forwards only to an existing popView.
        popView = TwoActionPopView.build(context, R.layout.popupwindow_plant_location);
        // Gives the view the window so its buttons can dismiss it.
        popView.setPop(mPopWindow);
        mPopWindow.setContentView(popView);
    }
}
