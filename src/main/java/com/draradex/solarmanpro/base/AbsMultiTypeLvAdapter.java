package com.draradex.solarmanpro.base;

import android.app.Activity;

/**
 * Multi-type list adapter of the main app, whose rows are main-app beans and item views; see
 * {@link com.draradex.basecomponent.adapter.AbsMultiTypeLvAdapter}.
 *
 * @param <T> the row data type
 * @param <A> the host activity type
 */
public abstract class AbsMultiTypeLvAdapter<T extends AdapterMultiTypeDataBean, A extends Activity>
        extends com.draradex.basecomponent.adapter.AbsMultiTypeLvAdapter<T, A> {

    public AbsMultiTypeLvAdapter(Activity activity) {
        super(activity);
    }

    /**
     * This narrows the return type to this package's AbsLvItemView, so multi-type rows must be
     * main-app item views.
     */
    @Override
    protected abstract AbsLvItemView<T, A> onCreateItemView(int viewType);
}
