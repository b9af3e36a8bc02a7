/*
 * Reads device parameters for one directory at a time and turns the replies into display items for
 * a read screen. getItemList builds a fixed list of read instructions for the chosen directory,
 * clears the items and sends the first instruction. Each reply in modelCallback fills the
 * condition registers and the item registers for that address range and parses the items that are
 * complete. Then it sends the next instruction or, after the last one, screens the item list using
 * the conditions. The view-value overrides reformat specific registers, some of them from
 * condition values or bit fields.
 */
package com.draradex.localmode.dy.presenter.parameters;

import android.content.Context;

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
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.constant.ResourceConsts;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ParamsReadPresenter extends BasePresenter<SendInstruction, ReplyInstruction> {

    /**
     * Function code passed into every read instruction built by getInstruction.
     */
    private static final String FUNCTION_CODE = "03";
    /**
     * Resource file that getDirectoryList loads through ResourceConsts.getJSONData.
     */
    private static final String FILE = "DYParams.txt";

    /**
     * First-register addresses of directory 0 items that are shown only when a rule in
     * screenBatterySetting matches; items at any other address are always kept.
     */
    private static final int[] SCREEN_BATTERY_SETTINT = {0x00D9, 0x00DA, 0x00DB, 0x00DC, 0x00DD, 0x00DE, 0x0145, 0x00CA, 0x00C9, 0x00CF, 0x00D0, 0x00E4, 0x00E5, 0x00E6, 0x00E1, 0x00E2, 0x00E3, 0x00D1};
    /**
     * First-register addresses of directory 1 items that screenSystemWorkMode shows only when a
     * rule matches.
     */
    private static final int[] SCREEN_SYSTEM_WORK_MODE = {0x00F7, 0x00FA, 0x00FB, 0x00FC, 0x00FD, 0x00FE, 0x00FF, 0x0100, 0x0101, 0x0102, 0x0103, 0x0104, 0x0105, 0x0106, 0x0107, 0x0108, 0x0109, 0x010A, 0x010B, 0x010C, 0x010D, 0x010E, 0x010F, 0x0110, 0x0111};
    /**
     * First-register addresses of directory 3 items that screenSmartLoad shows only when a rule
     * matches.
     */
    private static final int[] SCREEN_SMART_LOAD = {0x00EC, 0x00ED, 0x00EE, 0x00EF, 0x0118, 0x0123, 0x00F1};

    /**
     * Directory currently being read; the reply callback and getIndividualChoiceViewValue both
     * read it, so it must be set before the first request.
     */
    private Directory directory;

    /**
     * Read instructions for the current directory, sent one at a time in list order;
     * sendInstructionIndex points at the one awaiting a reply.
     */
    private List<SendInstruction> sendInstructions = new ArrayList<>();
    private int sendInstructionIndex;

    /**
     * Registers whose values pick which items are shown. The screen methods read them by position,
     * so the order they are added in setInstructions is part of the contract.
     */
    private List<Register> conditions = new ArrayList<>();

    /**
     * Device serial number put into every instruction that getInstruction builds.
     */
    private String deviceSN;

    public ParamsReadPresenter(Context context, String deviceSN){
        super(context);
        this.deviceSN = deviceSN;
        // modelCallback is an instance field initializer, which runs after super(context) and
        // before this line, so the callback is already non-null when it is handed to ReadModel.
        setModel(new ReadModel(context, modelCallback));
    }

    public void getDirectoryList() {
        setDirectoryList(ResourceConsts.getJSONData(getContext(), FILE));
    }

    /**
     * Starts a new read of one directory: it drops all state from the previous read, then resets
     * the items to loading and sends the first instruction. A null directory is ignored and leaves
     * the previous state in place.
     */
    public void getItemList(Directory directory) {
        if(directory == null){
            return;
        }
        this.directory = directory;
        sendInstructions.clear();
        sendInstructionIndex = 0;
        conditions.clear();
        setInstructions(directory.getIndex());
        // A directory index outside 0 to 5 adds no instructions, so nothing is prepared, no item
        // list is pushed and no request is sent.
        if(!TextUtil.isEmpty(sendInstructions)) {
            prepare();
            // Items are reset before the first request so that each one starts with empty register
            // values when the replies are distributed.
            resetItemList(directory.getItemList());
            request(sendInstructions.get(sendInstructionIndex));
        }
    }

    /**
     * Fills conditions and sendInstructions for a directory index. Each instruction reads the
     * inclusive range from its first to its second address. Every condition register lies inside
     * one of the ranges added in the same case, so the condition values are in place by the last
     * reply. For case 0, all four conditions fall in the range 0x00C8 to 0x00F2.
     */
    private void setInstructions(int index){
        switch (index){
            case 0:
                conditions.add(new Register(0x00C8));
                conditions.add(new Register(0x00D5));
                conditions.add(new Register(0x00E7));
                conditions.add(new Register(0x00E8));
                sendInstructions.add(getInstruction(0x00C8, 0x00F2));
                sendInstructions.add(getInstruction(0x0145, 0x0145));
                break;
            case 1:
                conditions.add(new Register(0x00C8));
                conditions.add(new Register(0x00D5));
                conditions.add(new Register(0x00F4));
                conditions.add(new Register(0x00F8));
                sendInstructions.add(getInstruction(0x00C8, 0x00D5));
                sendInstructions.add(getInstruction(0x00F3, 0x0117));
                break;
            case 2:
                sendInstructions.add(getInstruction(0x011A, 0x0127));
                break;
            case 3:
                conditions.add(new Register(0x00D5));
                conditions.add(new Register(0x00EB));
                sendInstructions.add(getInstruction(0x00D5, 0x0123));
                break;
            case 4:
                sendInstructions.add(getInstruction(0x0016, 0x002C));
                sendInstructions.add(getInstruction(0x014A, 0x014A));
                break;
            case 5:
                sendInstructions.add(getInstruction(0x0014, 0x0014));
                sendInstructions.add(getInstruction(0x0118, 0x0125));
                sendInstructions.add(getInstruction(0x01A1, 0x01A1));
                break;
        }
    }

    private SendInstruction getInstruction(int startAddress, int endAddress){
        return new SendInstruction(deviceSN, new SendReadBusinessField(FUNCTION_CODE, startAddress, endAddress));
    }

    /**
     * Clears each item's register values and view values, marks it changed false and loading true,
     * numbers the items 0..n-1 by list position and pushes them to the view. The empty values are
     * what getItemViewValue checks before it parses an item.
     */
    private void resetItemList(List<Item> items){
        for(Item item : items){
            List<Register> registers = item.getRegisters();
            for(Register register : registers){
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setChanged(false);
            item.setLoading(true);
        }
        resetItemIndex(items);
        setItemList(items);
    }

    /**
     * Start and size are read back from the instruction's business field as hex strings and
     * converted to decimal.
     */
    private int getAddressRangeStart(SendInstruction sendInstruction){
        SendReadBusinessField businessField = (SendReadBusinessField)((SendDataField)sendInstruction.getDataField()).getBusinessField();
        return HexConversionUtil.hexToDec_U16(businessField.getStartAddress());
    }

    /**
     * Inclusive end of the range is start + size - 1; for example a start of 0x00C8 (200) and a
     * size of 0x002B (43) give 242, which is 0x00F2.
     */
    private int getAddressRangeEnd(SendInstruction sendInstruction){
        SendReadBusinessField businessField = (SendReadBusinessField)((SendDataField)sendInstruction.getDataField()).getBusinessField();
        return HexConversionUtil.hexToDec_U16(businessField.getStartAddress()) + HexConversionUtil.hexToDec_U16(businessField.getAddressSize()) - 1;
    }

    /**
     * Splits the reply value into 4-character pieces. Indexes into the array are taken as address
     * minus range start, so piece k belongs to register start + k.
     */
    private String[] getInstructionValues(ReplyInstruction replyInstruction){
        ReplyOfReadBusinessField businessField = (ReplyOfReadBusinessField)((ReplyDataField) replyInstruction.getDataField()).getBusinessField();
        return TextUtil.split(businessField.getValue(), 4);
    }

    /**
     * Each condition whose address lies in the replied range takes its piece, for example 0x00D5
     * in a range starting at 0x00C8 takes piece 13. Only empty conditions are filled, so a value
     * set by an earlier reply in the same read is not overwritten.
     */
    private void setConditionValue(int addressRangeStart, int addressRangeEnd, String[] instructionValues){
        for(Register condition : conditions){
            if(TextUtil.isEmpty(condition.getValue()) && condition.getAddress() >= addressRangeStart && condition.getAddress() <= addressRangeEnd) {
                condition.setValue(instructionValues[condition.getAddress() - addressRangeStart]);
            }
        }
    }

    /**
     * Builds the visible directory 0 list from conditions 0 to 3, which are read as battery type,
     * on-grid mode, manual generator flag and generator error flag. An item whose first register
     * is in SCREEN_BATTERY_SETTINT is kept only if the one branch for its address matches; all
     * other items are kept. For example, with battType 1 and onGridMode 1, 0x00D9 is kept and
     * 0x00DC is dropped.
     */
    private List<Item> screenBatterySetting(){
        List<Item> screenItems = new ArrayList<>();
        int battType = HexConversionUtil.hexToDec_U16(conditions.get(0).getValue());
        int onGridMode = HexConversionUtil.hexToDec_U16(conditions.get(1).getValue());
        int onGridGenManual = HexConversionUtil.hexToDec_U16(conditions.get(2).getValue());
        int onGridGenErrJudge = HexConversionUtil.hexToDec_U16(conditions.get(3).getValue());

        List<Item> items = directory.getItemList();
        for(Item item : items){
            int address = item.getRegisters().get(0).getAddress();
            boolean off = false;
            for(int sendAddress : SCREEN_BATTERY_SETTINT){
                if(address == sendAddress){
                    if((address == 0x00D9 || address == 0x00DA || address == 0x00DB) && (battType == 0 || battType == 1) && onGridMode == 1){
                        screenItems.add(item);
                    }else if((address == 0x00DC || address == 0x00DD || address == 0x00DE) && battType == 0 && onGridMode == 0){
                        screenItems.add(item);
                    }else if(address == 0x0145 && battType == 1){
                        screenItems.add(item);
                    }else if((address == 0x00CA || address == 0x00C9 || address == 0x00CF || address == 0x00D0 || address == 0x00D1) && battType == 0 && (onGridMode == 0 || onGridMode == 1)){
                        screenItems.add(item);
                    }else if(address == 0x00E4 && onGridGenErrJudge == 1 && battType == 0 && onGridMode == 0){
                        screenItems.add(item);
                    }else if(address == 0x00E5 && onGridGenErrJudge == 1 && (battType == 0 || battType == 1) && onGridMode == 1){
                        screenItems.add(item);
                    }else if(address == 0x00E2 && onGridGenManual == 1 && (battType == 0 || battType == 1) && onGridMode == 1){
                        screenItems.add(item);
                    }else if(address == 0x00E6 && onGridGenErrJudge == 1){
                        screenItems.add(item);
                    }else if(address == 0x00E3 && onGridGenManual == 1){
                        screenItems.add(item);
                    }else if(address == 0x00E1 && battType == 0 && onGridMode == 0 && onGridGenManual == 1){
                        screenItems.add(item);
                    }
                    // Set whether or not the item was added, so a listed address never falls
                    // through to the unconditional add below.
                    off = true;
                    break;
                }
            }
            if(!off){
                screenItems.add(item);
            }
        }

        // Renumbers the same Item objects that the directory list holds, so after screening their
        // indexes follow the screened positions and items that were dropped keep their old
        // numbers.
        resetItemIndex(screenItems);

        return screenItems;
    }

    /**
     * Builds the visible directory 1 list from conditions 0 to 3, which are read as battery type,
     * on-grid mode, RSD mode and a selling-time enable value. The selling-time registers 0x00FA to
     * 0x0105 need an enable value of exactly 1, and 0x0106 to 0x010B also need battType 0 and
     * onGridMode 0.
     */
    private List<Item> screenSystemWorkMode(){
        List<Item> screenItems = new ArrayList<>();
        int battType = HexConversionUtil.hexToDec_U16(conditions.get(0).getValue());
        int onGridMode = HexConversionUtil.hexToDec_U16(conditions.get(1).getValue());
        int rsdMode = HexConversionUtil.hexToDec_U16(conditions.get(2).getValue());
        int sellTimeEnable = HexConversionUtil.hexToDec_U16(conditions.get(3).getValue());

        List<Item> items = directory.getItemList();
        for(Item item : items){
            int address = item.getRegisters().get(0).getAddress();
            boolean off = false;
            for(int sendAddress : SCREEN_SYSTEM_WORK_MODE){
                if(address == sendAddress){
                    // 0x00F7 is kept when rsdMode is 1 or 2.
                    if(address == 0x00F7 && (rsdMode == 1 || rsdMode == 2)){
                        screenItems.add(item);
                    }else if((address >= 0x00FA && address <= 0x0105) && sellTimeEnable == 1){
                        screenItems.add(item);
                    }else if((address >= 0x0106 && address <= 0x010B) && battType == 0 && onGridMode == 0 && sellTimeEnable == 1){
                        screenItems.add(item);
                    }else if(address >= 0x010C){
                        if(battType == 0 && onGridMode == 1 && sellTimeEnable == 1){
                            screenItems.add(item);
                        }else if(((HexConversionUtil.getBitValue(HexConversionUtil.hexToBinary(conditions.get(3).getValue()), 0)) == 1) && battType == 1 && onGridMode == 1){
                            screenItems.add(item);
                        }
                    }
                    off = true;
                    break;
                }
            }
            if(!off){
                screenItems.add(item);
            }
        }

        resetItemIndex(screenItems);

        return screenItems;
    }

    /**
     * Builds the visible directory 3 list from condition 0, read as battery type, and condition 1,
     * read as smart load mode.
     */
    private List<Item> screenSmartLoad(){
        List<Item> screenItems = new ArrayList<>();
        int battType = HexConversionUtil.hexToDec_U16(conditions.get(0).getValue());
        int smartLoadMode = HexConversionUtil.hexToDec_U16(conditions.get(1).getValue());

        List<Item> items = directory.getItemList();
        for(Item item : items){
            int address = item.getRegisters().get(0).getAddress();
            boolean off = false;
            for(int sendAddress : SCREEN_SMART_LOAD){
                if(address == sendAddress){
                    if(((address == 0x00EC || address == 0x00EE) && battType == 0 && (smartLoadMode == 1 || smartLoadMode == 2)) || ((address == 0x00ED || address == 0x00EF) && battType == 1 && (smartLoadMode == 1 || smartLoadMode == 2))){
                        screenItems.add(item);
                    }else if(address == 0x0118){
                        if(item.getIndex() == 5 && smartLoadMode == 2){
                            screenItems.add(item);
                        }
                        if(item.getIndex() == 6 && smartLoadMode == 1){
                            screenItems.add(item);
                        }
                    }else if(address == 0x0123 && smartLoadMode == 0){
                        screenItems.add(item);
                    }else if(address == 0x00F1 && smartLoadMode == 1){
                        screenItems.add(item);
                    }
                    off = true;
                    break;
                }
            }
            if(!off){
                screenItems.add(item);
            }
        }

        resetItemIndex(screenItems);

        return screenItems;
    }

    /**
     * Sets each item's index to its position in the given list.
     */
    private void resetItemIndex(List<Item> items){
        int size = items.size();
        for(int i = 0; i < size; i++){
            Item item = items.get(i);
            item.setIndex(i);
        }
    }

    private BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback = new BaseContract.IBaseModelCallback<ReplyInstruction>() {
        @Override
        public void getReplySuccess(ReplyInstruction replyInstruction) {
            // The range is taken from the base presenter's current send instruction, which must be
            // the one this reply answers.
            int addressRangeStart = getAddressRangeStart(getSendInstruction());
            int addressRangeEnd = getAddressRangeEnd(getSendInstruction());
            String[] instructionValues = getInstructionValues(replyInstruction);
            // Conditions are filled before the items are parsed, because some view values such as
            // getBattType read conditions instead of the item's own registers.
            setConditionValue(addressRangeStart, addressRangeEnd, instructionValues);
            List<Item> items = distributionHexValue(directory.getItemList(), addressRangeStart, addressRangeEnd, instructionValues);
            // Only items passed back from distributionHexValue are checked, and getItemViewValue
            // parses an item only once all of its registers have values, so an item that spans two
            // replies is shown after the second.
            for(Item item : items){
                getItemViewValue(item);
            }
            // Instructions run strictly one after another: the next is sent only from this
            // callback, so a reply that never arrives stalls the read.
            if(sendInstructionIndex < sendInstructions.size() - 1){
                sendInstructionIndex += 1;
                request(sendInstructions.get(sendInstructionIndex));
            }else{
                // Only directories 0, 1 and 3 are screened; the others keep the full list that
                // resetItemList already pushed.
                switch (directory.getIndex()){
                    case 0:
                        setItemList(screenBatterySetting());
                        break;
                    case 1:
                        setItemList(screenSystemWorkMode());
                        break;
                    case 3:
                        setItemList(screenSmartLoad());
                        break;
                }
                complete();
            }
        }

        @Override
        public void getReplyError(String error) {
            List<Item> items = directory.getItemList();
            for(Item item : items){
                item.setLoading(false);
                success(item);
            }
            complete();
            error(error);
        }
    };

    /**
     * Parses and publishes an item once, when none of its registers is empty and it has no view
     * values yet. An item that is already parsed or still waiting for a register is skipped.
     */
    private void getItemViewValue(Item item){

        boolean allNoEmpty = true;
        List<Register> registers = item.getRegisters();
        for(Register register : registers){
            if(TextUtil.isEmpty(register.getValue())){
                allNoEmpty = false;
                break;
            }
        }
        if(TextUtil.isEmpty(item.getValueInfo().getViewValues()) && allNoEmpty) {
            parsing(item);
            item.setLoading(false);
            success(item);
        }
    }

    @Override
    public String getNormalViewValue(String defaultStr, Item item){
        switch (item.getRegisters().get(0).getAddress()){
            case 0x00D0:
                return getEqualizationOperatingTime(defaultStr, item);
            case 0x00D1:
                return getTEMPCO(defaultStr, item);
            case 0x01A1:
                return getModbusSN(defaultStr, item);
        }
        return super.getNormalViewValue(defaultStr, item);
    }

    @Override
    public String getIndividualChoiceViewValue(String defaultStr, Item item){
        int address = item.getRegisters().get(0).getAddress();
        if(address == 0x00C8){
            return getBattType(defaultStr, item);
        }else if(address == 0x00F2){
            if(item.getIndex() == 19){
                return getGridSignal(defaultStr, item);
            }else{
                return getGenSignal(defaultStr, item);
            }
        }else if(address >= 0x0112 && address <= 0x0117){
            return getSellingModeTimeEnable(defaultStr, item);
        }else if(address == 0x0118 && directory.getIndex() == 3){
            if(item.getIndex() == 5){
                return getMicroinverterOrGrid(defaultStr, item, 3, 0);
            }else{
                return getMicroinverterOrGrid(defaultStr, item, 15, 12);
            }
        }else if(address == 0x014A){
            return get0x014AEnable(defaultStr, item);
        }else if(address == 0x0118 && directory.getIndex() == 5){
            return getPeakShaving(defaultStr, item);
        }else if(address == 0x01A1) {
            if (item.getIndex() == 8) {
                return getPhase(defaultStr, item);
            } else {
                return getParallelOrEquipmentMode(defaultStr, item);
            }
        }else if(address == 0x0014){
            return getLock(defaultStr, item);
        }
        return super.getIndividualChoiceViewValue(defaultStr, item);
    }

    @Override
    public String getDateTimeViewValue(String defaultStr, Item item){
        int address = item.getRegisters().get(0).getAddress();
        if(address >= 0x00FA && address <= 0x00FF){
            return getSellingModeTime(defaultStr);
        }else if(address == 0x0016){
            return getSystemTime(defaultStr);
        }
        return super.getDateTimeViewValue(defaultStr, item);
    }

    /**
     * Maps the first two condition registers to a battery type option.
     */
    private String getBattType(String defaultStr, Item item){
        int b = HexConversionUtil.hexToDec_U16(conditions.get(0).getValue());
        int c = HexConversionUtil.hexToDec_U16(conditions.get(1).getValue());
        String value;
        if(b == 0 && c == 0){
            value = "0000";
        }else if(b == 0 && c == 1){
            value = "0001";
        }else if(b == 1 && c == 1){
            value = "0002";
        }else if(b == 0 && c == 2){
            value = "0003";
        }else{
            return "ERROR";
        }
        return super.getIndividualChoiceViewValue(value, item);
    }

    private String getEqualizationOperatingTime(String defaultStr, Item item){
        String value = super.getNormalViewValue(defaultStr, item);
        // Integer division halves the shown value, so "7" becomes "3". A value that is not a
        // decimal integer throws NumberFormatException.
        int time = Integer.parseInt(value) / 2;
        return String.valueOf(time);
    }

    /**
     * Maps statuses 0 and 2 to option 0000 and 1 and 3 to 0001. Any other status passes through
     * unchanged.
     */
    private String getGridSignal(String defaultStr, Item item){
        int status = HexConversionUtil.hexToDec_U16(defaultStr);
        String value = defaultStr;
        if(status == 0 || status == 2){
            value = "0000";
        }else if(status == 1 || status == 3){
            value = "0001";
        }
        return super.getIndividualChoiceViewValue(value, item);
    }

    /**
     * Maps statuses 0 and 1 to option 0000 and 2 and 3 to 0001. For example, status 3 gives 0001
     * here and also in getGridSignal.
     */
    private String getGenSignal(String defaultStr, Item item){
        int status = HexConversionUtil.hexToDec_U16(defaultStr);
        String value = defaultStr;
        if(status == 0 || status == 1){
            value = "0000";
        }else if(status == 2 || status == 3){
            value = "0001";
        }
        return super.getIndividualChoiceViewValue(value, item);
    }

    /**
     * Any value other than "0" is shown with a leading minus, so "5" becomes "-5".
     */
    private String getTEMPCO(String defaultStr, Item item){
        String value = super.getNormalViewValue(defaultStr, item);
        if(!"0".equals(value)){
            return "-" + value;
        }
        return value;
    }

    /**
     * The register holds the time as a decimal number HHMM; for example hex 0596 is 1430, which is
     * shown as "14:30" once it is padded to four digits.
     */
    private String getSellingModeTime(String defaultStr){
        int dec = HexConversionUtil.hexToDec_U16(defaultStr);
        String dx = HexConversionUtil.highFillZero(String.valueOf(dec), 4);
        return dx.substring(0, 2) + ":" + dx.substring(2, 4);
    }

    /**
     * Items with even indexes use the grid-signal mapping and items with odd indexes use the
     * generator-signal mapping.
     */
    private String getSellingModeTimeEnable(String defaultStr, Item item){
        int i = item.getIndex();
        if(i % 2 == 0){
            return getGridSignal(defaultStr, item);
        }else{
            return getGenSignal(defaultStr, item);
        }
    }

    /**
     * Copies bits startBit down to endBit, highest first, into a binary string and converts that
     * to the hex choice value; the callers use bits 3 to 0 or bits 15 to 12.
     */
    private String getMicroinverterOrGrid(String defaultStr, Item item, int startBit, int endBit){
        String binary = HexConversionUtil.hexToBinary(defaultStr);
        StringBuilder result = new StringBuilder();
        for(int i = startBit; i >= endBit; i--){
            result.append(HexConversionUtil.getBitValue(binary, i));
        }
        String hex = HexConversionUtil.binaryToHex(result.toString());
        return super.getIndividualChoiceViewValue(hex, item);
    }

    /**
     * Uses one bit chosen by item index as a 0/1 choice: bit 4 for index 0, bit 6 for index 1, bit
     * 2 for index 5, and bit 0 for any other index.
     */
    private String get0x014AEnable(String defaultStr, Item item){
        int i = item.getIndex();
        int bit = 0;
        if(i == 0){
            bit = 4;
        }else if(i == 1){
            bit = 6;
        }else if(i == 5){
            bit = 2;
        }
        String hex = HexConversionUtil.decToHex_U16(HexConversionUtil.getBitValue(HexConversionUtil.hexToBinary(defaultStr), bit));
        return super.getIndividualChoiceViewValue(hex, item);
    }

    /**
     * Needs exactly six 2-character hex pieces and returns null otherwise. The first piece is
     * offset by 2000, so 0x0A becomes 2010. The joins are "-", "-", " ", ":" and ":", with nothing
     * after the last piece.
     */
    private String getSystemTime(String defaultStr){
        String[] strings = TextUtil.split(defaultStr, 2);
        if(TextUtil.isEmpty(strings) || strings.length != 6){
            return null;
        }
        StringBuilder result = new StringBuilder();
        for(int i = 0; i < 6; i++){
            int dx = HexConversionUtil.hexToDec_U16(strings[i]);
            if(i == 0){
                dx += 2000;
            }
            result.append(fillZero(dx));
            switch (i){
                case 0:
                case 1:
                    result.append("-");
                    break;
                case 2:
                    result.append(" ");
                    break;
                case 3:
                case 4:
                    result.append(":");
                    break;
            }
        }
        return result.toString();
    }

    /**
     * Item index 1 reads bit 4 and every other index reads bit 8; the bit becomes a 0/1 choice.
     */
    private String getPeakShaving(String defaultStr, Item item){
        int i = item.getIndex();
        int bit = 0;
        if(i == 1){
            bit = 4;
        }else{
            bit = 8;
        }
        String hex = HexConversionUtil.decToHex_U16(HexConversionUtil.getBitValue(HexConversionUtil.hexToBinary(defaultStr), bit));
        return super.getIndividualChoiceViewValue(hex, item);
    }

    /**
     * Item index 5 reads bit 0 and every other index reads bit 1.
     */
    private String getParallelOrEquipmentMode(String defaultStr, Item item){
        int i = item.getIndex();
        int bit = 0;
        if(i == 5){
            bit = 0;
        }else{
            bit = 1;
        }
        String hex = HexConversionUtil.decToHex_U16(HexConversionUtil.getBitValue(HexConversionUtil.hexToBinary(defaultStr), bit));
        return super.getIndividualChoiceViewValue(hex, item);
    }

    /**
     * Bits 15 down to 10 form a six-bit number, shown in decimal, so the result is between 0 and
     * 63.
     */
    private String getModbusSN(String defaultStr, Item item){
        String binary = HexConversionUtil.hexToBinary(defaultStr);
        StringBuilder result = new StringBuilder();
        for(int i = 15; i >= 10; i--){
            result.append(HexConversionUtil.getBitValue(binary, i));
        }
        String hex = HexConversionUtil.binaryToHex(result.toString());
        return String.valueOf(HexConversionUtil.hexToDec_U16(hex));
    }

    /**
     * Bits 9 and 8 form a two-bit choice value from 0 to 3.
     */
    private String getPhase(String defaultStr, Item item){
        String binary = HexConversionUtil.hexToBinary(defaultStr);
        StringBuilder result = new StringBuilder();
        for(int i = 9; i >= 8; i--){
            result.append(HexConversionUtil.getBitValue(binary, i));
        }
        String hex = HexConversionUtil.binaryToHex(result.toString());
        return super.getIndividualChoiceViewValue(hex, item);
    }

    /**
     * Only the value 2 is passed through; every other value is shown as option 0000.
     */
    private String getLock(String defaultStr, Item item){
        int i = HexConversionUtil.hexToDec_U16(defaultStr);
        defaultStr = i == 2 ? defaultStr : "0000";
        return super.getIndividualChoiceViewValue(defaultStr, item);
    }

    /**
     * Does nothing when getViewCallback returns null; otherwise it casts to IReadViewCallback, so
     * the attached view must implement it.
     */
    private void setDirectoryList(List<Directory> directories){
        if(getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback)getViewCallback()).setDirectoryList(directories);
    }

    /**
     * Pushes a list to the view under the same null check and cast as setDirectoryList; both
     * resetItemList and the final reply call it.
     */
    private void setItemList(List<Item> items){
        if(getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback)getViewCallback()).setItemList(items);
    }
}
