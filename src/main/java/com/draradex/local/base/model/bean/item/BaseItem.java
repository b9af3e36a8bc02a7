/*
 * Models one configurable item whose raw data lives in a list of registers holding hex strings,
 * and converts between that hex and the display strings kept in values. parsing joins the register
 * hex and, by interactionType (±1 to ±4), turns it into a scaled number, a single option label, a
 * set of option labels picked by bits, or a six-field timestamp. parserRule picks the width and
 * signedness used with HexConversionUtils: negative rules use the signed variants, 8/16/32/64 give
 * the bit width, and rule 1 treats the hex as text. The set*HexValue methods go the other way,
 * writing user choices back into register 0, or registers 0 to 5 for timestamps. Items nest
 * through childItemList and are passed between components as Parcelables.
 */
package com.draradex.local.base.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.local.base.util.HexConversionUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BaseItem implements Parcelable {
    /**
     * Rebuilds items from a Parcel; the protected constructor also uses it to restore each nested
     * child in childItemList.
     */
    public static final Creator<BaseItem> CREATOR = new Creator<BaseItem>() {
        public BaseItem createFromParcel(Parcel in) {
            return new BaseItem(in);
        }

        public BaseItem[] newArray(int size) {
            return new BaseItem[size];
        }
    };
    private int id;
    private String title = "";
    /**
     * Raw register contents; getRegisterValues concatenates them in list order, and every
     * write-back method except setDateTimeHexValue targets only the first entry.
     */
    private List<Register> registers = new ArrayList();
    /**
     * Selects the hex conversion: ±8, ±16, ±32 and ±64 give width and sign, and 1 decodes text;
     * any other value makes the converters return 0.0 or null.
     */
    private int parserRule;
    /**
     * Scale factor applied when displaying (hex value times ratio) and divided out when writing
     * back; its decimal digits also set the display pattern.
     */
    private double ratio;
    private String unit = "";
    /**
     * Allowed numeric intervals used for hints and validation.
     */
    private List<InputRange> inputRanges = new ArrayList();
    /**
     * Maps a raw numeric key to its label; for bitmask items the key is the bit index.
     */
    private SparseArray<String> optionRanges = new SparseArray();
    /**
     * Display strings produced from the registers; parsing clears and refills this list.
     */
    private List<String> values = new ArrayList();
    /**
     * Chooses how the hex is interpreted; a value and its negative are handled the same way by
     * parsing.
     */
    private int interactionType;
    private List<BaseItem> childItemList = new ArrayList();
    private boolean loading;
    private boolean changed;

    public BaseItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
     * one side without the other corrupts every later field.
     */
    protected BaseItem(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.registers = in.createTypedArrayList(Register.CREATOR);
        this.parserRule = in.readInt();
        this.ratio = in.readDouble();
        this.unit = in.readString();
        this.inputRanges = in.createTypedArrayList(InputRange.CREATOR);
        this.values = in.createStringArrayList();
        this.interactionType = in.readInt();
        this.childItemList = in.createTypedArrayList(BaseItem.CREATOR);
        this.loading = in.readByte() != 0;
        this.changed = in.readByte() != 0;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Register> getRegisters() {
        return this.registers;
    }

    public void setRegisters(List<Register> registers) {
        this.registers = registers;
    }

    public int getParserRule() {
        return this.parserRule;
    }

    public void setParserRule(int parserRule) {
        this.parserRule = parserRule;
    }

    public double getRatio() {
        return this.ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<InputRange> getInputRanges() {
        return this.inputRanges;
    }

    public void setInputRanges(List<InputRange> inputRanges) {
        this.inputRanges = inputRanges;
    }

    public SparseArray<String> getOptionRanges() {
        return this.optionRanges;
    }

    public void setOptionRanges(SparseArray<String> optionRanges) {
        this.optionRanges = optionRanges;
    }

    /**
     * Returns the live list, so callers see parsing's results directly.
     */
    public List<String> getValues() {
        return this.values;
    }

    public int getInteractionType() {
        return this.interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public List<BaseItem> getChildItemList() {
        return this.childItemList;
    }

    public void setChildItemList(List<BaseItem> childItemList) {
        this.childItemList = childItemList;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isChanged() {
        return this.changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Builds a text such as "0~100,200~300" from each range in order, with commas only between
     * entries; returns an empty string when no ranges exist.
     */
    public String getInputRangeHint() {
        int size;
        if (this.inputRanges.size() == 0) {
            return "";
        } else {
            StringBuilder hint = new StringBuilder();
            size = this.inputRanges.size();

            for(int i = 0; i < size; ++i) {
                InputRange range = (InputRange)this.inputRanges.get(i);
                hint.append(range.getMin());
                hint.append("~");
                hint.append(range.getMax());
                if (i < size - 1) {
                    hint.append(",");
                }
            }

            return hint.toString();
        }
    }

    /**
     * Returns true if the text is not a number or if it falls below the minimum or above the
     * maximum of any range, so a value must lie inside every range to pass. With ranges 0~100 and
     * 50~200, 75 passes and 150 fails. With no ranges, every number passes.
     */
    public boolean isOutOfRange(String value) {
        try {
            double valueDouble = Double.parseDouble(value);
            Iterator<InputRange> iterator = this.inputRanges.iterator();

            InputRange range;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                range = iterator.next();
            } while(!(valueDouble < range.getMin()) && !(valueDouble > range.getMax()));

            return true;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Joins the non-empty register values into one hex string. It returns null when there are no
     * registers, and an empty string when every register is empty.
     */
    public String getRegisterValues() {
        if (this.registers != null && this.registers.size() != 0) {
            StringBuilder hexBuilder = new StringBuilder();
            Iterator<Register> iterator = this.registers.iterator();

            while(iterator.hasNext()) {
                Register register = iterator.next();
                String value = register.getValue();
                if (!TextUtils.isEmpty(value)) {
                    hexBuilder.append(value);
                }
            }

            return hexBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * Does nothing when the joined hex is null or empty, which leaves earlier values in place;
     * otherwise it clears values and lets the branch chosen by interactionType refill it.
     */
    public final void parsing() {
        if (!TextUtils.isEmpty(this.getRegisterValues())) {
            this.values.clear();
            switch (this.interactionType) {
                case -4:
                case 4:
                    this.setDateTimeViewValue();
                    break;
                case -3:
                case 3:
                    this.setMultipleChoiceViewValues(this.getRegisterValues());
                    break;
                case -2:
                case 2:
                    this.setIndividualChoiceViewValue(this.getRegisterValues());
                    break;
                case -1:
                case 1:
                    this.setInputViewValue();
            }

        }
    }

    /**
     * Converts the joined hex to a number and displays ratio times that number. For example, rule
     * 16, hex "00FF" and ratio 0.1 give 255, pattern "0.0" and the value "25.5".
     */
    protected void setInputViewValue() {
        String hex = this.getRegisterValues();
        if (!TextUtils.isEmpty(hex) && (this.interactionType == 1 || this.interactionType == -1)) {
            // For rule 1 this call adds the decoded text to values as a side effect, which is why
            // the numeric formatting below is skipped for that rule.
            double dec = this.hexToDec(hex);
            if (this.parserRule == 1 || this.parserRule == 2) {
                return;
            }

            DecimalFormat df = new DecimalFormat(this.getPattern(this.ratio));
            String value = df.format(this.ratio * dec);
            if (!TextUtils.isEmpty(value)) {
                // Replaces rather than appends, so repeated calls leave a single formatted entry.
                this.values.clear();
                this.values.add(value);
            }
        }

    }

    /**
     * Returns the decoded number for numeric rules; for rule 1 it appends the text to values and
     * falls through to 0.0, as do unknown rules.
     */
    protected double hexToDec(String value) {
        switch (this.parserRule) {
            case -64:
                return (double)HexConversionUtils.hexToDec_S64(value);
            case -32:
                return (double)HexConversionUtils.hexToDec_S32(value);
            case -16:
                return (double)HexConversionUtils.hexToDec_S16(value);
            case -8:
                return (double)HexConversionUtils.hexToDec_S8(value);
            case 1:
                // Text values are added directly instead of being converted to a number
                String textValue = HexConversionUtils.hexToText(value);
                if (!TextUtils.isEmpty(textValue)) {
                    this.values.add(textValue);
                }
                break;
            case 8:
                return (double)HexConversionUtils.hexToDec_U8(value);
            case 16:
                return (double)HexConversionUtils.hexToDec_U16(value);
            case 32:
                return (double)HexConversionUtils.hexToDec_U32(value);
            case 64:
                return (double)HexConversionUtils.hexToDec_U64(value);
        }

        return 0.0;
    }

    /**
     * Derives a DecimalFormat pattern by turning the digit 1 in the ratio's text into 0. A ratio
     * of 0.1 gives "0.0" and 0.01 gives "0.00", so results show as many decimals as the ratio has;
     * a ratio of 1.0 gives "0", which means whole numbers.
     */
    protected String getPattern(double ratio) {
        String pattern;
        if (ratio == 1.0) {
            pattern = "0";
        } else {
            pattern = String.valueOf(ratio).replace("1", "0");
        }

        return pattern;
    }

    /**
     * Turns user-entered display text back into raw hex in register 0. It divides by ratio with
     * BigDecimal at scale 10 using half-up rounding (mode 4), so, for example, 25.5 with ratio 0.1
     * becomes 255. It then refreshes values and marks the item changed.
     */
    public void setInputHexValue(String decValueStr) {
        if (!TextUtils.isEmpty(decValueStr) && (this.interactionType == 1 || this.interactionType == -10)) {
            double dec;
            if (this.parserRule == 1) {
                dec = 0.0;
            } else {
                // Non-numeric text throws NumberFormatException here, since there is no catch.
                double decValue = Double.parseDouble(decValueStr);
                dec = (new BigDecimal(Double.toString(decValue))).divide(new BigDecimal(Double.toString(this.ratio)), 10, 4).doubleValue();
            }

            String originalHex = (String)this.registers.get(0).getValue();
            // The integer casts inside decToHex truncate, so 25.55 / 0.1 = 255.5 becomes 255.
            String newHex = this.decToHex(dec);
            if (!TextUtils.isEmpty(newHex)) {
                // The comparison ignores case, so the same value in different hex letter case does
                // not count as a change.
                if (!TextUtils.isEmpty(originalHex) && originalHex.equalsIgnoreCase(newHex)) {
                    return;
                }

                ((Register)this.registers.get(0)).setValue(newHex);
                this.setInputViewValue();
                this.setChanged(true);
            }

        }
    }

    /**
     * Encodes a number under the current parserRule; rule 1 and unknown rules return null, so
     * callers write nothing.
     */
    protected String decToHex(double value) {
        switch (this.parserRule) {
            case -64:
                return HexConversionUtils.decToHex_S64((long)value);
            case -32:
                return HexConversionUtils.decToHex_S32((int)value);
            case -16:
                return HexConversionUtils.decToHex_S16((int)value);
            case -8:
                return HexConversionUtils.decToHex_S8((int)value);
            case 8:
                return HexConversionUtils.decToHex_U8((int)value);
            case 16:
                return HexConversionUtils.decToHex_U16((int)value);
            case 32:
                return HexConversionUtils.decToHex_U32((long)value);
            case 64:
                return HexConversionUtils.decToHex_U64((long)value);
            default:
                return null;
        }
    }

    /**
     * Reads the hex as an unsigned 16-bit key and shows its label, or the key's number when there
     * is no label. With options {2: "Auto"}, "0002" shows "Auto" and "0005" shows "5".
     */
    protected void setIndividualChoiceViewValue(String hex) {
        if (!TextUtils.isEmpty(hex)) {
            if (this.interactionType == 2 || this.interactionType == -2) {
                if (this.getOptionRanges().size() == 0) {
                    return;
                }

                SparseArray<String> optionRanges = this.getOptionRanges();
                if (optionRanges.size() == 0) {
                    return;
                }

                int key = this.getIndividualChoiceKey(hex);
                String value = optionRanges.get(key);
                this.values.clear();
                this.values.add(TextUtils.isEmpty(value) ? String.valueOf(key) : value);
            }
        }

    }

    protected int getIndividualChoiceKey(String hex) {
        return HexConversionUtils.hexToDec_U16(hex);
    }

    /**
     * The argument is a position in the SparseArray, not a key. keyAt orders keys ascending, so
     * with keys {0, 2, 7}, index 2 writes key 7 as 16-bit hex.
     */
    public void setIndividualChoiceHexValue(int index) {
        if (this.interactionType == 2 || this.interactionType == -20) {
            SparseArray<String> optionRanges = this.getOptionRanges();
            if (optionRanges.size() != 0) {
                int key = optionRanges.keyAt(index);
                String originalHex = (String)this.registers.get(0).getValue();
                String newHex = HexConversionUtils.decToHex_U16(key);
                if (!TextUtils.isEmpty(newHex)) {
                    if (!TextUtils.isEmpty(originalHex) && originalHex.equalsIgnoreCase(newHex)) {
                        return;
                    }

                    ((Register)this.registers.get(0)).setValue(newHex);
                    // Refreshes values from the new hex so the display matches the register
                    // without a full parsing pass.
                    this.setIndividualChoiceViewValue(newHex);
                    this.setChanged(true);
                }

            }
        }
    }

    /**
     * Expands the hex into a bit string whose width follows parserRule, then adds the label of
     * every set bit that has a label. Because parsing clears values beforehand, the labels
     * accumulate in bit order.
     */
    protected void setMultipleChoiceViewValues(String hex) {
        if (!TextUtils.isEmpty(hex)) {
            if (this.interactionType == 3 || this.interactionType == -3) {
                if (this.getOptionRanges().size() == 0) {
                    return;
                }

                SparseArray<String> optionRanges = this.getOptionRanges();
                if (optionRanges.size() == 0) {
                    return;
                }

                String binaryString = this.hexToBinary(hex);
                if (TextUtils.isEmpty(binaryString)) {
                    return;
                }

                int length = binaryString.length();

                // Each set bit selects the option with the same index
                for(int i = 0; i < length; ++i) {
                    if (HexConversionUtils.getBitValue(binaryString, i) && !TextUtils.isEmpty((CharSequence)optionRanges.get(i))) {
                        this.values.add((String)optionRanges.get(i));
                    }
                }
            }
        }

    }

    /**
     * Negative rules pass true as the second argument and positive rules pass false; rule 1 and
     * unknown rules yield null, which makes the callers stop.
     */
    protected String hexToBinary(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return null;
        } else {
            String binaryString = null;
            switch (this.parserRule) {
                case -64:
                    binaryString = HexConversionUtils.hexToBinary_64(hex, true);
                    break;
                case -32:
                    binaryString = HexConversionUtils.hexToBinary_32(hex, true);
                    break;
                case -16:
                    binaryString = HexConversionUtils.hexToBinary_16(hex, true);
                    break;
                case -8:
                    binaryString = HexConversionUtils.hexToBinary_8(hex, true);
                    break;
                case 8:
                    binaryString = HexConversionUtils.hexToBinary_8(hex, false);
                    break;
                case 16:
                    binaryString = HexConversionUtils.hexToBinary_16(hex, false);
                    break;
                case 32:
                    binaryString = HexConversionUtils.hexToBinary_32(hex, false);
                    break;
                case 64:
                    binaryString = HexConversionUtils.hexToBinary_64(hex, false);
            }

            return binaryString;
        }
    }

    /**
     * Starts from the bit string of "0000" at the parserRule width, sets a bit for each given
     * index, and stores the resulting hex in register 0. Bits that are not listed end up cleared,
     * so the call replaces the whole selection rather than adding to it.
     */
    public void setMultipleChoiceHexValues(int... indices) {
        if (this.interactionType == 3 || this.interactionType == -30) {
            String binaryString = this.hexToBinary("0000");
            if (!TextUtils.isEmpty(binaryString)) {
                int[] indexArray = indices;
                int count = indices.length;

                for(int position = 0; position < count; ++position) {
                    int index = indexArray[position];
                    binaryString = HexConversionUtils.setBitValue(binaryString, index, true);
                }

                String newHex = this.binaryToHex(binaryString);
                if (!TextUtils.isEmpty(newHex)) {
                    ((Register)this.registers.get(0)).setValue(newHex);
                }

            }
        }
    }

    /**
     * Inverse of hexToBinary with the same flag per rule; an unknown rule returns null, and then
     * setMultipleChoiceHexValues leaves the register untouched.
     */
    protected String binaryToHex(String binaryString) {
        if (TextUtils.isEmpty(binaryString)) {
            return null;
        } else {
            String newHex = null;
            switch (this.parserRule) {
                case -64:
                    newHex = HexConversionUtils.binaryToHex_64(binaryString, true);
                    break;
                case -32:
                    newHex = HexConversionUtils.binaryToHex_32(binaryString, true);
                    break;
                case -16:
                    newHex = HexConversionUtils.binaryToHex_16(binaryString, true);
                    break;
                case -8:
                    newHex = HexConversionUtils.binaryToHex_8(binaryString, true);
                    break;
                case 8:
                    newHex = HexConversionUtils.binaryToHex_8(binaryString, false);
                    break;
                case 16:
                    newHex = HexConversionUtils.binaryToHex_16(binaryString, false);
                    break;
                case 32:
                    newHex = HexConversionUtils.binaryToHex_32(binaryString, false);
                    break;
                case 64:
                    newHex = HexConversionUtils.binaryToHex_64(binaryString, false);
            }

            return newHex;
        }
    }

    public void setDateTimeViewValue() {
        if (this.interactionType == 4 || this.interactionType == -4) {
            String hex = this.getRegisterValues();
            if (!TextUtils.isEmpty(hex)) {
                // Six 16-bit registers: year offset from 2000, month, day, hour, minute, second
                if (hex.length() != 24) {
                    // Requires exactly 24 hex characters, six groups of four; any other total
                    // length adds nothing.
                    return;
                }

                // Each group is read as unsigned 16-bit, in the order year, month, day, hour,
                // minute, second.
                int year = 2000 + HexConversionUtils.hexToDec_U16(hex.substring(0, 4));
                int month = HexConversionUtils.hexToDec_U16(hex.substring(4, 8));
                int day = HexConversionUtils.hexToDec_U16(hex.substring(8, 12));
                int hour = HexConversionUtils.hexToDec_U16(hex.substring(12, 16));
                int minute = HexConversionUtils.hexToDec_U16(hex.substring(16, 20));
                int second = HexConversionUtils.hexToDec_U16(hex.substring(20, 24));
                // Fields are joined without zero padding, so a minute of 5 shows as "5" rather
                // than "05".
                StringBuilder builder = new StringBuilder();
                builder.append(year);
                builder.append("-");
                builder.append(month);
                builder.append("-");
                builder.append(day);
                builder.append(" ");
                builder.append(hour);
                builder.append(":");
                builder.append(minute);
                builder.append(":");
                builder.append(second);
                String value = builder.toString();
                this.values.add(value);
            }
        }

    }

    /**
     * Pads single digits to two characters, for example 7 gives "07" and 12 gives "12".
     */
    protected final String fillZero(int num) {
        return num < 10 ? "0" + num : String.valueOf(num);
    }

    /**
     * Writes a date into six registers, one per field. It needs at least six registers and a
     * non-null date; otherwise it does nothing.
     */
    public void setDateTimeHexValue(Date date) {
        if ((this.interactionType == 4 || this.interactionType == -40) && date != null && this.registers.size() >= 6) {
            // Calendar.getInstance uses the device's default time zone, so the stored fields are
            // local time.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Field 1 is YEAR; subtracting 2000 mirrors the offset the display side adds back.
            String year = HexConversionUtils.decToHex_U16(calendar.get(1) - 2000);
            ((Register)this.registers.get(0)).setValue(year);
            // Field 2 is MONTH, which Calendar counts from 0, so 1 is added to store months as 1
            // to 12.
            String month = HexConversionUtils.decToHex_U16(calendar.get(2) + 1);
            ((Register)this.registers.get(1)).setValue(month);
            // Fields 5, 11, 12 and 13 are DAY_OF_MONTH, HOUR_OF_DAY (0 to 23), MINUTE and SECOND.
            String day = HexConversionUtils.decToHex_U16(calendar.get(5));
            ((Register)this.registers.get(2)).setValue(day);
            String hour = HexConversionUtils.decToHex_U16(calendar.get(11));
            ((Register)this.registers.get(3)).setValue(hour);
            String minute = HexConversionUtils.decToHex_U16(calendar.get(12));
            ((Register)this.registers.get(4)).setValue(minute);
            String second = HexConversionUtils.decToHex_U16(calendar.get(13));
            ((Register)this.registers.get(5)).setValue(second);
        }

    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel layout that the protected constructor reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeTypedList(this.registers);
        dest.writeInt(this.parserRule);
        dest.writeDouble(this.ratio);
        dest.writeString(this.unit);
        dest.writeTypedList(this.inputRanges);
        dest.writeStringList(this.values);
        dest.writeInt(this.interactionType);
        dest.writeTypedList(this.childItemList);
        dest.writeByte((byte)(this.loading ? 1 : 0));
        // Booleans travel as single bytes, with 1 for true, because the constructor reads any
        // non-zero byte as true.
        dest.writeByte((byte)(this.changed ? 1 : 0));
    }
}
