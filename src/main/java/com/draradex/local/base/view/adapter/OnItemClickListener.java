package com.draradex.local.base.view.adapter;

/**
 * Hears a tap on a list item; the same listener as localmodelibrary's.
 */
public interface OnItemClickListener extends com.draradex.localmodelibrary.view.OnItemClickListener {
}
