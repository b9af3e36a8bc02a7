/*
 * Drives a real-time read screen: it lists directories from a bundled JSON asset and, for a chosen
 * directory, reads register ranges from a device one request at a time, turning the replies into
 * display strings. getItemList builds an ordered list of read instructions and a list of condition
 * registers for the directory, resets its items and sends the first instruction. modelCallback
 * handles each reply: it fills condition and item registers, parses each item whose registers are
 * all filled, then sends the next instruction or calls complete(). The view-value overrides choose
 * a conversion per register address, and several of them read the condition registers. The
 * directory, instruction list, index and conditions are shared by these calls and reset by each
 * getItemList call.
 */
package com.draradex.localmode.dy.presenter.realtime;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmode.dy.R;
import com.draradex.localmode.dy.instruction.reply.ReplyDataField;
import com.draradex.localmode.dy.instruction.reply.ReplyInstruction;
import com.draradex.localmode.dy.instruction.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.dy.instruction.send.SendDataField;
import com.draradex.localmode.dy.instruction.send.SendInstruction;
import com.draradex.localmode.dy.instruction.send.business.SendReadBusinessField;
import com.draradex.localmode.dy.model.ReadModel;
import com.draradex.localmode.dy.presenter.IReadViewCallback;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.constant.ResourceConsts;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.util.FileUtil;
import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.JSONUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public final class RealTimePresenter extends BasePresenter<SendInstruction, ReplyInstruction> {

    /**
     * Every read instruction built by getInstruction carries this function code.
     */
    private static final String FUNCTION_CODE = "03";// 首页功能码
    private static final String FILE = "DYRealTime.txt";// 首页目录
    private String deviceSN;// 设备sn
    private List<SendInstruction> sendInstructions = new ArrayList<>();// 发送指令列表
    /**
     * Points at the instruction whose reply is awaited; it only moves forward in getReplySuccess,
     * so requests never overlap.
     */
    private int sendInstructionIndex;// 发送指令列表索引
    /**
     * The directory being read; the reply callbacks use its item list and the overrides use its
     * index to choose conversions.
     */
    private Directory directory;// 目录
    /**
     * Filled in setInstructions order, so conditions.get(0) is the first register added for the
     * current directory, e.g. 0x00EB for index 0.
     */
    private List<Register> conditions = new ArrayList<>();// 条件寄存器列表
    /**
     * Holds six option ranges, one per alert register, loaded lazily on first use and kept for the
     * presenter's lifetime.
     */
    private List<Range> alertOptionRanges = new ArrayList<>(6);// 阈值选项范围列表

    public RealTimePresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        // modelCallback is an instance field initializer, which runs after super(context) returns
        // and before this line, so the model never receives null.
        setModel(new ReadModel(context, modelCallback));
    }

    // 获取目录列表
    public void getDirectoryList() {
        setDirectoryList(ResourceConsts.getJSONData(getContext(),FILE));
    }

    // 获取目录项，发送读指令
    public void getItemList(Directory directory) {
        // A null directory is ignored and the previous read state is kept.
        if (directory == null) {
            return;
        }
        this.directory = directory;
        // All per-read state is cleared before building, so leftovers from an earlier directory
        // never mix with this one.
        sendInstructions.clear();
        sendInstructionIndex = 0;
        conditions.clear();
        setInstructions(directory.getIndex());
        // An index with no case (above 5) adds no instructions, so nothing is reset or sent.
        if (!TextUtil.isEmpty(sendInstructions)) {
            prepare();
            resetItemList(directory.getItemList());
            // Only the first instruction goes out here; each later one is sent from
            // getReplySuccess after the previous reply is handled.
            request(sendInstructions.get(sendInstructionIndex));
        }
    }

    /**
     * 设置实时指令，读指令添加到sendInstructions，条件寄存器添加到conditions
     *
     * @param index 目录索引
     */
    private void setInstructions(int index) {
        // Order matters: for index 0 the single-register read of 0x00EB comes first, so the
        // condition is set before the 0x0060..0x00BB reply needs it. For index 1 both conditions
        // lie inside the one range, and setConditionValue runs before items are parsed in the same
        // reply.
        switch (index) {
            case 0:
                conditions.add(new Register(0x00EB));
                sendInstructions.add(getInstruction(0x00EB, 0x00EB));
                sendInstructions.add(getInstruction(0x0060, 0x00BB));
                break;
            case 1:
                conditions.add(new Register(0x00BE));
                conditions.add(new Register(0x00D5));
                sendInstructions.add(getInstruction(0x00B6, 0x00D5));
                break;
            case 2:
                sendInstructions.add(getInstruction(0x003F, 0x0052));
                sendInstructions.add(getInstruction(0x0096, 0x00AB));
                break;
            case 3:
                conditions.add(new Register(0x00EB));
                conditions.add(new Register(0x00C3));
                sendInstructions.add(getInstruction(0x0054, 0x009D));
                sendInstructions.add(getInstruction(0x00B0, 0x00EB));
                break;
            case 4:
                conditions.add(new Register(0x00EB));
                conditions.add(new Register(0x00C3));
                sendInstructions.add(getInstruction(0x0003, 0x005B));
                sendInstructions.add(getInstruction(0x00A4, 0x00F8));
                break;
            case 5:
                sendInstructions.add(getInstruction(0x0065, 0x006A));
                break;
            default:
                break;
        }
    }

    // 获取指令
    private SendInstruction getInstruction(int start, int end) {
        return new SendInstruction(deviceSN, new SendReadBusinessField(FUNCTION_CODE, start, end));
    }

    // 重置目录项
    private void resetItemList(List<Item> items) {
        // Clearing register values and view values makes getItemViewValue wait for fresh data from
        // this round and parse each item only once.
        for (Item item : items) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setLoading(true);
        }
        setItemList(items);
    }

    // 读指令回复回调
    private final BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback
            = new BaseContract.IBaseModelCallback<ReplyInstruction>() {
        @Override
        public void getReplySuccess(ReplyInstruction instruction) {
            // The address range comes from the sent instruction, not from the reply, so each reply
            // is matched to the request it answers.
            int startAddress = getAddressRangeStart(getSendInstruction());
            int endAddress = getAddressRangeEnd(getSendInstruction());
            // Each element of values is treated as one register's value: values[k] belongs to
            // startAddress + k.
            String[] values = getInstructionValues(instruction);
            // Conditions are filled before items are parsed, so an item in the same reply can
            // already use them.
            setConditionValue(startAddress, endAddress, values);
            List<Item> items = distributionHexValue(directory.getItemList(), startAddress, endAddress, values);
            // Items whose registers are still incomplete are skipped here and parsed after a later
            // reply fills them.
            for (Item item : items) {
                getItemViewValue(item);
            }
            if (sendInstructionIndex < sendInstructions.size() - 1) {
                sendInstructionIndex++;
                request(sendInstructions.get(sendInstructionIndex));
            } else {
                complete();
            }
        }

        @Override
        public void getReplyError(String data) {
            // An error ends the chain: no further instructions are sent, and every item is pushed
            // with loading off, even those already shown or still without values.
            for (Item item : directory.getItemList()) {
                item.setLoading(false);
                success(item);
            }
            complete();
            error(data);
        }
    };

    // 获取发送指令范围起始地址
    private int getAddressRangeStart(SendInstruction sendInstruction) {
        SendReadBusinessField sendReadBusinessField
                = (SendReadBusinessField) ((SendDataField) sendInstruction.getDataField()).getBusinessField();
        return HexConversionUtil.hexToDec_U16(sendReadBusinessField.getStartAddress());
    }

    // 获取发送指令范围结束地址
    private int getAddressRangeEnd(SendInstruction sendInstruction) {
        SendReadBusinessField sendReadBusinessField
                = (SendReadBusinessField) ((SendDataField) sendInstruction.getDataField()).getBusinessField();
        // End is start plus size minus one, inclusive; e.g. start 0x0060 with size 92 gives
        // 0x00BB.
        return HexConversionUtil.hexToDec_U16(sendReadBusinessField.getStartAddress())
                + HexConversionUtil.hexToDec_U16(sendReadBusinessField.getAddressSize()) - 1;
    }

    // 获取指令值列表
    private String[] getInstructionValues(ReplyInstruction instruction) {
        ReplyDataField replyDataField = (ReplyDataField) instruction.getDataField();
        return TextUtil.split(((ReplyOfReadBusinessField) replyDataField.getBusinessField()).getValue(), 4);
    }

    // 设置对应地址的条件寄存器的值
    private void setConditionValue(int startAddress, int endAddress, String[] values) {
        for (Register register : conditions) {
            // Only empty conditions are written, so the first reply covering an address wins until
            // getItemList clears the list.
            if (TextUtil.isEmpty(register.getValue())) {
                if (register.getAddress() >= startAddress && register.getAddress() <= endAddress) {
                    // The offset from startAddress indexes the reply values; for start 0x00B6,
                    // register 0x00BE takes values[8].
                    register.setValue(values[register.getAddress() - startAddress]);
                }
            }
        }
    }

    // 获取目录中设置项显示的值
    private void getItemViewValue(Item item) {
        // Any register without a value keeps the item waiting.
        boolean conditionsAreReady = true;// 判断设置项的所有寄存器是否都已有值
        for (Register register : item.getRegisters()) {
            if (TextUtil.isEmpty(register.getValue())) {
                conditionsAreReady = false;
                break;
            }
        }
        // The empty view-value check keeps an item from being parsed twice within one round.
        if (TextUtil.isEmpty(item.getValueInfo().getViewValues()) && conditionsAreReady) {
            parsing(item);
            item.setLoading(false);
            success(item);
        }
    }

    @Override
    public String getNormalViewValue(String value, Item item) {
        // The first register's address selects the conversion; branch order matters because
        // address 166 maps to different conversions depending on directory index.
        int address = item.getRegisters().get(0).getAddress();
        if (directory.getIndex() == 0 && address == 166) {
            return getMicroInverterPower(value, item);
        } else if (directory.getIndex() == 1 && address == 184) {
            return getBatterySOC(value, item);
        } else if (address == 182 || address == 90 || address == 91) {
            return getTemperature(value, item);
        } else if (address == 3) {
            return getInverterID(value, item);
        } else if (address == 14 || address == 13) {
            return getVersionNo(value);
        } else if (directory.getIndex() == 4 && address == 166) {
            return getGenPower(value, item);
        } else {
            // Addresses with no special case fall back to joining two registers when the item has
            // more than one, otherwise to the base conversion.
            return item.getRegisters().size() > 1 ? getTwoAddressItem(item) : super.getNormalViewValue(value, item);
        }

    }

    @Override
    public String getIndividualChoiceViewValue(String value, Item item) {
        int address = item.getRegisters().get(0).getAddress();
        // Listed addresses get a custom mapping to an option key; any other address uses the base
        // lookup with the raw value.
        switch (address) {
            case 59:
                return getRunningStatus(value, item);
            case 166:
                return getGenConnectedStatus(item);
            case 169:
                return getGridStatus(value, item);
            case 190:
                return getBatteryStatus(value, item);
            case 194:
                return getGridConnectedStatus(value, item);
            case 195:
                return getSmartLoadEnableStatus(item);
            case 244:
                return getWorkMode(value, item);
            case 248:
                return getTimeOfUse(value, item);
        }
        return super.getIndividualChoiceViewValue(value, item);
    }

    @Override
    public List<String> getMultipleChoiceViewValues(String value, Item item) {
        // Ranges load once; later calls reuse the list.
        setAlertOptionRanges();
        List<String> viewValues = new ArrayList<>();
        // The item must have at least six registers; register i is looked up against range i only,
        // and the item is left holding the sixth range.
        for (int i = 0; i < 6; i++) {
            List<Range> ranges = new ArrayList<>();
            ranges.add(alertOptionRanges.get(i));
            item.getValueInfo().setRanges(ranges);
            List<String> resultList = super.getMultipleChoiceViewValues(item.getRegisters().get(i).getValue(), item);
            viewValues.addAll(resultList);
        }
        // When no register yields any option text, the list shows the "none" string instead of
        // being empty.
        if (TextUtil.isEmpty(viewValues)) {
            viewValues.add(getContext().getString(R.string.none));
        }
        return viewValues;
    }

    // 微逆功率
    private String getMicroInverterPower(String value, Item item) {
        // Reads the directory's first condition register; the power shows only when it decodes to
        // 2, otherwise null goes back as the view value.
        int type = HexConversionUtil.hexToDec_U16(conditions.get(0).getValue());
        return type != 2 ? null : super.getNormalViewValue(value, item);
    }

    // 电池状态
    private String getBatteryStatus(String value, Item item) {
        int batteryPower = HexConversionUtil.hexToDec_I16(value);
        // Thresholds: below -20 gives "0000", -20 to 19 gives "0001", 20 and above gives "0002";
        // e.g. -25 gives "0000".
        value = batteryPower < -20 ? "0000" : (batteryPower < 20 ? "0001" : "0002");
        return super.getIndividualChoiceViewValue(value, item);
    }

    // 电池电量
    private String getBatterySOC(String value, Item item) {
        // Uses the second condition; the value shows only when it decodes to 1.
        int supportBattery = HexConversionUtil.hexToDec_U16(conditions.get(1).getValue());
        return supportBattery != 1 ? null : super.getNormalViewValue(value, item);
    }

    // 并网状态
    private String getGridStatus(String value, Item item) {
        int inverterPower = HexConversionUtil.hexToDec_I16(value);
        // Below -10 gives "0000", above 10 gives "0001", and -10..10 gives "0002".
        value = inverterPower < -10 ? "0000" : (inverterPower > 10 ? "0001" : "0002");
        return super.getIndividualChoiceViewValue(value, item);
    }

    // 智能负载功能使能状态
    private String getSmartLoadEnableStatus(Item item) {
        int genFlag = HexConversionUtil.hexToDec_U16(conditions.get(0).getValue());
        String value = null;
        if (genFlag == 1) {
            // Only the low byte counts: 0x0201 & 0xFF is 1, giving "0001". When genFlag is not 1,
            // null is passed to the base lookup.
            int mode = HexConversionUtil.hexToDec_U16(conditions.get(1).getValue()) & 0xFF;
            value = mode == 1 ? "0001" : "0000";
        }
        return super.getIndividualChoiceViewValue(value, item);
    }

    // id
    private String getInverterID(String value, Item item) {
        // Splits the hex into two-character pieces and turns each into one character; e.g. "4142"
        // gives 0x41 and 0x42, which is "AB". The item is not used.
        String[] values = TextUtil.split(value, 2);
        StringBuilder sb = new StringBuilder();
        for (String s : values) {
            sb.append((char) HexConversionUtil.hexToDec_U16(s));
        }
        return sb.toString();
    }

    // 逆变器状态
    private String getRunningStatus(String value, Item item) {
        int status = HexConversionUtil.hexToDec_U16(value);
        // Status 4 is remapped to option key "0003"; every other raw value is looked up unchanged.
        value = status == 0x0004 ? "0003" : value;
        return super.getIndividualChoiceViewValue(value, item);
    }

    // 温度
    private String getTemperature(String value, Item item) {
        int temperature = HexConversionUtil.hexToDec_U16(value);
        double ratio = item.getValueInfo().getRatio();
        DecimalFormat decimalFormat = new DecimalFormat(getPattern(ratio));
        // Subtracts an offset of 1000 before scaling; e.g. raw 1250 with ratio 0.1 gives 25.0,
        // formatted with the pattern getPattern derives from the ratio.
        return decimalFormat.format((temperature - 1000) * ratio);
    }

    // 并网状态（EPS逆变器）
    private String getGridConnectedStatus(String value, Item item) {
        int gridStatus = HexConversionUtil.hexToDec_U16(value);
        value = gridStatus == 1 ? "0001" : "0000";
        return super.getIndividualChoiceViewValue(value, item);
    }

    // 发电机使能状态（EPS逆变器）
    private boolean isGenEnable() {
        int genFrequency = HexConversionUtil.hexToDec_U16(conditions.get(0).getValue());
        // Enabled only when the first condition is 0 and the low byte of the second is 3; e.g.
        // 0x0103 & 0xFF is 3.
        int genVoltage = HexConversionUtil.hexToDec_U16(conditions.get(1).getValue()) & 0xFF;
        return genFrequency == 0 && genVoltage == 3;
    }

    // 发电并网状态（EPS逆变器）
    private String getGenConnectedStatus(Item item) {
        boolean isGenEnable = isGenEnable();
        // When the generator is disabled, null is passed so the base lookup decides what to show.
        String value = !isGenEnable ? null : "0001";
        return super.getIndividualChoiceViewValue(value, item);
    }

    // 发电功率（EPS逆变器）
    private String getGenPower(String value, Item item) {
        return super.getNormalViewValue(isGenEnable() ? value : null, item);
    }

    // 分时用电（EPS逆变器）
    private String getTimeOfUse(String value, Item item) {
        // Any nonzero value maps to "0001", zero to "0000".
        value = HexConversionUtil.hexToDec_U16(value) == 0 ? "0000" : "0001";
        return super.getIndividualChoiceViewValue(value, item);
    }

    // 工作模式（EPS逆变器）
    private String getWorkMode(String value, Item item) {
        // Reads both of the item's registers directly, so the value argument is only returned
        // unchanged when the pair matches no known combination.
        int prioritySettings = HexConversionUtil.hexToDec_U16(item.getRegisters().get(0).getValue());
        int mainFunctionPrioritySettings = HexConversionUtil.hexToDec_U16(item.getRegisters().get(1).getValue());
        if (prioritySettings == 0) {
            value = "0000";
        } else if (prioritySettings == 1 && mainFunctionPrioritySettings == 1) {
            value = "0001";
        } else if (prioritySettings == 2 && mainFunctionPrioritySettings == 1) {
            value = "0002";
        } else if (prioritySettings == 1 && mainFunctionPrioritySettings == 0) {
            value = "0003";
        } else if (prioritySettings == 2 && mainFunctionPrioritySettings == 0) {
            value = "0004";
        } else {
            // 未知组合直接返回原始值
            return value;
        }
        return super.getIndividualChoiceViewValue(value, item);
    }

    // 处理EPS逆变器中 两个地址共同描述一个设置项的情况
    private String getTwoAddressItem(Item item) {
        List<Register> registers = item.getRegisters();
        // The second register's hex goes in front, making it the high word; e.g. register 0 "0001"
        // and register 1 "0002" give "00020001".
        String value = registers.get(1).getValue() + registers.get(0).getValue();
        return super.getNormalViewValue(value,item);
    }

    // 获取阈值选项范围列表
    private void setAlertOptionRanges() {
        if (!TextUtil.isEmpty(alertOptionRanges)) {
            return;
        }
        // Reads AlertOptionRanges0.txt to AlertOptionRanges5.txt in order, so list position i
        // matches register i in getMultipleChoiceViewValues.
        for (int i = 0; i < 6; i++) {
            String fileName = "AlertOptionRanges" + i + ".txt";
            JSONArray jsonArray = JSONUtil.getJSONArray(FileUtil.readTxtFromAssets(getContext(), fileName));
            SparseArray<String> sparseArray = new SparseArray<>();
            int length = jsonArray.length();
            for (int j = 0; j < length; j++) {
                JSONObject jsonObject = JSONUtil.getJSONObject(jsonArray, j);
                // Null entries are skipped; a repeated key overwrites the earlier one in the
                // SparseArray, so the last entry wins.
                if (jsonObject != null) {
                    String value = JSONUtil.getString(jsonObject, "value");
                    int key = JSONUtil.getInt(jsonObject, "key");
                    sparseArray.put(key, value);
                }
            }
            alertOptionRanges.add(new OptionRange(sparseArray));
        }
    }

    // 设置目录列表
    private void setDirectoryList(List<Directory> directoryList) {
        // With no view attached the list is dropped; an attached view must implement
        // IReadViewCallback or the cast fails.
        if (getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback) getViewCallback()).setDirectoryList(directoryList);
    }

    // 设置项列表
    private void setItemList(List<Item> ItemList) {
        // Same rule as setDirectoryList: skipped without a view, and the view must implement
        // IReadViewCallback.
        if (getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback) getViewCallback()).setItemList(ItemList);
    }

    private String getVersionNo(String value) {
        // TODO 处理版本号数据不对的情况
        return value;
    }
}
