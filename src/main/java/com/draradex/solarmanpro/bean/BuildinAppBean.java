package com.draradex.solarmanpro.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app of the home grid: its id (see InnerAppHelper), label and icon, how the grid shows it
 * (pageStatus) and whether it is on the grid (appStatus). Parcelable, because the grid editor
 * returns the edited list under "ret".
 */
public class BuildinAppBean implements Parcelable {

    /** How the grid shows the app; NORMAL is the plain button. */
    public enum PageStatus {
        NORMAL
    }

    /** Whether the app is on the grid. */
    public enum AppStatus {
        ADDED
    }

    private int appId;
    private String value;
    private int drawableRes;
    private PageStatus pageStatus;
    private AppStatus appStatus;

    public BuildinAppBean(int appId, String value, int drawableRes, PageStatus pageStatus, AppStatus appStatus) {
        this.appId = appId;
        this.value = value;
        this.drawableRes = drawableRes;
        this.pageStatus = pageStatus;
        this.appStatus = appStatus;
    }

    public int getAppId() {
        return appId;
    }

    /** The label shown under the icon. */
    public String getValue() {
        return value;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public PageStatus getPageStatus() {
        return pageStatus;
    }

    public AppStatus getAppStatus() {
        return appStatus;
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appId);
        dest.writeString(value);
        dest.writeInt(drawableRes);
        // The enums are written by name, with null as a null string, so reading gives null back.
        dest.writeString(pageStatus == null ? null : pageStatus.name());
        dest.writeString(appStatus == null ? null : appStatus.name());
    }

    /**
     * Fields must be read in the order writeToParcel writes them: appId, value, drawableRes,
     * pageStatus, appStatus.
     */
    protected BuildinAppBean(Parcel in) {
        appId = in.readInt();
        value = in.readString();
        drawableRes = in.readInt();
        String page = in.readString();
        // valueOf throws IllegalArgumentException for a name the enum does not have.
        pageStatus = page == null ? null : PageStatus.valueOf(page);
        String app = in.readString();
        appStatus = app == null ? null : AppStatus.valueOf(app);
    }

    public static final Creator<BuildinAppBean> CREATOR = new Creator<BuildinAppBean>() {
        @Override
        public BuildinAppBean createFromParcel(Parcel source) {
            return new BuildinAppBean(source);
        }

        @Override
        public BuildinAppBean[] newArray(int size) {
            return new BuildinAppBean[size];
        }
    };
}
