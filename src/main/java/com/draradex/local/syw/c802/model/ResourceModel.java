/*
 * Holds a device's parameter tree, loaded once from an asset file at construction, and hands out
 * either its directories or the children of one directory. For most directories getItemList
 * returns the children unchanged. For directories 3 and 4 it first reads condition registers from
 * the device with Modbus function 03 and drops the children those values rule out. mCondition
 * carries the read values between request, callback and the screen methods, and getItemList clears
 * it before each new directory. The filtered list is renumbered and reported through onItemList.
 */
package com.draradex.local.syw.c802.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.local.base.model.BaseModel;
import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.local.base.model.task.SocketTask;
import com.draradex.local.base.util.HexConversionUtils;
import com.draradex.local.syw.c802.constant.ResourceConsts;
import com.draradex.local.syw.c802.model.bean.command.RequestCommand;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;
import com.draradex.local.syw.c802.presenter.resource.ResourceContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源信息Model
 *
 */
public final class ResourceModel extends BaseModel<RequestCommand, ResourceContract.IResourceModelCallback> {

    /**
     * Parsed by ResourceConsts.getResource; if that returns null, getDirectoryList passes null on.
     */
    private static final String RESOURCE_FILE_NAME = "SYW_C801_Params.txt";
    private static final String FUNCTION = "03";

    private String mDeviceSN;

    private BaseItem mDirectory;

    private List<BaseItem> mResource;

    /**
     * One slot per condition register of the current directory. The filters read and write slots
     * by position, so the keys only fix how many slots exist, and the size (1 or 3) tells callback
     * which directory it is serving. Slots start null and stay null when a read fails.
     */
    private SparseArray<String> mCondition = new SparseArray<>();

    public ResourceModel(Context context, ResourceContract.IResourceModelCallback modelCallback) {
        super(context, modelCallback);
        setResource();
    }

    /**
     * 设置资源值
     */
    private void setResource() {
        mResource = ResourceConsts.getResource(getContext(), RESOURCE_FILE_NAME);
    }

    /**
     * 获取目录项列表
     */
    public void getDirectoryList() {
        ((ResourceContract.IResourceModelCallback) getModelCallback()).onDirectoryList(mResource);
    }

    /**
     * 获取项列表
     * @param deviceSN                  设备SN
     * @param directory                 目录项
     */
    public void getItemList(String deviceSN, BaseItem directory) {
        mDeviceSN = deviceSN;
        mDirectory = directory;
        // Clearing is needed because callback picks its branch from the slot count; slots left
        // over from directory 4 would send a directory 3 reply down the wrong branch.
        mCondition.clear();
        setRequestCommands(new ArrayList<RequestCommand>());
        if (getRequestCommands().size() > 0) {
            // With no commands, the unfiltered children go out at once with the ids they got from
            // the JSON.
            request(getCurrentRequestCommand());
        } else {
            ((ResourceContract.IResourceModelCallback) getModelCallback()).onItemList(mDirectory.getChildItemList());
        }
    }

    @Override
    protected void setRequestCommands(List<RequestCommand> requestCommands) {
        setRequestCommandIndex(0);
        int id = mDirectory.getId();
        // Directory 3 reads one register. Directory 4 reads two registers in one request and then
        // one more, in that order. Other directories get no commands.
        if (id == 3) {
            mCondition.put(13085, null);
            requestCommands.add(getCommand(mDeviceSN, "331D", "331D"));
        } else if (id == 4) {
            mCondition.put(13828, null);
            mCondition.put(13829, null);
            mCondition.put(13169, null);
            requestCommands.add(getCommand(mDeviceSN, "3604", "3605"));
            requestCommands.add(getCommand(mDeviceSN, "3371", "3371"));
        }
        super.setRequestCommands(requestCommands);
    }

    private RequestCommand getCommand(String deviceSN, String beginAddress, String endAddress) {
        return new RequestCommand.Builder(deviceSN, FUNCTION, beginAddress, endAddress).build();
    }

    @Override
    public void request(RequestCommand requestCommand) {
        SocketTask task = new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String result) {
                ResponseReadCommand readCommand = new ResponseReadCommand(result);
                callback(readCommand);
            }

