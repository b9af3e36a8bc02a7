/*
 * Carries the company details gathered at registration from one screen to the next as a
 * Parcelable. writeToParcel and the protected Parcel constructor must handle the fields in exactly
 * the same order, because a Parcel holds only values and no field names. The account type travels
 * as its enum ordinal, with -1 for null. The licence Uri is written as a nested Parcelable, and
 * the boolean is written as a byte. A field added here needs a matching write and read at the same
 * position in both methods.
 */
package com.draradex.solarmanpro.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.draradex.solarmanpro.constant.Type;

/**
 * The company details gathered during registration and confirmed on
 * RegisterConfirmInfoTotalActivity: name, address, licence number and picture, account type and
 * time zone. licenseUri is a picked picture copied to a local file (file: Uri); licenseUrl a
 * picture already on the server. edit and companyId say the company exists and is being changed.
 */
public class RegisterAccountBean implements Parcelable {

    private String companyName;
    private String companyAddr;
    private String licenseNum;
    /**
     * Starts as UNKNOW, but a bean rebuilt from a parcel whose accountType was null holds null, so
     * readers of a parceled bean must allow for null.
     */
    private Type.AccountType accountType = Type.AccountType.UNKNOW;
    private String timezoneStr;
    private int timezoneId;
    private Uri licenseUri;
    private String licenseUrl;
    private boolean edit;
    private long companyId;

    public RegisterAccountBean() {
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddr() {
        return companyAddr;
    }

    public void setCompanyAddr(String companyAddr) {
        this.companyAddr = companyAddr;
    }

    public String getLicenseNum() {
        return licenseNum;
    }

    public void setLicenseNum(String licenseNum) {
        this.licenseNum = licenseNum;
    }

    public Type.AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(Type.AccountType accountType) {
        this.accountType = accountType;
    }

    public String getTimezoneStr() {
        return timezoneStr;
    }

    public void setTimezoneStr(String timezoneStr) {
        this.timezoneStr = timezoneStr;
    }

    public int getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(int timezoneId) {
        this.timezoneId = timezoneId;
    }

    public Uri getLicenseUri() {
        return licenseUri;
    }

    public void setLicenseUri(Uri licenseUri) {
        this.licenseUri = licenseUri;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyName);
        dest.writeString(companyAddr);
        dest.writeString(licenseNum);
        // The enum is stored by position, e.g. the constant at index 2 is written as 2 and read
        // back as values()[2], so reordering Type.AccountType changes what a parceled bean reads
        // back as.
        dest.writeInt(accountType == null ? -1 : accountType.ordinal());
        dest.writeString(timezoneStr);
        dest.writeInt(timezoneId);
        dest.writeParcelable(licenseUri, flags);
        dest.writeString(licenseUrl);
        // A boolean goes as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(edit ? (byte) 1 : (byte) 0);
        dest.writeLong(companyId);
    }

    /**
     * Rebuilds the bean by reading each value in the order writeToParcel wrote it; a read out of
     * step shifts every later field.
     */
    protected RegisterAccountBean(Parcel in) {
        companyName = in.readString();
        companyAddr = in.readString();
        licenseNum = in.readString();
        int type = in.readInt();
        // -1 restores null; any other number must be a valid index into values(), or the array
        // lookup throws.
        accountType = type == -1 ? null : Type.AccountType.values()[type];
        timezoneStr = in.readString();
        timezoneId = in.readInt();
        // Uri's class loader is passed so the nested Uri can be recreated.
        licenseUri = in.readParcelable(Uri.class.getClassLoader());
        licenseUrl = in.readString();
        edit = in.readByte() != 0;
        companyId = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the bean, and it delegates to the
     * Parcel constructor.
     */
    public static final Creator<RegisterAccountBean> CREATOR = new Creator<RegisterAccountBean>() {
        @Override
        public RegisterAccountBean createFromParcel(Parcel source) {
            return new RegisterAccountBean(source);
        }

        @Override
        public RegisterAccountBean[] newArray(int size) {
            return new RegisterAccountBean[size];
        }
    };
}
