/*
 * Trims a supplied directory list according to one value read from the device. getDirectoryList
 * sends a single read and remembers whether the list is for real-time data. When the model
 * replies, that flag picks one of two trimming rules, and a failed read is trimmed as if the value
 * were 0. The list object passed in is itself edited and renumbered, then handed back to the view
 * after complete.
 */
package com.draradex.localmode.fsy.presenter.directoryList;

import com.draradex.localmode.fsy.model.ReadModel;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.order.send.business.SendOfReadBusinessField;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListPresenter
        extends BasePresenter<SendOrder, ReplyOrder, IDirectoryListView> {
    // 原始目录列表
    private List<Directory> dataResource;
    // 是否为实时数据
    private boolean realTime;

    public DirectoryListPresenter() {
        setModel(new ReadModel(), modelCallback);
    }

    /**
     * 获取目录列表
     * <p>
     * 检查必填参数的合法性
     * <p>
     * 发送读取命令实现向设备请求目录列表
     * <p>
     * 根据返回值筛选相应的目录列表
     *
     * @param deviceSN       设备序列号
     * @param realTime       是否为实时数据
     * @param dataResource   目录列表数据源数据
     */
    public void getDirectoryList(String deviceSN, boolean realTime, List<Directory> dataResource) {
        // When the serial or the list is empty, or no view is attached, nothing is sent and
        // prepare is not called, so the view gets neither complete nor a list.
        if (TextUtil.isEmpty(deviceSN)
                || TextUtil.isEmpty(dataResource)) {
            return;
        }

        if (getViewCallback() == null) {
            return;
        }

        getViewCallback().prepare();

        // Both values are kept for the reply callback, which reads them here instead of taking
        // them as parameters.
        this.realTime = realTime;
        this.dataResource = dataResource;

        // 发送读取命令
        SendOfReadBusinessField sendOfReadBusinessField = new SendOfReadBusinessField("03", 64, 64);
        // These are the same arguments that ParametersItemListPresenter labels as address 0x0040,
        // with function code 03.
        SendOrder sendOrder = new SendOrder(deviceSN, sendOfReadBusinessField);
        sendOrder(sendOrder);
    }

    /**
     * Model回调接口类
     */
    private IBaseModel<ReplyOrder> modelCallback = new IBaseModel<ReplyOrder>() {
        @Override
        public void getReplyOrderSuccess(ReplyOrder replyOrder) {
            // 由于主视图被异常销毁，无法正常获得Presenter，所以无法正常解绑View
            if (getViewCallback() == null) {
                return;
            }

            getViewCallback().complete();

            // The reply's read value is parsed as unsigned hex into itemSize, which alone decides
            // how much of the list survives.
            int itemSize = NumericUtil.hexToDec_Unsigned(((ReplyOfReadBusinessField) replyOrder.getDataField().getBusinessField()).getValue());
            getViewCallback().getDirectoryList(
                    realTime ? getRealTimeDirectoryList(itemSize) : getParametersDirectoryList(itemSize));
        }

        @Override
        public void getReplyOrderError(String errorMessage) {
            // 由于主视图被异常销毁，无法正常获得Presenter，所以无法正常解绑View
            if (getViewCallback() == null) {
                return;
            }

            getViewCallback().complete();

            // A failed read counts as 0: in real-time mode this removes indices 6 to 13, and in
            // parameters mode it removes the entry at position 1.
            getViewCallback().getDirectoryList(realTime ? getRealTimeDirectoryList(0) : getParametersDirectoryList(0));
        }
    };

    /**
     * 获取实时数据目录列表
     * <p>
     * 移除坐标从 itemSize + 6 到 13 的目录
     *
     * @param itemSize 设备返回的数值，决定目录列表显示项数
     * @return 实时数据目录列表
     */
    private List<Directory> getRealTimeDirectoryList(int itemSize) {
        List<Directory> removeList = new ArrayList<>();
        // Removes positions itemSize + 6 through 13. For example, itemSize 2 drops indices 8 to 13
        // and keeps the first 8, while itemSize 8 or more drops nothing. Whenever anything is
        // removed, the list must hold at least 14 entries.
        for (int index = itemSize + 6; index <= 13; index++) {
            removeList.add(dataResource.get(index));
        }
        // Entries are collected first and removed together, because removing while indexing would
        // shift the positions still to be read.
        dataResource.removeAll(removeList);
        resetIndex();
        return dataResource;
    }

    /**
     * 获取运行参数目录列表
     * <p>
     * 数值不在1到8之间时移除第二个目录
     *
     * @param itemSize 设备返回的数值
     * @return 运行参数目录列表
     */
    private List<Directory> getParametersDirectoryList(int itemSize) {
        if (itemSize < 1 || itemSize > 8) {
            // Values 1 to 8 keep the list whole; any other value, including 0 from a failed read,
            // drops the entry at position 1 and shifts the rest down.
            dataResource.remove(1);
        }
        resetIndex();
        return dataResource;
    }

    /**
     * 重置序号
     */
    private void resetIndex() {
        // Renumbers each directory to its new position after removal. ParametersItemListPresenter
        // branches on getIndex() being 0 or 1, so this keeps those checks in line with the order
        // shown.
        int size = dataResource.size();
        for (int index = 0; index < size; index++) {
            Directory directory = dataResource.get(index);
            if (directory.getIndex() != index) {
                directory.setIndex(index);
            }
        }
    }
}