            @Override
            public void failed() {
                callback(null);
            }
        }, requestCommand.toString());
        task.execute();
    }

    private void callback(ResponseReadCommand command) {
        // Replies that arrive when there is no model callback are dropped.
        if (getModelCallback() == null) {
            return;
        }
        // One slot means directory 3: store the value if it is valid, then filter.
        if (mCondition.size() == 1) {
            if (command != null && command.getModbusFrame().isEffective()) {
                mCondition.setValueAt(0, command.getModbusFrame().getValue());
            }
            screenPower();
        } else if (getRequestCommandIndex() == 0) {
            if (command != null && command.getModbusFrame().isEffective()) {
                // The first directory 4 reply covers two registers, so its value is split into two
                // four-digit hex words for slots 0 and 1 before the second read is sent.
                mCondition.setValueAt(0, command.getModbusFrame().getValue().substring(0, 4));
                mCondition.setValueAt(1, command.getModbusFrame().getValue().substring(4, 8));
            }
            setRequestCommandIndex(getRequestCommandIndex() + 1);
            request(getCurrentRequestCommand());
        } else {
            if (command != null && command.getModbusFrame().isEffective()) {
                mCondition.setValueAt(2, command.getModbusFrame().getValue());
            }
            // The second reply fills slot 2, and filtering runs with whatever slots were filled.
            screenWorkingMode();
        }
    }

    /**
     * 功率筛选
     */
    private void screenPower() {
        // The list is a copy, so removals leave the directory's own child list intact. The item
        // objects are shared, though, so resetItemID renumbers them in place.
        List<BaseItem> list = new ArrayList<>(mDirectory.getChildItemList());
        List<BaseItem> removes = new ArrayList<>();

        String condition = mCondition.valueAt(0);
        // No value drops both children 1 and 2. Otherwise 0 or 1 keeps child 1 and 2 or 3 keeps
        // child 2; for example, "0002" removes only child 1, and any other value removes both.
        if (TextUtils.isEmpty(condition)) {
            removes.add(list.get(1));
            removes.add(list.get(2));
        } else {
            int index = HexConversionUtils.hexToDec_U16(condition);
            if (index != 0 && index != 1) {
                removes.add(list.get(1));
            }
            if (index != 2 && index != 3) {
                removes.add(list.get(2));
            }
        }
        list.removeAll(removes);
        // Ids are renumbered 0..n-1 to match positions in the filtered list.
        resetItemID(list);
        ((ResourceContract.IResourceModelCallback) getModelCallback()).onItemList(list);
    }

    private void resetItemID(List<BaseItem> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.get(i).setId(i);
        }
    }

    /**
     * 工作模式筛选
     */
    private void screenWorkingMode() {
        // Expects at least 64 children. Entries 0–3 are never removed here; 4–31 are seven groups
        // of four tied to the charge word, 32–59 are seven groups tied to the discharge word, and
        // 60–63 are tied to the third value.
        List<BaseItem> list = new ArrayList<>(mDirectory.getChildItemList());
        List<BaseItem> removes = new ArrayList<>();

        List<BaseItem> chargeRemoves = getRemovesOfCharge(list);
        List<BaseItem> dischargeRemoves = getRemovesOfDischarge(list);
        List<BaseItem> otherRemoves = getRemovesOfOther(list);

        removes.addAll(chargeRemoves);
        removes.addAll(dischargeRemoves);
        removes.addAll(otherRemoves);
        list.removeAll(removes);

        resetItemID(list);
        ((ResourceContract.IResourceModelCallback) getModelCallback()).onItemList(list);
    }

    /**
     * 充电过滤项
     * @param modeList                  充电/放电/其他模式项
     * @return                          过滤项
     */
    private List<BaseItem> getRemovesOfCharge(List<BaseItem> modeList) {
        List<BaseItem> chargeRemoves = new ArrayList<>();

        String chargeCondition = mCondition.valueAt(0);
        // Without a value, all 28 charge entries are removed.
        if (TextUtils.isEmpty(chargeCondition)) {
            for (int i = 4; i <= 31; i++) {
                chargeRemoves.add(modeList.get(i));
            }
        } else {
            String binary = HexConversionUtils.hexToBinary_16(chargeCondition, false);
            // Bit i, as getBitValue reads the 16-bit string, keeps or drops group i; for example,
            // bit 2 clear removes entries 12 to 15. Bits 7 and above are never checked.
            for (int i = 0; i < 7; i++) {
                if (!HexConversionUtils.getBitValue(binary, i)) {
                    for (int j = 0; j < 4; j++) {
                        chargeRemoves.add(modeList.get(i * 4 + j + 4));
                    }
                }
            }
        }
        return chargeRemoves;
    }

    /**
     * 放电过滤项
     * @param modeList                  充电/放电/其他模式项
     * @return                          过滤项
     */
    private List<BaseItem> getRemovesOfDischarge(List<BaseItem> modeList) {
        List<BaseItem> dischargeRemoves = new ArrayList<>();

        String dischargeCondition = mCondition.valueAt(1);
        // Without a value, all 28 discharge entries are removed.
        if (TextUtils.isEmpty(dischargeCondition)) {
            for (int i = 32; i <= 59; i++) {
                dischargeRemoves.add(modeList.get(i));
            }
        } else {
            String binary = HexConversionUtils.hexToBinary_16(dischargeCondition, false);
            for (int i = 0; i < 7; i++) {
                // Same rule as the charge word, offset to 32; for example, bit 1 clear removes
                // entries 36 to 39.
                if (!HexConversionUtils.getBitValue(binary, i)) {
                    for (int j = 0; j < 4; j++) {
                        dischargeRemoves.add(modeList.get(i * 4 + j + 32));
                    }
                }
            }
        }
        return dischargeRemoves;
    }

    /**
     * 其他过滤项
     * @param modeList                  充电/放电/其他模式项
     * @return                          过滤项
     */
    private List<BaseItem> getRemovesOfOther(List<BaseItem> modeList) {
        List<BaseItem> dischargeRemoves = new ArrayList<>();

        String otherCondition = mCondition.valueAt(2);
        if (TextUtils.isEmpty(otherCondition)) {
            for (int i = 60; i <= 63; i++) {
                dischargeRemoves.add(modeList.get(i));
            }
        } else {
            // Value 3 keeps only entry 60 and value 4 keeps only entries 61–63; any other value
            // removes all four.
            int index = HexConversionUtils.hexToDec_U16(otherCondition);
            if (index != 3) {
                dischargeRemoves.add(modeList.get(60));
            }
            if (index != 4) {
                for (int i = 61; i <= 63; i++) {
                    dischargeRemoves.add(modeList.get(i));
                }
            }
        }
        return dischargeRemoves;
    }
}
