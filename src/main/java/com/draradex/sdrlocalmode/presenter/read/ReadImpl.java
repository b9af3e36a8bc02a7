/*
 * Reads a list of register-backed items from a logger one at a time over TCP and turns each Modbus
 * reply into display text. getValues resets the items and starts at index 0. sendOrder reads the
 * current item, and its task callback parses the reply or records the failure status, refreshes
 * that item in the view, then nextItem advances and sends again until the last index, when
 * onComplete fires. The normal and option parsers find their item through the shared currentIndex,
 * so parsing must run before the index moves on. The item's interaction value picks normal, option
 * or time parsing, and realTimeData picks between two decoding variants of each.
 */
package com.draradex.sdrlocalmode.presenter.read;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.sdrlocalmode.constant.StatusConsts;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.Register;
import com.draradex.sdrlocalmode.model.Status;
import com.draradex.sdrlocalmode.model.ViewValue;
import com.draradex.sdrlocalmode.model.command.reply.ReplyCommand;
import com.draradex.sdrlocalmode.model.command.reply.ReplyReadModbusFrame;
import com.draradex.sdrlocalmode.model.command.send.SendCommand;
import com.draradex.sdrlocalmode.presenter.base.BasePersenter;
import com.draradex.sdrlocalmode.presenter.base.TaskCallback;
import com.draradex.sdrlocalmode.task.TCPTask;
import com.draradex.sdrlocalmode.util.HexadecimalUtil;
import com.draradex.sdrlocalmode.util.ModbusUtil;
import com.draradex.sdrlocalmode.util.TextUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 读取数据
 */
public class ReadImpl extends BasePersenter<ReadCallback> {
    private Context context;
    private String loggerSN;
    /**
     * Chooses both the function code sent ("04" when true, "03" otherwise) and which parser
     * variant decodes the reply.
     */
    private boolean realTimeData;
    private List<ChildItem> childItems;
    /**
     * Position in childItems of the item whose reply is awaited; refreshItem and the parsers read
     * it.
     */
    private int currentIndex;
    /**
     * Last valid index (size - 1); nextItem calls onComplete when currentIndex reaches it.
     */
    private int maxIndex;

    public ReadImpl(Context context, ReadCallback callback, String loggerSN) {
        this.context = context;
        // The callback becomes the attached view that later receives onPrepare, onRefreshItem and
        // onComplete.
        attachView(callback);
        this.loggerSN = loggerSN;
    }

    public void getValues(boolean realTimeData, List<ChildItem> childItems) {
        // 判断条件
        if (TextUtil.isEmpty(loggerSN)
                || TextUtil.isEmpty(childItems)) {
            return;
        }

        // 初始化
        this.realTimeData = realTimeData;
        // Flags are reset on every item before the view check, so they change even when no read is
        // started.
        for (ChildItem childItem : childItems) {
            childItem.setLoading(true);
            childItem.setChanged(false);
        }
        this.childItems = childItems;
        currentIndex = 0;
        maxIndex = childItems.size() - 1;

        // 判断
        if (!isViewAttached()) {
            return;
        }
        getView().onPrepare();

        // 任务执行
        sendOrder();
    }

    private void sendOrder() {
        // A null item or a null register ends the sequence here, with no refresh and no
        // onComplete.
        final ChildItem childItem = childItems.get(currentIndex);
        if (childItem == null) {
            return;
        }

        Register mRegister = childItem.getRegister();
        if (mRegister == null) {
            return;
        }

        // TCP command: function code 04 for real-time data, 03 otherwise
        SendCommand sendCommand = new SendCommand(loggerSN, realTimeData ? "04" : "03", mRegister.getStartAddress(), mRegister.getEndAddress());

        // Task
        new TCPTask(sendCommand, new TaskCallback() {
            @Override
            public void onSuccess(ReplyCommand replyCommand) {
                // A view detached while the request ran stops the chain, so later items are not
                // read.
                if (!isViewAttached()) {
                    return;
                }

                // Parse, refresh, then advance: parsing and refreshItem both use currentIndex,
                // which nextItem increments.
                parsing(replyCommand);
                refreshItem();
                nextItem();
            }

            @Override
            public void onFail(int error) {
                if (!isViewAttached()) {
                    return;
                }

                // On failure the value is left as it was and only a status carrying the localized
                // message for the error code is set; the sequence still moves on so one failed
                // item does not block the rest.
                Status status = new Status(error, StatusConsts.getStatusMessage(context, error));
                childItem.setStatus(status);
                refreshItem();
                nextItem();
            }
        }).execute();
    }

