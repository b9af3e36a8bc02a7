package com.draradex.solarmanpro.base;

import android.app.Activity;

/**
 * The older-named copy of {@link AbsMultiTypeLvAdapter} used by the plant device list; it behaves the
 * same.
 *
 * @param <T> the row data type
 * @param <A> the host activity type
 */
public abstract class AbsMultiTypeLvAdapter_<T extends AdapterMultiTypeDataBean, A extends Activity>
        extends AbsMultiTypeLvAdapter<T, A> {

    /**
     * Only forwards the activity; behavior lives in AbsMultiTypeLvAdapter, which this inherits.
     */
    public AbsMultiTypeLvAdapter_(Activity activity) {
        super(activity);
    }
}
