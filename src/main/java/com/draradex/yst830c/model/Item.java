/*
 * Describes one menu item: title, address, raw value, display value, allowed value ranges, list
 * entries, rate, unit, interaction mode and order type. Items are made through Builder, which
 * supplies defaults, or rebuilt from a Parcel. After that, only value and viewValue can change.
 * All ten fields go through the Parcel in the same order in both directions.
 */
package com.draradex.yst830c.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 菜单项
 */
public final class Item implements Parcelable {

    /**
     * interact holds one of these values, and Builder defaults it to INTERACT_INPUT.
     */
    public static final int INTERACT_NONE = 0;
    public static final int INTERACT_INPUT = 1;
    public static final int INTERACT_MARQUEE = 2;
    public static final int INTERACT_TIME = 3;

    /**
     * orderType holds one of these values. Builder leaves it at 0, which is ORDER_TYPE_READ_WRITE.
     */
    public static final int ORDER_TYPE_READ_WRITE = 0; //显示读取及写命令
    public static final int ORDER_TYPE_WRITE = 1; //只显示写命令


    private String title;           // 标题
    private String address;         // 地址
    private String value;           // 值
    private List<ValueRange> valueRanges; // 值范围
    private String[] listItems;     // 列表
    private String viewValue;       // UI显示值
    private double rate;            // 系数
    private String unit;            // 单位
    private int interact;           // 交互方式
    private int orderType;

    @SuppressWarnings("WeakerAccess")
    public static class Builder {
        private String title;
        private String address;
        private String value;
        private String viewValue;
        private List<ValueRange> valueRanges;
        private String[] listItems;
        private double rate = 1F;
        private String unit = "";
        private int interact = INTERACT_INPUT;
        private int orderType;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public Builder viewValue(String viewValue) {
            this.viewValue = viewValue;
            return this;
        }

        /**
         * Appends rather than replaces: two calls with two ranges each leave four. The list is
         * only created by the first call, so an item built without calling this has null ranges.
         */
        public Builder valueRanges(ValueRange... ranges) {
            if (valueRanges == null) {
                valueRanges = new ArrayList<>();
            }
            valueRanges.addAll(Arrays.asList(ranges));
            return this;
        }

        public Builder listItems(String[] listItems) {
            this.listItems = listItems;
            return this;
        }

        public Builder rate(double rate) {
            this.rate = rate;
            return this;
        }

        public Builder unit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder orderType(int orderType){
            this.orderType = orderType;
            return this;
        }

        public Builder interact(int interact) {
            this.interact = interact;
            return this;
        }

        /**
         * The item takes the builder's list and array references, not copies. A later valueRanges
         * call on the same builder therefore also grows the ranges of an item already built.
         */
        public Item build(){
            return new Item(this);
        }
    }

    private Item(Builder builder) {
        title = builder.title;
        address = builder.address;
        value = builder.value;
        viewValue = builder.viewValue;
        valueRanges = builder.valueRanges;
        listItems = builder.listItems;
        rate = builder.rate;
        unit = builder.unit;
        orderType = builder.orderType;
        interact = builder.interact;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which differs from the
     * declaration order (viewValue comes after rate). Both methods must be changed together.
     */
    private Item(Parcel in) {
        title = in.readString();
        address = in.readString();
        value = in.readString();
        // Rebuilds the list written by writeTypedList, creating each element through
        // ValueRange.CREATOR.
        valueRanges = in.createTypedArrayList(ValueRange.CREATOR);
        listItems = in.createStringArray();
        rate = in.readDouble();
        viewValue = in.readString();
        unit = in.readString();
        orderType = in.readInt();
        interact = in.readInt();
    }

    /**
     * Required by Parcelable to rebuild Item objects and arrays from a Parcel.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(address);
        dest.writeString(value);
        dest.writeTypedList(valueRanges);
        dest.writeStringArray(listItems);
        dest.writeDouble(rate);
        dest.writeString(viewValue);
        dest.writeString(unit);
        dest.writeInt(orderType);
        dest.writeInt(interact);
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<ValueRange> getValueRanges() {
        return valueRanges;
    }

    public String[] getListItems() {
        return listItems;
    }

    public double getRate() {
        return rate;
    }

    public String getViewValue() {
        return viewValue;
    }

    public void setViewValue(String viewValue) {
        this.viewValue = viewValue;
    }

    public String getUnit() {
        return unit;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getInteract() {
        return interact;
    }
}
