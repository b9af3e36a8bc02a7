package com.draradex.solarmanpro.util;

import android.view.View;

/**
 * Ids for views built in code (the chart pickers' buttons), unique within the app.
 */
public class ViewIdGenerator {

    private ViewIdGenerator() {
    }

    /**
     * Ids from View.generateViewId do not clash with the ids in R.
     */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
