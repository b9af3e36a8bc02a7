/*
 * Presenter that writes edited item values to a device over TCP and decides which items the user
 * may edit afterwards. edit sends a tap to the view's popup, picker or text input, chosen by the
 * item's interaction type and first register key. setItemValues then walks the list one position
 * at a time: it encodes each edited value into hex strings keyed by register address and sends one
 * register per TCPTask. Each reply reaches refreshItem, which records the outcome and moves to the
 * next position; the last position ends in refreshItemList. mNewRegisters holds the registers of
 * the item in flight and is cleared before the next item starts.
 */
package com.draradex.dylocalmode.presenter.write;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.dylocalmode.R;
import com.draradex.dylocalmode.constant.StatusCodeConsts;
import com.draradex.dylocalmode.model.Item;
import com.draradex.dylocalmode.model.ReviceOfWrite;
import com.draradex.dylocalmode.model.SendOfWrite;
import com.draradex.dylocalmode.model.Status;
import com.draradex.dylocalmode.model.ValueRange;
import com.draradex.dylocalmode.presenter.base.BasePersenter;
import com.draradex.dylocalmode.presenter.base.ICallback;
import com.draradex.dylocalmode.task.TCPTask;
import com.draradex.dylocalmode.util.HexadecimalUtil;
import com.draradex.dylocalmode.util.ModbusUtil;
import com.draradex.dylocalmode.util.TextUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WriteImpl extends BasePersenter<IWrite> {

    private Context mContext;
    /**
     * Passed as the first argument of every SendOfWrite frame.
     */
    private String mSN;

    /**
     * Only tested for emptiness in refreshItemList: when empty, every item becomes changeable
     * after a pass; otherwise the dependent-lock rule there applies.
     */
    private SparseArray<String> mCondition;
    /**
     * Map from register address to hex value for the item currently being written. request builds
     * it, the TCP callbacks and refreshItem read it, and it is reset to null after each item so
     * the next item builds its own.
     */
    private SparseArray<String> mNewRegisters;

    public WriteImpl(Context context, String sn) {
        mContext = context;
        mSN = sn;
    }

    public void setCondition(SparseArray<String> condition) {
        mCondition = condition;
    }

    /**
     * Entry point for a write pass. items must be non-empty, because setItemValue starts with
     * items.get(0). The chain still runs when onPrepare returned early for a detached view.
     */
    public void setItemValues(List<Item> items) {
        onPrepare(items);
        setItemValue(items, 0);
    }

    /**
     * Locks every item and shows loading only on edited rows, so the list marks which rows await a
     * reply while nothing can be tapped.
     */
    private void onPrepare(List<Item> items) {
        if (!isViewAttached()) {
            return;
        }
        getView().onPrepare();
        for (Item item : items) {
            item.setChangeable(false);
            item.setLoading(item.isEdit());
            item.setChanged(false);
        }
        getView().onRefreshItemList(items);
    }

    /**
     * Handles one position. An edited item is validated and sent; an unedited one is skipped by
     * recursing to the next position. The last position hands over to refreshItemList, so
     * recursion depth grows with runs of unedited items.
     */
    private void setItemValue(final List<Item> items, final int position) {
        final Item item = items.get(position);
        if (item.isEdit()) {
            if (isValueInRanges(item)) {
                request(items, position, 0);
            } else {
                // An out-of-range value gets status "-2" and goes straight to refreshItem without
                // any TCP request, so the item ends up marked unchanged.
                Status status = new Status("-2", StatusCodeConsts.getStatusMsg(mContext, "-2"));
                item.setStatus(status);
                refreshItem(items, position);
            }
        } else {
            if (position < items.size() - 1) {
                setItemValue(items, position + 1);
            } else {
                refreshItemList(items);
            }
        }
    }

    /**
     * Only free-text items (interaction 0) are checked; popup and picker values always pass. The
     * value must fall inside at least one inclusive range: 50 passes against [0,100] while 150
     * fails. An empty range list rejects every value, and non-numeric text makes
     * Double.parseDouble throw NumberFormatException.
     */
    private boolean isValueInRanges(Item item) {
        if (item.getInteraction() != 0) {
            return true;
        }
        double value = Double.parseDouble(item.getNewViewValue());
        for (ValueRange valueRange : item.getValueRanges()) {
            double minValue = valueRange.getMinValue();
            double maxValue = valueRange.getMaxValue();
            if (value >= minValue && value <= maxValue) {
                return true;
            }
        }
        return false;
    }

    private void request(final List<Item> items, final int position, final int registerIndex) {
        final Item item = items.get(position);
        // Built only on the first call for an item. Calls for registerIndex 1, 2 and so on reuse
        // the same map, so registers are sent in SparseArray's ascending key order.
        if (TextUtil.isEmpty(mNewRegisters)) {
            mNewRegisters = getRegisterValues(item);
        }
        // Each frame writes one entry of mNewRegisters: its key is the register address and its
        // string is the value.
        SendOfWrite send = new SendOfWrite(mSN, mNewRegisters.keyAt(registerIndex), mNewRegisters.valueAt(registerIndex));
        if (mNewRegisters.keyAt(registerIndex) == 0x16) {
            send.setRegisterSize(3);//日期时间占三个寄存器
        }
        TCPTask task = new TCPTask(new ICallback<String[]>() {
            @Override
            public void onSuccess(String[] data) {
                ReviceOfWrite revice = new ReviceOfWrite(data);
                // Only reply status "01" counts as success. The next register is sent only after
                // the previous one is acknowledged, so the second battery-type register is written
                // only if the first succeeded.
                if ("01".equals(revice.getStatus())) {
                    if (registerIndex < mNewRegisters.size() - 1) {
                        request(items, position, registerIndex + 1);
                    } else {
                        Status status = new Status("01", StatusCodeConsts.getStatusMsg(mContext, "01"));
                        item.setStatus(status);
                        refreshItem(items, position);
                    }
                } else {
                    // Any other reply status stops the remaining registers of this item and marks
                    // it "-1"; refreshItem still advances the chain to the next item.
                    Status status = new Status("-1", StatusCodeConsts.getStatusMsg(mContext, "-1"));
                    item.setStatus(status);
                    refreshItem(items, position);
                }
            }

            @Override
            public void onFail() {
                // A transport failure is treated like a rejected reply, so one bad item never
                // stalls the rest of the pass.
                Status status = new Status("-1", StatusCodeConsts.getStatusMsg(mContext, "-1"));
                item.setStatus(status);
                refreshItem(items, position);
            }

            @Override
            public void onComplete() {

            }
        });
        // Results arrive only through the callback above, so this method returns before the write
        // finishes, and the chain continues from the callback.
        task.execute(send.toString());
    }

    /**
     * Ends one item, whether it succeeded, failed or was out of range, then continues the chain.
     * When the view is detached the pass stops here: mNewRegisters is cleared and no later item is
     * sent.
     */
    private void refreshItem(final List<Item> items, final int position) {
        if (!isViewAttached()) {
            mNewRegisters = null;
            return;
        }
        Item item = items.get(position);
        item.setLoading(false);
        if ("01".equals(item.getStatus().getCode())) {
            // On success the written registers replace the item's stored ones, and the pending
            // value becomes the displayed one. The changed flag set below is what refreshItemList
            // uses for locking.
            item.setRegisters(mNewRegisters);
            String viewValue = item.getNewViewValue();
            // Values for register 0x127 are shown with three decimals: "1.5" becomes "1.500".
            if (mNewRegisters.keyAt(0) == 0x127) {
                DecimalFormat form = new DecimalFormat("0.000");
                String newViewValue = form.format(Double.parseDouble(viewValue));
                item.setViewValue(newViewValue);
            } else {
                item.setViewValue(viewValue);
            }
            item.setNewViewValue(null);
            item.setChanged(true);
        } else {
            item.setChanged(false);
        }
        getView().onRefreshItem(position, item);
        // Cleared before moving on, so request builds a fresh map for the next edited item.
        mNewRegisters = null;
        if (position < items.size() - 1) {
            setItemValue(items, position + 1);
        } else {
            refreshItemList(items);
        }
    }

    /**
     * Re-enables editing after a pass. Items with first key 0xC8, 0xF4, 0xF8 or 0xEB are
     * changeable only if just changed. Each other item is changeable only if the nearest such item
     * before it was not changed; items before any such item stay changeable. Example: [0xF4
     * changed, 0x100, 0xF8 unchanged, 0x101] gives true, false, false, true. Every item needs at
     * least one register key.
     */
    private void refreshItemList(List<Item> items) {
        if (!isViewAttached()) {
            return;
        }
        if (TextUtil.isEmpty(mCondition)) {
            for (Item item : items) {
                item.setChangeable(true);
            }
        } else {
            boolean flag = false;
            for (Item item : items) {
                int key = item.getRegisters().keyAt(0);
                if (key == 0xC8 || key == 0xF4 || key == 0xF8 || key == 0XEB) {
                    flag = item.isChanged();
                    item.setChangeable(flag);
                } else {
                    item.setChangeable(!flag);
                }
            }
        }
        getView().onRefreshItemList(items);
    }

    /**
     * Encodes the item's pending display value into hex strings keyed by register address. Option
     * items are matched against localized resource strings, so the text must equal one option
     * exactly. In the multi-choice cases, text matching no option maps to an empty string. Battery
     * type writes two entries; every other case writes at most one.
     */
    private SparseArray<String> getRegisterValues(Item item) {
        SparseArray<String> registers = item.getRegisters();
        SparseArray<String> values = new SparseArray<>();
        String newViewValue = item.getNewViewValue();
        String newValue = null;
        switch (registers.keyAt(0)) {
            //启用/禁用
            case 0x2C:
            case 0xD6:
                // Any text other than the disable string, including null, encodes as "0001".
                if (mContext.getString(R.string.dy_disable).equals(newViewValue)) {
                    newValue = "0000";
                } else {
                    newValue = "0001";
                }
                values.put(registers.keyAt(0), newValue);
                break;
            //系统工作模式
            case 0xF4:
                if (mContext.getString(R.string.grid_selling_first).equals(newViewValue)) {
                    newValue = "0000";
                } else if (mContext.getString(R.string.zero_export_to_load).equals(newViewValue)) {
                    newValue = "0001";
                } else if (mContext.getString(R.string.zero_export_to_ct).equals(newViewValue)) {
                    newValue = "0002";
                } else {
                    newValue = "";
                }
                values.put(registers.keyAt(0), newValue);
                break;
            //充放电方式
            case 0xF3:
                if (mContext.getString(R.string.batt_first).equals(newViewValue)) {
                    newValue = "0000";
                } else {
                    newValue = "0001";
                }
                values.put(registers.keyAt(0), newValue);
                break;
            //日期时间
            case 0x16:
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // The value must follow yyyy-MM-dd HH:mm:ss. On a ParseException the trace is
                    // printed, no entry is added, and the returned map is empty.
                    Date date = format.parse(newViewValue);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Each field is converted to unsigned hex and padded with width 1. The year is
                    // stored as an offset from 2000, and the month is shifted by one because
                    // Calendar.MONTH counts from 0. The six fields are joined year first and sent
                    // as one frame.
                    String year = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(calendar.get(Calendar.YEAR) - 2000), 1);
                    String month = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(calendar.get(Calendar.MONTH) + 1), 1);
                    String day = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(calendar.get(Calendar.DATE)), 1);
                    String hour = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(calendar.get(Calendar.HOUR_OF_DAY)), 1);
                    String minute = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(calendar.get(Calendar.MINUTE)), 1);
                    String second = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(calendar.get(Calendar.SECOND)), 1);
                    newValue = year + month + day + hour + minute + second;
                    values.put(registers.keyAt(0), newValue);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            //弧检测
            case 0x11B:
                if (mContext.getString(R.string.dy_off).equals(newViewValue)) {
                    newValue = "0000";
                } else if (mContext.getString(R.string.dy_enable).equals(newViewValue)) {
                    newValue = "0001";
                } else if (mContext.getString(R.string.dy_clear).equals(newViewValue)) {
                    newValue = "0002";
                } else {
                    newValue = "";
                }
                values.put(registers.keyAt(0), newValue);
                break;
            //并网标准
            case 0x11C:
                if (mContext.getString(R.string.general_standard).equals(newViewValue)) {
                    newValue = "0000";
                } else if (mContext.getString(R.string.ul1741_ieee1547).equals(newViewValue)) {
                    newValue = "0001";
                } else if (mContext.getString(R.string.cpuc_rule21).equals(newViewValue)) {
                    newValue = "0002";
                } else if (mContext.getString(R.string.srd_ul1741).equals(newViewValue)) {
                    newValue = "0003";
                } else {
                    newValue = "";
                }
                values.put(registers.keyAt(0), newValue);
                break;
            //并网频率
            case 0x11D:
                if (mContext.getString(R.string.hz_50).equals(newViewValue)) {
                    newValue = "0000";
                } else {
                    newValue = "0001";
                }
                values.put(registers.keyAt(0), newValue);
                break;
            //并网类型
            case 0x11E:
                if (mContext.getString(R.string._220v_single_phase).equals(newViewValue)) {
                    newValue = "0000";
                } else if (mContext.getString(R.string._120_240v_split_phase).equals(newViewValue)) {
                    newValue = "0001";
                } else if (mContext.getString(R.string._120_208v_3_phase).equals(newViewValue)) {
                    newValue = "0002";
                } else {
                    newValue = "";
                }
                values.put(registers.keyAt(0), newValue);
                break;
            //Smartload输出
            case 0xEB:
                if (mContext.getString(R.string.smartload_output).equals(newViewValue)) {
                    newValue = "0001";
                } else if (mContext.getString(R.string.miclnv_input).equals(newViewValue)) {
                    newValue = "0002";
                } else if (mContext.getString(R.string.generator_input).equals(newViewValue)) {
                    newValue = "0000";
                } else {
                    newValue = "";
                }
                values.put(registers.keyAt(0), newValue);
                break;
            //时间（HH:mm）
            case 0xFA:
            case 0xFB:
            case 0xFC:
            case 0xFD:
            case 0xFE:
            case 0xFF:
                // HH:mm is sent as the decimal number formed by its digits: "08:30" becomes 830,
                // which is 0x33E before padding with width 2. A value containing non-digits other
                // than the colon makes Integer.valueOf throw.
                newValue = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(Integer.valueOf(newViewValue.replace(":", ""))), 2);
                values.put(registers.keyAt(0), newValue);
                break;
            //启用/禁用
            case 0xF8:
            case 0xF7:
                if (mContext.getString(R.string.dy_disable).equals(newViewValue)) {
                    newValue = "0000";
                } else {
                    newValue = "0001";
                }
                values.put(registers.keyAt(0), newValue);
                break;
            //电池类型
            case 0xC8:
                // Needs the item to hold at least two register keys. Both keys are always written,
                // so request sends two frames in ascending key order.
                if (mContext.getString(R.string.batt_v_mode).equals(newViewValue)) {
                    values.put(registers.keyAt(0), "0000");
                    values.put(registers.keyAt(1), "0000");
                } else if (mContext.getString(R.string.batt_electricity_mode).equals(newViewValue)) {
                    values.put(registers.keyAt(0), "0000");
                    values.put(registers.keyAt(1), "0001");
                } else if (mContext.getString(R.string.bms_lithium_batt).equals(newViewValue)) {
                    values.put(registers.keyAt(0), "0001");
                    values.put(registers.keyAt(1), "0001");
                } else {
                    values.put(registers.keyAt(0), "0000");
                    values.put(registers.keyAt(1), "0002");
                }
                break;
            default:
                // Numeric registers take the value times the rate, truncated toward zero by
                // intValue and narrowed to 16 bits by the short cast, then encoded as signed hex.
                // With rate 10, "12.34" gives 123.4, stored as 123, and "-1.5" gives -15. A
                // product of 40000 wraps to -25536.
                short regValue = (short) BigDecimal.valueOf(Double.parseDouble(item.getNewViewValue())).multiply(BigDecimal.valueOf(item.getRate())).intValue();
                String hexValue = HexadecimalUtil.decimalismToHexadecimalSigned(regValue);
                String polishedValue = ModbusUtil.polishing(hexValue, 2);
                values.put(registers.keyAt(0), polishedValue);
                break;
        }
        return values;
    }

    /**
     * Opens the editor that matches the item's interaction type. Nothing happens when the view is
     * detached, or when onPrepare or refreshItemList has locked the item.
     */
    public void edit(int position, Item item) {
        if (!isViewAttached()) {
            return;
        }
        if (!item.isChangeable()) {
            return;
        }
        if (item.getInteraction() == 1) {
            String[] options = null;
            // options stays null for keys not listed here, and the popup opens only when
            // TextUtil.isEmpty reports the array non-empty.
            switch (item.getRegisters().keyAt(0)) {
                //电池类型
                case 0xC8:
                    options = mContext.getResources().getStringArray(R.array.battTypes);
                    break;
                //系统工作模式
                case 0xF4:
                    options = mContext.getResources().getStringArray(R.array.systemWorkModes);
                    break;
                //充放电方式
                case 0xF3:
                    options = mContext.getResources().getStringArray(R.array.energyPatterns);
                    break;
                //启用/禁用
                case 0x2C:
                case 0xD6:
                case 0xF7:
                case 0xF8:
                    options = mContext.getResources().getStringArray(R.array.dy_enable_disable);
                    break;
                //弧检测
                case 0x11B:
                    options = mContext.getResources().getStringArray(R.array.arcSetups);
                    break;
                //并网模式
                case 0x11C:
                    options = mContext.getResources().getStringArray(R.array.gridModes);
                    break;
                //并网频率
                case 0x11D:
                    options = mContext.getResources().getStringArray(R.array.gridFrequencys);
                    break;
                //并网类型
                case 0x11E:
                    options = mContext.getResources().getStringArray(R.array.gridTypes);
                    break;
                //Smartload
                case 0xEB:
                    options = mContext.getResources().getStringArray(R.array.smartloadSetups);
                    break;
                default:
                    break;
            }
            if (!TextUtil.isEmpty(options)) {
                getView().onShowPopupWindow(position, options);
            }
        } else if (item.getInteraction() == 2) {
            int key = item.getRegisters().keyAt(0);
            // Keys 0xFA to 0xFF hold HH:mm values, matching the time encoding in
            // getRegisterValues; every other interaction-2 item gets the date picker.
            if (key >= 0xFA && key <= 0xFF) {
                getView().onShowTimePicker(position);
            } else {
                getView().onShowDatePicker(position);
            }
        } else {
            // Any interaction other than 1 or 2, including 0 (the range-checked numeric case),
            // opens the text input.
            getView().onShowInputView(position);
        }
    }
}
