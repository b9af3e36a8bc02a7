package com.draradex.localmodelibrary.presenter.read;

import android.util.SparseArray;

import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.range.OptionRange;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the presenters that read the values of an item list. The subclass names the orders of
 * the group that covers the list ({@link #getSendOrderGroup()}); they go out one at a time, each
 * reply is given to the items whose registers it covers ({@link #getItemGroup}), and the items are
 * parsed for display by their interaction type.
 *
 * @param <SendOrder>  the order sent
 * @param <ReplyOrder> the parsed reply
 */
public abstract class BaseReadPresenter<SendOrder, ReplyOrder>
        extends BasePresenter<SendOrder, ReplyOrder, IBaseReadView> {

    private List<Item> itemList = new ArrayList<>();
    private int currentGroupIndex;

    /**
     * The orders that read the current item list, in sending order.
     */
    protected abstract List<SendOrder> getSendOrderGroup();

    protected final List<Item> getItemList() {
        return itemList;
    }

    /**
     * Reads the values of the items: clears their old values, shows them loading and sends the
     * first order of the group.
     */
    public void getItemListValues(List<Item> items) {
        if (TextUtil.isEmpty(items) || getViewCallback() == null) {
            return;
        }
        itemList = items;
        currentGroupIndex = 0;
        for (Item item : items) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setChanged(false);
            item.setLoading(true);
        }
        getViewCallback().prepare();
        getViewCallback().refreshItemList(items);
        List<SendOrder> group = getSendOrderGroup();
        if (TextUtil.isEmpty(group)) {
            for (Item item : items) {
                item.setLoading(false);
                refreshItemCallback(item);
            }
            completeCallback();
            return;
        }
        sendOrder(group.get(0));
    }

    /**
     * The index of the next order of the group to send; each call moves on by one.
     */
    protected final int getCurrentGroupIndex() {
        return ++currentGroupIndex;
    }

    /**
     * Gives the register values of one reply (4 hex digits each, the first at firstAddress) to
     * the items of the list, and returns the items that have a register in the range. With no
     * data (a failed read) the items are returned without values.
     */
    protected final List<Item> getItemGroup(int firstAddress, int addressSize, String[] data) {
        List<Item> group = new ArrayList<>();
        int lastAddress = firstAddress + addressSize - 1;
        for (Item item : itemList) {
            boolean inRange = false;
            for (Register register : item.getRegisters()) {
                int address = register.getAddress();
                if (address >= firstAddress && address <= lastAddress) {
                    inRange = true;
                    int offset = address - firstAddress;
                    if (data != null && offset < data.length) {
                        register.setValue(data[offset]);
                    }
                }
            }
            if (inRange) {
                group.add(item);
            }
        }
        return group;
    }

    /**
     * True when no item of the list is still waiting for its value.
     */
    protected final boolean allComplete(List<Item> group) {
        for (Item item : itemList) {
            if (item.isLoading()) {
                return false;
            }
        }
        return true;
    }

    protected final void refreshItemCallback(Item item) {
        if (getViewCallback() != null) {
            getViewCallback().refreshItem(item);
        }
    }

    protected final void completeCallback() {
        if (getViewCallback() != null) {
            getViewCallback().complete();
        }
    }

    /**
     * Sets the item's shown values from its registers by its interaction type; an item with a
     * register not read gets none.
     */
    protected final void parsing(Item item) {
        List<String> viewValues = new ArrayList<>();
        if (!TextUtil.isEmpty(getHexValue(item))) {
            switch (Math.abs(item.getValueInfo().getInteractionType())) {
                case 1:
                    addValue(viewValues, getNormalViewValue(item));
                    break;
                case 2:
                    addValue(viewValues, getUnitermingViewValue(item));
                    break;
                case 3:
                    List<String> values = getMultipleChoiceViewValues(item);
                    if (values != null) {
                        viewValues.addAll(values);
                    }
                    break;
                case 4:
                    addValue(viewValues, getDateOrTimeViewValue(item));
                    break;
                default:
                    break;
            }
        }
        item.getValueInfo().setViewValues(viewValues);
    }

    private static void addValue(List<String> viewValues, String value) {
        if (!TextUtil.isEmpty(value)) {
            viewValues.add(value);
        }
    }

    /**
     * The item's register values joined in order, or "" when one of them is not read.
     */
    protected final String getHexValue(Item item) {
        StringBuilder hex = new StringBuilder();
        for (Register register : item.getRegisters()) {
            if (TextUtil.isEmpty(register.getValue())) {
                return "";
            }
            hex.append(register.getValue());
        }
        return hex.toString();
    }

    /**
     * A number by the parser rule (1 U16, 2 S16, 3 U32, 4 S32) times the ratio, with as many
     * decimals as the ratio has; rule 5 is text.
     */
    public String getNormalViewValue(Item item) {
        String hex = getHexValue(item);
        if (TextUtil.isEmpty(hex)) {
            return "";
        }
        ValueInfo valueInfo = item.getValueInfo();
        double value;
        switch (valueInfo.getParserRule()) {
            case 2:
                value = NumericUtil.hexToDec_Signed(hex);
                break;
            case 3:
                value = NumericUtil.hexToDec_U32(hex);
                break;
            case 4:
                value = NumericUtil.hexToDec_I32(hex);
                break;
            case 5:
                return NumericUtil.hexToString(hex).replace("\u0000", "").trim();
            default:
                value = NumericUtil.hexToDec_Unsigned(hex);
                break;
        }
        double ratio = valueInfo.getRatio();
        String pattern = ratio == 1 ? "0" : String.valueOf(ratio).replace("1", "0");
        return new DecimalFormat(pattern).format(value * ratio);
    }

    /**
     * The text of the option whose key is the register value, or the value itself.
     */
    public String getUnitermingViewValue(Item item) {
        String hex = getHexValue(item);
        if (TextUtil.isEmpty(hex)) {
            return "";
        }
        int key = NumericUtil.hexToDec_Unsigned(hex);
        String option = getOptions(item).get(key);
        return TextUtil.isEmpty(option) ? String.valueOf(key) : option;
    }

    /**
     * The texts of the options whose bit (option key = bit index, bit 0 the lowest) is set.
     */
    public List<String> getMultipleChoiceViewValues(Item item) {
        List<String> values = new ArrayList<>();
        String hex = getHexValue(item);
        if (TextUtil.isEmpty(hex)) {
            return values;
        }
        String bits = NumericUtil.hexToBinaryWidthReverse(hex, hex.length() * 4);
        SparseArray<String> options = getOptions(item);
        for (int i = 0; bits != null && i < bits.length(); i++) {
            if (bits.charAt(i) == '1' && !TextUtil.isEmpty(options.get(i))) {
                values.add(options.get(i));
            }
        }
        return values;
    }

    /**
     * A date and time from six registers (year - 2000, month, day, hour, minute, second) or from
     * three registers of two such bytes each; one register is hour and minute.
     */
    public String getDateOrTimeViewValue(Item item) {
        String hex = getHexValue(item);
        String[] fields;
        if (hex.length() == 24) {
            fields = TextUtil.split(hex, 4);
        } else if (hex.length() == 12 || hex.length() == 4) {
            fields = TextUtil.split(hex, 2);
        } else {
            return "";
        }
        if (fields.length == 2) {
            return fill(NumericUtil.hexToDec_Unsigned(fields[0])) + ":" + fill(NumericUtil.hexToDec_Unsigned(fields[1]));
        }
        return (2000 + NumericUtil.hexToDec_Unsigned(fields[0])) + "-"
                + fill(NumericUtil.hexToDec_Unsigned(fields[1])) + "-"
                + fill(NumericUtil.hexToDec_Unsigned(fields[2])) + " "
                + fill(NumericUtil.hexToDec_Unsigned(fields[3])) + ":"
                + fill(NumericUtil.hexToDec_Unsigned(fields[4])) + ":"
                + fill(NumericUtil.hexToDec_Unsigned(fields[5]));
    }

    /** Two digits for numbers below 10: 7 gives "07". */
    protected final String fill(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static SparseArray<String> getOptions(Item item) {
        List<?> ranges = item.getValueInfo().getRanges();
        if (!TextUtil.isEmpty(ranges) && ranges.get(0) instanceof OptionRange) {
            return ((OptionRange) ranges.get(0)).getOptions();
        }
        return new SparseArray<>();
    }
}
