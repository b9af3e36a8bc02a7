/*
 * Receives the filtered, renumbered directory list from DirectoryListPresenter.
 */
package com.draradex.localmode.presenter.directory;

import com.draradex.localmodelibrary.bean.item.Directory;

import java.util.List;

public interface IDirectoryListView {

    void getDirectoryList(List<Directory> directoryList);
}
