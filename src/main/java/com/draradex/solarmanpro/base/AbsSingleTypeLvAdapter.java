package com.draradex.solarmanpro.base;

import android.app.Activity;

import com.draradex.basecomponent.adapterview.AbsLvItemView;

/**
 * Single-type list adapter of the main app; see
 * {@link com.draradex.basecomponent.adapter.AbsSingleTypeLvAdapter}.
 *
 * @param <T> the row data type
 * @param <A> the host activity type
 */
public abstract class AbsSingleTypeLvAdapter<T, A extends Activity>
        extends com.draradex.basecomponent.adapter.AbsSingleTypeLvAdapter<T, A> {

    /**
     * The item view class is the basecomponent AbsLvItemView, so rows need not extend this
     * package's subclass.
     */
    public AbsSingleTypeLvAdapter(Activity activity, Class<? extends AbsLvItemView> itemViewClass, int layoutId) {
        super(activity, itemViewClass, layoutId);
    }
}
