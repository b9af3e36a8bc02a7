/*
 * Writes edited values back to the device and reports the outcome to the dialog that made the
 * edit. getSendOrder builds one write order spanning all the items being updated.
 * getMultipleChoiceHexValue and getTimeHexValue encode values in the bit and byte layouts that
 * ReadPresenter decodes. The reply reaches modelCallback, which closes or flags the dialog chosen
 * by the interaction type, or the tied-item list dialog when several items were written. isTied,
 * getTiedItemList and getTiedItemIndex group registers from 0x4200 upward into blocks of five
 * items.
 */
package com.draradex.localmode.presenter.write;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.localmode.model.WriteModel;
import com.draradex.localmode.order.reply.ReplyOrder;
import com.draradex.localmode.order.send.SendBusinessField;
import com.draradex.localmode.order.send.SendOrder;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.constant.StatusConsts;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.write.BaseWritePresenter;
import com.draradex.localmodelibrary.presenter.write.IBaseWriteView;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WritePresenter extends BaseWritePresenter<SendOrder, ReplyOrder> {
    /**
     * Function code used for every write order built in getSendOrder.
     */
    private static final String FUNCTION_CODE = "10";
    /**
     * Kept for looking up error message text when a write fails.
     */
    private Context context;
    private String deviceSN;

    public WritePresenter(Context context, String deviceSN) {
        this.context = context;
        this.deviceSN = deviceSN;
        setModel(new WriteModel(), modelCallback);
    }

    /**
     * Both paths return early when no view is attached. Interaction types 1 to 4 map to the input,
     * uniterming, multiple-choice and time dialogs; any other type gets no dialog call.
     */
    private IBaseModel<ReplyOrder> modelCallback = new IBaseModel<ReplyOrder>() {
        @Override
        public void getReplyOrderSuccess(ReplyOrder replyOrder) {
            if (getViewCallback() == null) {
                return;
            }
            List<Item> upDateItems = getUpDateItems();
            // A single updated item was edited in its own dialog; several items mean the edit came
            // from the tied-item list dialog.
            if (upDateItems.size() == 1) {
                int interactType = upDateItems.get(0).getValueInfo().getInteractionType();
                switch (interactType) {
                    case 1:
                        ((IBaseWriteView) getViewCallback()).inputDialogDismiss();
                        break;
                    case 2:
                        ((IBaseWriteView) getViewCallback()).unitermingDialogDismiss();
                        break;
                    case 3:
                        ((IBaseWriteView) getViewCallback()).multipleChoiceDialogDismiss();
                        break;
                    case 4:
                        ((IBaseWriteView) getViewCallback()).timeDialogDismiss();
                        break;
                }
            } else {
                ((IBaseWriteView) getViewCallback()).tiedItemListDialogDismiss();
            }

            // Updated items are pushed to the view again only on success.
            for (Item item : upDateItems) {
                ((IBaseWriteView) getViewCallback()).onRefreshItem(item);
            }
        }

        @Override
        public void getReplyOrderError(String errorCode) {
            if (getViewCallback() == null) {
                return;
            }
            // errorCode must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            String errorInfo = StatusConsts.getMessage(context, Integer.parseInt(errorCode));
            List<Item> upDateItems = getUpDateItems();
            if (upDateItems.size() == 1) {
                int interactType = upDateItems.get(0).getValueInfo().getInteractionType();
                switch (interactType) {
                    case 1:
                        ((IBaseWriteView) getViewCallback()).onInputDialogError(errorInfo);
                        break;
                    case 2:
                        ((IBaseWriteView) getViewCallback()).onUnitermingDialogError(errorInfo);
                        break;
                    case 3:
                        ((IBaseWriteView) getViewCallback()).onMultipleChoiceDialogError(errorInfo);
                        break;
                    // For a time item the dialog is dismissed before the error is shown. The other
                    // types receive the error with no dismiss call.
                    case 4:
                        ((IBaseWriteView) getViewCallback()).timeDialogDismiss();
                        ((IBaseWriteView) getViewCallback()).onTimeDialogError(errorInfo);
                        break;
                }
            } else {
                ((IBaseWriteView) getViewCallback()).onTiedItemListDialogError(errorInfo);
            }
        }
    };

    /**
     * The write runs from the first register of the first updated item to the last register of the
     * last one. The update list must therefore be non-empty and in ascending address order, and
     * value is handed to the builder unchanged.
     */
    @Override
    protected SendOrder getSendOrder(String value) {
        List<Item> upDateItems = getUpDateItems();
        int startAddress = upDateItems.get(0).getRegisters().get(0).getAddress();
        List<Register> registers = upDateItems.get(upDateItems.size() - 1).getRegisters();
        int endAddress = registers.get(registers.size() - 1).getAddress();
        SendBusinessField field = new SendBusinessField.Builder(FUNCTION_CODE, startAddress, endAddress).value(value).build();
        SendOrder sendOrder = new SendOrder(deviceSN, field);
        return sendOrder;
    }

    /**
     * Starts from sixteen "0" characters. With no selection it sets character 0; otherwise it sets
     * character index + 1 for each selected index, so indexes 0 to 14 fit. The string is then
     * reversed and converted to hex. For example, selection [0, 2] sets characters 1 and 3,
     * reverses to "0000000000001010" and converts to hex A before hexFill with width 2.
     */
    @Override
    public String getMultipleChoiceHexValue(Item multipleChoiceItem, SparseArray<String> styleInTemplate, List<Integer> selectIndexs) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            builder.append("0");
        }
        if (TextUtil.isEmpty(selectIndexs)) {
            builder.replace(0, 1, "1");
        } else {
            for (Integer selectIndex : selectIndexs) {
                int index = selectIndex + 1;
                builder.replace(index, index + 1, "1");
            }
        }
        String binaryString = TextUtils.getReverse(builder.toString(), 0, builder.length()).toString();
        String value = NumericUtil.binaryToHex(binaryString);
        value = NumericUtil.hexFill(value, 2);
        return value;
    }

    @Override
    public String getTimeHexValue(Item currentItem, Date selectTime, boolean isHour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectTime);
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, hence the + 1.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        int currentSecond = calendar.get(Calendar.SECOND);

        // The date form yields six fields in this order: year minus 2000, month, day, hour,
        // minute, second. Each is hex-converted and filled with width 1. For example, 2024-03-14
        // 10:30:05 gives 18, 3, E, A, 1E and 5, in the order ReadPresenter reads the 0x300D
        // registers. The hour form yields only hour and minute.
        String hex;
        if (!isHour) {
            currentYear -= 2000;
            hex = NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(currentYear), 1) +
                    NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(currentMonth), 1);
            hex += NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(currentDay), 1);
            hex += NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(currentHourOfDay), 1);
            hex += NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(currentMinute), 1);
            hex += NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(currentSecond), 1);
        } else {
            hex = NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(currentHourOfDay), 1) +
                    NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(currentMinute), 1);
        }
        return hex;
    }

    /**
     * True only for time-dialog items (interaction type 4) whose first register is 0x300D, the
     * register ReadPresenter also formats as a full date.
     */
    public boolean isDate(Item item) {
        int interactionType = item.getValueInfo().getInteractionType();
        if (interactionType != 4) {
            return false;
        }
        Register register = item.getRegisters().get(0);
        if (register.getAddress() == 0x300D) {
            return true;
        }
        return false;
    }

    /**
     * Any item whose first register is at or above 0x4200 counts as tied.
     */
    @Override
    public boolean isTied(Item item) {
        int address = item.getRegisters().get(0).getAddress();
        if (address < 0x4200) {// tied的地址
            return false;
        }
        return true;
    }

    /**
     * The first register's address selects a block of five list positions, with ranges drawn from
     * the 0x4200, 0x4205 and 0x4300 register pages. For example, 0x420C lies in 0x420A to 0x420E
     * and returns itemList positions 5 to 9. An address outside every range leaves both bounds at
     * 0 and returns only position 0. itemList must reach the chosen end position.
     */
    @Override
    public List<Item> getTiedItemList(List<Item> itemList, Item item) {
        List<Item> items = new ArrayList<>();
        int startIndex = 0;
        int endIndex = 0;
        Register register = item.getRegisters().get(0);
        int address = register.getAddress();
        // each tied group spans five consecutive registers and maps to five list positions
        if (address >= 0x4200 && address <= 0x4204 || address >= 0x4205 && address <= 0x4209
                || address >= 0x4300 && address <= 0x4304) {
            startIndex = 0;
            endIndex = 4;
        } else if (address >= 0x420A && address <= 0x420E || address >= 0x420F && address <= 0x4213
                || address >= 0x4305 && address <= 0x4309) {
            startIndex = 5;
            endIndex = 9;
        } else if (address >= 0x4214 && address <= 0x4218 || address >= 0x4219 && address <= 0x421D
                || address >= 0x430A && address <= 0x430E) {
            startIndex = 10;
            endIndex = 14;
        }
        for (int i = startIndex; i <= endIndex; i++) {
            items.add(itemList.get(i));
        }
        return items;
    }

    /**
     * Converts an item's list index into its position within its block of five: 7 gives 2 and 12
     * gives 2. Indexes 0 to 4, and any index of 15 or more, are returned unchanged.
     */
    @Override
    public int getTiedItemIndex(Item item) {
        int index = 0;
        int itemIndex = item.getIndex();
        if (itemIndex >= 5 && itemIndex <= 9) {
            index = itemIndex - 5;
        } else if (itemIndex >= 10 && itemIndex <= 14) {
            index = itemIndex - 10;
        } else {
            index = itemIndex;
        }
        return index;
    }
}
