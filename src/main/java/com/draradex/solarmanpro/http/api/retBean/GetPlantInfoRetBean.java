/*
 * Holds a plant-info response parsed by fastjson and carries it between Android components through
 * a Parcel. Most scalar values are kept as the raw strings received and are converted to int,
 * long, double or NumStrParseUtil.FloatV only when a getter is called, so a property's setter and
 * getter often have different types. The top-level bean nests Parcelable entities for the user,
 * the plant (which nests a currency) and the plant's detail figures. Each entity writes its fields
 * in a fixed order that its Parcel constructor reads back in the same order, so reordering one
 * side without the other shifts every later field.
 */
package com.draradex.solarmanpro.http.api.retBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.draradex.solarmanpro.util.NumStrParseUtil;
import com.draradex.solarmanpro.util.StringUtil;

/**
 * Each instance is filled either by fastjson through the setters or by the protected Parcel
 * constructor through CREATOR. Both paths leave the nested entities null when their source has no
 * data for them.
 */
public class GetPlantInfoRetBean extends BaseRetBean implements Parcelable {

    /**
     * fastjson binds the JSON key "User" to this field through the annotation, so renaming the
     * field or its accessors does not change the key it is read from.
     */
    @JSONField(name = "User")
    private UserEntity userEntity;
    /**
     * The three timezone strings are stored and returned unchanged; no getter parses them.
     */
    private String timezone;
    private String timezoneDisplayName;
    private String timezoneDisplayNameEn;
    /**
     * Plant and PlantDetail are referenced by name in the parcel code below, so renaming either
     * field means editing writeToParcel and the Parcel constructor as well.
     */
    private PlantEntity Plant;
    private String updateTime;
    private PlantDetailEntity PlantDetail;
    private String role;
    private String createName;

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getTimezoneDisplayName() {
        return timezoneDisplayName;
    }

    public void setTimezoneDisplayName(String timezoneDisplayName) {
        this.timezoneDisplayName = timezoneDisplayName;
    }

    public PlantEntity getPlant() {
        return Plant;
    }

