package com.draradex.localmodelibrary.view.widget;

import android.content.Context;
import android.view.View;

import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.localmodelibrary.view.adapter.ItemListAdapter;

/**
 * The list of tied items of a parameters screen, written together by its send button.
 */
public class TiedPopupWindow extends BaseTiedDialog<Item> {

    /**
     * Rows go through a new ItemListAdapter that reports taps to itemListener; sendListener is
     * passed to the base dialog unchanged.
     */
    public TiedPopupWindow(Context context, OnItemClickListener itemListener, View.OnClickListener sendListener) {
        super(context, new ItemListAdapter(context, itemListener), sendListener);
    }
}
