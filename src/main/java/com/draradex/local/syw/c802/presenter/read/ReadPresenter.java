/*
 * Runs a read of register values for the items on screen. getItemListValues checks its inputs,
 * tells the view to prepare, clears every item's registers and values and marks it loading, then
 * asks ReadModel to fetch. The model answers through mModelCallback, which clears loading on each
 * returned item and forwards completion. Both callbacks do nothing once no view is attached.
 */
package com.draradex.local.syw.c802.presenter.read;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.local.base.model.bean.item.Register;
import com.draradex.local.base.presenter.BasePresenter;
import com.draradex.local.syw.c802.model.ReadModel;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;

import java.util.List;

public final class ReadPresenter extends BasePresenter<ReadModel, ReadContract.IReadViewCallback> {

    private ReadContract.IReadModelCallback mModelCallback = new ReadContract.IReadModelCallback() {
        @Override
        public void onItem(BaseItem item) {
            if (getViewCallback() != null) {
                // The loading flag is cleared only while a view is attached; otherwise the item
                // stays loading.
                item.setLoading(false);
                getViewCallback().refreshItem(item);
            }
        }

        @Override
        public void onComplete() {
            if (getViewCallback() != null) {
                getViewCallback().complete();
            }
        }
    };

    /**
     * 获取读取指令集合
     *
     * @return 读取指令集合
     */
    public List<ResponseReadCommand> getResponseReadCommands() {
        return getModel().getResponseReadCommands();
    }

    public ReadPresenter(Context context) {
        super(context);
        // Field initializers run after super(context), so mModelCallback already exists when
        // passed here.
        setModel(new ReadModel(getContext(), mModelCallback));
    }

    /**
     * 获取ItemList当前界面所有Item的寄存器值
     *
     * @param deviceSN 设备SN号
     * @param itemList 当前界面集合
     */
    public void getItemListValues(String deviceSN, List<BaseItem> itemList) {
        // An empty serial, an empty or null list, or no view ends the call before prepare, so
        // nothing is reset.
        if (TextUtils.isEmpty(deviceSN)) {
            return;
        }
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        if (getViewCallback() == null) {
            return;
        }
        // Prepare, then the reset that shows the list as loading, then the fetch, so the view is
        // in its loading state before any onItem arrives.
        getViewCallback().prepare();
        resetItemList(itemList);
        getModel().getItemListValues(deviceSN, itemList);
    }

    /**
     * 重置当前ItemList的信息
     *      1. 寄存器的值设置为 null
     *      2. values 清空
     *      3. Item 设置为 loading 状态
     *
     * @param itemList 当前界面集合
     */
    private void resetItemList(List<BaseItem> itemList) {
        for (BaseItem item : itemList) {
            for (Register register : item.getRegisters()) {
                // A null value marks the register as not read yet; setChanged(false) drops any
                // unsaved edit.
                register.setValue(null);
            }
            item.getValues().clear();
            item.setChanged(false);
            item.setLoading(true);
        }
        // Needs the view callback that getItemListValues has already checked for null.
        getViewCallback().refreshItemList(itemList);
    }
}