    public void setPlant(PlantEntity plant) {
        this.Plant = plant;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public PlantDetailEntity getPlantDetail() {
        return PlantDetail;
    }

    public void setPlantDetail(PlantDetailEntity plantDetail) {
        this.PlantDetail = plantDetail;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTimezoneDisplayNameEn() {
        return timezoneDisplayNameEn;
    }

    public void setTimezoneDisplayNameEn(String timezoneDisplayNameEn) {
        this.timezoneDisplayNameEn = timezoneDisplayNameEn;
    }

    /**
     * Parcels its three fields in the order int, string, string. The reading constructor must keep
     * that same order.
     */
    public static class UserEntity implements Parcelable {
        private int bindRelation;
        private String uid;
        private String nickName;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getBindRelation() {
            return bindRelation;
        }

        public void setBindRelation(int bindRelation) {
            this.bindRelation = bindRelation;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * The public no-argument constructor lets fastjson create the object before filling it
         * through the setters. The protected one rebuilds it from a Parcel.
         */
        public UserEntity() {
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that no file descriptors are written into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.bindRelation);
            dest.writeString(this.uid);
            dest.writeString(this.nickName);
        }

        protected UserEntity(Parcel in) {
            this.bindRelation = in.readInt();
            this.uid = in.readString();
            this.nickName = in.readString();
        }

        /**
         * Android looks up this public static field named CREATOR when it unmarshals a UserEntity,
         * and createFromParcel hands the Parcel to the protected constructor.
         */
        public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
            @Override
            public UserEntity createFromParcel(Parcel source) {
                return new UserEntity(source);
            }

            @Override
            public UserEntity[] newArray(int size) {
                // newArray only allocates a typed array of the given size; every slot starts as
                // null.
                return new UserEntity[size];
            }
        };
    }

    /**
     * Holds every plant value as the received string. The numeric getters parse on each call and
     * cache nothing, while writeToParcel copies the raw text, so a round trip through a Parcel
     * keeps the exact text that was received.
     */
    public static class PlantEntity implements Parcelable {
        private String address;
        private String angle;
        private String area;
        private String countryId;
        private String cityId;
        private String createDate;
        private String direction;
        private String gridType;
        private String isDel;
        private String lat;
        private String lon;
        private String mapType;
        private String name;
        private String plantId;
        private String phone;
        private String power;
        private String stateId;
        private String status;
        private String timezoneId;
        private String type;
        private String runDate;
        /**
         * currency is the only nested object here. It is parceled with writeParcelable, not
         * written field by field.
         */
        private CurrencyEntity currency;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * getAngle runs the stored text through StringUtil.getIntValue on every call. What comes
         * back for null, empty or non-numeric text is decided by that helper, and the same holds
         * for the other int getters in this class.
         */
        public int getAngle() {
            return StringUtil.getIntValue(angle);
        }

        public void setAngle(String angle) {
            this.angle = angle;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getCityId() {
            return StringUtil.getIntValue(cityId);
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public int getCountryId() {
            return StringUtil.getIntValue(countryId);
        }

        public void setCountryId(String countryId) {
            this.countryId = countryId;
        }

        /**
         * createDate and runDate come back as long through StringUtil.getLongValue; this class
         * does not fix their unit.
         */
        public long getCreateDate() {
            return StringUtil.getLongValue(createDate);
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getDirection() {
            return StringUtil.getIntValue(direction);
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public int getGridType() {
            return StringUtil.getIntValue(gridType);
        }

        public void setGridType(String gridType) {
            this.gridType = gridType;
        }

        public int getIsDel() {
            return StringUtil.getIntValue(isDel);
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        /**
         * lat and lon are parsed to double only on read. The stored strings keep whatever
         * precision the server sent, and the parcel carries that text.
         */
        public double getLat() {
            return StringUtil.getDoubleValue(lat);
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public double getLon() {
            return StringUtil.getDoubleValue(lon);
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public int getMapType() {
            return StringUtil.getIntValue(mapType);
        }

        public void setMapType(String mapType) {
            this.mapType = mapType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Uses the one-argument getLongValue. PlantDetailEntity.getPlantId passes an explicit -1L
         * fallback instead, so the two plant ids can differ when the text is missing or invalid.
         */
        public long getPlantId() {
            return StringUtil.getLongValue(plantId);
        }

        public void setPlantId(String plantId) {
            this.plantId = plantId;
        }

        /**
         * Returns a NumStrParseUtil.FloatV built by parseFloat(power, true) rather than a
         * primitive. Callers read the parsed value from that wrapper, and the meaning of the true
         * flag lives in NumStrParseUtil.
         */
        public NumStrParseUtil.FloatV getPower() {
            return NumStrParseUtil.parseFloat(power, true);
        }

        public void setPower(String power) {
            this.power = power;
        }

        public long getRunDate() {
            return StringUtil.getLongValue(runDate);
        }

        public void setRunDate(String runDate) {
            this.runDate = runDate;
        }

        public int getStateId() {
            return StringUtil.getIntValue(stateId);
        }

        public void setStateId(String stateId) {
            this.stateId = stateId;
        }

        public int getStatus() {
            return StringUtil.getIntValue(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getTimezoneId() {
            return StringUtil.getIntValue(timezoneId);
        }

        public void setTimezoneId(String timezoneId) {
            this.timezoneId = timezoneId;
        }

        public int getType() {
            return StringUtil.getIntValue(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public CurrencyEntity getCurrency() {
            return currency;
        }

        public void setCurrency(CurrencyEntity currency) {
            this.currency = currency;
        }

        /**
         * Unlike its enclosing class, it keeps id as an int and returns the other five fields as
         * stored strings, with no conversion in the getters.
         */
        public static class CurrencyEntity implements Parcelable {
            private String currencyCode;
            private String displayName;
            private String displayName_en;
            /**
             * id is the only int field. It is written with writeInt and read with readInt, at the
             * fourth position in both.
             */
            private int id;
            private String numericCode;
            private String symbol;

            public String getCurrencyCode() {
                return currencyCode;
            }

            public void setCurrencyCode(String currencyCode) {
                this.currencyCode = currencyCode;
            }

            public String getDisplayName() {
                return displayName;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public String getDisplayName_en() {
                return displayName_en;
            }

            public void setDisplayName_en(String displayName_en) {
                this.displayName_en = displayName_en;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNumericCode() {
                return numericCode;
            }

            public void setNumericCode(String numericCode) {
                this.numericCode = numericCode;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order is currencyCode, displayName, displayName_en, id, numericCode, symbol.
                // The constructor that takes a Parcel reads the same sequence, so a new field has
                // to be added at the same spot in both.
                dest.writeString(this.currencyCode);
                dest.writeString(this.displayName);
                dest.writeString(this.displayName_en);
                dest.writeInt(this.id);
                dest.writeString(this.numericCode);
                dest.writeString(this.symbol);
            }

            /**
             * The no-argument constructor is used when fastjson builds the nested currency object
             * before setting its fields.
             */
            public CurrencyEntity() {
            }

            protected CurrencyEntity(Parcel in) {
                this.currencyCode = in.readString();
                this.displayName = in.readString();
                this.displayName_en = in.readString();
                this.id = in.readInt();
                this.numericCode = in.readString();
                this.symbol = in.readString();
            }

            /**
             * This is the CREATOR that PlantEntity's readParcelable call uses to rebuild a
             * CurrencyEntity after resolving the class name.
             */
            public static final Creator<CurrencyEntity> CREATOR = new Creator<CurrencyEntity>() {
                @Override
                public CurrencyEntity createFromParcel(Parcel source) {
                    return new CurrencyEntity(source);
                }

                @Override
                public CurrencyEntity[] newArray(int size) {
                    return new CurrencyEntity[size];
                }
            };
        }

        public PlantEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order does not follow the declaration order: cityId comes before countryId,
         * runDate after power, and phone after type. The reading constructor follows this write
         * order, so it is the sequence to preserve.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.address);
            dest.writeString(this.angle);
            dest.writeString(this.area);
            dest.writeString(this.cityId);
            dest.writeString(this.countryId);
            dest.writeString(this.createDate);
            dest.writeString(this.direction);
            dest.writeString(this.gridType);
            dest.writeString(this.isDel);
            dest.writeString(this.lat);
            dest.writeString(this.lon);
            dest.writeString(this.mapType);
            dest.writeString(this.name);
            dest.writeString(this.plantId);
            dest.writeString(this.power);
            dest.writeString(this.runDate);
            dest.writeString(this.stateId);
            dest.writeString(this.status);
            dest.writeString(this.timezoneId);
            dest.writeString(this.type);
            dest.writeString(this.phone);
            // writeParcelable records the class name before the contents and writes a null marker
            // when currency is null, so a missing currency comes back as null.
            dest.writeParcelable(this.currency, flags);
        }

        /**
         * The reads mirror writeToParcel one for one: twenty-one strings, then the currency.
         */
        protected PlantEntity(Parcel in) {
            this.address = in.readString();
            this.angle = in.readString();
            this.area = in.readString();
            this.cityId = in.readString();
            this.countryId = in.readString();
            this.createDate = in.readString();
            this.direction = in.readString();
            this.gridType = in.readString();
            this.isDel = in.readString();
            this.lat = in.readString();
            this.lon = in.readString();
            this.mapType = in.readString();
            this.name = in.readString();
            this.plantId = in.readString();
            this.power = in.readString();
            this.runDate = in.readString();
            this.stateId = in.readString();
            this.status = in.readString();
            this.timezoneId = in.readString();
            this.type = in.readString();
            this.phone = in.readString();
            // CurrencyEntity's class loader is passed so the class name recorded by
            // writeParcelable can be resolved. It is read last because it was written last.
            this.currency = in.readParcelable(CurrencyEntity.class.getClassLoader());
        }

        /**
         * Used both by Android and by GetPlantInfoRetBean's readParcelable to rebuild a
         * PlantEntity.
         */
        public static final Creator<PlantEntity> CREATOR = new Creator<PlantEntity>() {
            @Override
            public PlantEntity createFromParcel(Parcel source) {
                return new PlantEntity(source);
            }

            @Override
            public PlantEntity[] newArray(int size) {
                return new PlantEntity[size];
            }
        };
    }

    /**
     * Stores detail figures as strings and converts them per getter. Those read with
     * getDoubleValue return double and those read with getIntValue return int, while about, pic,
     * rectangle and benchmarkPrice are returned unchanged.
     */
    public static class PlantDetailEntity implements Parcelable {
        private String about;
        private String annualYield;
        private String benchmarkPrice;
        private String cost;
        private String interest;
        private String monthElectricPrice;
        private String percent;
        private String pic;
        private String plantId;
        private String price;
        private String priceNet;
        private String rectangle;
        private String repay;
        private String subsidy;
        private String subsidyBuild;
        private String subsidyCity;
        private String subsidyCityYears;
        private String subsidyCounty;
        private String subsidyCountyYears;
        private String subsidyLocal;
        private String subsidyLocalYears;
        private String subsidyYears;
        /**
         * years is returned as an int, like the four subsidy year-count fields.
         */
        private String years;

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        /**
         * annualYield and monthElectricPrice go through getIntValue rather than getDoubleValue.
         * Switching the helper also changes the return type every caller sees.
         */
        public int getAnnualYield() {
            return StringUtil.getIntValue(annualYield);
        }

        public void setAnnualYield(String annualYield) {
            this.annualYield = annualYield;
        }

        public double getCost() {
            return StringUtil.getDoubleValue(cost);
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public double getInterest() {
            return StringUtil.getDoubleValue(interest);
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        /**
         * Read through getIntValue, so this getter returns an int.
         */
        public int getMonthElectricPrice() {
            return StringUtil.getIntValue(monthElectricPrice);
        }

        public void setMonthElectricPrice(String monthElectricPrice) {
            this.monthElectricPrice = monthElectricPrice;
        }

        public double getPercent() {
            return StringUtil.getDoubleValue(percent);
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /**
         * Passes -1L as the fallback, so a caller can test for -1 when plantId did not parse. For
         * example, a null plantId gives -1 here, assuming the helper uses its second argument for
         * unparsable text.
         */
        public long getPlantId() {
            return StringUtil.getLongValue(plantId, -1L);
        }

        public void setPlantId(String plantId) {
            this.plantId = plantId;
        }

        public double getPrice() {
            return StringUtil.getDoubleValue(price);
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public double getPriceNet() {
            return StringUtil.getDoubleValue(priceNet);
        }

        public void setPriceNet(String priceNet) {
            this.priceNet = priceNet;
        }

        public String getRectangle() {
            return rectangle;
        }

        public void setRectangle(String rectangle) {
            this.rectangle = rectangle;
        }

        public int getRepay() {
            return StringUtil.getIntValue(repay);
        }

        public void setRepay(String repay) {
            this.repay = repay;
        }

        public double getSubsidy() {
            return StringUtil.getDoubleValue(subsidy);
        }

        public void setSubsidy(String subsidy) {
            this.subsidy = subsidy;
        }

        public double getSubsidyBuild() {
            return StringUtil.getDoubleValue(subsidyBuild);
        }

        public void setSubsidyBuild(String subsidyBuild) {
            this.subsidyBuild = subsidyBuild;
        }

        public double getSubsidyCity() {
            return StringUtil.getDoubleValue(subsidyCity);
        }

        public void setSubsidyCity(String subsidyCity) {
            this.subsidyCity = subsidyCity;
        }

        public int getSubsidyCityYears() {
            return StringUtil.getIntValue(subsidyCityYears);
        }

        public void setSubsidyCityYears(String subsidyCityYears) {
            this.subsidyCityYears = subsidyCityYears;
        }

        public double getSubsidyCounty() {
            return StringUtil.getDoubleValue(subsidyCounty);
        }

        public void setSubsidyCounty(String subsidyCounty) {
            this.subsidyCounty = subsidyCounty;
        }

        public int getSubsidyCountyYears() {
            return StringUtil.getIntValue(subsidyCountyYears);
        }

        public void setSubsidyCountyYears(String subsidyCountyYears) {
            this.subsidyCountyYears = subsidyCountyYears;
        }

        public double getSubsidyLocal() {
            return StringUtil.getDoubleValue(subsidyLocal);
        }

        public void setSubsidyLocal(String subsidyLocal) {
            this.subsidyLocal = subsidyLocal;
        }

        public int getSubsidyLocalYears() {
            return StringUtil.getIntValue(subsidyLocalYears);
        }

        public void setSubsidyLocalYears(String subsidyLocalYears) {
            this.subsidyLocalYears = subsidyLocalYears;
        }

        public int getSubsidyYears() {
            return StringUtil.getIntValue(subsidyYears);
        }

        public void setSubsidyYears(String subsidyYears) {
            this.subsidyYears = subsidyYears;
        }

        public int getYears() {
            return StringUtil.getIntValue(years);
        }

        public void setYears(String years) {
            this.years = years;
        }

        /**
         * benchmarkPrice is returned as the raw string, unlike price and priceNet, which are
         * parsed to double.
         */
        public String getBenchmarkPrice() {
            return benchmarkPrice;
        }

        public void setBenchmarkPrice(String benchmarkPrice) {
            this.benchmarkPrice = benchmarkPrice;
        }

        /**
         * The no-argument constructor is used by fastjson before it calls the setters.
         */
        public PlantDetailEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * benchmarkPrice is declared third but written last, after years. The Parcel constructor
         * reads it last too, and the two sequences must stay aligned.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.about);
            dest.writeString(this.annualYield);
            dest.writeString(this.cost);
            dest.writeString(this.interest);
            dest.writeString(this.monthElectricPrice);
            dest.writeString(this.percent);
            dest.writeString(this.pic);
            dest.writeString(this.plantId);
            dest.writeString(this.price);
            dest.writeString(this.priceNet);
            dest.writeString(this.rectangle);
            dest.writeString(this.repay);
            dest.writeString(this.subsidy);
            dest.writeString(this.subsidyBuild);
            dest.writeString(this.subsidyCity);
            dest.writeString(this.subsidyCityYears);
            dest.writeString(this.subsidyCounty);
            dest.writeString(this.subsidyCountyYears);
            dest.writeString(this.subsidyLocal);
            dest.writeString(this.subsidyLocalYears);
            dest.writeString(this.subsidyYears);
            dest.writeString(this.years);
            dest.writeString(this.benchmarkPrice);
        }

        /**
         * Reads the twenty-three strings in the same order writeToParcel wrote them.
         */
        protected PlantDetailEntity(Parcel in) {
            this.about = in.readString();
            this.annualYield = in.readString();
            this.cost = in.readString();
            this.interest = in.readString();
            this.monthElectricPrice = in.readString();
            this.percent = in.readString();
            this.pic = in.readString();
            this.plantId = in.readString();
            this.price = in.readString();
            this.priceNet = in.readString();
            this.rectangle = in.readString();
            this.repay = in.readString();
            this.subsidy = in.readString();
            this.subsidyBuild = in.readString();
            this.subsidyCity = in.readString();
            this.subsidyCityYears = in.readString();
            this.subsidyCounty = in.readString();
            this.subsidyCountyYears = in.readString();
            this.subsidyLocal = in.readString();
            this.subsidyLocalYears = in.readString();
            this.subsidyYears = in.readString();
            this.years = in.readString();
            this.benchmarkPrice = in.readString();
        }

        /**
         * Used by GetPlantInfoRetBean's readParcelable when it rebuilds the nested detail object.
         */
        public static final Creator<PlantDetailEntity> CREATOR = new Creator<PlantDetailEntity>() {
            @Override
            public PlantDetailEntity createFromParcel(Parcel source) {
                return new PlantDetailEntity(source);
            }

            @Override
            public PlantDetailEntity[] newArray(int size) {
                // Allocates an empty typed array; the elements are filled by the caller.
                return new PlantDetailEntity[size];
            }
        };
    }

    /**
     * The public no-argument constructor lets fastjson create the response before populating it.
     */
    public GetPlantInfoRetBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the fields declared in this class, with no call to a superclass method. The
     * order is Plant, three strings, PlantDetail, userEntity, then three more strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested entity goes through writeParcelable, which stores its class name and writes
        // a null marker for a null reference, so absent sections come back as null.
        dest.writeParcelable(this.Plant, flags);
        dest.writeString(this.updateTime);
        dest.writeString(this.timezoneDisplayName);
        dest.writeString(this.timezone);
        dest.writeParcelable(this.PlantDetail, flags);
        dest.writeParcelable(this.userEntity, flags);
        dest.writeString(this.createName);
        dest.writeString(this.role);
        dest.writeString(this.timezoneDisplayNameEn);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. For example, swapping the timezone and
     * timezoneDisplayName reads would silently exchange their values.
     */
    protected GetPlantInfoRetBean(Parcel in) {
        // Each readParcelable call receives the nested class's loader so the class name stored by
        // writeParcelable can be resolved.
        this.Plant = in.readParcelable(PlantEntity.class.getClassLoader());
        this.updateTime = in.readString();
        this.timezoneDisplayName = in.readString();
        this.timezone = in.readString();
        this.PlantDetail = in.readParcelable(PlantDetailEntity.class.getClassLoader());
        this.userEntity = in.readParcelable(UserEntity.class.getClassLoader());
        this.createName = in.readString();
        this.role = in.readString();
        this.timezoneDisplayNameEn = in.readString();
    }

    /**
     * Lets the whole response be rebuilt from a Parcel, for example when it is carried in a
     * Bundle. createFromParcel delegates to the protected constructor.
     */
    public static final Creator<GetPlantInfoRetBean> CREATOR = new Creator<GetPlantInfoRetBean>() {
        @Override
        public GetPlantInfoRetBean createFromParcel(Parcel source) {
            return new GetPlantInfoRetBean(source);
        }

        @Override
        public GetPlantInfoRetBean[] newArray(int size) {
            // newArray returns an array of the given length with every element null.
            return new GetPlantInfoRetBean[size];
        }
    };
}
