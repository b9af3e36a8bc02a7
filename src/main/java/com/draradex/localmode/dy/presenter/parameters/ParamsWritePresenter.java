/*
 * Turns a user's edit of a device parameter into one or more register writes, sends them one at a
 * time, and reports the outcome to whichever dialog started the edit. A setValue call records the
 * items being changed in upDateItems and builds the send list in sendInstructions. It then sends
 * the first entry. The model callback sends each following entry after the previous reply
 * succeeds, and after the last one it closes the dialog and reports every updated item. The
 * overridden get*HexValue methods build the register value for certain addresses. Most of them
 * change only chosen bits of the register's current value.
 */
package com.draradex.localmode.dy.presenter.parameters;

import android.content.Context;

import com.draradex.localmode.dy.R;
import com.draradex.localmode.dy.instruction.reply.ReplyInstruction;
import com.draradex.localmode.dy.instruction.send.SendInstruction;
import com.draradex.localmode.dy.instruction.send.business.SendWriteBusinessField;
import com.draradex.localmode.dy.model.WriteModel;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParamsWritePresenter extends BasePresenter<SendInstruction, ReplyInstruction> {

    /**
     * Passed as the function code of every write this presenter builds, including each
     * battery-type write.
     */
    private static final String FUNCTION_CODE = "10";

    /**
     * Items the current write applies to. It is replaced on each setValue call and read by the
     * reply callback to pick the dialog to close and the items to report.
     */
    private List<Item> upDateItems = new ArrayList<>();

    private String deviceSN;


    /**
     * Position in sendInstructions of the request now in flight. It is reset to 0 when the list is
     * rebuilt and advanced only by a successful reply.
     */
    private int sendInstructionIndex;

    /**
     * Requests for the current write, sent in list order. It holds one entry for an ordinary write
     * and two for a battery-type write.
     */
    private List<SendInstruction> sendInstructions = new ArrayList<>();

    public ParamsWritePresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        // The model gets modelCallback. That field's initializer has already run once
        // super(context) returns, so the callback is not null even though it is declared further
        // down.
        setModel(new WriteModel(context, modelCallback));
    }

    public List<Item> getUpDateItems() {
        return upDateItems;
    }

    /**
     * An item is tied when its first register sits at 0x00F2 or in 0x0112–0x0117. A null item is
     * never tied. Any other item must have at least one register, because get(0) is called without
     * a check.
     */
    public boolean isTied(Item item) {
        boolean isTied = false;
        if (item == null) {
            return false;
        } else {
            int address = item.getRegisters().get(0).getAddress();
            if (address == 0x00F2
                    || (address >= 0x0112 && address <= 0x0117)) {
                isTied = true;
            }
        }
        return isTied;
    }

    /**
     * Collects every item whose first register address matches that of item, including item itself
     * if it is in the list. A null or empty list, or a null item, gives an empty result.
     */
    public List<Item> getTiedItemList(List<Item> itemDatas, Item item) {
        List<Item> tiedItems = new ArrayList<>();
        if (!TextUtil.isEmpty(itemDatas) && item != null) {
            for (Item itemData : itemDatas) {
                if (itemData.getRegisters().get(0).getAddress() == item.getRegisters().get(0).getAddress()) {
                    tiedItems.add(itemData);
                }
            }
        }
        return tiedItems;
    }

    /**
     * Opens the dialog for the item's interaction type: 1 input, 2 uniterming, 3 multiple choice,
     * 4 time. Any other type opens nothing.
     */
    public void showDialog(Item item) {
        int interactionType = item.getValueInfo().getInteractionType();
        switch (interactionType) {
            case 1: {
                ((IParamsViewCallback) getViewCallback()).showInputDialog(item);
                break;
            }
            case 2: {
                ((IParamsViewCallback) getViewCallback()).showUnitermingDialog(item);
                break;
            }
            case 3: {
                ((IParamsViewCallback) getViewCallback()).showMultipleChoiceDialog(item);
                break;
            }
            case 4: {
                ((IParamsViewCallback) getViewCallback()).showTimeDialog(item);
                break;
            }
        }
    }

    /**
     * Tied items are edited together in one list dialog rather than one dialog per item.
     */
    public void showDialog(List<Item> itemDatas) {
        ((IParamsViewCallback) getViewCallback()).showTiedItemListDialog(itemDatas);
    }

    /**
     * hexData is the already-encoded register value. Nothing is sent when there is no view
     * callback. An interaction type outside 1–4 shows no loading state but still sends the write.
     */
    public void setValue(final String hexData, Item item) {

        if (getViewCallback() == null) {
            return;
        }

        int interactionType = item.getValueInfo().getInteractionType();
        switch (interactionType) {
            case 1: {
                ((IParamsViewCallback) getViewCallback()).inputDialogLoading();
                break;
            }
            case 2: {
                ((IParamsViewCallback) getViewCallback()).unitermingDialogLoading();
                break;
            }
            case 3: {
                ((IParamsViewCallback) getViewCallback()).multipleChoiceDialogLoading();
                break;
            }
            case 4: {
                ((IParamsViewCallback) getViewCallback()).timeDialogLoading();
                break;
            }
        }

        // This must be set before the request goes out, because the reply callback reads it to
        // decide which dialog to dismiss.
        upDateItems.clear();
        upDateItems.add(item);
        setSendInstructions(hexData, item);
        // Only the first instruction is sent here; later ones are sent from getReplySuccess.
        request(sendInstructions.get(sendInstructionIndex));
    }

    /**
     * Tied items share one write. Their addresses come from the first item only, and every item in
     * the list is reported on success. The list must not be empty.
     */
    public void setValue(final String hexData, List<Item> items) {

        if (getViewCallback() == null) {
            return;
        }

        ((IParamsViewCallback) getViewCallback()).tiedItemListDialogLoading();

        upDateItems.clear();
        upDateItems.addAll(items);
        setSendInstructions(hexData, items.get(0));
        request(sendInstructions.get(sendInstructionIndex));
    }

    /**
     * Rebuilding clears the earlier list and index, so a write started before an earlier one
     * finishes replaces it.
     */
    private void setSendInstructions(String value, Item item) {
        sendInstructions.clear();
        sendInstructionIndex = 0;

        List<Register> registers = item.getRegisters();
        int startAddress;
        int endAddress;
        // A first register at 0x00C8 is written as a fixed pair of single-register writes instead
        // of the item's own range.
        if (registers.get(0).getAddress() == 0x00C8) {
            setBattTypeSendInstructions(value);
        } else {
            startAddress = registers.get(0).getAddress();
            // The write covers the first through the last register of the item. For example,
            // registers 0x0112..0x0113 give start 0x0112 and end 0x0113, with value carrying data
            // for both.
            endAddress = registers.get(registers.size() - 1).getAddress();
            SendWriteBusinessField field = new SendWriteBusinessField(FUNCTION_CODE, startAddress, endAddress, value);
            sendInstructions.add(new SendInstruction(deviceSN, field));
        }
    }

    // The chosen type is written as a pair of values to registers 200 and 213
    private void setBattTypeSendInstructions(String value) {
        int type = -1;
        // Only the exact strings "0000" to "0003" are recognised. Any other value leaves type at
        // -1, and the second switch then adds no instruction.
        switch (value) {
            case "0000": {
                type = 0;
                break;
            }
            case "0001": {
                type = 1;
                break;
            }
            case "0002": {
                type = 2;
                break;
            }
            case "0003": {
                type = 3;
                break;
            }
        }
        // For example, value "0002" gives type 2, which writes "0001" to register 200 and then
        // "0001" to register 213, in that order.
        switch (type) {
            case 0: {
                sendInstructions.add(getInstruction(200, 200, "0000"));
                sendInstructions.add(getInstruction(213, 213, "0000"));
                break;
            }
            case 1: {
                sendInstructions.add(getInstruction(200, 200, "0000"));
                sendInstructions.add(getInstruction(213, 213, "0001"));
                break;
            }
            case 2: {
                sendInstructions.add(getInstruction(200, 200, "0001"));
                sendInstructions.add(getInstruction(213, 213, "0001"));
                break;
            }
            case 3: {
                sendInstructions.add(getInstruction(200, 200, "0000"));
                sendInstructions.add(getInstruction(213, 213, "0002"));
                break;
            }
        }
    }

    /**
     * Builds a single write request for deviceSN over the given address range.
     */
    private SendInstruction getInstruction(int startAddress, int endAddress, String value) {
        return new SendInstruction(deviceSN, new SendWriteBusinessField(FUNCTION_CODE, startAddress, endAddress, value));
    }

    /**
     * Address 0x00D0 doubles the entered number and 0x01A1 merges the input into bits of the
     * current value. All other addresses use the base encoding.
     */
    @Override
    public String getNormalHexValue(Item item, String input) {
        int address = item.getRegisters().get(0).getAddress();
        if (address == 0x00D0) {
            return getEqualizationOperatingTime(item, input);
        } else if (address == 0x01A1) {
            return getModbusSN(item, input);
        }
        return super.getNormalHexValue(item, input);
    }


    /**
     * The index argument is the chosen option's position, and most branches fold it into the
     * register's current value instead of replacing the whole value.
     */
    @Override
    public String getIndividualChoiceHexValue(Item item, int index) {
        int address = item.getRegisters().get(0).getAddress();
        // Two options share register 0x0118, so the item title picks the encoder. A 0x0118 item
        // with any other title falls through to getPeakShaving below.
        if (address == 0x0118) {
            String title = item.getTitle();
            if (getContext().getString(R.string.microinverter_export_to_grid_cutoff).equals(title)) {
                return getMicroinverter(item, index);
            } else if (getContext().getString(R.string.on_grid_always_on).equals(title)) {
                return getGrid(item, index);
            }
        }
        if (address == 0x014A) {
            return get0x014AEnable(item, index);
        } else if (address == 0x0118) {
            return getPeakShaving(item, index, item.getIndex() == 1);
        }else if (address == 0x01a1) {
            // Address 0x01a1 equals 0x01A1. Item index 8 selects getPhase; any other item index
            // becomes a single-bit flag.
            if (item.getIndex() == 8) {
                return getPhase(item, index);
            }
            return getParallelOrEquipmentMode(item, index, item.getIndex() == 5);
        }
        return super.getIndividualChoiceHexValue(item, index);
    }


    /**
     * Addresses 0x00FA–0x00FF get an hour/minute value and address 0x16 gets the six-part system
     * time. Other addresses use the base encoding.
     */
    @Override
    public String getDateTimeHexValue(Item item, Date date) {
        int address = item.getRegisters().get(0).getAddress();
        if (address >= 0x00FA && address <= 0x00FF) {
            return getSellingModeTime(date);
        } else if (address == 0x16) {
            return getSystemTime(date);
        }
        return super.getDateTimeHexValue(item, date);
    }


    /**
     * The input must be a decimal integer, or parseInt throws NumberFormatException. For example,
     * "30" becomes "60", which is then encoded by the base method.
     */
    private String getEqualizationOperatingTime(Item item, String hexValue) {
        int value = Integer.parseInt(hexValue);
        String hexValueX2 = String.valueOf(value * 2);
        return super.getNormalHexValue(item, hexValueX2);
    }

    /**
     * Folds two 0/1 register values into one code: grid 1 with gen 0 gives "0001", and grid 0 with
     * gen 1 gives "0002". Any pair other than the four 0/1 combinations gives "0000". The list
     * needs at least two items.
     */
    public String getGridAndGen(List<Item> items) {
        int grid = HexConversionUtil.hexToDec_U16(items.get(0).getRegisters().get(0).getValue());
        int gen = HexConversionUtil.hexToDec_U16(items.get(1).getRegisters().get(0).getValue());
        if (grid == 0 && gen == 0) {
            return "0000";
        } else if (grid == 1 && gen == 0) {
            return "0001";
        } else if (grid == 0 && gen == 1) {
            return "0002";
        } else if (grid == 1 && gen == 1) {
            return "0003";
        }
        return "0000";
    }

    /**
     * The bit is chosen by the item's index: 0 maps to 4, 1 to 6, 5 to 2, and anything else to 0.
     * That bit is set when value is 1 and cleared otherwise, and the rest of the register is kept.
     */
    private String get0x014AEnable(Item item, int value) {
        int bit;
        int index = item.getIndex();
        switch (index) {
            case 0:
                bit = 4;
                break;
            case 1:
                bit = 6;
                break;
            case 5:
                bit = 2;
                break;
            default:
                bit = 0;
        }

        // The change starts from the register's current value, so other bits sharing this register
        // are written back unchanged.
        String currentHexData = item.getRegisters().get(0).getValue();
        String currentBinaryData = HexConversionUtil.hexToBinary(currentHexData);
        String newBinaryData = HexConversionUtil.setBitValue(currentBinaryData, bit, value == 1);
        return HexConversionUtil.binaryToHex(newBinaryData);
    }

    /**
     * Hour and minute are each zero-padded to two digits and joined as a decimal number. For
     * example, 14:05 gives "1405" and 07:30 gives "0730", which becomes 730.
     */
    private String getSellingModeTime(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        StringBuilder builder = new StringBuilder();

        String hrString = HexConversionUtil.highFillZero(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)), 2);
        builder.append(hrString);

        String minString = HexConversionUtil.highFillZero(String.valueOf(calendar.get(Calendar.MINUTE)), 2);
        builder.append(minString);

        // The joined digits are read as a decimal integer and then encoded as a 16-bit hex value,
        // not placed into the register digit for digit.
        return HexConversionUtil.decToHex_U16(Integer.parseInt(builder.toString()));
    }


    /**
     * Six single-byte fields are appended in this order: year, month, day, hour, minute, second.
     */
    private String getSystemTime(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        StringBuilder builder = new StringBuilder();

        // The year is stored as an offset from 2000 to fit one byte.
        String currentYearString = HexConversionUtil.decToHex_U8(calendar.get(Calendar.YEAR) - 2000);
        builder.append(currentYearString);

        // Calendar.MONTH counts from 0, so 1 is added to store January as 1.
        String currentMonthString = HexConversionUtil.decToHex_U8(calendar.get(Calendar.MONTH) + 1);
        builder.append(currentMonthString);

        String currentDayString = HexConversionUtil.decToHex_U8(calendar.get(Calendar.DAY_OF_MONTH));
        builder.append(currentDayString);

        String currentHourString = HexConversionUtil.decToHex_U8(calendar.get(Calendar.HOUR_OF_DAY));
        builder.append(currentHourString);

        String currentMinString = HexConversionUtil.decToHex_U8(calendar.get(Calendar.MINUTE));
        builder.append(currentMinString);

        String currentSSecString = HexConversionUtil.decToHex_U8(calendar.get(Calendar.SECOND));
        builder.append(currentSSecString);

        return builder.toString();
    }

    /**
     * Positions 0–3 of the chosen index, as read by getBitValue, are copied into positions 0–3 of
     * the current register value. For example, index 5 sets positions 0 and 2 and clears 1 and 3,
     * and every other bit keeps its old value.
     */
    private String getMicroinverter(Item item, int index) {
        String currentHexData = HexConversionUtil.decToHex_U16(index);
        String currentBinaryData = HexConversionUtil.hexToBinary(currentHexData);
        List<Integer> indexes = new ArrayList<>();
        List<Boolean> values = new ArrayList<>();
        for (int i = 0; i <= 3; i++) {
            indexes.add(i);
            values.add(HexConversionUtil.getBitValue(currentBinaryData, i) == 1);
        }
        String oldHexData = item.getRegisters().get(0).getValue();
        currentBinaryData = HexConversionUtil.hexToBinary(oldHexData);
        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(currentBinaryData, indexes, values));
    }

    /**
     * Positions 0–3 of the chosen index are copied into positions 12–15 of the current value. For
     * example, index 2 sets position 13 and clears 12, 14 and 15.
     */
    private String getGrid(Item item, int index) {
        int[] bits = new int[]{12, 13, 14, 15};
        String currentHexData = HexConversionUtil.decToHex_U16(index);
        String currentBinaryData = HexConversionUtil.hexToBinary(currentHexData);
        List<Integer> indexes = new ArrayList<>();
        List<Boolean> values = new ArrayList<>();
        for (int i : bits) {
            indexes.add(i);
            values.add(HexConversionUtil.getBitValue(currentBinaryData, i - 12) == 1);
        }
        String oldHexData = item.getRegisters().get(0).getValue();
        currentBinaryData = HexConversionUtil.hexToBinary(oldHexData);
        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(currentBinaryData, indexes, values));
    }

    /**
     * Item index 1 uses bit 4 and any other item uses bit 8. Choosing option 1 sets the bit, and
     * any other option clears it.
     */
    private String getPeakShaving(Item item, int index, boolean first) {
        String oldHexData = item.getRegisters().get(0).getValue();
        String currentBinaryData = HexConversionUtil.hexToBinary(oldHexData);
        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(currentBinaryData, first ? 4 : 8, index == 1));
    }

    /**
     * Item index 5 uses bit 0 and any other item uses bit 1. Option 1 sets the bit, and the other
     * bits of the register are kept.
     */
    private String getParallelOrEquipmentMode(Item item, int index, boolean last) {
        String oldHexData = item.getRegisters().get(0).getValue();
        String currentBinaryData = HexConversionUtil.hexToBinary(oldHexData);
        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(currentBinaryData, !last ? 1 : 0, index == 1));
    }

    /**
     * The entered number must be decimal. Its positions 0–5 are copied into positions 10–15 of the
     * current value. For example, 3 sets positions 10 and 11 and clears 12–15.
     */
    private String getModbusSN(Item item, String input) {
        int intput = Integer.parseInt(input);
        String currentHexData = HexConversionUtil.decToHex_U16(intput);
        String currentBinaryData = HexConversionUtil.hexToBinary(currentHexData);
        List<Integer> indexes = new ArrayList<>();
        List<Boolean> values = new ArrayList<>();
        for (int i = 10; i <= 15; i++) {
            indexes.add(i);
            values.add(HexConversionUtil.getBitValue(currentBinaryData, i - 10) == 1);
        }
        String oldHexData = item.getRegisters().get(0).getValue();
        currentBinaryData = HexConversionUtil.hexToBinary(oldHexData);
        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(currentBinaryData, indexes, values));
    }

    /**
     * Positions 0–1 of the chosen index go into positions 8–9 of the current value. For example,
     * index 2 clears 8 and sets 9.
     */
    private String getPhase(Item item, int index) {
        String result = "";
        String currentHexData = HexConversionUtil.decToHex_U16(index);
        String currentBinaryData = HexConversionUtil.hexToBinary(currentHexData);
        List<Integer> indexes = new ArrayList<>();
        List<Boolean> values = new ArrayList<>();
        for (int i = 8; i <= 9; i++) {
            indexes.add(i);
            values.add(HexConversionUtil.getBitValue(currentBinaryData, i - 8) == 1);
        }
        String oldHexData = item.getRegisters().get(0).getValue();
        currentBinaryData = HexConversionUtil.hexToBinary(oldHexData);
        result = HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(currentBinaryData, indexes, values));
        return result;
    }


    /**
     * Receives model replies for the request in flight and either sends the next queued
     * instruction or ends the write.
     */
    private BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback = new BaseContract.IBaseModelCallback<ReplyInstruction>() {

        @Override
        public void getReplySuccess(ReplyInstruction modbusInstruction) {

            if (getViewCallback() == null) {
                return;
            }

            // Only the reply to the last instruction ends the write. For a battery-type write, the
            // first reply just triggers the send for register 213.
            if (sendInstructionIndex == sendInstructions.size() - 1) {

                if (upDateItems.size() == 1) {
                    int interactionType = upDateItems.get(0).getValueInfo().getInteractionType();
                    switch (interactionType) {
                        case 1: {
                            ((IParamsViewCallback) getViewCallback()).inputDialogDismiss();
                            break;
                        }
                        case 2: {
                            ((IParamsViewCallback) getViewCallback()).unitermingDialogDismiss();
                            break;
                        }
                        case 3: {
                            ((IParamsViewCallback) getViewCallback()).multipleChoiceDialogDismiss();
                            break;
                        }
                        case 4: {
                            ((IParamsViewCallback) getViewCallback()).timeDialogDismiss();
                            break;
                        }
                    }
                } else {
                    ((IParamsViewCallback) getViewCallback()).tiedItemListDialogDismiss();
                }

                // Every item in upDateItems is reported, so each tied item in the list gets its
                // own success call.
                for (Item item : upDateItems) {
                    getViewCallback().success(item);
                }
            } else {
                // Moving the shared index forward before sending keeps it pointing at the request
                // whose reply comes next.
                sendInstructionIndex = sendInstructionIndex + 1;
                request(sendInstructions.get(sendInstructionIndex));
            }
        }

        // An error stops the chain: the index is not advanced, no further instructions are sent,
        // and items are not reported as updated.
        @Override
        public void getReplyError(String errorMessage) {

            if (getViewCallback() == null) {
                return;
            }

            // Like the success path, this callback ignores the reply when there is no view
            // callback. The time dialog is dismissed before its error is shown.
            if (upDateItems.size() == 1) {
                int interactionType = upDateItems.get(0).getValueInfo().getInteractionType();
                switch (interactionType) {
                    case 1: {
                        ((IParamsViewCallback) getViewCallback()).onInputDialogError(errorMessage);
                        break;
                    }
                    case 2: {
                        ((IParamsViewCallback) getViewCallback()).onUnitermingDialogError(errorMessage);
                        break;
                    }
                    case 3: {
                        ((IParamsViewCallback) getViewCallback()).onMultipleChoiceDialogError(errorMessage);
                        break;
                    }
                    case 4: {
                        ((IParamsViewCallback) getViewCallback()).timeDialogDismiss();
                        ((IParamsViewCallback) getViewCallback()).onTimeDialogError(errorMessage);
                        break;
                    }
                }
            } else {
                ((IParamsViewCallback) getViewCallback()).onTiedItemListDialogError(errorMessage);
            }
        }
    };

    /**
     * Sets value on every item whose first register is at address and leaves the other items
     * unchanged. This keeps tied items that share a register in step locally.
     */
    public void setSameRegisterValue(List<Item> items, int address, String value) {
        for (Item item : items) {
            Register register = item.getRegisters().get(0);
            if (register.getAddress() == address) {
                register.setValue(value);
            }
        }
    }

}
