/*
 * Maps a single-choice item onto one bit of a 16-bit register when the item's first register
 * address is 3309 or 3376, and defers to BaseItem for any other address. On read,
 * getIndividualChoiceKey turns the item id into a bit index, expands the hex value to binary and
 * returns 1 if that bit is set, else 0. On write, setIndividualChoiceHexValue computes the same
 * index, sets or clears that bit in the current register value, stores the hex back in the first
 * register and refreshes the shown value. The id-to-bit rules appear in both paths and must change
 * together.
 */
package com.draradex.local.syw.c802.model.bean.item;

import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.local.base.util.HexConversionUtils;

import java.util.regex.Pattern;

/**
 * 单选框类型
 *  1. 3309、3376 寄存器按 Item id 取对应的位
 *  @see com.draradex.local.base.model.bean.item.BaseItem#getIndividualChoiceKey(String)
 */
public final class SpecificationsChildItem extends BaseItem {

    @Override
    protected int getIndividualChoiceKey(String hexValue) {
        int key;
        String address = getRegisters().get(0).getAddress();
        switch (address) {
            case "3309":
                key = getKey_3309(hexValue);
                break;
            case "3376":
                key = getKey_3376(hexValue);
                break;
            default:
                key = super.getIndividualChoiceKey(hexValue);
                break;
        }
        return key;
    }

    // id 1~8 对应位 0~7，id 9~13 对应位 11~15，其余为位 0
    private int getKey_3309(String hexValue) {
        int id = getId();
        int start;
        // Examples: id 1 gives bit 0, id 8 gives bit 7, id 10 gives 10 + 2 = 12; bits 8 to 10 are
        // never chosen here.
        if (id >= 1 && id <= 8) {
            start = id - 1;
        } else if (id >= 9 && id <= 13) {
            start = id + 2;
        } else {
            start = 0;
        }
        // Same helper and flag as the write path, so read and write address the same bit.
        String binary = HexConversionUtils.hexToBinary_16(hexValue, false);
        boolean bitValue = HexConversionUtils.getBitValue(binary, start);
        return bitValue ? 1 : 0;
    }

    // id 16~22 对应位 6~12，其余为位 1
    private int getKey_3376(String hexValue) {
        int id = getId();
        int start;
        // matches() needs the whole id string to be 16–19 or 20–22; id 22 gives bit 22 - 10 = 12,
        // while 15 or 23 fall back to bit 1.
        Pattern patternId_16_22 = Pattern.compile("(((2[0-2]{1}))\\b|((1[6-9]{1}))\\b)");
        if (patternId_16_22.matcher(id + "").matches()) {
            start = id - 10;
        } else {
            start = 1;
        }
        String binary = HexConversionUtils.hexToBinary_16(hexValue, false);
        boolean bitValue = HexConversionUtils.getBitValue(binary, start);
        return bitValue ? 1 : 0;
    }

    @Override
    public void setIndividualChoiceHexValue(int checkedItem) {
        String address = getRegisters().get(0).getAddress();
        String hexValue;
        boolean choiceBool;
        // A null address becomes "", so it reaches the default branch.
        switch (address == null ? "" : address) {
            case "3309":
                int start_3309;
                if (getId() >= 1 && getId() <= 8) {
                    start_3309 = getId() - 1;
                } else if (getId() >= 9 && getId() <= 13) {
                    start_3309 = getId() + 2;
                } else {
                    start_3309 = 0;
                }
                // Only 1 sets the bit; any other value clears it.
                choiceBool = (checkedItem == 1);
                // Starts from the register's current value, so every other bit is kept; e.g.
                // "0000" with id 9 checked sets only bit 11.
                hexValue = HexConversionUtils.setBitValue(HexConversionUtils.hexToBinary_16(getRegisterValues(), false), start_3309, choiceBool);
                hexValue = HexConversionUtils.binaryToHex_16(hexValue, false);
                // The register is updated before the view, and the view value comes from the same
                // hexValue.
                getRegisters().get(0).setValue(hexValue);
                setIndividualChoiceViewValue(hexValue);
                break;
            case "3376":
                int start_3376;
                Pattern patternId_16_22 = Pattern.compile("(((2[0-2]{1}))\\b|((1[6-9]{1}))\\b)");
                if (patternId_16_22.matcher(getId() + "").matches()) {
                    start_3376 = getId() - 10;
                } else {
                    start_3376 = 1;
                }
                choiceBool = (checkedItem == 1);
                hexValue = HexConversionUtils.setBitValue(HexConversionUtils.hexToBinary_16(getRegisterValues(), false), start_3376, choiceBool);
                hexValue = HexConversionUtils.binaryToHex_16(hexValue, false);
                getRegisters().get(0).setValue(hexValue);
                setIndividualChoiceViewValue(hexValue);
                break;
            default:
                super.setIndividualChoiceHexValue(checkedItem);
                break;
        }
    }
}
