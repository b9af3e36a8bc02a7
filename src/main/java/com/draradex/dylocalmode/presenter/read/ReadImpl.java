/*
 * Builds the lists of device setting items for five setting groups and then reads each item's
 * register values one item after another. Each list pairs string titles with integer register
 * addresses from resource arrays. Each item gets its value ranges, unit, rate and interaction
 * kind, and the work mode registers decide which items are shown. getItemValues then walks the
 * list: for each item it walks the item's register addresses and sends a TCPTask read for every
 * register that has no value yet. refreshView runs after each read, fills in the item's display
 * text, notifies the view, and moves on to the next item, so only one read chain is active at a
 * time. The cursor fields below are shared by that whole chain, and it needs getItemValues to be
 * called first.
 */
package com.draradex.dylocalmode.presenter.read;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.dylocalmode.R;
import com.draradex.dylocalmode.constant.StatusCodeConsts;
import com.draradex.dylocalmode.model.Item;
import com.draradex.dylocalmode.model.ReviceOfRead;
import com.draradex.dylocalmode.model.SendOfRead;
import com.draradex.dylocalmode.model.Status;
import com.draradex.dylocalmode.model.ValueRange;
import com.draradex.dylocalmode.presenter.base.BasePersenter;
import com.draradex.dylocalmode.presenter.base.ICallback;
import com.draradex.dylocalmode.task.TCPTask;
import com.draradex.dylocalmode.util.HexadecimalUtil;
import com.draradex.dylocalmode.util.ModbusUtil;
import com.draradex.dylocalmode.util.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReadImpl extends BasePersenter<IRead> {

    /**
     * Device serial number, passed into every SendOfRead request built by getOrder.
     */
    private String mSN;
    private Context mContext;

    /**
     * List being read by the current getItemValues run, with mItemIndex as its cursor and
     * mItemMaxIndex as its last valid index.
     */
    private List<Item> mItemList;
    private int mItemIndex;
    private int mItemMaxIndex;

    /**
     * Register map of the current item; mAddressIndex is the position within it and
     * mAddressMaxIndex its last position, both reset by getAddresses for each item.
     */
    private SparseArray<String> mRegisters;
    private int mAddressIndex;
    private int mAddressMaxIndex;

    public ReadImpl(Context mContext, String sn) {
        this.mContext = mContext;
        this.mSN = sn;
    }

    /**
     * 获取设备参数项列表
     *
     * @param type     设备参数项类型
     * @param workMode 工作模式寄存器内容原始值
     * @return 参数项列表
     */
    public List<Item> getItemList(int type, SparseArray<String> workMode) {
        // Types 0 to 4 pick a group; any other type returns null, which getItemValues cannot take,
        // because it calls size on the list.
        switch (type) {
        case 0: // 电池设置
            return getBatterySettingItemList(workMode);
        case 1: // 系统工作模式
            return getSystemWorkModeItemList(workMode);
        case 2: // 电网设置
            return getGridSettingItemList();
        case 3: // 智能负载
            return getSmartLoadItemList(workMode);
        case 4: // 基本设置
            return getBasicSettingItemList();
        default:
            return null;
        }
    }

    /**
     * 获取“电池设置”参数项列表
     */
    private List<Item> getBatterySettingItemList(SparseArray<String> workMode) {
        // Titles and addresses are paired by index, so both resource arrays must have the same
        // length, or a shorter address array throws during the loop.
        String[] titleArray = mContext.getResources().getStringArray(R.array.batterySettingTitles);
        int[] addressArray = mContext.getResources().getIntArray(R.array.batterySettingAddresses);
        int len = titleArray.length;

        List<Item> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            Item.Builder builder = new Item.Builder();
            int address = addressArray[i];
            builder.title(titleArray[i]);
            SparseArray<String> registers = new SparseArray<>();
            // Address 0 in the resource array marks the combined work mode item, which has no
            // register of its own. Because SparseArray keeps keys sorted, 200 comes first, and
            // getViewValue relies on keyAt(0) being 200 to recognise this item.
            if (address == 0) { // 工作模式比较特殊，需要“200”、“213”两个值
                registers.put(200, workMode.get(200));
                registers.put(213, workMode.get(213));
                //工作模式是个枚举类型
                builder.interaction(1);
            } else {
                // A null value marks the register as still to be read; getRegisterValue requests
                // only registers whose value is empty.
                registers.put(address, null);
            }
            builder.registers(registers);

            switch (address) {
            case 214:
                builder.valueRanges(new ValueRange(0d, 1d));
                builder.interaction(1);
                break;
            case 325:
                builder.valueRanges(new ValueRange(0d, 3d));
                break;
            case 201:
            case 202:
            case 203:
                builder.valueRanges(new ValueRange(38d, 61d));
                builder.unit(mContext.getString(R.string.unit_V));
                // A rate of 100 means the raw register is the shown value times 100, e.g. a raw
                // 5200 shows as 52 V within the 38 to 61 range.
                builder.rate(100);
                break;
            case 204:
                builder.valueRanges(new ValueRange(10d, 2000d));
                builder.unit(mContext.getString(R.string.unit_Ah));
                break;
            case 207:
                builder.valueRanges(new ValueRange(0d, 90d));
                builder.unit(mContext.getString(R.string.unit_day));
                break;
            case 208:
                builder.valueRanges(new ValueRange(0d, 10d));
                builder.unit(mContext.getString(R.string.unit_hour));
                // With rate 2, a raw register value of 10 shows as 5 hours.
                builder.rate(2);
                break;
            case 209:
                builder.valueRanges(new ValueRange(0d, 20d));
                builder.unit(mContext.getString(R.string.unit_C));
                break;
            case 210:
            case 211:
                builder.valueRanges(new ValueRange(0d, 185d));
                builder.unit(mContext.getString(R.string.unit_A));
                break;
            case 217:
            case 218:
            case 219:
                builder.valueRanges(new ValueRange(0d, 100d));
                builder.unit(mContext.getString(R.string.unit_percent));
                break;
            case 220:
            case 221:
            case 222:
                builder.valueRanges(new ValueRange(38d, 61d));
                builder.unit(mContext.getString(R.string.unit_V));
                builder.rate(100);
                break;
            default:
                break;
            }

            // The work mode registers are read again on every pass of the loop and do not change
            // during it. These conversions need workMode to hold keys 200 and 213.
            int temp = HexadecimalUtil.hexadecimalToDecimalismUnsigned(workMode.get(200));
            int batteryType = HexadecimalUtil.hexadecimalToDecimalismUnsigned(workMode.get(213));
            // 无电池或工作模式值超出范围时，只添加当前参数项并结束
            if ((temp == 0 && batteryType == 2) || temp > 1 || batteryType > 3) {
                // This break leaves the for loop, not a switch. The list then ends with whichever
                // item is being built at that point. With the first address being 0, e.g. temp 0
                // and battery type 2 yield only the work mode item.
                list.add(builder.build());
                break;
            }
            // Items always shown here are the work mode, 214, 203, 204, 210, 211 and 217 to 219.
            // Addresses not listed, including any added to the resource array later, are dropped.
            switch (address) {
            case 0:
            case 214:
            case 203:
            case 204:
            case 210:
            case 211:
            case 217:
            case 218:
            case 219:
                list.add(builder.build());
                break;
            case 325:
                // Address 325 is listed only when the work mode register 200 reads 1.
                if (temp == 1) {
                    list.add(builder.build());
                }
                break;
            case 201:
            case 202:
            case 207:
            case 208:
            case 209:
            case 220:
            case 221:
            case 222:
                // These voltage and timing items appear only for work mode 0 with battery type 0
                // or 1, e.g. temp 0 with type 1 lists 201, while temp 1 with type 1 hides it.
                if (temp == 0 && (batteryType == 0 || batteryType == 1)) {
                    list.add(builder.build());
                }
                break;
            default:
                break;
            }
        }
        return list;
    }

    /**
     * 获取“系统工作模式”列表
     */
    private List<Item> getSystemWorkModeItemList(SparseArray<String> workMode) {
        String[] titleArray = mContext.getResources().getStringArray(R.array.systemWorkModeTitles);
        int[] addressArray = mContext.getResources().getIntArray(R.array.systemWorkModeAddresses);
        int len = titleArray.length;

        List<Item> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            Item.Builder builder = new Item.Builder();
            int address = addressArray[i];
            builder.title(titleArray[i]);

            SparseArray<String> registers = new SparseArray<>();
            // Registers 244 and 248 are already known from workMode, so they are copied in and not
            // read again; every other address starts empty.
            if (address == 244 || address == 248) {
                registers.put(address, workMode.get(address));
            } else {
                registers.put(address, null);
            }
            builder.registers(registers);

            switch (address) {
            case 243:
            case 247:
            case 248:
                builder.valueRanges(new ValueRange(0d, 1d));
                builder.interaction(1);
                break;
            case 244:
                builder.valueRanges(new ValueRange(0d, 2d));
                builder.interaction(1);
                break;
            case 245:
                builder.valueRanges(new ValueRange(0d, 8000d));
                builder.unit(mContext.getString(R.string.unit_W));
                break;
            case 250:
            case 251:
            case 252:
            case 253:
            case 254:
            case 255:
                builder.valueRanges(new ValueRange(0d, 2359d));
                // Interaction 2 marks a time value: these ranges run 0 to 2359, and getViewValue
                // shows them as hours and minutes.
                builder.interaction(2);
                break;
            case 256:
            case 257:
            case 258:
            case 259:
            case 260:
            case 261:
                builder.valueRanges(new ValueRange(0d, 8000d));
                builder.unit(mContext.getString(R.string.unit_W));
                break;
            case 262:
            case 263:
            case 264:
            case 265:
            case 266:
            case 267:
                builder.valueRanges(new ValueRange(0d, 58d));
                builder.unit(mContext.getString(R.string.unit_V));
                builder.rate(100);
                break;
            case 268:
            case 269:
            case 270:
            case 271:
            case 272:
            case 273:
                builder.valueRanges(new ValueRange(0d, 100d));
                builder.unit(mContext.getString(R.string.unit_percent));
                break;
            default:
                break;
            }

            // Items 243, 244, 245 and 248 are always listed; each other address is checked against
            // the stored work mode values below.
            if (address == 244 || address == 248 || address == 245 ||
                    address == 243) {
                list.add(builder.build());
            } else {
                switch (address) {
                case 247:
                    // Item 247 is hidden when register 244 reads 0.
                    int priority = HexadecimalUtil.hexadecimalToDecimalismUnsigned(workMode.get(244));
                    if (priority != 0) {
                        list.add(builder.build());
                    }
                    break;
                default:
                    break;
                }

                // Register 248 acts as the switch for the six time, power, voltage and percent
                // slot groups; a value of 0 hides all of them.
                int mode = HexadecimalUtil.hexadecimalToDecimalismUnsigned(workMode.get(248));
                if (address >= 250 && address <= 261) {
                    if (mode != 0) {
                        list.add(builder.build());
                    }
                } else if (address >= 262 && address <= 267) {
                    int temp = HexadecimalUtil.hexadecimalToDecimalismUnsigned(workMode.get(200));
                    int batteryType = HexadecimalUtil.hexadecimalToDecimalismUnsigned(workMode.get(213));
                    // Voltage slots 262 to 267 need battery type 0, while the percent slots below
                    // need type 1, so at most one of the two groups is listed.
                    if (mode != 0 && temp == 0 && batteryType == 0) {
                        list.add(builder.build());
                    }
                } else if (address >= 268 && address <= 273) {
                    int temp = HexadecimalUtil.hexadecimalToDecimalismUnsigned(workMode.get(200));
                    int batteryType = HexadecimalUtil.hexadecimalToDecimalismUnsigned(workMode.get(213));
                    if (mode != 0 && temp == 0 && batteryType == 1) {
                        list.add(builder.build());
                    }
                }
            }
        }
        return list;
    }

    /**
     * 获取“电网设置”类型的参数项列表
     */
    private List<Item> getGridSettingItemList() {
        String[] titleArray = mContext.getResources().getStringArray(R.array.gridSettingTitles);
        int[] addressArray = mContext.getResources().getIntArray(R.array.gridSettingAddresses);
        int len = titleArray.length;

        List<Item> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            Item.Builder builder = new Item.Builder();
            int address = addressArray[i];
            builder.title(titleArray[i]);

            SparseArray<String> registers = new SparseArray<>();
            // Every grid item is read from the device, so each starts with an empty register and
            // all of them are listed with no conditions.
            registers.put(address, null);
            builder.registers(registers);

            switch (address) {
            case 282:
                builder.valueRanges(new ValueRange(10d, 300d));
                builder.unit(mContext.getString(R.string.unit_seconds));
                break;
            case 284:
                builder.valueRanges(new ValueRange(0d, 3d));
                builder.interaction(1);
                break;
            case 285: //电网频率选择
                builder.valueRanges(new ValueRange(0d, 1d));
                builder.interaction(1);
                break;
            case 286:
                builder.valueRanges(new ValueRange(0d, 2d));
                builder.interaction(1);
                break;
            case 287:
            case 288:
                builder.valueRanges(new ValueRange(180d, 270d));
                builder.unit(mContext.getString(R.string.unit_V));
                // Rate 10 means a raw 2300 shows as 230 V.
                builder.rate(10);
                break;
            case 289:
            case 290:
                builder.valueRanges(new ValueRange(45d, 65d));
                builder.unit(mContext.getString(R.string.unit_Hz));
                builder.rate(100);
                break;
            case 295:
                // Three ranges allow a power factor from -0.999 to -0.8, exactly 1, or 0.8 to
                // 0.999; rate 1000 maps a raw -900 to -0.900.
                builder.valueRanges(new ValueRange(-0.999d, -0.8d), new ValueRange(1d, 1d), new ValueRange(0.8d, 0.999d));
                builder.rate(1000);
                break;
            default:
                break;
            }
            list.add(builder.build());
        }
        return list;
    }

    /**
     * 获取“智能负载”类型的参数项列表
     */
    private List<Item> getSmartLoadItemList(SparseArray<String> workMode) {
        String[] titleArray = mContext.getResources().getStringArray(R.array.smartloadTitles);
        int[] addressArray = mContext.getResources().getIntArray(R.array.smartloadAddresses);
        int len = titleArray.length;

        List<Item> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            Item.Builder builder = new Item.Builder();
            int address = addressArray[i];
            builder.title(titleArray[i]);

            SparseArray<String> registers = new SparseArray<>();
            registers.put(address, null);
            builder.registers(registers);

            switch (address) {
            case 235:
                builder.valueRanges(new ValueRange(0d, 2d));
                builder.interaction(1);
                break;
            case 236: //智能负载开启电压设置
            case 238:
                builder.valueRanges(new ValueRange(38d, 63d));
                builder.rate(100);
                builder.unit(mContext.getString(R.string.unit_V));
                break;
            case 237: //智能负载开启SOC设置
            case 239:
                builder.valueRanges(new ValueRange(0d, 100d));
                builder.unit(mContext.getString(R.string.unit_percent));
                break;
            default:
                break;
            }

            // Item 235 is always listed. The rest depend on register 235 in workMode as well as on
            // 200 and 213, so workMode must carry all three keys.
            if (address == 235) {
                list.add(builder.build());
            } else {
                int workingMode = HexadecimalUtil.hexadecimalToDecimalismUnsigned(workMode.get(200));
                int batteryType = HexadecimalUtil.hexadecimalToDecimalismUnsigned(workMode.get(213));
                int wiringMode = HexadecimalUtil.hexadecimalToDecimalismUnsigned(workMode.get(235));
                // The voltage thresholds 236 and 238 need work mode 0, battery type 0 and wiring
                // mode 1 or 2. The 237 and 239 check below differs only in needing battery type 1.
                if (((address == 236) || (address == 238)) && (workingMode == 0 && batteryType == 0)
                        && ((wiringMode == 1) || (wiringMode == 2))) { // 智能负载开启电压设置
                    list.add(builder.build());
                }
                if (((address == 237) || (address == 239)) && (workingMode == 0 && batteryType == 1)
                        && ((wiringMode == 1) || (wiringMode == 2))) { // 智能负载开启SOC设置
                    list.add(builder.build());
                }
            }
        }
        return list;
    }

    /**
     * 获取“基本设置”类型的参数项列表
     */
    private List<Item> getBasicSettingItemList() {
    	
    	String[] titleArray = mContext.getResources().getStringArray(R.array.basicSettingTitles);
        int[] addressArray = mContext.getResources().getIntArray(R.array.basicSettingAddresses);
        int len = titleArray.length;

        List<Item> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            Item.Builder builder = new Item.Builder();
            
            int address = addressArray[i];
            builder.title(titleArray[i]);

            SparseArray<String> registers = new SparseArray<>();
            registers.put(address, null);
            builder.registers(registers);
            
            switch (address) {
            case 22: //时间设置
            	// Address 22 has no value range. Its interaction kind 2 is paired with the
            	// three-register time read in getOrder and the date text built in getViewValue.
            	builder.interaction(2);
            	break;
            case 44:
                builder.valueRanges(new ValueRange(0d, 1d));
                builder.interaction(1);
                break;
            case 283:
                builder.valueRanges(new ValueRange(0d, 2d));
                builder.interaction(1);
                break;
            default:
                break;
            }
            // All basic setting items are listed without any condition on the work mode.
            list.add(builder.build());
        }
        return list;
    }

    /**
     * 获取参数值
     */
    public void getItemValues(List<Item> itemList) {
        // Nothing is read when no view is attached, so the view never receives onPrepare or
        // refresh calls for this list.
        if (!isViewAttached()) { return; }

        getView().onPrepare(); // 准备
        mItemList = itemList;
        mItemIndex = 0;
        // The list must hold at least one item, because getAddresses reads index 0 straight away;
        // an empty list gives a max index of -1 and then fails.
        mItemMaxIndex = itemList.size() - 1;

        // Starts the chain getAddresses, getRegisterValue, request, refreshView, which then loops
        // back to getAddresses for the next item.
        getAddresses();
    }

    /**
     * 获取参数名的地址
     */
    private void getAddresses() {
        // mRegisters is the item's own map, so values written through item.getRegisters() in
        // request land in the map used here.
        mRegisters = mItemList.get(mItemIndex).getRegisters();
        mAddressIndex = 0;
        mAddressMaxIndex = mRegisters.size() - 1;
        getRegisterValue();
    }

    /**
     * 获取参数名地址中的寄存器值
     */
    private void getRegisterValue() {
        // Skips over registers that already hold a value. If every register of the item is filled,
        // as with the work mode item built from workMode, no request is sent. The item is then
        // marked "01" and refreshView finishes it straight away.
        if (TextUtil.isEmpty(mRegisters.valueAt(mAddressIndex))) {
            request(getOrder());
        } else if (mAddressIndex < mAddressMaxIndex) {
            mAddressIndex++;
            getRegisterValue();
        } else {
            mItemList.get(mItemIndex).setStatus(new Status("01", StatusCodeConsts.getStatusMsg(mContext, "01")));
            refreshView();
        }
    }

    /**
     * 获取指令
     */
    private String getOrder() {
        // Takes the register address at the current position. Address 22 asks for three registers,
        // which getViewValue later splits into six date and time parts.
        int value = mItemList.get(mItemIndex).getRegisters().keyAt(mAddressIndex);
        SendOfRead send = new SendOfRead(mSN, value);
        if (value == 22) {
            send.setRegisterSize(3);
        }
        return send.toString();
    }

    /**
     * 请求
     */
    private void request(String order) {
        TCPTask task = new TCPTask(new ICallback<String[]>() {
            @Override
            public void onSuccess(String[] server) {
                // A reply that arrives after the view detached is dropped without updating the
                // item or moving the cursor.
                if (!isViewAttached()) { return; }

                ReviceOfRead revice = new ReviceOfRead(server);
                String value = revice.getValue(); // 寄存器值
                Item item = mItemList.get(mItemIndex);
                if ("01".equals(revice.getStatus())) {
                    // Status "01" means the read worked. The value is stored at the current
                    // position, and the next register of the same item is then requested, or the
                    // item is marked "01" once the last one is stored.
                    item.getRegisters().setValueAt(mAddressIndex, value);
                    if (mAddressIndex < mAddressMaxIndex) {
                        mAddressIndex++;
                        request(getOrder());
                    } else {
                        item.setStatus(new Status("01", StatusCodeConsts.getStatusMsg(mContext, "01")));
                    }
                } else {
                    // On an error status, the cursor jumps to the last register so that
                    // refreshView treats the item as finished. The returned value doubles as the
                    // status code used to look up its message.
                    mAddressIndex = mAddressMaxIndex;
                    Status status = new Status(value, StatusCodeConsts.getStatusMsg(mContext, value));
                    mItemList.get(mItemIndex).setStatus(status);
                }
            }

            @Override
            public void onFail() { // 执行获取失败
                // A failed task marks the item with status "-1" and skips its remaining registers,
                // so the walk carries on with the next item.
                mAddressIndex = mAddressMaxIndex;
                Status status = new Status("-1", StatusCodeConsts.getStatusMsg(mContext, "-1"));
                mItemList.get(mItemIndex).setStatus(status);
            }

            @Override
            public void onComplete() {
                // refreshView is called from onComplete, in both the success and the failure path.
                refreshView();
            }
        });
        task.execute(order);
    }

    /**
     * 刷新视图
     */
    private void refreshView() {
        if (!isViewAttached()) { return; }

        // Only acts once the cursor sits on the item's last register; otherwise the chain is still
        // reading that item.
        if (mAddressIndex == mAddressMaxIndex) {
            Item item = mItemList.get(mItemIndex);
            item.setLoading(false);
            // getViewValue gives null when any register of the item is still empty, e.g. after a
            // failed read.
            item.setViewValue(getViewValue(item));

            // 刷新单个参数项
            getView().onRefreshItem(mItemIndex, item);
            if (mItemIndex < mItemMaxIndex) {
                mItemIndex++;
                getAddresses();
            } else {
                // 刷新参数项列表
                for (Item listItem : mItemList) {
                    // Items become changeable only after the last item is done, so none can be
                    // edited while reads are still going on.
                    listItem.setChangeable(true);
                }
                getView().onRefreshItemList(mItemList);
            }
        }
    }

    /**
     * 获取视图值
     */
    private String getViewValue(Item item) {
        SparseArray<String> registers = item.getRegisters();
        int size = registers.size();
        // One empty register is enough to leave the display value null.
        for (int i = 0; i < size; i++) {
            if (TextUtil.isEmpty(registers.valueAt(i))) { return null; }
        }
        int address = registers.keyAt(0);
        if (address == 200) { // 工作模式
            int temp = HexadecimalUtil.hexadecimalToDecimalismUnsigned(registers.get(200));
            int batteryType = HexadecimalUtil.hexadecimalToDecimalismUnsigned(registers.get(213));
            // Four combinations of work mode and battery type have texts. Any other pair, e.g.
            // temp 1 with battery type 0, shows "ERROR".
            if (temp == 0 && batteryType == 0) {
                return mContext.getResources().getString(R.string.batt_v_mode);
            } else if (temp == 0 && batteryType == 1) {
                return mContext.getResources().getString(R.string.batt_electricity_mode);
            } else if (temp == 1 && batteryType == 1) {
                return mContext.getResources().getString(R.string.bms_lithium_batt);
            } else if (temp == 0 && batteryType == 2) {
                return mContext.getResources().getString(R.string.no_battery);
            } else {
                return "ERROR";
            }
        } else if (address == 22) { // 时间设置
            // The three-register value is cut into two-character parts: year, month, day, hour,
            // minute and second. 2000 is added to the year, so a first part converting to 24 gives
            // 2024.
            String[] values = TextUtil.split(registers.valueAt(0), 2);
            if (TextUtil.isEmpty(values)) { return "ERROR"; }

            return (HexadecimalUtil.hexadecimalToDecimalismUnsigned(values[0]) + 2000) + "-"
                    + HexadecimalUtil.hexadecimalToDecimalismUnsigned(values[1]) + "-"
                    + HexadecimalUtil.hexadecimalToDecimalismUnsigned(values[2]) + "\t"
                    + HexadecimalUtil.hexadecimalToDecimalismUnsigned(values[3]) + ":"
                    + HexadecimalUtil.hexadecimalToDecimalismUnsigned(values[4]) + ":"
                    + HexadecimalUtil.hexadecimalToDecimalismUnsigned(values[5]);
        } else if (address >= 250 && address <= 255) {
            // 十进制值补位后拆分为“时:分”
            String[] values = TextUtil.split(ModbusUtil.polishing(String.valueOf(HexadecimalUtil.hexadecimalToDecimalismUnsigned(registers.valueAt(0))), 2), 2);
            // The register's decimal value is padded and then cut into two-character halves, e.g.
            // if padding turns 730 into 0730, the text is 07:30.
            if (TextUtil.isEmpty(values)) { return null; }

            return values[0] + ":" + values[1];
        }

        // From here on the register is converted as signed, so a negative value such as the power
        // factor keeps its sign.
        short temp = HexadecimalUtil.hexadecimalToDecimalismSigned(registers.valueAt(0));
        switch (address) {
        case 44:
        case 214:
            // Any non-zero value counts as enabled.
            return mContext.getString(temp == 0 ? R.string.dy_disable : R.string.dy_enable);
        case 235:
            if (temp == 0) {
                return mContext.getString(R.string.generator_input);
            } else if (temp == 1) {
                return mContext.getString(R.string.smartload_output);
            } else if (temp == 2) {
                return mContext.getString(R.string.miclnv_input);
            } else {
                return "ERROR";
            }
        case 243: {
            return mContext.getString(temp == 0 ? R.string.batt_first : R.string.load_first);
        }
        case 244: {
            if (temp == 0) {
                return mContext.getString(R.string.grid_selling_first);
            } else if (temp == 1) {
                return mContext.getString(R.string.zero_export_to_load);
            } else if (temp == 2) {
                return mContext.getString(R.string.zero_export_to_ct);
            } else {
                return "ERROR";
            }
        }
        case 247:
        case 248:
            return mContext.getString(temp == 0 ? R.string.dy_disable : R.string.dy_enable);
        case 283: {
            if (temp == 0) {
                return mContext.getString(R.string.dy_off);
            } else if (temp == 1) {
                return mContext.getString(R.string.dy_enable);
            } else if (temp == 2) {
                return mContext.getString(R.string.dy_clear);
            } else {
                return "ERROR";
            }
        }
            
        case 284: {
            if (temp == 0) {
                return mContext.getString(R.string.general_standard);
            } else if (temp == 1) {
                return mContext.getString(R.string.ul1741_ieee1547);
            } else if (temp == 2) {
                return mContext.getString(R.string.cpuc_rule21);
            } else if (temp == 3) {
                return mContext.getString(R.string.srd_ul1741);
            } else {
                return "ERROR";
            }
        }
        case 285: { // 电网频率选择
            return mContext.getString(temp == 0 ? R.string.hz_50 : R.string.hz_60);
        }
        case 286: {
            if (temp == 0) {
                return mContext.getString(R.string._220v_single_phase);
            } else if (temp == 1) {
                return mContext.getString(R.string._120_240v_split_phase);
            } else if (temp == 2) {
                return mContext.getString(R.string._120_208v_3_phase);
            } else {
                return "ERROR";
            }
        }
        case 209: {
            // The value is scaled, rounded to one decimal and negated. A "-" is added when the
            // text has none, e.g. a reading of 0 would print without a sign, so the result always
            // carries one.
            String result = TextUtil.subZeroAndDot(0.0 - Double.parseDouble(new DecimalFormat("0.0").format(temp / item.getRate()))); // 格式化值
            if (!result.contains("-")) {
                result = "-" + result;
            }
            return result;
        }
        case 295: {
            // Three decimals are kept for the power factor, e.g. a raw -950 with rate 1000 gives
            // -0.950.
            return new DecimalFormat("0.000").format(temp / item.getRate());
        }
        default: {
            // Default path for numeric items: the raw value is divided by the item's rate and
            // rounded to one decimal before subZeroAndDot. For example, a raw 5400 at rate 100
            // gives 54.
            String s = TextUtil.subZeroAndDot(Double.parseDouble(new DecimalFormat("0.0").format(temp / item.getRate())));
            return s;
        }
        }
    }
}
