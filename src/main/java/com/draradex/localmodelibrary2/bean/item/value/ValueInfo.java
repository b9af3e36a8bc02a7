/*
 * Holds how one item's raw register value is read and shown: interaction type, parser rule,
 * display ratio, value ranges, unit and the parsed display strings. The presenter reads these
 * fields to turn hex into display text and back, and stores its parsed strings in viewValues.
 * Instances cross component boundaries as a Parcelable.
 */
package com.draradex.localmodelibrary2.bean.item.value;

import android.os.Parcel;
import android.os.Parcelable;

import com.draradex.localmodelibrary2.bean.item.range.Range;

import java.util.ArrayList;
import java.util.List;

public class ValueInfo implements Parcelable {
    // 可修改/可选择/多选/时间
    private int interactionType;
    // 1无符号16位整数 2有符号16位整数 3无符号32位整数 4有符号32位整数 5文本
    private int parserRule;
    // 软件显示值和寄存器值转化的系数
    private double ratio;
    // 范围值（最大值、最小值）
    private List<Range> ranges = new ArrayList<>();
    // 单位
    private String unit = "";
    // 界面显示的值
    private List<String> viewValues;

    public ValueInfo() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so adding or reordering a
     * field means changing both methods together.
     */
    protected ValueInfo(Parcel in) {
        interactionType = in.readInt();
        parserRule = in.readInt();
        ratio = in.readDouble();
        ranges = in.createTypedArrayList(Range.CREATOR);
        unit = in.readString();
        viewValues = in.createStringArrayList();
    }

    public static final Creator<ValueInfo> CREATOR = new Creator<ValueInfo>() {
        @Override
        public ValueInfo createFromParcel(Parcel in) {
            return new ValueInfo(in);
        }

        @Override
        public ValueInfo[] newArray(int size) {
            return new ValueInfo[size];
        }
    };

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getParserRule() {
        return parserRule;
    }

    public void setParserRule(int parserRule) {
        this.parserRule = parserRule;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        // Anything not above zero becomes 1, including NaN, because !(NaN > 0) is true; e.g. 0 or
        // -0.5 gives 1, while 0.1 is kept. A ratio set only through the Parcel constructor skips
        // this check.
        this.ratio = !(ratio > 0) ? 1 : ratio;
    }

    public List<Range> getRanges() {
        return ranges;
    }

    public void setRanges(List<Range> ranges) {
        this.ranges = ranges;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        // Null is stored as an empty string, so callers can test the unit with an emptiness check.
        this.unit = unit == null ? "" : unit;
    }

    public List<String> getViewValues() {
        return viewValues;
    }

    public void setViewValues(List<String> viewValues) {
        this.viewValues = viewValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(interactionType);
        dest.writeInt(parserRule);
        dest.writeDouble(ratio);
        dest.writeTypedList(ranges);
        dest.writeString(unit);
        dest.writeStringList(viewValues);
    }
}
