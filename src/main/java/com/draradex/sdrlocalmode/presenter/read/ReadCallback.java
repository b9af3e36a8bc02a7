package com.draradex.sdrlocalmode.presenter.read;

import com.draradex.sdrlocalmode.model.ChildItem;

/**
 * Hears a read of a list of items: prepare, each item (by position) as its read ends, complete.
 */
public interface ReadCallback {

    void onPrepare();

    /**
     * Called once for each item, between onPrepare and onComplete.
     */
    void onRefreshItem(int index, ChildItem childItem);

    void onComplete();
}
