/*
 * Parcelable image entry with a position index, an image URL, a disk-cache key and a fallback
 * drawable resource, so it can be passed in Intents or Bundles.
 */
package com.draradex.solarmanpro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draradex.solarmanpro.R;

public class PhotoWallItemBean implements Parcelable {

    private int index;
    private String url;
    private String diskcachekey;

    /**
     * Both public constructors keep this placeholder; only the Parcel constructor overwrites it.
     */
    private int drawableRes = R.drawable.ic_stationpic_thumb;

    /**
     * Leaves url and diskcachekey null and index at 0.
     */
    public PhotoWallItemBean() {

    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them (index, url,
     * diskcachekey, drawableRes), otherwise values land in the wrong fields.
     */
    protected PhotoWallItemBean(Parcel in) {
        index = in.readInt();
        url = in.readString();
        diskcachekey = in.readString();
        drawableRes = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR for Android to rebuild single items and arrays from
     * a Parcel.
     */
    public static final Creator<PhotoWallItemBean> CREATOR = new Creator<PhotoWallItemBean>() {
        @Override
        public PhotoWallItemBean createFromParcel(Parcel in) {
            return new PhotoWallItemBean(in);
        }

        @Override
        public PhotoWallItemBean[] newArray(int size) {
            return new PhotoWallItemBean[size];
        }
    };

    public PhotoWallItemBean(String url){
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public String getDiskcachekey() {
        return diskcachekey;
    }

    public void setDiskcachekey(String diskcachekey) {
        this.diskcachekey = diskcachekey;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(url);
        dest.writeString(diskcachekey);
        dest.writeInt(drawableRes);
    }
}
