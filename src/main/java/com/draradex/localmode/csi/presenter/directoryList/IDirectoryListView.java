/*
 * View side of the directory list, receiving the chosen items plus prepare and complete calls.
 */
package com.draradex.localmode.csi.presenter.directoryList;

import com.draradex.localmodelibrary.bean.item.Directory;

import java.util.List;

public interface IDirectoryListView {

    void prepare();// 准备

    void complete();// 完成

    void getDirectoryList(List<Directory> dataList);// 目录列表

}
