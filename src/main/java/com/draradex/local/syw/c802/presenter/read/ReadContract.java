package com.draradex.local.syw.c802.presenter.read;

import com.draradex.local.base.model.bean.item.BaseItem;

import java.util.List;

/**
 * Callbacks for a read session: the model reports each finished item and the end, and the view
 * gets a prepare step, per-item and whole-list refreshes, and a completion signal.
 */
public interface ReadContract {

    interface IReadViewCallback {

        void prepare();

        void refreshItem(BaseItem item);

        void refreshItemList(List<BaseItem> itemList);

        void complete();
    }

    interface IReadModelCallback {

        void onItem(BaseItem item);

        void onComplete();
    }
}
