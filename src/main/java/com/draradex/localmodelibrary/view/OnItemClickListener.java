package com.draradex.localmodelibrary.view;

import android.view.View;

/**
 * Hears a tap on a list item: the item's view and its position in the list.
 */
public interface OnItemClickListener {

    /**
     * The adapters pass the holder's adapter position read at tap time, which can be -1 while the
     * row's data is changing.
     */
    void onItemClick(View view, int position);
}
