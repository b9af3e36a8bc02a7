/*
 * Builds Modbus-style write commands (function "10") for one device and sends them one at a time
 * over a SocketTask, reporting a single success or failure to the model callback once the last
 * reply arrives. The bulk write picks fixed register ranges from the first item's address and
 * fills each register from the edited items, else from the matching earlier read response, else
 * with "0000". The single-item write sends one command covering just that item's register. The
 * command list and its index live in BaseModel, each reply advances the index and triggers the
 * next request, and mErrorMsg carries errors along the chain.
 */
package com.draradex.local.syw.c802.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.base.model.BaseModel;
import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.local.base.model.task.SocketTask;
import com.draradex.local.base.util.HexConversionUtils;
import com.draradex.local.syw.c802.R;
import com.draradex.local.syw.c802.model.bean.command.RequestCommand;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;
import com.draradex.local.syw.c802.model.bean.command.ResponseWriteCommand;
import com.draradex.local.syw.c802.presenter.write.WriteContract;

import java.util.ArrayList;
import java.util.List;

/** 写操作 */
public final class WriteModel extends BaseModel<RequestCommand, WriteContract.IWriteModelCallback> {
    /**
     * Function code sent in every request; a write reply counts as effective only when slave plus
     * function reads "0110".
     */
    private static final String FUNCTION = "10";
    private String mDeviceSN;
    private List<BaseItem> mItemList;
    private List<ResponseReadCommand> mResponseReadCommands;
    /**
     * Error carried from one reply to the next within a chain; it is reset to empty when the reply
     * for index 0 is handled.
     */
    private String mErrorMsg = "";

    public WriteModel(Context context, WriteContract.IWriteModelCallback callback) {
        super(context, callback);
    }

    public void write(String deviceSN, List<BaseItem> itemList, List<ResponseReadCommand> responseReadCommands) {
        // An empty SN or empty lists send nothing and never reach the callback; a null list throws
        // here instead.
        if (TextUtils.isEmpty(deviceSN) || itemList.size() == 0 || responseReadCommands.size() == 0) {
            return;
        }
        mDeviceSN = deviceSN;
        mItemList = itemList;
        mResponseReadCommands = responseReadCommands;
        List<RequestCommand> commandList = new ArrayList<>();
        // Must follow the field assignments, because the overridden setRequestCommands reads
        // mItemList and getCommand reads mDeviceSN and mResponseReadCommands.
        setRequestCommands(commandList);
        request(getRequestCommands().get(getRequestCommandIndex()));
    }

    @Override
    protected void setRequestCommands(List<RequestCommand> commandList) {
        setRequestCommandIndex(0);
        // Only the first register of the first item decides which ranges are written; an address
        // matching no case adds no command.
        String address = mItemList.get(0).getRegisters().get(0).getAddress();
        switch (address) {
            case "331D":
                commandList.add(getCommand("331D", "3349"));
                break;
            case "3606":
            case "3609":
            case "360C":
            case "360F":
            case "3612":
            case "3615":
            case "3618":
            case "361B":
            case "361E":
            case "3621":
            case "3624":
            case "3627":
            case "362A":
            case "362D":
                // range from the first item's register to the last item's register
                address = mItemList.get(0).getRegisters().get(0).getAddress();
                // Assumes the items are ordered by address, so that the last item holds the end
                // register of the range.
                BaseItem item = mItemList.get(mItemList.size() - 1);
                String endAddress = item.getRegisters().get(0).getAddress();
                commandList.add(getCommand(address, endAddress));
                break;
            case "334A":
                commandList.add(getCommand("334A", "3374"));
                break;
            case "3324":
                // An item starting at 3324 still writes the whole range from 331A to 3334.
                commandList.add(getCommand("331A", "3334"));
                break;
            case "3308":
                // The three commands are added in this order because getCommand maps start 3376 to
                // read response 1 and start 8015 to read response 2. mResponseReadCommands must
                // therefore hold the reads in the same order.
                commandList.add(getCommand("3308", "331B"));
                commandList.add(getCommand("3376", "3378"));
                commandList.add(getCommand("8015", "801A"));
                break;
        }
        super.setRequestCommands(commandList);
    }

