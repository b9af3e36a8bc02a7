/*
 * Filters and renumbers a directory list before handing it to the view. Outside debugging,
 * directories whose index is 2 or 4 are dropped from the caller's list in place; what remains is
 * renumbered so each index equals its position.
 */
package com.draradex.localmode.presenter.directory;

import com.draradex.localmode.order.reply.ReplyOrder;
import com.draradex.localmode.order.send.SendOrder;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListPresenter extends BasePresenter<SendOrder, ReplyOrder, IDirectoryListView> {

    public void getDirectoryList(List<Directory> directoryList, boolean debugging) {
        // Matches are collected first and removed afterwards, because removing from the list while
        // iterating it would throw ConcurrentModificationException.
        List<Directory> removeList = new ArrayList<>();

        if (!debugging){
            for (Directory directory : directoryList)
                if (directory.getIndex() == 2 || directory.getIndex() == 4)
                    removeList.add(directory);
        }

        directoryList.removeAll(removeList);
        reset(directoryList);
        getDirectoryListCallback(directoryList);
    }

    private void reset(List<Directory> directoryList) {
        // Example: indexes 0,1,2,3,4,5 without debugging leave 0,1,3,5, which become 0,1,2,3.
        for (int i = 0; i < directoryList.size(); i++){
            Directory directory = directoryList.get(i);
            if (directory.getIndex() != i)
                directory.setIndex(i);
        }
    }

    private void getDirectoryListCallback(List<Directory> directoryList) {
        if (getViewCallback() == null)
            return;
        getViewCallback().getDirectoryList(directoryList);
    }
}
