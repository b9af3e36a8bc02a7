/*
 * Bundles four Item values (limit value, limit time, trip time, trip value) and passes them
 * through a Parcel as nested Parcelables, so each Item writes and reads its own fields.
 */
package com.draradex.yst830c.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 意大利项目的模块
 *
 * @Description 存储一组意大利功能菜单的数据
 */
public class ItalyGroup implements Parcelable {

    private Item limitValue; // 限值
    private Item limitTime;  // 限值时间
    private Item tripTime;   // 脱网时间
    private Item tripValue;  // 脱网值

    public ItalyGroup(Item limitValue, Item limitTime, Item tripTime, Item tripValue) {
        this.limitValue = limitValue;
        this.limitTime = limitTime;
        this.tripTime = tripTime;
        this.tripValue = tripValue;
    }

    /**
     * Reads the four items in the same order writeToParcel writes them. Item's class loader is
     * passed so readParcelable can find Item's CREATOR.
     */
    private ItalyGroup(Parcel in) {
        limitValue = in.readParcelable(Item.class.getClassLoader());
        limitTime = in.readParcelable(Item.class.getClassLoader());
        tripTime = in.readParcelable(Item.class.getClassLoader());
        tripValue = in.readParcelable(Item.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on to each nested item unchanged.
        dest.writeParcelable(limitValue, flags);
        dest.writeParcelable(limitTime, flags);
        dest.writeParcelable(tripTime, flags);
        dest.writeParcelable(tripValue, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable to rebuild ItalyGroup objects and arrays from a Parcel.
     */
    public static final Creator<ItalyGroup> CREATOR = new Creator<ItalyGroup>() {
        @Override
        public ItalyGroup createFromParcel(Parcel in) {
            return new ItalyGroup(in);
        }

        @Override
        public ItalyGroup[] newArray(int size) {
            return new ItalyGroup[size];
        }
    };

    public Item getLimitValue() {
        return limitValue;
    }

    public Item getLimitTime() {
        return limitTime;
    }

    public Item getTripTime() {
        return tripTime;
    }

    public Item getTripValue() {
        return tripValue;
    }
}
