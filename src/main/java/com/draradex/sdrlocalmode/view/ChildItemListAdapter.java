/*
 * Supplies localmodelibrary's BaseItemListAdapter with each row's title, values, unit and loading
 * flag. A read error, when there is one, replaces the item's value and unit.
 */
package com.draradex.sdrlocalmode.view;

import android.content.Context;

import com.draradex.localmodelibrary.view.adapter.BaseItemListAdapter;
import com.draradex.sdrlocalmode.model.ChildItem;

import java.util.Collections;
import java.util.List;

/**
 * The rows of a B402 screen: the item's value, or the error of its last read.
 */
public class ChildItemListAdapter extends BaseItemListAdapter<ChildItem> {

    public ChildItemListAdapter(Context context) {
        super(context, null);
    }

    @Override
    protected String getTitle(ChildItem item) {
        return item.getTitle();
    }

    @Override
    protected List<String> getValues(ChildItem item) {
        // A status takes precedence, so a failed read shows its message even while an older value
        // is still held.
        if (item.getStatus() != null) {
            return Collections.singletonList(item.getStatus().getMessage());
        }
        String value = item.getViewValue().getValue();
        // Null before the first successful read, so the row shows no value.
        return value == null ? null : Collections.singletonList(value);
    }

    @Override
    protected String getUnit(ChildItem item) {
        // An error message is shown without the unit.
        return item.getStatus() != null ? null : item.getViewValue().getUnit();
    }

    @Override
    protected boolean isLoading(ChildItem item) {
        return item.isLoading();
    }
}
