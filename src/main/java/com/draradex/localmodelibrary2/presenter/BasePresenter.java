/*
 * Sits between a view callback and a model for register-based items: requests go to the model, and
 * prepare, success, error and complete are passed to the view while one is attached. Raw hex
 * arrays are first spread onto each item's registers by address, then parsing joins an item's
 * register values and picks a converter by interaction type to fill its view values. The reverse
 * helpers turn typed text, a chosen option, selected bit positions or a Date back into hex strings
 * for writing. Types 1 and -1 are treated as editable, 2 and -2 as single choice, 3 as multiple
 * choice and 4 as date-time.
 */
package com.draradex.localmodelibrary2.presenter;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary2.constant.OtherConsts;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Presenter基类
 */
public abstract class BasePresenter<SendInstruction, ReplyInstruction> {
    private Context context;
    private BaseContract.IBaseViewCallback viewCallback;
    /**
     * Subclasses set this through setModel. detachView clears it together with the view, so after
     * detaching, requests are recorded but not sent.
     */
    private BaseModel<SendInstruction, ReplyInstruction> model;
    /**
     * Holds the last instruction passed to request, even when no model was set, so subclasses can
     * read it back while handling the reply.
     */
    private SendInstruction sendInstruction;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public BasePresenter(Context context) {
        this.context = context;
    }

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    protected final Context getContext() {
        return context;
    }

