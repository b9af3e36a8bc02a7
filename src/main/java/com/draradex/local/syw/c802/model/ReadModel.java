/*
 * Reads live values for a list of items from one device with Modbus function 03 requests sent over
 * SocketTask, strictly one after another. getItemListValues picks a fixed set of address ranges
 * from the first register of the first item. request and callback then walk the command list: each
 * reply, or a failure, goes to parsing, which splits it over the items in that range, lets each
 * item parse itself and reports it through onItem. After the last command onComplete is called; it
 * is also called at once when no range matches.
 */
package com.draradex.local.syw.c802.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.base.model.BaseModel;
import com.draradex.local.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.local.base.model.bean.item.Register;
import com.draradex.local.base.model.task.SocketTask;
import com.draradex.local.base.util.HexConversionUtils;
import com.draradex.local.syw.c802.model.bean.command.RequestCommand;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;
import com.draradex.local.syw.c802.presenter.read.ReadContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取Model
 */
public final class ReadModel extends BaseModel<RequestCommand, ReadContract.IReadModelCallback> {

    private static final String FUNCTION = "03";

    private List<BaseItem> mItemList;
    /**
     * Every successful reply is appended here and kept; nothing in this class clears the list.
     */
    private List<ResponseReadCommand> responseReadCommands;

    private String mDeviceSN;

    public ReadModel(Context context, ReadContract.IReadModelCallback modelCallback) {
        super(context, modelCallback);
        responseReadCommands = new ArrayList<>();
    }

    public List<ResponseReadCommand> getResponseReadCommands() {
        return responseReadCommands;
    }

    /**
     * 获取项列表值
     * @param deviceSN                  设备SN
     * @param itemList                  项列表
     */
    public void getItemListValues(String deviceSN, List<BaseItem> itemList) {
        // Returns without any callback on an empty serial or a null or empty list, so the caller
        // gets neither onItem nor onComplete.
        if (TextUtils.isEmpty(deviceSN) || itemList == null || itemList.size() == 0) {
            return;
        }
        mDeviceSN = deviceSN;
        mItemList = itemList;
        setRequestCommands(new ArrayList<RequestCommand>());
        if (!getRequestCommands().isEmpty()) {
            request(getCurrentRequestCommand());
        } else {
            getModelCallback().onComplete();
        }
    }

    @Override
    protected void setRequestCommands(List<RequestCommand> requestCommands) {
        // The group is chosen only from the first item's first register address, so the list must
        // start with one of the five listed addresses. Any other address leaves id at -1, no
        // command is added, and getItemListValues goes straight to onComplete.
        String address = ((Register) mItemList.get(0).getRegisters().get(0)).getAddress();
        int id = -1;
        switch (address) {
            case "334A":
                id = 0;
                break;
            case "3324":
                id = 1;
                break;
            case "3308":
                id = 2;
                break;
            case "331D":
                id = 3;
                break;
            case "3371":
                id = 4;
                break;
        }
        // Each group maps to fixed begin/end address pairs. For example, "3308" yields three
        // reads, 3308–331B, 3376–3378 and 8015–801A, sent in that order.
        switch (id) {
            case 0:
                requestCommands.add(getCommand("334A", "3374"));
                break;
            case 1:
                requestCommands.add(getCommand("331A", "3334"));
                break;
            case 2:
                requestCommands.add(getCommand("3308", "331B"));
                requestCommands.add(getCommand("3376", "3378"));
                requestCommands.add(getCommand("8015", "801A"));
                break;
            case 3:
                requestCommands.add(getCommand("331D", "3349"));
                break;
            case 4:
                requestCommands.add(getCommand("3371", "3377"));
                requestCommands.add(getCommand("3604", "362F"));
                requestCommands.add(getCommand("3636", "3638"));
                break;
        }
        super.setRequestCommands(requestCommands);
        // Reset after the list is stored so the first request uses the first command.
        setRequestCommandIndex(0);
    }

    private RequestCommand getCommand(String beginAddress, String endAddress) {
        return new RequestCommand.Builder(mDeviceSN, FUNCTION, beginAddress, endAddress).build();
    }

    @Override
    public void request(RequestCommand requestCommand) {
        SocketTask task = new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String result) {
                ResponseReadCommand readCommand = new ResponseReadCommand(result);
                responseReadCommands.add(readCommand);
                callback(readCommand);
            }

            @Override
            public void failed() {
                // A failed send is handled like an invalid reply rather than stopping the
                // sequence.
                callback(null);
            }
        }, requestCommand.toString());
        task.execute();
    }

    private void callback(ResponseReadCommand command) {
        // An ineffective frame or a failure still calls parsing, with null, so the items of that
        // range are still reported and the sequence still moves on.
        if (command != null && command.getModbusFrame().isEffective()) {
            parsing(command.getModbusFrame().getValue());
        } else {
            parsing(null);
        }
        // With three commands, indices 0 and 1 send the next one and index 2 ends with onComplete.
        if (getRequestCommandIndex() < getRequestCommands().size() - 1) {
            setRequestCommandIndex(getRequestCommandIndex() + 1);
            request(getCurrentRequestCommand());
        } else {
            getModelCallback().onComplete();
        }
    }

    private void parsing(String result) {
        BaseModbusFrame modbusFrame = getCurrentRequestCommand().getModbusFrame();
        int beforeStartAddress = HexConversionUtils.hexToDec_U16(modbusFrame.getStartAddress());
        // The window is rebuilt from the request frame, not the reply. For example, start 3308 is
        // 13064, and a size of 0x14 (20) gives end 13083, which is 331B.
        int beforeEndAddress = beforeStartAddress + HexConversionUtils.hexToDec_U16(modbusFrame.getAddressSize()) - 1;

        // distributionValues receives the window as hex strings plus the raw value (or null) and
        // returns the items to parse and report.
        List<BaseItem> itemList = distributionValues(mItemList,
                HexConversionUtils.decToHex_U16(beforeStartAddress),
                HexConversionUtils.decToHex_U16(beforeEndAddress), result);
        for (BaseItem item : itemList) {
            item.parsing();
            getModelCallback().onItem(item);
        }
    }
}
