/*
 * Holds the answer to the user info request and lets it travel between Android components inside a
 * Parcel. The outer bean writes result, then path, then the nested user and company beans, and its
 * protected Parcel constructor reads them back in that same order. Each nested bean does the same
 * with its own strings. The write order in each writeToParcel and the read order in the matching
 * Parcel constructor must stay identical, or values land in the wrong fields after the round trip.
 */
package com.draradex.solarmanpro.http.api.retBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer to user/getUserInfo: the signed-in user (buser) and their company (bCompany). Picture
 * names are relative: the image URL is path followed by buser.pic or bCompany.logo3. Parcelable,
 * because the Mine screens pass it on under "userInfo"; the parcel carries result too.
 */
public class GetUserInfoRetBean extends BaseRetBean implements Parcelable {

    private String path;
    private BuserBean buser;
    private BCompanyBean bCompany;

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this empty
     * one is what lets the bean be built field by field through the setters.
     */
    public GetUserInfoRetBean() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public BuserBean getBuser() {
        return buser;
    }

    public void setBuser(BuserBean buser) {
        this.buser = buser;
    }

    public BCompanyBean getBCompany() {
        return bCompany;
    }

    public void setBCompany(BCompanyBean bCompany) {
        this.bCompany = bCompany;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and nested parcelables, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only result is taken from BaseRetBean, and it must stay first because the Parcel
        // constructor calls setResult before anything else.
        dest.writeString(getResult());
        dest.writeString(path);
        // writeParcelable records the nested bean's class before its content, so a null buser or
        // bCompany is written as null and read back as null.
        dest.writeParcelable(buser, flags);
        dest.writeParcelable(bCompany, flags);
    }

    protected GetUserInfoRetBean(Parcel in) {
        setResult(in.readString());
        path = in.readString();
        // The nested class's loader is passed so the platform can find the class named in the
        // parcel; this read must follow path, as that was written just before.
        buser = in.readParcelable(BuserBean.class.getClassLoader());
        bCompany = in.readParcelable(BCompanyBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name to rebuild the bean; newArray only has to
     * allocate a typed array of the given size.
     */
    public static final Creator<GetUserInfoRetBean> CREATOR = new Creator<GetUserInfoRetBean>() {
        @Override
        public GetUserInfoRetBean createFromParcel(Parcel source) {
            return new GetUserInfoRetBean(source);
        }

        @Override
        public GetUserInfoRetBean[] newArray(int size) {
            return new GetUserInfoRetBean[size];
        }
    };

    /**
     * The user. role, companyId and localeId are numbers sent as text; lastLoginTime is
     * "yyyy-MM-dd HH:mm:ss" in GMT.
     */
    public static class BuserBean implements Parcelable {

        private String name;
        private String role;
        private String pic;
        private String email;
        private String mobile;
        private String companyId;
        private String localeId;
        private String lastLoginTime;

        /**
         * Needed for the same reason as the outer bean's empty constructor: the Parcel constructor
         * below would otherwise leave no way to create an empty user.
         */
        public BuserBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getLocaleId() {
            return localeId;
        }

        public void setLocaleId(String localeId) {
            this.localeId = localeId;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Eight strings in fixed order; writeString accepts null, so a missing field comes
            // back as null rather than as an empty string.
            dest.writeString(name);
            dest.writeString(role);
            dest.writeString(pic);
            dest.writeString(email);
            dest.writeString(mobile);
            dest.writeString(companyId);
            dest.writeString(localeId);
            dest.writeString(lastLoginTime);
        }

        /**
         * Must read the eight strings in exactly the order writeToParcel wrote them.
         */
        protected BuserBean(Parcel in) {
            name = in.readString();
            role = in.readString();
            pic = in.readString();
            email = in.readString();
            mobile = in.readString();
            companyId = in.readString();
            localeId = in.readString();
            lastLoginTime = in.readString();
        }

        /**
         * Used indirectly: readParcelable in the outer Parcel constructor finds this field through
         * the class named in the parcel.
         */
        public static final Creator<BuserBean> CREATOR = new Creator<BuserBean>() {
            @Override
            public BuserBean createFromParcel(Parcel source) {
                return new BuserBean(source);
            }

            @Override
            public BuserBean[] newArray(int size) {
                return new BuserBean[size];
            }
        };
    }

    /**
     * The user's company. type is the company type number as text; members is the member count;
     * supperAdmin the name of its main administrator; logo3 its logo picture name.
     */
    public static class BCompanyBean implements Parcelable {

        private String name;
        private String address;
        private String type;
        private String members;
        private String supperAdmin;
        private String logo3;

        public BCompanyBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMembers() {
            return members;
        }

        public void setMembers(String members) {
            this.members = members;
        }

        public String getSupperAdmin() {
            return supperAdmin;
        }

        public void setSupperAdmin(String supperAdmin) {
            this.supperAdmin = supperAdmin;
        }

        public String getLogo3() {
            return logo3;
        }

        public void setLogo3(String logo3) {
            this.logo3 = logo3;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Six strings in fixed order, mirrored by the Parcel constructor below; adding a field
            // means adding it at the same place in both.
            dest.writeString(name);
            dest.writeString(address);
            dest.writeString(type);
            dest.writeString(members);
            dest.writeString(supperAdmin);
            dest.writeString(logo3);
        }

        /**
         * Reads back the six strings in the write order, so name must come first and logo3 last.
         */
        protected BCompanyBean(Parcel in) {
            name = in.readString();
            address = in.readString();
            type = in.readString();
            members = in.readString();
            supperAdmin = in.readString();
            logo3 = in.readString();
        }

        /**
         * Found by readParcelable in the outer bean through the class name stored in the parcel.
         */
        public static final Creator<BCompanyBean> CREATOR = new Creator<BCompanyBean>() {
            @Override
            public BCompanyBean createFromParcel(Parcel source) {
                return new BCompanyBean(source);
            }

            @Override
            public BCompanyBean[] newArray(int size) {
                return new BCompanyBean[size];
            }
        };
    }
}