    /**
     * 关联界面回调接口
     *
     * @param viewCallback 界面回调接口
     */
    public final void attachView(BaseContract.IBaseViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    /**
     * 获取界面回调接口
     *
     * @return 界面回调接口
     */
    protected final BaseContract.IBaseViewCallback getViewCallback() {
        return viewCallback;
    }

    /**
     * 解除关联界面回调接口
     */
    public final void detachView() {
        // The model is cleared as well, so a subclass has to call setModel again before requests
        // reach a model.
        viewCallback = null;
        model = null;
    }

    /**
     * 设置Model
     *
     * @param model Model
     */
    protected final void setModel(BaseModel<SendInstruction, ReplyInstruction> model) {
        this.model = model;
    }

    /**
     * 请求数据
     *
     * @param sendInstruction 发送的指令
     */
    public final void request(SendInstruction sendInstruction) {
        // The instruction is stored before the null check, so getSendInstruction reports the
        // latest request even when nothing was sent.
        this.sendInstruction = sendInstruction;
        if (model != null) {
            model.request(sendInstruction);
        }
    }

    /**
     * 获取发送的指令
     *
     * @return 发送的指令
     */
    protected SendInstruction getSendInstruction() {
        return sendInstruction;
    }

    /**
     * 数据准备
     */
    protected void prepare() {
        // Each relay method checks for a view first, so callbacks arriving after detachView are
        // dropped without an exception.
        if (viewCallback != null) {
            viewCallback.prepare();
        }
    }

    /**
     * 请求数据成功
     *
     * @param item 接受到的数据
     */
    protected void success(Item item) {
        if (viewCallback != null) {
            viewCallback.success(item);
        }
    }

    /**
     * 请求数据失败
     *
     * @param message 需要显示的错误提示信息
     */
    protected void error(String message) {
        if (viewCallback != null) {
            viewCallback.error(message);
        }
    }

    /**
     * 请求数据完成
     */
    protected void complete() {
        if (viewCallback != null) {
            viewCallback.complete();
        }
    }

    /**
     * 将Hex字符串分配到Item的对应寄存器地址上
     *
     * @param items       Item数组
     * @param startAdress Hex字符串对应的起始地址
     * @param endAddress  Hex字符串对应的结束地址
     * @param hexValues   Hex字符串值数组
     * @return Item数组
     */
    protected List<Item> distributionHexValue(List<Item> items, int startAdress, int endAddress, String[] hexValues) {
        // 对参数进行有效性校验
        if (TextUtil.isEmpty(items)) {
            return items;
        }

        // There must be at least one hex value for every address in the inclusive span; e.g. start
        // 100 and end 105 need six values. On invalid input the list is returned unchanged.
        if (startAdress < 0 || endAddress < 0 || TextUtil.isEmpty(hexValues) || hexValues.length < (endAddress - startAdress + 1)) {
            return items;
        }

        // 给每个Item中每个寄存器设置对应的值
        for (Item item : items) {
            List<Register> registers = item.getRegisters();
            for (Register register : registers) {
                int address = register.getAddress();
                // hexValues[0] belongs to startAdress, so with start 100 a register at address 103
                // takes hexValues[3]. Registers outside the span keep their old value, and items
                // are changed in place, so the returned list is the same one passed in.
                if (address >= startAdress && address <= endAddress) {
                    register.setValue(hexValues[address - startAdress]);
                }
            }
        }

        return items;
    }

    /**
     * 将Hex字符串转换成界面显示值
     *
     * @param item Item
     */
    protected void parsing(Item item) {
        // 将值形成界面值列表
        List<String> viewValues = new ArrayList<>();
        // 获取值信息
        ValueInfo valueInfo = item.getValueInfo();
        // 将该条Item对应的寄存器的Hex字符串连接起来
        String hexValue = getFullHexValue(item);
        // 判断值所属的交互类型
        switch (valueInfo.getInteractionType()) {
            // Negative interaction types are handled like their positive counterparts. Types other
            // than the listed cases add nothing, so an empty list is stored for them.
            case -1:
            case 1:
                // 可修改值
                String normal = getNormalViewValue(hexValue, item);
                // Empty results are not added, so a failed conversion stores an empty list rather
                // than one blank entry.
                if (!TextUtil.isEmpty(normal)) {
                    viewValues.add(normal);
                }
                break;
            case -2:
            case 2:
                // 可选择值
                String text = getIndividualChoiceViewValue(hexValue, item);
                if (!TextUtil.isEmpty(text)) {
                    viewValues.add(text);
                }
                break;
            case 3:
                // 多选值
                List<String> choiceViewValues = getMultipleChoiceViewValues(hexValue, item);
                if (!TextUtil.isEmpty(choiceViewValues)) {
                    viewValues.addAll(choiceViewValues);
                }
                break;
            case 4:
                // 时间值
                String dateTime = getDateTimeViewValue(hexValue, item);
                if (!TextUtil.isEmpty(dateTime)) {
                    viewValues.add(dateTime);
                }
                break;
        }
        // 将解析后的数据存储到值信息中以方便调用者获取
        valueInfo.setViewValues(viewValues);
    }

    /**
     * 将Item内所有寄存器Hex字符串连接起来
     *
     * @param item Item
     * @return Hex字符串all
     */
    protected String getFullHexValue(Item item) {
        String hexValue = OtherConsts.NONE;
        // 判空
        if (item == null) {
            return hexValue;
        }
        //将所有寄存器的Hex字符串连接起来
        StringBuilder stringBuilder = new StringBuilder();
        List<Register> registers = item.getRegisters();
        for (Register register : registers) {
            String value = register.getValue();
            // One empty register makes the whole result empty rather than a shorter string, so the
            // converters, which return early on empty input, show nothing instead of decoding
            // partial data. An item with no registers also yields an empty string.
            if (TextUtil.isEmpty(value)) {
                return hexValue;
            }
            stringBuilder.append(value);
        }
        hexValue = stringBuilder.toString();
        return hexValue;
    }

    /**
     * 获取可修改值的界面显示值
     *
     * @param hexValue Hex字符串值
     * @param item     Item
     * @return 界面显示值
     */
    public String getNormalViewValue(String hexValue, Item item) {
        String viewValue = OtherConsts.NONE;

        // 判空
        if (TextUtil.isEmpty(hexValue) || item == null) {
            return viewValue;
        }

        // Each public converter checks the interaction type again and returns an empty result for
        // the wrong type instead of decoding.
        ValueInfo valueInfo = item.getValueInfo();

        // 判断该Item是否属于可修改值类型，不是返回空
        if (valueInfo.getInteractionType() != 1 && valueInfo.getInteractionType() != -1) {
            return viewValue;
        }

        // 根据解析规则进行解析
        double dec = 0;
        // A parser rule that matches no case leaves dec at 0, so the result is 0 formatted with
        // the ratio pattern.
        switch (valueInfo.getParserRule()) {
            case 1:
                // 当解析规则为无符号16位整数时，将Hex字符串转换为无符号16位整数
                dec = HexConversionUtil.hexToDec_U16(hexValue);
                break;
            case 2:
                // 当解析规则为有符号16位整数时，将Hex字符串转换为有符号16位整数
                dec = HexConversionUtil.hexToDec_I16(hexValue);
                break;
            case 3:
                // 当解析规则为无符号32位整数时，将Hex字符串转换为无符号32位整数
                dec = HexConversionUtil.hexToDec_U32(hexValue);
                break;
            case 4:
                // 当解析规则为有符号32位整数时，将Hex字符串转换为有符号32位整数
                dec = HexConversionUtil.hexToDec_I32(hexValue);
                break;
            // Text is returned as decoded, skipping the ratio and the number pattern.
            case 5:
                // 当解析规则为文本时，将Hex字符串转换成文本
                return HexConversionUtil.hexToText(hexValue);
        }

        // 通过ratio将值转化为界面显示值
        double ratio = valueInfo.getRatio();
        DecimalFormat decimalFormat = new DecimalFormat(getPattern(ratio));
        // E.g. a decoded 250 with ratio 0.1 gives 25.0, and getPattern(0.1) yields the pattern
        // 0.0, so the returned text is 25.0.
        double value = dec * ratio;
        viewValue = decimalFormat.format(value);
        return viewValue;
    }

    /**
     * 根据系数获取通用格式
     *
     * @param ratio 系数
     * @return 格式
     */
    protected String getPattern(double ratio) {
        // The pattern copies the ratio's decimal places by turning its 1 into 0: ratio 0.1 becomes
        // 0.0 and 0.01 becomes 0.00, giving one or two decimals, while ratio 1 gives 0, i.e. whole
        // numbers. getInputHint uses the same pattern, so hints match displayed values.
        String pattern = ratio == 1 ? "0" : String.valueOf(ratio).replace("1", "0");
        return pattern;
    }


    /**
     * 获取可选择值的界面显示值
     *
     * @param hexValue Hex字符串值
     * @param item     Item
     * @return 界面显示值
     */
    public String getIndividualChoiceViewValue(String hexValue, Item item) {
        String viewValue = OtherConsts.NONE;

        // 判空
        if (TextUtil.isEmpty(hexValue) || item == null) {
            return viewValue;
        }

        ValueInfo valueInfo = item.getValueInfo();
        // 判断该Item是否属于可选择值类型
        if (valueInfo.getInteractionType() != 2 && valueInfo.getInteractionType() != -2) {
            return viewValue;
        }

        // 将Hex字符串值转化为无符号整型，取出其对应选择列表中的选择项并返回
        int index = HexConversionUtil.hexToDec_U16(hexValue);
        // The decoded register value is used as a key of the option SparseArray, not as a
        // position; e.g. value 5 looks up key 5. A value with no label is shown as its decimal
        // number.
        OptionRange optionRange = (OptionRange) valueInfo.getRanges().get(0);
        SparseArray<String> options = optionRange.getOptions();
        String option = options.get(index);
        viewValue = TextUtil.isEmpty(option) ? String.valueOf(index) : option;
        return viewValue;
    }

    /**
     * 获取多选值的每一个界面显示值
     *
     * @param hexValue Hex字符串值
     * @param item     Item
     * @return 界面显示值
     */
    public List<String> getMultipleChoiceViewValues(String hexValue, Item item) {
        List<String> viewValues = new ArrayList<>();

        // 判空
        if (TextUtil.isEmpty(hexValue) || item == null) {
            return viewValues;
        }

        // 判断该Item是否属于多选类型
        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != 3) {
            return viewValues;
        }

        // 通过计算待解析的Hex字符串长度能表示的bit数，判断由多少个选择项
        // 每个字节能表示8个位的值
        int size = hexValue.length() / 2 * 8;

        // 将Hex字符串转化为二进制字符串，并取出不为0的位置选择列表中的值
        String binaryValue = HexConversionUtil.hexToBinary(hexValue);
        // The bit count is the hex length divided by 2 and times 8, so four hex characters give 16
        // positions to check.
        if (TextUtil.isEmpty(binaryValue)) {
            return viewValues;
        }

        // 取出对应的选择列表
        OptionRange optionRange = (OptionRange) valueInfo.getRanges().get(0);
        SparseArray<String> options = optionRange.getOptions();

        // Each bit index i is also the option key; a set bit at index 3 adds the label stored
        // under key 3. Set bits with no label are skipped, so the list can be shorter than the
        // number of set bits.
        for (int i = 0; i < size; i++) {
            int bitValue = HexConversionUtil.getBitValue(binaryValue, i);
            if (bitValue == 1 && !TextUtil.isEmpty(options.get(i))) {
                viewValues.add(options.get(i));
            }
        }

        return viewValues;
    }

