/*
 * Builds write orders for edited items, picks the function code from the first register address,
 * and closes or reports on the matching dialog when the device replies. The base class supplies
 * the items being updated and the hex payload. This class turns them into a SendOrder and maps the
 * reply back onto the view by the item's interaction type. Overrides encode on/off values for
 * address 1062 and date/time as six hex bytes, and choose the keyboard type for numeric input.
 */
package com.draradex.localmode.csi.presenter.write;

import android.content.Context;
import android.text.InputType;
import android.util.SparseArray;

import com.draradex.localmode.csi.model.WriteModel;
import com.draradex.localmode.csi.order.reply.ReplyOrder;
import com.draradex.localmode.csi.order.send.SendOrder;
import com.draradex.localmode.csi.order.send.business.SendWriteBusinessField;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary.constant.StatusConsts;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.write.BaseWritePresenter;
import com.draradex.localmodelibrary.util.NumericUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WritePresenter extends BaseWritePresenter<SendOrder, ReplyOrder> {
    /**
     * Serial number put into each order.
     */
    private String deviceSN;
    /**
     * Used to look up messages for failure codes.
     */
    private Context context;

    public WritePresenter(Context context, String deviceSN) {
        this.context = context;
        this.deviceSN = deviceSN;
        setModel(new WriteModel(), modelCallback);
    }

    @Override
    protected SendOrder getSendOrder(String hexValue) {
        List<Item> list = getUpDateItems();
        // The first register of the first updated item sets both the address and the function
        // code.
        int startAddress = list.get(0).getRegisters().get(0).getAddress();
        List<Register> registerList = list.get(list.size() - 1).getRegisters();
        int endAddress = registerList.get(registerList.size() - 1).getAddress();
        String function;
        // 1062 is written with function 05; 3034 uses function 10 with the address moved to 2517;
        // every other address uses 06.
        if (startAddress == 1062) {
            function = "05";
        } else {
            if (startAddress == 3034) {
                function = "10";
                startAddress = 2517;
            } else {
                function = "06";
            }
        }
        SendWriteBusinessField field = new SendWriteBusinessField(function, startAddress, hexValue);//业务数据
        return new SendOrder(deviceSN, field);
    }

    /**
     * Hex payload that getProductionSendOrder writes across two registers; it needs at least eight
     * characters.
     */
    private String proHexValue;

    private SendOrder getProductionSendOrder(boolean isOne) {
        List<Item> upDateItems = getUpDateItems();
        Item item = upDateItems.get(0);
        int registerIndex = isOne ? 0 : 1;
        int startAddress = item.getRegisters().get(registerIndex).getAddress();
        // isOne picks the first or second four-character half, e.g. "00010002" sends "0001" to
        // register 0 or "0002" to register 1, each with function 06.
        String hexValue = isOne ? proHexValue.substring(0, 4) : proHexValue.substring(4, 8);
        String function = "06";
        SendWriteBusinessField field = new SendWriteBusinessField(function, startAddress, hexValue);//业务数据
        return new SendOrder(deviceSN, field);
    }

    private IBaseModel<ReplyOrder> modelCallback = new IBaseModel<ReplyOrder>() {
        @Override
        public void getReplyOrderSuccess(ReplyOrder replyOrder) {
            if (getViewCallback() == null) {
                return;
            }
            SendWriteBusinessField field = (SendWriteBusinessField) getSendOrder().getDataField().getBusinessField();
            int address = NumericUtil.hexToDec_Unsigned(field.getStartAddress());
            List<Item> upDateItems = getUpDateItems();
            // A single item was edited in its own dialog, chosen by interaction type: 1 input, 2
            // uniterming, 3 multiple choice, 4 time, and other types close nothing. Several items
            // mean the tied list dialog.
            if (upDateItems.size() == 1) {
                Item upDateItem = upDateItems.get(0);
                ValueInfo valueInfo = upDateItem.getValueInfo();
                int interactionType = valueInfo.getInteractionType();
                switch (interactionType) {
                    case 1:
                        getViewCallback().inputDialogDismiss();
                        break;
                    case 3:
                        getViewCallback().multipleChoiceDialogDismiss();
                        break;
                    case 4:
                        getViewCallback().timeDialogDismiss();
                        break;
                    case 2:
                        getViewCallback().unitermingDialogDismiss();
                        break;
                    default:
                        break;
                }
            } else {
                getViewCallback().tiedItemListDialogDismiss();
            }
            // Every updated item is refreshed after its dialog is closed.
            for (Item item : upDateItems) {
                getViewCallback().onRefreshItem(item);
            }
        }

        @Override
        public void getReplyOrderError(String errorCode) {
            if (getViewCallback() == null) {
                return;
            }
            // The error code must be a decimal integer string, otherwise parseInt throws;
            // StatusConsts turns it into text using context.
            String errMsg = StatusConsts.getMessage(context, Integer.parseInt(errorCode));
            List<Item> upDateItems = getUpDateItems();
            if (upDateItems.size() == 1) {
                Item upDateItem = upDateItems.get(0);
                ValueInfo valueInfo = upDateItem.getValueInfo();
                int interactionType = valueInfo.getInteractionType();
                switch (interactionType) {
                    case 1:
                        getViewCallback().onInputDialogError(errMsg);
                        break;
                    case 3:
                        getViewCallback().onMultipleChoiceDialogError(errMsg);
                        break;
                    case 4:
                        // The time dialog is closed before its error is reported, unlike the other
                        // cases, which only report the error.
                        getViewCallback().timeDialogDismiss();
                        getViewCallback().onTimeDialogError(errMsg);
                        break;
                    case 2:
                        getViewCallback().onUnitermingDialogError(errMsg);
                        break;
                    default:
                        break;
                }
            } else {
                getViewCallback().onTiedItemListDialogError(errMsg);
            }
        }
    };

    @Override
    public String getUnitermingHexValue(Item item, SparseArray<String> options, int position) {
        if (item.getRegisters().get(0)
                .getAddress() == 1062) {
            // For 1062 the option key at the chosen position decides the value: key 0 writes 0000,
            // any other key writes FF00.
            int optionsPosition = options.keyAt(position);
            if (optionsPosition == 0)
                return "0000";
            return "FF00";
        } else {
            return super.getUnitermingHexValue(item, options, position);
        }
    }

    @Override
    public String getTimeHexValue(Item item, Date time, boolean noUse) {
        // Six fields become two hex digits each, with the year counted from 2000: 2023 gives 23,
        // hex 17. The month is made one-based by adding 1 to Calendar.MONTH. The noUse flag is
        // ignored.
        Calendar instance = Calendar.getInstance();
        instance.setTime(time);
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        int second = instance.get(Calendar.SECOND);
        StringBuilder builder = new StringBuilder();
        //年的hex只有2位
        builder.append(NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(year - 2000), 2));
        builder.append(NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(month), 2));
        builder.append(NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(day), 2));
        builder.append(NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(hour), 2));
        builder.append(NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(minute), 2));
        builder.append(NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(second), 2));
        return builder.toString();
    }

    @Override
    public int getInputType(Item item) {
        if (item == null) {
            // Without an item only plain digits are allowed.
            return InputType.TYPE_CLASS_NUMBER;
        }
        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.isAllowMinus()) {//负数
            // A ratio strictly between 0 and 1 means the value can have a fraction, so ratio 0.1
            // allows a decimal point while 1 or 10 does not. allowMinus adds the sign flag.
            if (valueInfo.getRatio() > 0 && valueInfo.getRatio() < 1) {//负小数
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
            } else {//负整数
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
            }
        } else {//正数
            if (valueInfo.getRatio() > 0 && valueInfo.getRatio() < 1) {//正小数
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            } else {//正整数
                return InputType.TYPE_CLASS_NUMBER;
            }
        }
    }
}