    private void parsing(ReplyCommand replyCommand) {
        ChildItem childItem = childItems.get(currentIndex);
        ViewValue viewValue = childItem.getViewValue();
        // The reply frame is cast to the read-reply type, so the task must return a read frame for
        // this call.
        ReplyReadModbusFrame replyModbusFrame = (ReplyReadModbusFrame) replyCommand.getDataFrame().getModbusFrame();

        // view value: 0 = normal, 1 = option, otherwise time
        int interaction = childItem.getInteraction();
        // Interaction 0 is a plain value, 1 an option lookup, and any other value is treated as
        // time.
        if (interaction == 0) {
            viewValue.setValue(realTimeData ? parsingRealTimeDataNormalValue(replyModbusFrame) : parsingNormalValue(replyModbusFrame));
        } else if (interaction == 1) {
            viewValue.setValue(realTimeData ? parsingRealTimeDataOptionValue(replyModbusFrame) : parsingOptionValue(replyModbusFrame));
        } else {
            viewValue.setValue(realTimeData ? parsingRealTimeDataTimeValue(replyModbusFrame) : parsingTimeValue(replyModbusFrame));
        }
    }

    /**
     * 解析普通交互类型的值
     *
     * @param replyModbusFrame 返回指令帧
     * @return 解析后的值
     */
    private String parsingNormalValue(ReplyReadModbusFrame replyModbusFrame) {
        ChildItem childItem = childItems.get(currentIndex);
        Register mRegister = childItem.getRegister();
        int SA = mRegister.getStartAddress();
        ViewValue viewValue = childItem.getViewValue();
        double rate = viewValue.getRate();
        // The start address picks the decoding: three addresses hold text, three hold a four-part
        // version, 0x0108 a signed number, the rest unsigned numbers.
        switch (SA) {
            case 0x0004:
            case 0x000E:
            case 0x0016:
                // The hex value is cut into 4-character chunks, one per register; each chunk goes
                // through sortFromLowToHigh in 2-character units, then the joined hex becomes
                // bytes decoded as UTF-8, and trim strips leading and trailing spaces and control
                // characters such as padding NULs.
                String[] nameArrays = TextUtil.split(replyModbusFrame.getValue(), 4);
                if (TextUtil.isEmpty(nameArrays)) {
                    return null;
                }

                StringBuilder nameSB = new StringBuilder();
                for (String array : nameArrays) {
                    nameSB.append(ModbusUtil.sortFromLowToHigh(array, 2));
                }
                byte[] bytes = HexadecimalUtil.hexadecimalToBytes(nameSB.toString());
                String name = new String(bytes, StandardCharsets.UTF_8);
                if (TextUtil.isEmpty(name)) {
                    return null;
                }
                return name.trim();
            case 0x0021:
            case 0x0025:
            case 0x0029:
                String[] versionArrays = TextUtil.split(replyModbusFrame.getValue(), 4);
                // Any register count other than four returns null.
                if (TextUtil.isEmpty(versionArrays) || versionArrays.length != 4) {
                    return null;
                }

                StringBuilder versionSB = new StringBuilder();
                for (int i = 0; i < versionArrays.length; i++) {
                    versionSB.append(HexadecimalUtil.hexadecimalToDecimalismUnsigned(versionArrays[i]));
                    if (i < versionArrays.length - 1) {
                        versionSB.append(".");
                    }
                }
                return versionSB.toString();
            case 0x0108:
                // The signed value is scaled by rate and handed to subZeroAndDot for display.
                return TextUtil.subZeroAndDot(HexadecimalUtil.hexadecimalToDecimalismSigned(replyModbusFrame.getValue()) * rate);
            default:
                String pattern;
                // Exact double comparison: only a rate equal to the literal 0.1 or 0.01 gets
                // decimals; any other rate rounds to a whole number.
                if (rate == 0.1) {
                    pattern = "0.0";
                } else if (rate == 0.01) {
                    pattern = "0.00";
                } else {
                    pattern = "0";
                }
                String[] valueArrays = TextUtil.split(replyModbusFrame.getValue(), 4);
                if (TextUtil.isEmpty(valueArrays)) {
                    return null;
                }
                StringBuilder valueSB = new StringBuilder();
                for (String array : valueArrays) {
                    // Each register is scaled and formatted separately and the results are
                    // concatenated with no separator, so two registers converting to 123 and 45 at
                    // rate 0.1 give "12.34.5".
                    valueSB.append(new DecimalFormat(pattern).format(HexadecimalUtil.hexadecimalToDecimalismUnsigned(array) * rate));
                }
                return valueSB.toString();
        }
    }

