package com.draradex.solarmanpro.base;

import android.app.Activity;
import android.content.Context;

/**
 * List row view of the main app; see {@link com.draradex.basecomponent.adapterview.AbsLvItemView}.
 *
 * @param <T> the row data type
 * @param <A> the host activity type
 */
public abstract class AbsLvItemView<T, A extends Activity>
        extends com.draradex.basecomponent.adapterview.AbsLvItemView<T, A> {

    /**
     * Only forwards to the basecomponent row view, so rows of both layers behave alike.
     */
    public AbsLvItemView(Context context, int layoutId) {
        super(context, layoutId);
    }
}
