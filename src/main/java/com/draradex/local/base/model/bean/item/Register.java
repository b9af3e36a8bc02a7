package com.draradex.local.base.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One 16-bit register of an item: its address as 4 hex digits ("334A") and its value as 4 hex
 * digits, or null until it has been read.
 */
public class Register implements Parcelable {

    private String address;
    private String value;

    public Register(String address) {
        this.address = address;
    }

    /**
     * Read order must match writeToParcel: address, then value. A null value survives the parcel
     * as null.
     */
    protected Register(Parcel in) {
        address = in.readString();
        value = in.readString();
    }

    public static final Creator<Register> CREATOR = new Creator<Register>() {
        @Override
        public Register createFromParcel(Parcel in) {
            return new Register(in);
        }

        @Override
        public Register[] newArray(int size) {
            return new Register[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getValue() {
        return value;
    }

    /**
     * Expected as 4 hex digits; the value is stored as given without checks.
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(value);
    }
}
