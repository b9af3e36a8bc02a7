/*
 * Reads a device's register values page by page and turns them into display text.
 * getSendOrderGroup picks the read orders for the current page from that page's first register
 * address. Each reply, or error, reaches modelCallback, which passes the register data to
 * getItemGroupAndParsing. That method parses and refreshes the items covered by the order just
 * sent, then either reports completion or sends the order at the base class's current group index,
 * so each next read is sent only after the previous one answers. The remaining overrides format
 * register values as option labels, comma-joined option lists, and date or time strings.
 */
package com.draradex.localmode.presenter.read;

import android.util.SparseArray;

import com.draradex.localmode.model.ReadModel;
import com.draradex.localmode.order.reply.ReplyOrder;
import com.draradex.localmode.order.reply.ReplyReadBusinessField;
import com.draradex.localmode.order.send.SendBusinessField;
import com.draradex.localmode.order.send.SendOrder;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.range.OptionRange;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.read.BaseReadPresenter;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ReadPresenter extends BaseReadPresenter<SendOrder, ReplyOrder> {
    /**
     * Function code placed in every read order built by getOrder.
     */
    private static final String FUNCTION_CODE = "03";
    private String deviceSN;

    public ReadPresenter(String deviceSN) {
        this.deviceSN = deviceSN;
        // Field initializers run before the constructor body, so modelCallback is already set when
        // it is handed to setModel here.
        setModel(new ReadModel(), modelCallback);
    }

    /**
     * Receives the outcome of each sent read order; both paths go on to parse and continue the
     * sequence, so a failed order does not stop the later groups.
     */
    private IBaseModel<ReplyOrder> modelCallback = new IBaseModel<ReplyOrder>() {
        @Override
        public void getReplyOrderSuccess(ReplyOrder replyOrder) {
            ReplyReadBusinessField businessField = (ReplyReadBusinessField) replyOrder.getDataField().getBusinessField();
            // The reply value is cut into four-character pieces, which getItemGroup consumes
            // together with the sent order's address window.
            String[] bytes = TextUtil.split(businessField.getValue(), 4);
            getItemGroupAndParsing(bytes);
        }

        @Override
        public void getReplyOrderError(String errorCode) {
            // Passing null bytes still lets the covered items leave the loading state and be
            // refreshed before the next group is sent.
            getItemGroupAndParsing(null);
        }
    };

    /**
     * Builds the list anew on each call; getItemGroupAndParsing indexes it by the current group
     * index, so the order of the add calls is the order in which segments are read.
     */
    @Override
    protected List<SendOrder> getSendOrderGroup() {
        List<SendOrder> orders = new ArrayList<>();
        // Only the first register of the first item is examined, so the item list must be
        // non-empty and the page must begin at one of the case addresses below.
        Item item = getItemList().get(0);
        int startAddress = item.getRegisters().get(0).getAddress();
        // the first register of the page selects which address segments are read
        switch (startAddress) {
            case 0x300D:
                orders.add(getOrder(0x300D, 0x3030));
                orders.add(getOrder(0x3154, 0x315B));
                orders.add(getOrder(0x4000, 0x4011));
                orders.add(getOrder(0x4049, 0x4084));
                break;
            case 0x3010:
                orders.add(getOrder(0x3010, 0x3016));
                break;
            // Segments need not begin at the page address: the 0x3031 page reads from 0x301B, and
            // the 0x3100 page also reads 0x3009 to 0x300C.
            case 0x3031:
                orders.add(getOrder(0x301B, 0x303B));
                break;
            case 0x3100:
                orders.add(getOrder(0x3009, 0x300C));
                orders.add(getOrder(0x3100, 0x3125));
                orders.add(getOrder(0x315E, 0x315F));
                break;
            case 0x3101:
                orders.add(getOrder(0x3101, 0x3106));
                orders.add(getOrder(0x3154, 0x3162));
                break;
            case 0x3107:
                orders.add(getOrder(0x3107, 0x3124));
                orders.add(getOrder(0x3150, 0x3161));
                break;
            case 0x310A:
                orders.add(getOrder(0x310A, 0x310E));
                orders.add(getOrder(0x3156, 0x3165));
                break;
            case 0x311A:
                orders.add(getOrder(0x311A, 0x311C));
                break;
            case 0x3120:
                orders.add(getOrder(0x3120, 0x3121));
                break;
            case 0x4001:
                orders.add(getOrder(0x4001, 0x400C));
                break;
            case 0x4007:
                orders.add(getOrder(0x4007, 0x4007));
                orders.add(getOrder(0x3018, 0x3019));
                break;
            case 0x4200:
                orders.add(getOrder(0x4200, 0x4218));
                break;
            case 0x4205:
                orders.add(getOrder(0x4205, 0x421D));
                break;
            case 0x4300:
                orders.add(getOrder(0x4300, 0x430E));
                break;
            // An address with no case yields an empty list, so that page has no read orders at
            // all.
            default:
                break;
        }
        return orders;
    }

    /**
     * Wraps an address range in a read order addressed to deviceSN, using FUNCTION_CODE.
     */
    private SendOrder getOrder(int startAddress, int endAddress) {
        SendBusinessField field = new SendBusinessField.Builder(FUNCTION_CODE, startAddress, endAddress).build();
        return new SendOrder(deviceSN, field);
    }

    /**
     * 分析并刷新指令组
     *
     * @param bytes 回复指令域中data中字节数据
     */
    private void getItemGroupAndParsing(String[] bytes) {
        // Uses the order that was last sent, so this must run only after a reply or error for it.
        // Its start address and size arrive as hex strings and are converted to decimal before the
        // items are matched.
        SendBusinessField sendField = (SendBusinessField) getSendOrder().getDataField().getBusinessField();

        String firstAddressHex = sendField.getStartAddress();
        String lastAddressHex = sendField.getAddressSize();

        int firstAddress = NumericUtil.hexToDec_Unsigned(firstAddressHex);
        int addressSize = NumericUtil.hexToDec_Unsigned(lastAddressHex);

        // The items returned for that window are each marked as no longer loading, parsed and
        // pushed to the view in turn.
        List<Item> results = getItemGroup(firstAddress, addressSize, bytes);
        for (Item item : results) {
            item.setLoading(false);
            parsing(item);
            refreshItemCallback(item);
        }

        // When allComplete holds for these results, completeCallback ends the sequence and no
        // further order is sent.
        if (allComplete(results)) {
            completeCallback();
            return;
        }

        // 继续下一组指令
        SendOrder sendOrder = getSendOrderGroup().get(getCurrentGroupIndex());
        sendOrder(sendOrder);
    }

    @Override
    public String getUnitermingViewValue(Item unitermingItem) {
        // Registers 0x400D and 0x400E always show the first option label of their first range,
        // whatever value the register holds. All other uniterming items use the base formatting.
        if (unitermingItem.getRegisters().get(0).getAddress() == 0x400D
                || unitermingItem.getRegisters().get(0).getAddress() == 0x400E) {
            SparseArray<String> valueArray = ((OptionRange) unitermingItem.getValueInfo().getRanges().get(0)).getOptions();
            return valueArray.valueAt(0);
        }
        return super.getUnitermingViewValue(unitermingItem);
    }

    @Override
    public List<String> getMultipleChoiceViewValues(Item multipleChoiceItem) {
        // Only register 0x311E uses the base multiple-choice formatting; every other
        // multiple-choice item is decoded as a bit set by getCycleViewValue.
        if (multipleChoiceItem.getRegisters().get(0).getAddress() == 0x311E) {
            return super.getMultipleChoiceViewValues(multipleChoiceItem);
        } else {
            return getCycleViewValue(multipleChoiceItem);
        }
    }

    /**
     * Returns at most one string. The register's hex value becomes a 16-character binary string
     * via hexToBinaryWidthReverse. A "1" at character 0 returns option 0 alone; otherwise
     * characters 1 to 7 select options 1 to 7, joined with commas. For example "0101000000000000"
     * yields options 1 and 3 as one comma-joined entry. Characters 8 to 15 are never read. This is
     * the layout WritePresenter.getMultipleChoiceHexValue builds.
     */
    private List<String> getCycleViewValue(Item cycleItem) {
        List<String> values = new ArrayList<>();
        Register register = cycleItem.getRegisters().get(0);
        String hexValue = register.getValue();
        String binaryValue = NumericUtil.hexToBinaryWidthReverse(hexValue, 16);
        // An empty conversion result yields an empty list.
        if (TextUtil.isEmpty(binaryValue)) {
            return values;
        }

        SparseArray<String> cycleValueArray = ((OptionRange) cycleItem.getValueInfo().getRanges().get(0)).getOptions();
        if ("1".equals(binaryValue.substring(0, 1))) {
            values.add(cycleValueArray.valueAt(0));
        } else {
            StringBuilder builder = new StringBuilder();
            // isFirst stays true while no option has been appended, so when none of bits 1 to 7 is
            // set the list stays empty.
            boolean isFirst = true;
            for (int i = 1; i <= 7; i++) {
                String state = binaryValue.substring(i, i + 1);
                if ("1".equals(state)) {
                    builder.append(cycleValueArray.valueAt(i)).append(",");
                    isFirst = false;
                }
            }
            if (!isFirst) {
                // Drops the trailing comma left by the loop.
                values.add(builder.toString().substring(0, builder.length() - 1));
            }
        }
        return values;
    }

    @Override
    public String getDateOrTimeViewValue(Item dateItem) {
        // Register 0x300D holds a full date and time across three registers; every other date or
        // time item is read as hour and minute from one register.
        if (dateItem.getRegisters().get(0).getAddress() == 0x300D) {
            return devicceTime(dateItem);
        }
        return otherTime(dateItem);
    }

    /**
     * Splits each of the three registers into two-character pieces, read as year offset and month,
     * day and hour, then minute and second. For example, values "1803", "0E0A" and "1E05" give
     * year 2000 + 0x18 = 2024, month 3, day 14, hour 10, minute 30 and second 5. Every field
     * except the year goes through fill before being joined as year-month-day hour:minute:second.
     */
    private String devicceTime(Item item) {
        int year = 2000;

        String h1 = item.getRegisters().get(0).getValue();
        String h2 = item.getRegisters().get(1).getValue();
        String h3 = item.getRegisters().get(2).getValue();

        String[] bytes1 = TextUtil.split(h1, 2);
        String[] bytes2 = TextUtil.split(h2, 2);
        String[] bytes3 = TextUtil.split(h3, 2);
        // If any register yields no pieces, the date is shown as an empty string.
        if (TextUtil.isEmpty(bytes1) ||
                TextUtil.isEmpty(bytes2) ||
                TextUtil.isEmpty(bytes3)) {
            return "";
        }

        String currentYear = "" + (year + NumericUtil.hexToDec_Unsigned(bytes1[0]));
        String currentMonth = fill(NumericUtil.hexToDec_Unsigned(bytes1[1]));
        String currentDay = fill(NumericUtil.hexToDec_Unsigned(bytes2[0]));
        String currentHour = fill(NumericUtil.hexToDec_Unsigned(bytes2[1]));
        String currentMinute = fill(NumericUtil.hexToDec_Unsigned(bytes3[0]));
        String currentSecond = fill(NumericUtil.hexToDec_Unsigned(bytes3[1]));
        return currentYear + "-" + currentMonth + "-" +
                currentDay + " " + currentHour + ":" +
                currentMinute + ":" + currentSecond;
    }

    private String getStr(String str){
        return fill(NumericUtil.hexToDec_Unsigned(str));
    }

    /**
     * Reads the first register's two pieces as hour and minute, so "0A1E" gives hour 10 and minute
     * 30 before fill. A register that yields no pieces gives "".
     */
    private String otherTime(Item item) {
        String h = item.getRegisters().get(0).getValue();
        String[] bytes = TextUtil.split(h, 2);

        if (TextUtil.isEmpty(bytes)) {
            return "";
        }
        String hour = fill(NumericUtil.hexToDec_Unsigned(bytes[0]));
        String minute = fill(NumericUtil.hexToDec_Unsigned(bytes[1]));
        return hour + ":" + minute;
    }
}
