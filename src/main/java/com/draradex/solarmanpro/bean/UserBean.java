package com.draradex.solarmanpro.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The user stored on the device (ORMLite table "user", one row; see UserDao). uid is 0 while
 * nobody is signed in, e.g. after registering and before the first login. account and password are
 * what the user logs in with; token is the session token also kept in the pref "token".
 */
@DatabaseTable(tableName = "user")
public class UserBean {

    /**
     * uid is the primary key (id = true), so only one row can exist per uid, and saving again
     * replaces that row's values.
     */
    @DatabaseField(id = true)
    private long uid;
    /**
     * Each column takes its field's name, so renaming a field renames a column, and existing
     * installs need a schema change.
     */
    @DatabaseField
    private long companyId;
    @DatabaseField
    private String account;
    @DatabaseField
    private String password;
    @DatabaseField
    private String token;
    /**
     * The column is named after this field, so its spelling is part of the stored schema.
     */
    @DatabaseField
    private String nikeName;
    @DatabaseField
    private String email;
    @DatabaseField
    private String mobile;
    @DatabaseField
    private int localeId;

    /**
     * ORMLite needs this no-argument constructor to build the objects it reads from the table.
     */
    public UserBean() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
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

    public int getLocaleId() {
        return localeId;
    }

    public void setLocaleId(int localeId) {
        this.localeId = localeId;
    }
}
