package com.draradex.localmodelibrary2.view;

/**
 * Hears a tap on a list item; the same listener as localmodelibrary's.
 */
public interface OnItemClickListener extends com.draradex.localmodelibrary.view.OnItemClickListener {
}
