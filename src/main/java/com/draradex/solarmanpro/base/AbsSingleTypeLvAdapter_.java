package com.draradex.solarmanpro.base;

import android.app.Activity;

import com.draradex.basecomponent.adapterview.AbsLvItemView;

/**
 * The older-named copy of {@link AbsSingleTypeLvAdapter} still used by the old config flow; it behaves
 * the same.
 *
 * @param <T> the row data type
 * @param <A> the host activity type
 */
public abstract class AbsSingleTypeLvAdapter_<T, A extends Activity> extends AbsSingleTypeLvAdapter<T, A> {

    /**
     * Only forwards its arguments; behavior changes belong in AbsSingleTypeLvAdapter, so both
     * names stay identical.
     */
    public AbsSingleTypeLvAdapter_(Activity activity, Class<? extends AbsLvItemView> itemViewClass, int layoutId) {
        super(activity, itemViewClass, layoutId);
    }
}
