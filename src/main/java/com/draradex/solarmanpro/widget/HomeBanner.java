package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The photo banner of the home page and of the plant header (the library banner with the app's
 * layout attributes).
 */
public class HomeBanner extends Banner {

    /**
     * Only the attribute constructor exists, so this view can only be created by inflating layout
     * XML.
     */
    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
