package com.draradex.localmode.dy.presenter;

import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.presenter.BaseContract;

import java.util.List;

/**
 * Hears a read presenter: the directories of the screen, the items of the selected directory
 * (shown loading), then each item as its value arrives.
 */
public interface IReadViewCallback extends BaseContract.IBaseViewCallback {

    /**
     * Given once, when the screen asks for its directories.
     */
    void setDirectoryList(List<Directory> directoryList);

    /**
     * Given before any read of the directory starts, with its items marked loading.
     */
    void setItemList(List<Item> itemList);
}
