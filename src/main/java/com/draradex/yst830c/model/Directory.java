/*
 * Holds an index, an int icon value and a title, and carries them through an Android Parcel.
 */
package com.draradex.yst830c.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Directory implements Parcelable{

    private int index;
    private int icon;
    private String title;

    public Directory(int index, int icon, String title) {
        this.index = index;
        this.icon = icon;
        this.title = title;
    }

    /**
     * Reads in exactly the order writeToParcel writes: index, icon, title. Changing one side
     * without the other mixes up the fields.
     */
    private Directory(Parcel in) {
        index = in.readInt();
        icon = in.readInt();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(icon);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getIndex() {
        return index;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Required by Parcelable to rebuild Directory objects and typed arrays from a Parcel.
     */
    public static final Creator<Directory> CREATOR = new Creator<Directory>() {
        @Override
        public Directory createFromParcel(Parcel in) {
            return new Directory(in);
        }

        @Override
        public Directory[] newArray(int size) {
            return new Directory[size];
        }
    };
}