    /**
     * Builds one write covering every register from start to end inclusive. For each address, the
     * value comes from the item whose first register matches, otherwise from the read response for
     * this range, otherwise "0000". For example, getCommand("3376", "3378") spans three registers,
     * uses read response 1, and takes the value for 3377 from its second four-character word.
     */
    private RequestCommand getCommand(String startAddressStr, String endAddressStr) {
        int startAddress = HexConversionUtils.hexToDec_U16(startAddressStr);
        int endAddress = HexConversionUtils.hexToDec_U16(endAddressStr);
        StringBuilder values = new StringBuilder();
        for (int i = startAddress; i <= endAddress; i++) {
            String value = "";
            for (BaseItem item : mItemList) {
                int address = HexConversionUtils.hexToDec_U16(item.getRegisters().get(0).getAddress());
                if (address == i) {
                    value = item.getRegisterValues();
                    break;
                }
            }
            // Read response 0 serves every range except those starting at 3376 and 8015.
            if (TextUtils.isEmpty(value) && mResponseReadCommands != null && mResponseReadCommands.size() > 0) {
                int index = 0;
                switch (startAddressStr) {
                    case "3376":
                        index = 1;
                        break;
                    case "8015":
                        index = 2;
                        break;
                }
                ResponseReadCommand responseReadCommand = mResponseReadCommands.get(index);
                if (responseReadCommand.getModbusFrame().isEffective()) {
                    String valuesStr = responseReadCommand.getModbusFrame().getValue();
                    String[] values_tmp = getValues(valuesStr);
                    // The read value is used only when its word count equals the range size, so a
                    // reply of another length leaves the register at "0000".
                    if (values_tmp.length == endAddress - startAddress + 1) {
                        value = values_tmp[i - startAddress];
                    }
                }
            }
            if (TextUtils.isEmpty(value)) {
                value = "0000";
            }
            values.append(value);
        }
        return new RequestCommand.Builder(mDeviceSN, FUNCTION, startAddressStr, endAddressStr).value(values.toString()).build();
    }

    /**
     * Splits a hex string into four-character register words and drops trailing characters short
     * of four; for example, "00010002A" gives ["0001", "0002"].
     */
    private String[] getValues(String data) {
        int count = data.length() / 4;
        String[] results = new String[count];
        for (int i = 0; i < count; i++) {
            int index = i * 4;
            String value = data.substring(index, index + 4);
            results[i] = value;
        }
        return results;
    }

    /**
     * Writes one item on its own, with start and end both set to its first register address. Calls
     * super.setRequestCommands directly so the range selection in the override is bypassed, and
     * leaves the stored device SN and lists untouched.
     */
    public void write(String deviceSN, BaseItem item) {
        String address = item.getRegisters().get(0).getAddress();
        List<RequestCommand> commandList = new ArrayList<>();
        RequestCommand requestCommand = new RequestCommand.Builder(deviceSN, FUNCTION, address, address).value(item.getRegisterValues()).build();
        commandList.add(requestCommand);
        super.setRequestCommands(commandList);
        setRequestCommandIndex(0);
        request(getRequestCommands().get(getRequestCommandIndex()));
    }

    /**
     * Sends asynchronously; a failed socket task reports null, so callback maps it to the generic
     * request-failed message.
     */
    @Override
    public void request(RequestCommand command) {
        new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String response) {
                callback(new ResponseWriteCommand(response));
            }

            @Override
            public void failed() {
                callback(null);
            }
        }, command.toString()).execute();
    }

    /**
     * Runs after each response. Remaining commands are still sent after a failure, and the last
     * error among all commands is reported.
     */
    private void callback(ResponseWriteCommand response) {
        // The first reply of a chain discards any error left over from an earlier chain.
        String errorMsg = getRequestCommandIndex() == 0 ? "" : mErrorMsg;
        if (response == null) {
            errorMsg = getContext().getString(R.string.local_request_failed);
        } else if (!response.getModbusFrame().isEffective()) {
            errorMsg = response.getModbusFrame().getErrorMsg();
        }
        mErrorMsg = errorMsg;
        // Requests are strictly sequential: the next command is sent only from inside the previous
        // reply's callback, and the outcome is reported once, after the last reply.
        if (getRequestCommandIndex() < getRequestCommands().size() - 1) {
            setRequestCommandIndex(getRequestCommandIndex() + 1);
            request(getRequestCommands().get(getRequestCommandIndex()));
        } else {
            if (TextUtils.isEmpty(errorMsg)) {
                getModelCallback().onSuccess();
            } else {
                getModelCallback().onFailed(errorMsg);
            }
        }
    }
}
