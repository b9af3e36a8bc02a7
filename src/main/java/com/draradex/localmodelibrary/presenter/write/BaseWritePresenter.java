/*
 * Presenter base that turns a user's edit of an item into a hexadecimal payload and sends it as an
 * order. The item's interaction type (1 to 4) picks both the dialog that showDialog opens and the
 * loading state that write shows. getInputType and getHintText derive the keyboard and the hint
 * from the item's ratio and ranges, and isOutOfRange checks entered text against those ranges. The
 * get*HexValue methods encode a value either by scaling, by a chosen key, or as a bitmask. write
 * records the items being updated, then sends the order that the subclass builds in getSendOrder.
 */
package com.draradex.localmodelibrary.presenter.write;

import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.range.InputRange;
import com.draradex.localmodelibrary.bean.item.range.Range;
import com.draradex.localmodelibrary.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseWritePresenter<SendOrder, ReplyOrder>
        extends BasePresenter<SendOrder, ReplyOrder, IBaseWriteView> {
    /**
     * Empty result returned whenever there is nothing to encode.
     */
    protected static final String NONE = "";

    /**
     * Replaced, never appended to, on every write, so it only holds the items of the latest write.
     */
    private List<Item> upDateItems = new ArrayList<>();

    public List<Item> getUpDateItems() {
        return upDateItems;
    }

    /**
     * 是否捆绑项目，默认false
     *
     * @param item 项目
     * @return 是否捆绑
     */
    public boolean isTied(Item item) {
        // Default hook; subclasses override it to route an item to the tied-item list instead of a
        // single dialog.
        return false;
    }

    /**
     * 当{@link BaseWritePresenter#isTied(Item)}为true时调用，默认返回null
     *
     * @param items 所有实体项目
     * @param item 单个实体项目
     */
    public List<Item> getTiedItemList(List<Item> items, Item item) {
        // Default hook; returns null unless a subclass overrides it.
        return null;
    }

    /**
     * 弹出弹窗时设置的项目序号，默认0
     *
     * @param item 项目
     * @return index
     */
    public int getTiedItemIndex(Item item) {
        return 0;
    }

    /**
     * 显示捆绑项目列表
     *
     * @param tiedItems 要捆绑的项目
     */
    public void showDialog(List<Item> tiedItems) {
        getViewCallback().showTiedItemListDialog(tiedItems);
    }

    /**
     * 按交互类型弹出对应的对话框
     *
     * @param item 项目
     */
    public void showDialog(Item item) {
        // Uses the same 1 to 4 mapping as write; any other type opens no dialog.
        int interactionType = item.getValueInfo().getInteractionType();
        switch (interactionType) {
            case 1:
                getViewCallback().showInputDialog(item);
                break;
            case 2:
                getViewCallback().showUnitermingDialog(item);
                break;
            case 3:
                getViewCallback().showMultipleChoiceDialog(item);
                break;
            case 4:
                getViewCallback().showTimeDialog(item);
                break;
        }
    }

    /**
     * 获取输入框文本格式
     *
     * @param ratio 倍率
     * @return pattern
     */
    private String getPattern(double ratio) {
        // Gives the DecimalFormat pattern for the ratio's precision. For example, ratio 0.01
        // becomes "0.01" and then "0.00", so two decimals are shown.
        if (ratio == 1) return "0";
        return String.valueOf(ratio).replace("1", "0");
    }

    /**
     * 获取输入键盘
     *
     * @param item 项目
     * @return android.text.InputType.*
     */
    public int getInputType(Item item) {
        if (item == null) return 2;

        ValueInfo valueInfo = item.getValueInfo();
        double ratio = valueInfo.getRatio();
        // When minus values are allowed, a ratio below 1 adds the decimal flag to the signed
        // keyboard.
        if (valueInfo.isAllowMinus()) {
            return ratio > 0 && ratio < 1 ? 0x00003002 : 0x00001002;
        }
        if (ratio > 0 && ratio < 1) {
            return 0x00002002;
        }
        return 2;
    }


    /**
     * 获取输入框提示文字
     *
     * @param item 项目
     * @return hint
     */
    public String getHintText(Item item) {
        if (item == null) return null;

        // Every range is cast to InputRange below, so ranges must hold only that type. Example:
        // ranges 0 to 100 and 200 to 300 with ratio 0.1 give "0.0~100.0,200.0~300.0" followed by
        // the unit.
        ValueInfo valueInfo = item.getValueInfo();
        List<Range> ranges = valueInfo.getRanges();
        if (TextUtil.isEmpty(ranges)) return null;

        DecimalFormat df = new DecimalFormat(getPattern(valueInfo.getRatio()));
        StringBuilder hint = new StringBuilder();
        InputRange range;
        for (int i = 0; i < ranges.size(); i++) {
            range = (InputRange) ranges.get(i);
            hint.append(df.format(range.getMin()) + "~" + df.format(range.getMax()));
            if (i < ranges.size() - 1) {
                hint.append(",");
            }
        }

        String unit = valueInfo.getUnit();
        if (!TextUtil.isEmpty(unit))
            hint.append(unit);
        return hint.toString();
    }

    /**
     * 输入范围校验
     *
     * @param item  项目
     * @param range 校验的值
     * @return true:超出范围，false:在范围内
     */
    public boolean isOutOfRange(Item item, String range) {
        // No ranges counts as in range. Bounds are inclusive, and text that is not a number throws
        // NumberFormatException from parseDouble.
        List<Range> ranges = item.getValueInfo().getRanges();
        if (TextUtil.isEmpty(ranges)) {
            return false;
        }

        boolean outOfRange = true;
        for (Range r : ranges) {
            InputRange inputRange = (InputRange) r;
            double value = Double.parseDouble(range);
            if (value >= inputRange.getMin() && value <= inputRange.getMax()) {
                outOfRange = false;
                break;
            }
        }

        return outOfRange;
    }

    /**
     * 获取正常数字类型的16进制值
     *
     * @param item     项目
     * @param decValue 写入的值
     * @return hexValue
     */
    public String getNormalHexValue(Item item, String decValue) {
        if (item == null || TextUtil.isEmpty(decValue))
            return NONE;

        ValueInfo valueInfo = item.getValueInfo();
        // Divides by the ratio in BigDecimal, built from the values' decimal strings, at scale 10
        // with half-up rounding; the casts below then truncate. Example: "12.5" with ratio 0.1
        // gives 125.
        double writeValue = new BigDecimal(Double.toString(Double.parseDouble(
                decValue))).divide(
                new BigDecimal(Double.toString(valueInfo.getRatio())), 10, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Rule 1 turns 125 into "007d". Rule 2 masks to 16 bits, so -5 becomes "fffb". Rules 3 and
        // 4 pad to 4 bytes. Any other rule returns NONE.
        int parserRule = valueInfo.getParserRule();
        String returnValue = NONE;
        switch (parserRule) {
            case 1: //UNSIGNED：写入
                returnValue = NumericUtil.decToHex_Unsigned((int) writeValue);
                break;
            case 2: //SIGNED：写入
                returnValue = NumericUtil.decToHex_Signed((int) writeValue);
                break;
            case 3: //U32：写入
                returnValue = NumericUtil.decToHex_U32((long) writeValue);
                break;
            case 4: //I32：写入
                returnValue = NumericUtil.decToHex_I32((int) writeValue);
                break;
        }
        return returnValue;
    }

    /**
     * 获取单选类型的16进制值
     *
     * @param item        项目
     * @param selectValue 可选值集合
     * @param decValue    选择的序号
     * @return hex
     */
    public String getUnitermingHexValue(Item item, SparseArray<String> selectValue, int decValue) {
        if (TextUtil.isEmpty(selectValue))
            return NONE;

        // decValue is a position, not a key; keyAt maps it to the option's key. Example: keys {0,
        // 2, 5} with position 2 give key 5, which becomes "0005".
        String returnValue = NumericUtil.decToHex_Unsigned(selectValue.keyAt(decValue));
        return returnValue;// 取出第decValue个key并转为hex
    }

    /**
     * 获取多选类型的16进制值
     *
     * @param item        项目
     * @param selectValue 可选值集合
     * @param decValues   选择的值的集合
     * @return hex
     */
    public String getMultipleChoiceHexValue(Item item, SparseArray<String> selectValue, List<Integer> decValues) {
        if (TextUtil.isEmpty(selectValue) || TextUtil.isEmpty(decValues)) {
            return NONE;
        }

        // "0000" expands to 16 zero bits, so position i in the builder stands for bit i counted
        // from the least significant end after the final reversal. Keys of 16 or more never set a
        // bit.
        String binaryFormatStr = "0000";
        String binary = NumericUtil.hexToBinaryWidthReverse(binaryFormatStr, 16);
        if (TextUtil.isEmpty(binary))
            return NONE;

        int len = binary.length();
        StringBuilder binaryBuilder = new StringBuilder(binary);
        for (int i = 0; i < len; i++) {
            for (int j = 0; j < decValues.size(); j++) {
                // Bit i is set when i is the key of one of the chosen options. For example,
                // choosing the options keyed 3 and 5 sets bits 3 and 5.
                if (i == selectValue.keyAt(decValues.get(j))) {
                    binaryBuilder.replace(i, i + 1, "1");
                }
            }
        }
        // Example: keys 3 and 5 give "0000000000101000" after reversal, which is hex "28".
        // binaryToHex drops leading zeros, so the result is not padded to 4 digits.
        StringBuilder binaryReverse = new StringBuilder(TextUtils.getReverse(binaryBuilder.toString(), 0, len));
        return NumericUtil.binaryToHex(binaryReverse.toString());
    }

    /**
     * 获取时间类型的16进制值，默认返回空字符串
     *
     * @param item     项目
     * @param date     写入的时间
     * @param htmlMode HTML/Android模式,true:HTML下转成Android模式
     * @return hex
     */
    public String getTimeHexValue(Item item, Date date, boolean htmlMode) {
        // Default hook; subclasses supply the time encoding.
        return NONE;
    }

    /**
     * 写数据
     *
     * @param hexValue 写的数据（16进制）
     * @param upDate   更新的项目
     */
    public final void write(String hexValue, Item upDate) {
        // Without a view, nothing is sent and upDateItems keeps its previous contents.
        if (getViewCallback() == null)
            return;

        int interactionType = upDate.getValueInfo().getInteractionType();
        switch (interactionType) {
            case 1:
                getViewCallback().inputDialogLoading();
                break;
            case 2:
                getViewCallback().unitermingDialogLoading();
                break;
            case 3:
                getViewCallback().multipleChoiceDialogLoading();
                break;
            case 4:
                getViewCallback().timeDialogLoading();
                break;
        }
        // The updated items are recorded before sendOrder, so getUpDateItems already reports this
        // write's target while the order is in flight.
        upDateItems.clear();
        upDateItems.add(upDate);
        sendOrder(getSendOrder(hexValue));
    }

    /**
     * 写数据
     *
     * @param hexValue 写的数据（16进制）
     * @param upDates  更新的项目
     */
    public final void write(String hexValue, List<Item> upDates) {
        if (getViewCallback() == null)
            return;

        // The tied-list variant always shows the tied-list loading state, whatever the items'
        // interaction types.
        getViewCallback().tiedItemListDialogLoading();
        upDateItems.clear();
        upDateItems.addAll(upDates);

        sendOrder(getSendOrder(hexValue));
    }

    /**
     * Builds the protocol order that carries the encoded hex value; each concrete presenter
     * defines it.
     */
    protected abstract SendOrder getSendOrder(String hexValue);
}
