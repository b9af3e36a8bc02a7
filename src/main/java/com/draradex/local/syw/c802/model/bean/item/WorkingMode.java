/*
 * Adapts BaseItem to registers that pack two byte-sized fields into one 16-bit value. For the
 * fourteen SPECIAL_ADDRESSES, input shows and writes only the low byte. For addresses 13832–13871
 * (0x3608–0x362F), single and multiple choice use only the high byte, shifted down for display and
 * written back over the original low byte. Time values keep the hour in the high byte and the
 * minute in the low byte. Each path reads the first register's address, and every write stores to
 * the first register and then rebuilds the shown values.
 */
package com.draradex.local.syw.c802.model.bean.item;

import android.text.TextUtils;

import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.local.base.util.HexConversionUtils;

import java.util.Calendar;
import java.util.Date;

/**
 *      a) 3608-362F 单选/多选：显示时取高字节，写入时只改高字节，保留原低字节
 *      b) SPECIAL_ADDRESSES 输入：显示时取低字节，写入时只改低字节，保留原高字节
 *      c) 时间：高字节为小时，低字节为分钟
 */
public class WorkingMode extends BaseItem {

    /**
     * Matched case-insensitively by isSpecial against the first register's address.
     */
    private static final String[] SPECIAL_ADDRESSES = {"3608", "360B", "360E", "3611", "3614", "3617", "361A", "361D", "3620", "3623", "3626", "3629", "362C", "362F"};

    @Override
    protected void setInputViewValue() {
        if (isSpecial()) {
            //取低字节
            String substring = getRegisterValues().substring(2, 4);
            // Expects a four-digit register value; e.g. "12AB" gives "AB", shown as 171.
            String inputValue = String.valueOf(HexConversionUtils.hexToDec_U16(substring));
            getValues().clear();
            getValues().add(inputValue);
        } else {
            super.setInputViewValue();
        }
    }

    private boolean isSpecial() {
        String address = getRegisters().get(0).getAddress();
        for (String specialAddress : SPECIAL_ADDRESSES) {
            if (address.equalsIgnoreCase(specialAddress)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setInputHexValue(String value) {
        if (isSpecial()) {
            //保留原高字节，替换低字节
            String hexValue_16 = HexConversionUtils.decToHex_U16(Integer.parseInt(value));
            String substring = hexValue_16.substring(2, 4);
            String hexValue = getRegisterValues().substring(0, 2);
            hexValue += substring;
            getRegisters().get(0).setValue(hexValue);
            // Rebuilds the shown value from the new register value, so the user sees the truncated
            // byte.
            setInputViewValue();
        } else {
            super.setInputHexValue(value);
        }
    }

    @Override
    public void setDateTimeViewValue() {
        String registerValue = getRegisterValues();
        // With no register value (e.g. just reset for a read), the shown values are left
        // untouched.
        if (TextUtils.isEmpty(registerValue)) {
            return;
        }
        // E.g. "0E1E" gives hour 14 and minute 30, joined with a colon.
        String hour = fillZero(HexConversionUtils.hexToDec_U16(registerValue.substring(0, 2)));
        String minute = fillZero(HexConversionUtils.hexToDec_U16(registerValue.substring(2, 4)));
        getValues().clear();
        getValues().add(hour + ":" + minute);
    }

    @Override
    protected void setIndividualChoiceViewValue(String hexValue) {
        String address = getRegisters().get(0).getAddress();
        int address_i = HexConversionUtils.hexToDec_U16(address);
        // 13832–13871 is 0x3608–0x362F; the high byte moves into the low position, e.g. "0512"
        // becomes "0005" before the base class decodes it.
        if (address_i >= 13832 && address_i <= 13871) {
            hexValue = "00" + hexValue.substring(0, 2);
        }
        // Cleared first so no earlier value is left beside what the base class adds.
        getValues().clear();
        super.setIndividualChoiceViewValue(hexValue);
    }


    @Override
    protected void setMultipleChoiceViewValues(String checkedValue) {
        String address = getRegisters().get(0).getAddress();
        int address_i = HexConversionUtils.hexToDec_U16(address);
        if (address_i >= 13832 && address_i <= 13871) {
            checkedValue = "00" + checkedValue.substring(0, 2);
        }
        getValues().clear();
        super.setMultipleChoiceViewValues(checkedValue);
    }

    @Override
    public void setMultipleChoiceHexValues(int... checkedItems) {
        String address = getRegisters().get(0).getAddress();
        int address_i = HexConversionUtils.hexToDec_U16(address);
        if (address_i >= 13832 && address_i <= 13871) {
            //从 0000 开始置位
            String intputOrginValue = "0000";
            String hexValue = hexToBinary(intputOrginValue);
            for (int checkedItem : checkedItems) {
                // Each checked index sets its bit; a repeated index just sets the same bit again.
                hexValue = HexConversionUtils.setBitValue(hexValue, checkedItem, true);
            }
            hexValue = binaryToHex(hexValue);
            String orginHexValue = getRegisterValues();
            // The new bits become the high byte and the register's original low byte is kept; the
            // view call then shifts that high byte back down.
            hexValue = hexValue.substring(2, 4) + orginHexValue.substring(2, 4);
            getRegisters().get(0).setValue(hexValue);
            setMultipleChoiceViewValues(hexValue);
        } else {
            super.setMultipleChoiceHexValues(checkedItems);
        }
    }

    @Override
    public void setDateTimeHexValue(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // HOUR_OF_DAY (0–23) and MINUTE (0–59) each fit in one byte, so 09:05 is stored as "0905".
        String hour = HexConversionUtils.decToHex_U16(instance.get(Calendar.HOUR_OF_DAY));
        String minute = HexConversionUtils.decToHex_U16(instance.get(Calendar.MINUTE));
        String hexValue = hour.substring(2, 4) + minute.substring(2, 4);
        getRegisters().get(0).setValue(hexValue);
        setDateTimeViewValue();
    }
}