    /**
     * 解析实时数据类型的普通值
     *
     * @param replyModbusFrame 返回指令帧
     * @return 解析后的值
     */
    private String parsingRealTimeDataNormalValue(ReplyReadModbusFrame replyModbusFrame) {
        ChildItem childItem = childItems.get(currentIndex);
        Register mRegister = childItem.getRegister();
        int SA = mRegister.getStartAddress();
        ViewValue viewValue = childItem.getViewValue();
        double rate = viewValue.getRate();

        Number number;
        // These addresses are read as signed; 0x0005 and the long group are first reordered in
        // 4-character units and parsed with BigInteger, the first group kept as int and the second
        // as long.
        switch (SA) {
            case 0x0003:
            case 0x0004:
            case 0x001C:
            case 0x001D:
            case 0x0023:
            case 0x002B:
            case 0x002D:
            case 0x0058:
            case 0x0059:
            case 0x005A:
            case 0x005B:
                number = HexadecimalUtil.hexadecimalToDecimalismSigned(replyModbusFrame.getValue());
                break;
            case 0x0005:
                // BigInteger.intValue keeps only the low 32 bits, so a reordered value with bit 31
                // set comes out negative.
                number = new BigInteger(ModbusUtil.sortFromLowToHigh(replyModbusFrame.getValue(), 4), 16).intValue();
                break;
            case 0x0007:
            case 0x003A:
            case 0x003C:
            case 0x003E:
            case 0x0040:
            case 0x0042:
            case 0x0044:
            case 0x0054:
                number = new BigInteger(ModbusUtil.sortFromLowToHigh(replyModbusFrame.getValue(), 4), 16).longValue();
                break;
            case 0x0062:
            case 0x0063:
            case 0x0064:
            case 0x0065:
                // Firmware-style registers: the value is split into 2-character pieces and only
                // the first two are used, so pieces converting to 3 and 12 give "V3.12".
                String[] values = TextUtil.split(replyModbusFrame.getValue(), 2);
                if (TextUtil.isEmpty(values)) {
                    return null;
                }
                return "V" + HexadecimalUtil.hexadecimalToDecimalismUnsigned(values[0]) + "." + HexadecimalUtil.hexadecimalToDecimalismUnsigned(values[1]);
            default:
                number = HexadecimalUtil.hexadecimalToDecimalismUnsigned(replyModbusFrame.getValue());
                break;
        }

        // Unlike parsingNormalValue, a rate of exactly 0.001 also gets three decimals; an unsigned
        // 2305 at rate 0.1 formats as "230.5".
        String pattern;
        if (rate == 0.1) {
            pattern = "0.0";
        } else if (rate == 0.01) {
            pattern = "0.00";
        } else if (rate == 0.001) {
            pattern = "0.000";
        } else {
            pattern = "0";
        }
        return new DecimalFormat(pattern).format(number.doubleValue() * rate);
    }

    /**
     * 解析可选项类型的值
     *
     * @param replyModbusFrame 返回指令帧
     * @return 解析后的值
     */
    private String parsingOptionValue(ReplyReadModbusFrame replyModbusFrame) {
        ViewValue viewValue = childItems.get(currentIndex).getViewValue();
        SparseArray<String> optionAliasName = viewValue.getOptionValues();
        // Without an option map the value is null rather than the raw number.
        if (TextUtil.isEmpty(optionAliasName)) {
            return null;
        }

        int key = HexadecimalUtil.hexadecimalToDecimalismUnsigned(replyModbusFrame.getValue());
        String optionValue = optionAliasName.get(key);
        // An unknown key or an empty alias falls back to the number itself, so key 7 with no entry
        // shows "7".
        return TextUtil.isEmpty(optionValue) ? String.valueOf(key) : optionValue;
    }

