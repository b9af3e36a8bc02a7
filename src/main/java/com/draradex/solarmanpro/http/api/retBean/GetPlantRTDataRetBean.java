/*
 * Holds the parsed reply to a plant real-time data request. The outer bean carries a path, avatar,
 * energy type and role as strings, plus three nested objects: the user account, the plant's
 * weather and the plant's live and accumulated figures. The nested types are static classes with
 * no link back to the outer bean, so each can be built and read on its own. Every value is stored
 * as text. Only PlantDataEntity turns some of it into numbers, and it does so inside its getters
 * by calling NumStrParseUtil.parseFloat on the stored string each time one is read.
 */
package com.draradex.solarmanpro.http.api.retBean;

import com.draradex.solarmanpro.util.NumStrParseUtil;

/**
 * The class has no logic beyond accessors. Its nested-object getters hand out the stored instances
 * themselves rather than copies, so a change made through a returned object shows up in this bean.
 */
public class GetPlantRTDataRetBean extends BaseRetBean {

    /**
     * None of the outer fields has an initial value, so each reads as null until its setter is
     * called.
     */
    private String path;
    /**
     * 用户头像
     */
    private String pic;
    /**
     * 用户信息
     */
    private UserEntity User;
    /**
     * 天气信息
     */
    private PlantWeatherEntity PlantWeather;
    /**
     * 电站数据
     */
    private PlantDataEntity PlantData;
    /**
     * 光伏电站发电类型
     */
    private String energyType;
    /**
     * 角色
     */
    private String role;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Returns the same UserEntity instance that was set, so callers that modify it are modifying
     * this bean's data.
     */
    public UserEntity getUser() {
        return User;
    }

    /**
     * The field keeps an upper-case initial, as PlantWeather and PlantData do, while the accessors
     * follow the getUser/setUser form. Code that matches on field names sees "User", and code that
     * goes through the accessors sees the property "user".
     */
    public void setUser(UserEntity User) {
        this.User = User;
    }

    public PlantWeatherEntity getPlantWeather() {
        return PlantWeather;
    }

    public void setPlantWeather(PlantWeatherEntity PlantWeather) {
        this.PlantWeather = PlantWeather;
    }

    /**
     * Until setPlantData runs this returns null, so readers must check it before calling any of
     * the figure getters.
     */
    public PlantDataEntity getPlantData() {
        return PlantData;
    }

    public void setPlantData(PlantDataEntity PlantData) {
        this.PlantData = PlantData;
    }

    /**
     * Kept as free text, and nothing here limits it to a known set of values; the same holds for
     * role.
     */
    public String getEnergyType() {
        return energyType;
    }

