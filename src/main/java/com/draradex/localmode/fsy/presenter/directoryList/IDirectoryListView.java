package com.draradex.localmode.fsy.presenter.directoryList;

import com.draradex.localmodelibrary.bean.item.Directory;

import java.util.List;

/**
 * Hears the directory list presenter: prepare, complete, then the directories the device's
 * settings leave, numbered from 0.
 */
public interface IDirectoryListView {

    /**
     * Called first; complete follows, then getDirectoryList.
     */
    void prepare();

    void complete();

    void getDirectoryList(List<Directory> directoryList);
}