    /**
     * 解析实时数据类型的可选项值
     *
     * @param replyModbusFrame 返回指令帧
     * @return 解析后的值
     */
    private String parsingRealTimeDataOptionValue(ReplyReadModbusFrame replyModbusFrame) {
        Register mRegister = childItems.get(currentIndex).getRegister();
        int SA = mRegister.getStartAddress();

        // These three addresses hold bit fields returned as a string of 0s and 1s; every other
        // address uses the normal option lookup.
        switch (SA) {
            case 0x0032:
            case 0x0034:
            case 0x0036:
                String hex = ModbusUtil.sortFromLowToHigh(replyModbusFrame.getValue(), 4);
                if (TextUtil.isEmpty(hex)) {
                    return null;
                }
                // Long.toBinaryString writes the highest bit first, and the padding to 32 then the
                // reversal put the lowest bit first.
                String binary = Long.toBinaryString(new BigInteger(hex, 16).longValue());
                binary = ModbusUtil.polishing(binary, 32);
                if (TextUtil.isEmpty(binary)) {
                    return null;
                }
                binary = TextUtils.getReverse(binary, 0, binary.length()).toString();
                if (TextUtil.isEmpty(binary)) {
                    return null;
                }
                return binary;
            default:
                return parsingOptionValue(replyModbusFrame);
        }
    }

    /**
     * 解析时间类型的值
     *
     * @param replyModbusFrame 返回指令帧
     * @return 解析后的值
     */
    private String parsingTimeValue(ReplyReadModbusFrame replyModbusFrame) {
        String[] valueArrays = TextUtil.split(replyModbusFrame.getValue(), 4);
        if (TextUtil.isEmpty(valueArrays)) {
            return null;
        }
        // Six registers are read from the end: the last is the year offset from 2000, then month,
        // day, hour, minute, and the first is the second; chunks converting to 30, 15, 8, 21, 6,
        // 24 give "2024-06-21\t08:15:30".
        if (valueArrays.length == 6) {
            int ss = 2000 + HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueArrays[5]);
            int MM = HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueArrays[4]);
            int DD = HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueArrays[3]);
            int HH = HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueArrays[2]);
            int mm = HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueArrays[1]);
            int ll = HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueArrays[0]);
            return ss + "-" + zeroFill(MM) + "-" + zeroFill(DD) + "\t" + zeroFill(HH) + ":" + zeroFill(mm) + ":" + zeroFill(ll);
        } else if (valueArrays.length == 2) {
            int HH = HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueArrays[0]);
            int mm = HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueArrays[1]);
            return zeroFill(HH) + ":" + zeroFill(mm);
        } else {
            return null;
        }
    }

    /**
     * 解析时间类型的实时数据值
     *
     * @param replyModbusFrame 返回指令帧
     * @return 解析后的值
     */
    private String parsingRealTimeDataTimeValue(ReplyReadModbusFrame replyModbusFrame) {
        String[] valueArrays = TextUtil.split(replyModbusFrame.getValue(), 4);
        if (TextUtil.isEmpty(valueArrays)) {
            return null;
        }
        // Same six fields as parsingTimeValue but in forward order, year offset first; only six
        // registers are accepted.
        if (valueArrays.length == 6) {
            int ss = 2000 + HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueArrays[0]);
            int MM = HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueArrays[1]);
            int DD = HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueArrays[2]);
            int HH = HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueArrays[3]);
            int mm = HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueArrays[4]);
            int ll = HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueArrays[5]);
            return ss + "-" + zeroFill(MM) + "-" + zeroFill(DD) + "\t" + zeroFill(HH) + ":" + zeroFill(mm) + ":" + zeroFill(ll);
        } else {
            return null;
        }
    }

    /**
     * 补零(<10)
     *
     * @param value 值
     * @return 补零后的值
     */
    private String zeroFill(int value) {
        // Values below 10 get one leading zero, so 7 becomes "07"; 10 and above are unchanged.
        if (value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    /**
     * 刷新项
     */
    private void refreshItem() {
        ChildItem childItem = childItems.get(currentIndex);
        // Runs after both success and failure, so the item always leaves the loading state before
        // its index is reported; callers have already checked that the view is attached.
        childItem.setLoading(false);
        getView().onRefreshItem(currentIndex, childItem);
    }

    /**
     * 下一项
     */
    private void nextItem() {
        // Each read starts only from the previous task's callback, so requests go out one after
        // another; onComplete fires after the last item whether or not any read failed.
        if (currentIndex == maxIndex) {
            getView().onComplete();
        } else {
            currentIndex++;
            sendOrder();
        }
    }
}