    public void setEnergyType(String energyType) {
        this.energyType = energyType;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Account record in which every field, including the is-prefixed flags and the time fields, is
     * typed as String. Any conversion to boolean, number or date is left to whoever reads it, and
     * the class has only paired accessors with no checks.
     */
    public static class UserEntity {
        /**
         * 绑定类型
         */
        private String bindRelation;
        /**
         * 城市ID
         */
        private String cityId;
        /**
         * 创建时间
         */
        private String createTime;
        /**
         * 邮箱
         */
        private String email;
        /**
         * 是否激活
         */
        private String isActived;
        /**
         * 是否第三方
         */
        private String isThirdparty;
        /**
         * 是否已验证
         */
        private String isVerify;
        /**
         * 上次登录时间
         */
        private String lastLogin;
        /**
         * 地区ID
         */
        private String localeId;
        /**
         * 退出时间
         */
        private String logout;
        /**
         * 手机号码
         */
        private String mobile;
        /**
         * 昵称
         */
        private String nickName;
        /**
         * 密码
         */
        private String password;
        /**
         * 推送SN
         */
        private String pushSn;
        /**
         * 注册时间
         */
        private String regDate;
        /**
         * 终端
         */
        private String terminate;
        /**
         * token
         */
        private String token;
        /**
         * uid
         */
        private String uid;
        /**
         * 更新时间
         */
        private String updateTime;
        /**
         * 用户名
         */
        private String username;

        public String getBindRelation() {
            return bindRelation;
        }

        public void setBindRelation(String bindRelation) {
            this.bindRelation = bindRelation;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * The flag comes back as stored text rather than a boolean, so a test on it has to compare
         * strings and allow for null.
         */
        public String getIsActived() {
            return isActived;
        }

        public void setIsActived(String isActived) {
            this.isActived = isActived;
        }

        public String getIsThirdparty() {
            return isThirdparty;
        }

        public void setIsThirdparty(String isThirdparty) {
            this.isThirdparty = isThirdparty;
        }

        public String getIsVerify() {
            return isVerify;
        }

        public void setIsVerify(String isVerify) {
            this.isVerify = isVerify;
        }

        /**
         * Time values such as this one, createTime, regDate, logout and updateTime are returned in
         * whatever format they were set; no parsing or time-zone handling happens here.
         */
        public String getLastLogin() {
            return lastLogin;
        }

        public void setLastLogin(String lastLogin) {
            this.lastLogin = lastLogin;
        }

        public String getLocaleId() {
            return localeId;
        }

        public void setLocaleId(String localeId) {
            this.localeId = localeId;
        }

        public String getLogout() {
            return logout;
        }

        public void setLogout(String logout) {
            this.logout = logout;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPushSn() {
            return pushSn;
        }

        public void setPushSn(String pushSn) {
            this.pushSn = pushSn;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public String getTerminate() {
            return terminate;
        }

        public void setTerminate(String terminate) {
            this.terminate = terminate;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * The id stays a String, so it is compared as text, no numeric range applies, and its
         * exact characters are kept as given.
         */
        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Groups the city names with a single WeatherEntity. There is no list, so only one weather
     * record is held per plant weather object.
     */
    public static class PlantWeatherEntity {
        private String cityName;
        /**
         * A second name field for the same city; nothing here chooses between cityName and
         * cityNameEn, and either can be null while the other is set.
         */
        private String cityNameEn;
        /**
         * This stays null until setWeather runs, so readers must check it before reaching into
         * date or weatherData.
         */
        private WeatherEntity weather;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public WeatherEntity getWeather() {
            return weather;
        }

        public void setWeather(WeatherEntity weather) {
            this.weather = weather;
        }

        public String getCityNameEn() {
            return cityNameEn;
        }

        public void setCityNameEn(String cityNameEn) {
            this.cityNameEn = cityNameEn;
        }

        /**
         * Only date is a primitive, so an unset date reads as 0 while the three String fields read
         * as null; a 0 date cannot be told apart from one explicitly set to 0.
         */
        public static class WeatherEntity {
            private String areaId;
            /**
             * Stored as a long; this class fixes no unit or epoch for it.
             */
            private long date;
            /**
             * Kept as one opaque string that this class never splits or parses.
             */
            private String weatherData;
            private String weatherId;

            public String getAreaId() {
                return areaId;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public long getDate() {
                return date;
            }

            public void setDate(long date) {
                this.date = date;
            }

            public String getWeatherData() {
                return weatherData;
            }

            public void setWeatherData(String weatherData) {
                this.weatherData = weatherData;
            }

            public String getWeatherId() {
                return weatherId;
            }

            public void setWeatherId(String weatherId) {
                this.weatherId = weatherId;
            }
        }
    }

    /**
     * Stores every figure as the String it was given and converts only on read. The power, energy,
     * income, self-use percent and battery in/out getters pass the text through
     * NumStrParseUtil.parseFloat. plantId, powerGridState, stateBattery, batterySoc, powerBypass,
     * status1, status2, inPower and updateTime come back untouched. Every setter takes a String,
     * so the stored value is always the raw text.
     */
    public static class PlantDataEntity {
        /**
         * getBatterySoc returns this as a raw string, unlike powerBattery, which is parsed. Code
         * that needs it as a number must convert it itself.
         */
        private String batterySoc;
        private String plantId;
        /**
         * Example: after setPower("3.5") this field holds "3.5", and each getPower() call runs
         * parseFloat on that same text again.
         */
        private String power;
        private String hoursEnergy;
        private String energyToday;
        private String energyMonth;
        private String energyTotal;
        private String energyYear;
        /**
         * Read back as text, while its neighbour powerGrid goes through parseFloat in its getter.
         */
        private String powerGridState;
        private String powerGrid;
        private String energyBuyDay;
        private String energyBuyMonth;
        private String energyBuyTotal;
        private String energyBuyYear;
        private String energySellDay;
        private String energySellMonth;
        private String energySellTotal;
        private String energySellYear;
        private String powerUseage;
        private String energyUseageMonth;
        private String energyUseageToday;
        private String energyUseageTotal;
        private String energyUseageYear;
        private String incomeMonth;
        private String incomeToday;
        private String incomeTotal;
        private String incomeYear;
        private String useselfPercent;
        private String useselfPercentDay;
        private String useselfPercentMonth;
        private String useselfPercentTotal;
        private String useselfPercentYear;
        private String powerBattery;
        private String stateBattery;
        private String energyBatteryInDay;
        private String energyBatteryInMonth;
        private String energyBatteryInTotal;
        private String energyBatteryInYear;
        private String energyBatteryOutDay;
        private String energyBatteryOutMonth;
        private String energyBatteryOutTotal;
        private String energyBatteryOutYear;
        /**
         * energyTotalReal and incomeTotalReal are separate fields from energyTotal and
         * incomeTotal, and no getter derives one value from the other.
         */
        private String energyTotalReal;
        private String incomeTotalReal;
        /**
         * Although it sits among numeric-looking fields, getInPower returns it as a raw string
         * with no parseFloat call.
         */
        private String inPower;
        private String powerBypass;
        /**
         * status1 and status2 are opaque strings to which this class gives no meaning.
         */
        private String status1;
        private String status2;
        /**
         * Its accessors come first in the class, but member order has no effect; it is plain text
         * with no date parsing.
         */
        private String updateTime;

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getPlantId() {
            return plantId;
        }

        public void setPlantId(String plantId) {
            this.plantId = plantId;
        }

        /**
         * Each call runs parseFloat again and nothing is cached here, so a value set later through
         * setPower is seen by the very next read.
         */
        public NumStrParseUtil.FloatV getPower() {
            return NumStrParseUtil.parseFloat(power);
        }

        /**
         * Takes a String while getPower returns FloatV, so the property's read and write types
         * differ and a tool that pairs accessors by matching types may not treat them as one
         * read-write property.
         */
        public void setPower(String power) {
            this.power = power;
        }

        public NumStrParseUtil.FloatV getHoursEnergy() {
            return NumStrParseUtil.parseFloat(hoursEnergy);
        }

        public void setHoursEnergy(String hoursEnergy) {
            this.hoursEnergy = hoursEnergy;
        }

        public NumStrParseUtil.FloatV getEnergyToday() {
            return NumStrParseUtil.parseFloat(energyToday);
        }

        public void setEnergyToday(String energyToday) {
            this.energyToday = energyToday;
        }

        public NumStrParseUtil.FloatV getEnergyMonth() {
            return NumStrParseUtil.parseFloat(energyMonth);
        }

        public void setEnergyMonth(String energyMonth) {
            this.energyMonth = energyMonth;
        }

        /**
         * The Day/Today, Month, Year and Total variants of a figure are parsed independently, and
         * the class never checks that a shorter period fits inside a longer one.
         */
        public NumStrParseUtil.FloatV getEnergyTotal() {
            return NumStrParseUtil.parseFloat(energyTotal);
        }

        public void setEnergyTotal(String energyTotal) {
            this.energyTotal = energyTotal;
        }

        public NumStrParseUtil.FloatV getEnergyYear() {
            return NumStrParseUtil.parseFloat(energyYear);
        }

        public void setEnergyYear(String energyYear) {
            this.energyYear = energyYear;
        }

        public String getPowerGridState() {
            return powerGridState;
        }

        public void setPowerGridState(String powerGridState) {
            this.powerGridState = powerGridState;
        }

        /**
         * Parsed on read, while the text in powerGridState next to it is returned raw.
         */
        public NumStrParseUtil.FloatV getPowerGrid() {
            return NumStrParseUtil.parseFloat(powerGrid);
        }

        public void setPowerGrid(String powerGrid) {
            this.powerGrid = powerGrid;
        }

        /**
         * Buy and sell figures each come in Day, Month, Year and Total forms, and each getter
         * parses only its own field. Any sum, such as a net value from buy minus sell, has to be
         * worked out by the caller.
         */
        public NumStrParseUtil.FloatV getEnergyBuyDay() {
            return NumStrParseUtil.parseFloat(energyBuyDay);
        }

        public void setEnergyBuyDay(String energyBuyDay) {
            this.energyBuyDay = energyBuyDay;
        }

        public NumStrParseUtil.FloatV getEnergyBuyMonth() {
            return NumStrParseUtil.parseFloat(energyBuyMonth);
        }

        public void setEnergyBuyMonth(String energyBuyMonth) {
            this.energyBuyMonth = energyBuyMonth;
        }

        public NumStrParseUtil.FloatV getEnergyBuyTotal() {
            return NumStrParseUtil.parseFloat(energyBuyTotal);
        }

        public void setEnergyBuyTotal(String energyBuyTotal) {
            this.energyBuyTotal = energyBuyTotal;
        }

        public NumStrParseUtil.FloatV getEnergyBuyYear() {
            return NumStrParseUtil.parseFloat(energyBuyYear);
        }

        public void setEnergyBuyYear(String energyBuyYear) {
            this.energyBuyYear = energyBuyYear;
        }

        public NumStrParseUtil.FloatV getEnergySellDay() {
            return NumStrParseUtil.parseFloat(energySellDay);
        }

        public void setEnergySellDay(String energySellDay) {
            this.energySellDay = energySellDay;
        }

        public NumStrParseUtil.FloatV getEnergySellMonth() {
            return NumStrParseUtil.parseFloat(energySellMonth);
        }

        public void setEnergySellMonth(String energySellMonth) {
            this.energySellMonth = energySellMonth;
        }

        public NumStrParseUtil.FloatV getEnergySellTotal() {
            return NumStrParseUtil.parseFloat(energySellTotal);
        }

        public void setEnergySellTotal(String energySellTotal) {
            this.energySellTotal = energySellTotal;
        }

        public NumStrParseUtil.FloatV getEnergySellYear() {
            return NumStrParseUtil.parseFloat(energySellYear);
        }

        public void setEnergySellYear(String energySellYear) {
            this.energySellYear = energySellYear;
        }

        public NumStrParseUtil.FloatV getPowerUseage() {
            return NumStrParseUtil.parseFloat(powerUseage);
        }

        public void setPowerUseage(String powerUseage) {
            this.powerUseage = powerUseage;
        }

        /**
         * The usage figures follow the same pattern: one field per period, each parsed separately,
         * with powerUseage as the instantaneous value beside them.
         */
        public NumStrParseUtil.FloatV getEnergyUseageMonth() {
            return NumStrParseUtil.parseFloat(energyUseageMonth);
        }

        public void setEnergyUseageMonth(String energyUseageMonth) {
            this.energyUseageMonth = energyUseageMonth;
        }

        public NumStrParseUtil.FloatV getEnergyUseageToday() {
            return NumStrParseUtil.parseFloat(energyUseageToday);
        }

        public void setEnergyUseageToday(String energyUseageToday) {
            this.energyUseageToday = energyUseageToday;
        }

        public NumStrParseUtil.FloatV getEnergyUseageTotal() {
            return NumStrParseUtil.parseFloat(energyUseageTotal);
        }

        public void setEnergyUseageTotal(String energyUseageTotal) {
            this.energyUseageTotal = energyUseageTotal;
        }

        public NumStrParseUtil.FloatV getEnergyUseageYear() {
            return NumStrParseUtil.parseFloat(energyUseageYear);
        }

        public void setEnergyUseageYear(String energyUseageYear) {
            this.energyUseageYear = energyUseageYear;
        }

        /**
         * Income values go through the same parseFloat call as energy values; this class attaches
         * no currency or unit to them.
         */
        public NumStrParseUtil.FloatV getIncomeMonth() {
            return NumStrParseUtil.parseFloat(incomeMonth);
        }

        public void setIncomeMonth(String incomeMonth) {
            this.incomeMonth = incomeMonth;
        }

        public NumStrParseUtil.FloatV getIncomeToday() {
            return NumStrParseUtil.parseFloat(incomeToday);
        }

        public void setIncomeToday(String incomeToday) {
            this.incomeToday = incomeToday;
        }

        public NumStrParseUtil.FloatV getIncomeTotal() {
            return NumStrParseUtil.parseFloat(incomeTotal);
        }

        public void setIncomeTotal(String incomeTotal) {
            this.incomeTotal = incomeTotal;
        }

        public NumStrParseUtil.FloatV getIncomeYear() {
            return NumStrParseUtil.parseFloat(incomeYear);
        }

        public void setIncomeYear(String incomeYear) {
            this.incomeYear = incomeYear;
        }

        /**
         * Percent values are parsed like any other figure, and nothing here checks a 0 to 100
         * range.
         */
        public NumStrParseUtil.FloatV getUseselfPercent() {
            return NumStrParseUtil.parseFloat(useselfPercent);
        }

        public void setUseselfPercent(String useselfPercent) {
            this.useselfPercent = useselfPercent;
        }

        public NumStrParseUtil.FloatV getUseselfPercentDay() {
            return NumStrParseUtil.parseFloat(useselfPercentDay);
        }

        public void setUseselfPercentDay(String useselfPercentDay) {
            this.useselfPercentDay = useselfPercentDay;
        }

        public NumStrParseUtil.FloatV getUseselfPercentMonth() {
            return NumStrParseUtil.parseFloat(useselfPercentMonth);
        }

        public void setUseselfPercentMonth(String useselfPercentMonth) {
            this.useselfPercentMonth = useselfPercentMonth;
        }

        public NumStrParseUtil.FloatV getUseselfPercentTotal() {
            return NumStrParseUtil.parseFloat(useselfPercentTotal);
        }

        public void setUseselfPercentTotal(String useselfPercentTotal) {
            this.useselfPercentTotal = useselfPercentTotal;
        }

        public NumStrParseUtil.FloatV getUseselfPercentYear() {
            return NumStrParseUtil.parseFloat(useselfPercentYear);
        }

        public void setUseselfPercentYear(String useselfPercentYear) {
            this.useselfPercentYear = useselfPercentYear;
        }

        /**
         * Parsed, whereas stateBattery and batterySoc, the other battery fields, are handed back
         * as raw strings.
         */
        public NumStrParseUtil.FloatV getPowerBattery() {
            return NumStrParseUtil.parseFloat(powerBattery);
        }

        public void setPowerBattery(String powerBattery) {
            this.powerBattery = powerBattery;
        }

        public String getStateBattery() {
            return stateBattery;
        }

        public void setStateBattery(String stateBattery) {
            this.stateBattery = stateBattery;
        }

        /**
         * Battery in and out figures mirror the buy and sell layout: four periods each, each
         * parsed on read with no cross-check between them.
         */
        public NumStrParseUtil.FloatV getEnergyBatteryInDay() {
            return NumStrParseUtil.parseFloat(energyBatteryInDay);
        }

        public void setEnergyBatteryInDay(String energyBatteryInDay) {
            this.energyBatteryInDay = energyBatteryInDay;
        }

        public NumStrParseUtil.FloatV getEnergyBatteryInMonth() {
            return NumStrParseUtil.parseFloat(energyBatteryInMonth);
        }

        public void setEnergyBatteryInMonth(String energyBatteryInMonth) {
            this.energyBatteryInMonth = energyBatteryInMonth;
        }

        public NumStrParseUtil.FloatV getEnergyBatteryInTotal() {
            return NumStrParseUtil.parseFloat(energyBatteryInTotal);
        }

        public void setEnergyBatteryInTotal(String energyBatteryInTotal) {
            this.energyBatteryInTotal = energyBatteryInTotal;
        }

        public NumStrParseUtil.FloatV getEnergyBatteryInYear() {
            return NumStrParseUtil.parseFloat(energyBatteryInYear);
        }

        public void setEnergyBatteryInYear(String energyBatteryInYear) {
            this.energyBatteryInYear = energyBatteryInYear;
        }

        public NumStrParseUtil.FloatV getEnergyBatteryOutDay() {
            return NumStrParseUtil.parseFloat(energyBatteryOutDay);
        }

        public void setEnergyBatteryOutDay(String energyBatteryOutDay) {
            this.energyBatteryOutDay = energyBatteryOutDay;
        }

        public NumStrParseUtil.FloatV getEnergyBatteryOutMonth() {
            return NumStrParseUtil.parseFloat(energyBatteryOutMonth);
        }

        public void setEnergyBatteryOutMonth(String energyBatteryOutMonth) {
            this.energyBatteryOutMonth = energyBatteryOutMonth;
        }

        public NumStrParseUtil.FloatV getEnergyBatteryOutTotal() {
            return NumStrParseUtil.parseFloat(energyBatteryOutTotal);
        }

        public void setEnergyBatteryOutTotal(String energyBatteryOutTotal) {
            this.energyBatteryOutTotal = energyBatteryOutTotal;
        }

        public NumStrParseUtil.FloatV getEnergyBatteryOutYear() {
            return NumStrParseUtil.parseFloat(energyBatteryOutYear);
        }

        public void setEnergyBatteryOutYear(String energyBatteryOutYear) {
            this.energyBatteryOutYear = energyBatteryOutYear;
        }

        public NumStrParseUtil.FloatV getEnergyTotalReal() {
            return NumStrParseUtil.parseFloat(energyTotalReal);
        }

        public void setEnergyTotalReal(String energyTotalReal) {
            this.energyTotalReal = energyTotalReal;
        }

        /**
         * Parsed on each call like incomeTotal, but from its own separate field.
         */
        public NumStrParseUtil.FloatV getIncomeTotalReal() {
            return NumStrParseUtil.parseFloat(incomeTotalReal);
        }

        public void setIncomeTotalReal(String incomeTotalReal) {
            this.incomeTotalReal = incomeTotalReal;
        }

        public String getBatterySoc() {
            return batterySoc;
        }

        public void setBatterySoc(String batterySoc) {
            this.batterySoc = batterySoc;
        }

        /**
         * Returned raw even though the name resembles parsed fields such as powerGrid and
         * powerBattery; callers get the text exactly as set.
         */
        public String getPowerBypass() {
            return powerBypass;
        }

        public void setPowerBypass(String powerBypass) {
            this.powerBypass = powerBypass;
        }

        public String getStatus1() {
            return status1;
        }

        public void setStatus1(String status1) {
            this.status1 = status1;
        }

        public String getStatus2() {
            return status2;
        }

        public void setStatus2(String status2) {
            this.status2 = status2;
        }

        public String getInPower() {
            return inPower;
        }

        public void setInPower(String inPower) {
            this.inPower = inPower;
        }
    }
}