    /**
     * 获取时间值的界面显示值
     *
     * @param hexValue Hex字符串值
     * @param item     Item
     * @return 界面显示值
     */
    public String getDateTimeViewValue(String hexValue, Item item) {
        String viewValue = OtherConsts.NONE;

        // 判空，如果长度不为针对6个寄存器下的Hex字符串长度，则直接返回空
        if (TextUtil.isEmpty(hexValue) || hexValue.length() != 24 || item == null) {
            return viewValue;
        }

        // 判断该Item是否属于时间值类型
        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != 4) {
            return viewValue;
        }

        // 以每个寄存器对应的Hex字符串进行处理
        String[] hexValues = TextUtil.split(hexValue, 4);
        // Splitting into four-character chunks gives the six register values, in order year,
        // month, day, hour, minute and second; the length check above guarantees exactly six
        // chunks of four.
        if (TextUtil.isEmpty(hexValues)) {
            return viewValue;
        }

        // 将每个寄存器对应的Hex字符串转化为无符号整数填充到时间格式
        StringBuilder stringBuilder = new StringBuilder();
        // Fields are joined as year-month-day hour:minute:second, with a separator after every
        // field but the last. Fields other than the year are zero-padded; e.g. month 3 becomes 03
        // and minute 45 stays 45.
        for (int i = 0; i < 6; i++) {
            int dateOrTime = HexConversionUtil.hexToDec_U16(hexValues[i]);
            // 第一个寄存器代表年份，因此需要加基准年2000
            if (i == 0) {
                dateOrTime += 2000;
            }
            // 个位数需要填充为双数位
            String dateOrTimeText = fillZero(dateOrTime);
            // 根据时间顺序将其加入字符串中
            stringBuilder.append(dateOrTimeText);
            // 如果不是最后一个字段，则需要在对应位置添加对应的间隔符
            if (i == 0 || i == 1) {
                stringBuilder.append(OtherConsts.DATE);
            } else if (i == 2) {
                stringBuilder.append(OtherConsts.SPCAING);
            } else if (i == 3 || i == 4) {
                stringBuilder.append(OtherConsts.TIME);
            }
        }
        viewValue = stringBuilder.toString();
        return viewValue;
    }

    /**
     * 将时间进行不足位补零
     *
     * @param dateOrTime 时间值
     * @return 补0后的字符串
     */
    protected String fillZero(int dateOrTime) {
        String result;
        // Only values below 10 get a leading zero, so 7 becomes 07 and 12 is unchanged.
        if (dateOrTime < 10) {
            result = "0" + dateOrTime;
        } else {
            result = String.valueOf(dateOrTime);
        }
        return result;
    }


    /**
     * 获取可修改值的Hex字符串
     *
     * @param item     Item
     * @param viewText 界面显示文本
     * @return Hex字符串
     */
    public String getNormalHexValue(Item item, String viewText) {
        String hexValue = OtherConsts.NONE;

        // 判空
        if (item == null || TextUtil.isEmpty(viewText)) {
            return hexValue;
        }

        // 判断该Item是否属于可修改值类型
        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != 1 && valueInfo.getInteractionType() != -1) {
            return hexValue;
        }

        // 将界面文本通过ratio转化为对应的寄存器值
        BigDecimal b1 = new BigDecimal(Double.toString(Double.parseDouble(viewText)));
        // Dividing BigDecimals built from decimal text avoids binary rounding: 0.3 / 0.1 as
        // doubles is 2.9999999999999996, which the int cast would truncate to 2, while here it
        // gives 3. Ten decimals with half-up rounding are kept before converting back to double.
        // Non-numeric viewText makes parseDouble throw NumberFormatException.
        BigDecimal b2 = new BigDecimal(Double.toString(valueInfo.getRatio()));
        double value = b1.divide(b2, 10, BigDecimal.ROUND_HALF_UP).doubleValue();
        // 根据解析规则，对计算产生的值进行Hex字符串转换
        switch (valueInfo.getParserRule()) {
            // The casts truncate toward zero, so any fraction left after dividing is dropped.
            // Parser rule 5 and rules with no case return an empty string.
            case 1:
                // 当解析规则为无符号16位整数时，将计算所得值转换为Hex字符串
                hexValue = HexConversionUtil.decToHex_U16((int) value);
                break;
            case 2:
                // 当解析规则为有符号16位整数时，将计算所得值转换为Hex字符串
                hexValue = HexConversionUtil.decToHex_I16((int) value);
                break;
            case 3:
                // 当解析规则为无符号32位整数时，将计算所得值转换为Hex字符串
                hexValue = HexConversionUtil.decToHex_U32((long) value);
                break;
            case 4:
                // 当解析规则为有符号32位整数时，将计算所得值转换为Hex字符串
                hexValue = HexConversionUtil.decToHex_I32((int) value);
                break;
        }
        return hexValue;
    }

    /**
     * 获取输入提示
     *
     * @param item Item
     * @return 值范围文本
     */
    public String getInputHint(Item item) {
        String hint = OtherConsts.NONE;

        // 判空
        if (item == null) {
            return hint;
        }

        // 判断该Item是否属于可修改值类型
        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != 1 && valueInfo.getInteractionType() != -1) {
            return hint;
        }

        // 判断范围列表中是否有值
        List<Range> ranges = valueInfo.getRanges();
        if (TextUtil.isEmpty(ranges)) {
            return hint;
        }

        // 取出范围列表中的范围值组成文本
        DecimalFormat decimalFormat = new DecimalFormat(getPattern(valueInfo.getRatio()));
        // Only the first range is used; e.g. min 0 and max 100 with ratio 0.1 and unit V give the
        // hint 0.0~100.0V.
        InputRange inputRange = (InputRange) ranges.get(0);
        hint = decimalFormat.format(inputRange.getMin()) + "~" + decimalFormat.format(inputRange.getMax());
        // 增加单位，如果单位不为空
        String unit = valueInfo.getUnit();
        if (!TextUtil.isEmpty(unit)) {
            hint += unit;
        }

        return hint;
    }

    /**
     * 获取输入框内可用字符集合
     *
     * @param item Item
     * @return 可用字符集合
     */
    public String getInputDigits(Item item) {
        // Returns null, not an empty string, for items that are not editable and for parser rules
        // other than 1 to 4, such as text.
        String digits = null;

        // 判空
        if (item == null) {
            return digits;
        }

        // 判断值所属交互类型
        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != 1 && valueInfo.getInteractionType() != -1) {
            return digits;
        }

        // 根据解析规则生成对应的可用字符集合
        switch (valueInfo.getParserRule()) {
            // A decimal point is allowed only for ratios strictly between 0 and 1, and a minus
            // sign only for the signed rules 2 and 4; e.g. rule 4 with ratio 0.1 allows the
            // digits, a minus sign and a point.
            case 1:
            case 3:
                if (valueInfo.getRatio() > 0.0 && valueInfo.getRatio() < 1.0) {
                    digits = "0123456789" + ".";
                } else {
                    digits = "0123456789";
                }
                break;
            case 2:
            case 4:
                digits = "0123456789" + "-";
                if (valueInfo.getRatio() > 0.0 && valueInfo.getRatio() < 1.0) {
                    digits += ".";
                }
                break;
        }

        return digits;
    }

    /**
     * 判断Item对应的界面文本是否越界
     *
     * @param item     Item
     * @param viewText 界面文本
     * @return 是否越界
     */
    public boolean isOutOfRange(Item item, String viewText) {
        boolean isOutOfRange = false;

        // 判空
        if (item == null || TextUtil.isEmpty(viewText)) {
            return isOutOfRange;
        }

        // 判断该Item是否属于可修改值类型
        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != 1 && valueInfo.getInteractionType() != -1) {
            return isOutOfRange;
        }

        // 判断范围列表中是否有值
        List<Range> ranges = valueInfo.getRanges();
        if (TextUtil.isEmpty(ranges)) {
            return isOutOfRange;
        }

        // 判断界面文本是否越界
        for (Range range : ranges) {
            double value = Double.parseDouble(viewText);
            InputRange inputRange = (InputRange) range;
            if (inputRange.isOutOfRange(value)) {
                return true;
            }
        }

        return isOutOfRange;
    }

    /**
     * 获取可选择值对应值的另一种Hex字符串
     *
     * @param item  Item
     * @param index 选择列表中选项对应索引
     * @return Hex字符串
     */
    public String getIndividualChoiceHexValue(Item item, int index) {
        String hexValue = OtherConsts.NONE;

        // 判空
        if (item == null || index < 0) {
            return hexValue;
        }

        // 判断该Item是否属于可选择值类型
        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != 2 && valueInfo.getInteractionType() != -2) {
            return hexValue;
        }

        // 取出选择列表，并据此计算出对应值的Hex字符串
        OptionRange optionRange = (OptionRange) valueInfo.getRanges().get(0);
        SparseArray<String> options = optionRange.getOptions();
        if (TextUtil.isEmpty(options)) {
            return hexValue;
        }
        // index is a position in the SparseArray, which keeps entries in ascending key order, not
        // the key itself; e.g. with keys 0, 1 and 5, index 2 selects key 5 and encodes 5. This is
        // the reverse of getIndividualChoiceViewValue, which looks values up by key.
        int optionSelectedCode = options.keyAt(index);
        hexValue = HexConversionUtil.decToHex_U16(optionSelectedCode);

        return hexValue;
    }

    /**
     * 获取多选值对应值的另一种Hex字符串
     *
     * @param item           Item
     * @param selectedValues 所有选中的选择值
     * @return Hex字符串
     */
    public String getMultipleChoiceHexValue(Item item, List<Integer> selectedValues) {
        String hexValue = OtherConsts.NONE;

        // 判空
        if (item == null || TextUtil.isEmpty(selectedValues)) {
            return hexValue;
        }

        // 判断该Item是否属于多选值类型
        if (item.getValueInfo().getInteractionType() != 3) {
            return hexValue;
        }

        // 通过计算该Item对应的寄存器个数，计算出对应的位数，并生成对应值全为0的二进制
        int registerSize = item.getRegisters().size();
        // One all-zero four-digit hex group per register gives a blank bit string as wide as the
        // one getMultipleChoiceViewValues reads back from the same registers.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < registerSize; i++) {
            stringBuilder.append(OtherConsts.DEFAULT_HEX_MIN);
        }
        String binaryValue = HexConversionUtil.hexToBinary(stringBuilder.toString());

        // 根据被选中的值，计算出对应的二进制字符串
        List<Boolean> selectedBools = new ArrayList<>();
        // Every listed position is set to true. The entries are bit positions, which
        // getMultipleChoiceViewValues also uses as option keys.
        for (int i = 0; i < selectedValues.size(); i++) {
            selectedBools.add(true);
        }
        binaryValue = HexConversionUtil.setBitValue(binaryValue, selectedValues, selectedBools);

        // 将二进制字符串转化为Hex字符串
        hexValue = HexConversionUtil.binaryToHex(binaryValue);
        return hexValue;
    }


    /**
     * 获取时间值对应值的另一种Hex字符串
     *
     * @param item     Item
     * @param dateTime 时间值
     * @return Hex字符串
     */
    public String getDateTimeHexValue(Item item, Date dateTime) {
        String hexValue = OtherConsts.NONE;

        // 判空
        if (item == null || dateTime == null) {
            return hexValue;
        }

        // 判断该值是否属于时间值类型
        if (item.getValueInfo().getInteractionType() != 4) {
            return hexValue;
        }

        // 将Date拆分为年、月、日、时、分、秒进行Hex字符串转换
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so the encoded fields follow local
        // time.
        calendar.setTime(dateTime);

        // Reverses getDateTimeViewValue: the year is stored minus 2000, and 1 is added to
        // Calendar.MONTH because it counts from zero. The six groups are joined in the same
        // year-to-second order that method splits them in.
        String hexValueYear = HexConversionUtil.decToHex_U16(calendar.get(Calendar.YEAR) - 2000);
        String hexValueMonth = HexConversionUtil.decToHex_U16(calendar.get(Calendar.MONTH) + 1);
        String hexValueDate = HexConversionUtil.decToHex_U16(calendar.get(Calendar.DAY_OF_MONTH));
        String hexValueHour = HexConversionUtil.decToHex_U16(calendar.get(Calendar.HOUR_OF_DAY));
        String hexValueMinute = HexConversionUtil.decToHex_U16(calendar.get(Calendar.MINUTE));
        String hexValueSecond = HexConversionUtil.decToHex_U16(calendar.get(Calendar.SECOND));

        // 将年、月、日、时、分、秒连接起来
        hexValue = hexValueYear + hexValueMonth + hexValueDate + hexValueHour + hexValueMinute + hexValueSecond;

        return hexValue;
    }

}
