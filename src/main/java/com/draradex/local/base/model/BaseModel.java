/*
 * Base for data models: it keeps a context, a callback and a list of request commands with a
 * cursor into it. Subclasses implement request and advance through the list with the index
 * setters. distributionValues maps a hex response onto the registers whose addresses fall in a
 * given range.
 */
package com.draradex.local.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.local.base.model.bean.item.Register;
import com.draradex.local.base.util.HexConversionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模型基类
 *
 * @param <RequestCommand> 请求指令
 * @param <IModelCallback> 模型回调
 */
public abstract class BaseModel<RequestCommand, IModelCallback> {

    private Context mContext;
    private IModelCallback mModelCallback;

    /**
     * Starts empty with index 0, so the current command cannot be read until a list is set.
     */
    private List<RequestCommand> mRequestCommands = new ArrayList<>();
    private int mRequestCommandIndex;

    /**
     * @param context       上下文环境
     * @param modelCallback 模型回调
     */
    public BaseModel(Context context, IModelCallback modelCallback) {
        mContext = context;
        mModelCallback = modelCallback;
    }

    /**
     * 请求数据
     *
     * @param requestCommand 请求指令
     */
    public abstract void request(RequestCommand requestCommand);

    /**
     * 获取上下文环境
     *
     * @return 上下文环境
     */
    protected final Context getContext() {
        return mContext;
    }

    /**
     * 获取模型回调
     *
     * @return 模型回调
     */
    protected final IModelCallback getModelCallback() {
        return mModelCallback;
    }

    /**
     * @return 获取请求指令集
     */
    protected final List<RequestCommand> getRequestCommands() {
        return mRequestCommands;
    }

    /**
     * @param requestCommands 请求指令集
     */
    protected void setRequestCommands(List<RequestCommand> requestCommands) {
        mRequestCommands = requestCommands;
    }

    /**
     * @return 获取请求指令下标
     */
    protected final int getRequestCommandIndex() {
        return mRequestCommandIndex;
    }

    /**
     * @param value 请求指令下标
     */
    protected void setRequestCommandIndex(int value) {
        mRequestCommandIndex = value;
    }

    /**
     * @return 获取当前请求指令
     */
    protected final RequestCommand getCurrentRequestCommand() {
        // No bounds check: the index must lie within the list, or List.get throws
        // IndexOutOfBoundsException.
        return mRequestCommands.get(mRequestCommandIndex);
    }

    /**
     * 分配数据值
     *
     * @param baseItems    基本项目集
     * @param startAddress 起始地址
     * @param endAddress   结束地址
     * @param hexString    十六进制字符串
     * @return 寄存器地址在范围内的基本项目集
     */
    protected List<BaseItem> distributionValues(List<BaseItem> baseItems, String startAddress, String endAddress, String hexString) {
        List<BaseItem> targetBaseItems = new ArrayList<>();

        List<String> values = null;
        // The string is split into 4-character register words only when its length is a multiple
        // of 4; for example "00010002" becomes ["0001", "0002"]. For any other length, or for an
        // empty string, values stays null, and matching items are still returned without changes.
        if (!TextUtils.isEmpty(hexString)) {
            int length = hexString.length();
            if ((length % 4) == 0) {
                values = new ArrayList<>();
                length /= 4;
                for (int i = 0; i < length; i++) {
                    String registerValue = hexString.substring(i * 4, (i * 4) + 4);
                    values.add(registerValue);
                }
            }
        }

        // A register's word is chosen by its offset from the start address. With start "0010",
        // register "0012" gets index 2, the third word. The end address limits only which
        // registers match, not how many words there are.
        for (BaseItem baseItem : baseItems) {
            List<Register> registers = baseItem.getRegisters();
            for (Register register : registers) {
                int registerAddress = HexConversionUtils.hexToDec_U16(register.getAddress());
                int start = HexConversionUtils.hexToDec_U16(startAddress);
                int end = HexConversionUtils.hexToDec_U16(endAddress);
                if ((registerAddress >= start) && (registerAddress <= end)) {
                    int index = registerAddress - start;
                    // The value is set only when enough words arrived for that offset; otherwise
                    // the register keeps its old value.
                    if ((values != null) && (values.size() > index)) {
                        register.setValue(values.get(index));
                    }
                    // An item is added once for each matching register, so an item with two
                    // registers in range appears twice.
                    targetBaseItems.add(baseItem);
                }
            }
        }

        return targetBaseItems;
    }

}
