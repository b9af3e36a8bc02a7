/*
 * Reads register values for the current page's items from a device and turns them into display
 * text. getSendOrderGroup picks one or two read orders from the first item's start address. The
 * model callback routes each reply either to bit decoding in special or to register parsing.
 * getItemGroupAndParsing then sends the next order of the group or ends the round. Results go to
 * the view item by item through refreshItemCallback, and the round ends with completeCallback,
 * while formatting overrides handle text, a threshold status and date/time registers.
 */
package com.draradex.localmode.csi.presenter.read;

import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.localmode.csi.model.ReadModel;
import com.draradex.localmode.csi.order.reply.ReplyOrder;
import com.draradex.localmode.csi.order.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.csi.order.send.SendOrder;
import com.draradex.localmode.csi.order.send.business.SendReadBusinessField;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.range.OptionRange;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.read.BaseReadPresenter;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class ReadPresenter extends BaseReadPresenter<SendOrder, ReplyOrder> {
    /**
     * Serial number placed in every order built by getOrder.
     */
    private String deviceSN;
    /**
     * Function code used for the real-time ranges below; FUNCTION_PARAMETERS is used for the
     * parameter ranges.
     */
    private static final String FUNCTION_REAL_TIME = "04";
    private static final String FUNCTION_PARAMETERS = "03";

    public ReadPresenter(String deviceSN) {
        this.deviceSN = deviceSN;
        // The model reports every reply or error to modelCallback, which drives the
        // parse-and-continue loop.
        setModel(new ReadModel(), modelCallback);
    }

    @Override
    protected List<SendOrder> getSendOrderGroup() {
        List<SendOrder> orderGroup = new ArrayList<>();
        //根据不同的地址使用不同的功能码
        int startAddress = getItemList().get(0).getRegisters().get(0).getAddress();//获取item的开始地址
        // Only the first register of the first item decides the read ranges, so getItemList must
        // not be empty, and any address without a case yields an empty group. A range may start
        // before the item's own address, as 3018 reads 3000 to 3033.
        switch (startAddress) {
            case 3002://开始读取
                orderGroup.add(getOrder(FUNCTION_REAL_TIME, 3002, 3042));
                break;
            case 3018://开始读取
                orderGroup.add(getOrder(FUNCTION_REAL_TIME, 3000, 3033));
                break;
            case 2089://开始读取
                orderGroup.add(getOrder(FUNCTION_PARAMETERS, 2089, 2090));
                break;
            case 2100://开始读取
                // With two orders, the second is sent only after the first reply is parsed and not
                // every item is complete.
                orderGroup.add(getOrder(FUNCTION_PARAMETERS, 2099, 2102));
                orderGroup.add(getOrder(FUNCTION_PARAMETERS, 2526, 2526));
                break;
            case 3034://开始读取
                orderGroup.add(getOrder(FUNCTION_REAL_TIME, 3034, 3039));
                orderGroup.add(getOrder(FUNCTION_PARAMETERS, 2095, 2095));
                break;
            case 2523://开始读取
                orderGroup.add(getOrder(FUNCTION_PARAMETERS, 2523, 2525));
                break;
            case 3052://开始读取
                orderGroup.add(getOrder(FUNCTION_REAL_TIME, 3052, 3070));
                break;
            case 3084://开始读取
                orderGroup.add(getOrder(FUNCTION_REAL_TIME, 3045, 3091));
                orderGroup.add(getOrder(FUNCTION_REAL_TIME, 3160, 3160));
                break;
            case 3097://开始读取
                orderGroup.add(getOrder(FUNCTION_REAL_TIME, 3097, 3100));
                break;
            case 3164://开始读取
                orderGroup.add(getOrder(FUNCTION_REAL_TIME, 3164, 3165));
                break;
            case 3165://开始读取
                orderGroup.add(getOrder(FUNCTION_REAL_TIME, 3165, 3165));
                break;
            case 3181://开始读取
                orderGroup.add(getOrder(FUNCTION_REAL_TIME, 3181, 3191));
                break;
            case 1062://开始读取
                // Address 1062 reads from 1000 to 1063 with function 01; the reply is decoded bit
                // by bit in special.
                orderGroup.add(getOrder("01",1000,1063));
                break;
            default:
                break;
        }
        return orderGroup;
    }

    /**
     * 获取发送指令
     *
     * @param function     功能码
     * @param startAddress 开始地址
     * @param endAddress   结束地址
     * @return 发送指令
     */
    private SendOrder getOrder(String function, int startAddress, int endAddress) {
        SendReadBusinessField field = new SendReadBusinessField(function, startAddress, endAddress);//业务数据
        return new SendOrder(deviceSN, field);
    }

    /**
     * 查找并解析item{@link Item}
     *
     * @param data data区数据
     */
    private void getItemGroupAndParsing(String[] data) {
        // Start address and size are read back from the last sent order and converted from hex, so
        // the reply is mapped onto the same range that was requested.
        SendReadBusinessField field = (SendReadBusinessField) getSendOrder().getDataField().getBusinessField();
        // On the error path data is null and is passed to getItemGroup unchanged.
        List<Item> itemGroup = getItemGroup(NumericUtil.hexToDec_Unsigned(field.getStartAddress()), NumericUtil.hexToDec_Unsigned(field.getAddressSize()), data);
        for (Item item : itemGroup) {
            item.setLoading(false);
            parsing(item);
            refreshItemCallback(item);
        }
        // When every item of this group is complete the round ends; otherwise the base class index
        // picks the next order from the rebuilt group.
        if (allComplete(itemGroup)) {
            completeCallback();
        } else {
            int currentGroupIndex = getCurrentGroupIndex();
            List<SendOrder> sendGroup = getSendOrderGroup();
            if (currentGroupIndex < sendGroup.size()) {
                sendOrder(sendGroup.get(currentGroupIndex));
            } else {
                // No order is left, so items still loading are cleared and refreshed so the view
                // stops waiting, then the round ends.
                List<Item> list = getItemList();
                for (Item item : list) {
                    if (item.isLoading()) {
                        item.setLoading(false);
                        refreshItemCallback(item);
                    }
                }
                completeCallback();
            }
        }
    }

    private IBaseModel<ReplyOrder> modelCallback = new IBaseModel<ReplyOrder>() {
        @Override
        public void getReplyOrderSuccess(ReplyOrder replyOrder) {
            ReplyOfReadBusinessField readField = (ReplyOfReadBusinessField) replyOrder.getDataField().getBusinessField();
            SendReadBusinessField sendField = (SendReadBusinessField) getSendOrder().getDataField().getBusinessField();
            // The start address of the sent order, not the reply, chooses the decoding: 1000 is
            // the bit read built for address 1062.
            if(NumericUtil.hexToDec_Unsigned(sendField.getStartAddress()) == 1000) {
                String value = readField.getValue();
                special(value);
            }else {
                // Each register is four hex characters, so the value is cut into 4-character
                // pieces, e.g. "000A0014" becomes "000A" and "0014".
                getItemGroupAndParsing(TextUtil.split(readField.getValue(), 4));
            }
        }

        @Override
        public void getReplyOrderError(String errorCode) {
            // A failed reply is parsed with null data so the loop still advances to the next order
            // or finishes.
            getItemGroupAndParsing(null);
        }
    };

    private void special(String bData) {
        // Bits are numbered from the least significant one: the value becomes a binary string,
        // reversed so character i is bit i. For "0005" the binary is 101, reversed 101, so index 0
        // and 2 read 1, index 1 reads 0, and index 5 is past the end and reads 0.
        long dec = new BigInteger(bData, 16).longValue();       // 十六进制转化为十进制
        String binary = Long.toBinaryString(dec);               //十进制转化为2进制
        String fullBinary = TextUtils.getReverse(binary, 0, binary.length()).toString();    // 对当前结果反转
        List<Item> list = getItemList();
        for (Item item : list){
            // Each item here must have an OptionRange as its first range; otherwise the cast
            // throws, and a missing key 0 or 1 makes options.get return null.
            SparseArray<String> options = ((OptionRange)item.getValueInfo().getRanges().get(0)).getOptions();
            int index = item.getIndex();
            // 二进制串不含高位的0, 超出长度的位按0处理
            int itemOptionIndex = 0;
            if (index < fullBinary.length()) {
                String position = fullBinary.substring(index,index + 1);
                itemOptionIndex = Integer.parseInt(position);
            }
            List<String> values = new ArrayList<>();
            values.add(options.get(itemOptionIndex));
            item.getValueInfo().setViewValues(values);

            item.setLoading(false);
            refreshItemCallback(item);
        }
        // All items are finished in this single pass, so no further order is sent.
        completeCallback();
    }

    @Override
    public String getNormalViewValue(Item item) {
        String string;
        Register register = item.getRegisters().get(0);
        int address = register.getAddress();
        // Addresses 3002 and 3010 hold text encoded as hex; spaces are stripped from the decoded
        // string, and an empty register shows as an empty string.
        switch (address) {
            case 3002:
            case 3010:
                String hexValue = getHexValue(item);
                if (TextUtil.isEmpty(hexValue)) {
                    string = "";
                    break;
                }
                string = NumericUtil.hexToString(hexValue);
                if (!TextUtil.isEmpty(string)) {
                    string = string.replaceAll(" ", "");//去除空格
                }
                break;
            // At 3165 only index 0 is a status: the signed value is compared with 500 either way,
            // e.g. -600 gives Correct, 700 gives Error, 100 gives Can not judge. Other indexes
            // fall through to the default formatting.
            case 3165:
                if(item.getIndex() == 0){
                    if (TextUtil.isEmpty(register.getValue())) {
                        return "--";
                    }
                    short none = NumericUtil.hexToDec_Signed(register.getValue());
                    if(none <= -500){
                        return "Correct";
                    }else if(none >= 500){
                        return "Error";
                    }else{
                        return "Can not judge";
                    }
                }
            default:
                string = super.getNormalViewValue(item);
                break;
        }
        return string;
    }
    @Override
    public String getDateOrTimeViewValue(Item item) {
        String viewValue;
        // Registers are joined as date and time: a dash after the first two, a space after the
        // third, a colon after the fourth and fifth, so six registers give the shape y-m-d h:m:s.
        // Any empty register makes the whole value null so nothing partial is shown.
        int size = item.getRegisters().size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            Register register = item.getRegisters().get(i);
            String value = register.getValue();
            if (TextUtil.isEmpty(value)) {
                return null;
            }
            builder.append(getStr(item, i));
            switch (i) {
                case 0:
                case 1:
                    builder.append("-");
                    break;
                case 2:
                    builder.append(" ");
                    break;
                case 3:
                case 4:
                    builder.append(":");
                    break;
                default:
                    break;
            }
        }
        viewValue = builder.toString();
        return viewValue;
    }

    private String getStr(Item item, int i) {
        // Register i is read as unsigned hex, e.g. "0009" is 9, and passed through the base class
        // fill.
        return fill(NumericUtil.hexToDec_Unsigned(item.getRegisters().get(i).getValue()));
    }
}
