/*
 * Holds the plant form as String fields, each with a getter and setter that store and return the
 * value exactly as given. Nothing is parsed, checked or defaulted, so every field starts null and
 * the caller sets only what the screen collected. Number formats and ranges are the caller's to
 * keep.
 */
package com.draradex.solarmanpro.http.api.requestBean;

/**
 * Request to create or edit a plant (plant/createOrModifyPlant), sent as form fields named after
 * its fields; fields left null are not sent. Without plantId a plant is created (and the data
 * logger sn, when given, is bound to it). Numbers travel as text: prices and subsidies in the
 * plant's currency per kWh (building subsidy and cost as amounts), subsidy years as whole years.
 */
public class CreateOrModifyPlantReqBean {

    /** The plant to edit; null creates a plant. */
    private String plantId;
    /**
     * Filled by the caller; nothing here maps a missing user to -1 the way the service wrappers
     * do.
     */
    private String uid;
    /** The data logger to bind to a new plant. */
    private String sn;
    private String name;
    private String address;
    /**
     * Stored as text with no range check here, so a latitude outside -90..90 or a longitude
     * outside -180..180 goes out as set.
     */
    private String lat;
    private String lon;
    private String rectangle;
    /**
     * cityId, stateId and countryId are set separately; nothing here checks that they describe one
     * place.
     */
    private String cityId;
    private String stateId;
    private String countryId;
    private String timezoneId;
    /** PlantType code. */
    private String type;
    /** InstallationType code. */
    private String gridType;
    /** Capacity, kWp. */
    private String power;
    /** Azimuth, degrees. */
    private String direction;
    /** Tilt, degrees. */
    private String angle;
    /**
     * Applies to price, priceNet, benchmarkPrice, the subsidies, subsidyBuild and cost; changing
     * it does not convert those values.
     */
    private String currencyCode;
    private String price;
    private String priceNet;
    private String benchmarkPrice;
    /**
     * Each subsidy amount pairs with the Years field after it; the two are set apart, so one can
     * be left null while the other is sent.
     */
    private String subsidy;
    private String subsidyYears;
    private String subsidyLocal;
    private String subsidyLocalYears;
    private String subsidyCity;
    private String subsidyCityYears;
    private String subsidyCounty;
    private String subsidyCountyYears;
    /**
     * No years field goes with this one.
     */
    private String subsidyBuild;
    /**
     * With percent as the loan share, cost "100000" and percent "0.6" put 60000 on loan.
     */
    private String cost;
    /** Share of the cost on loan, 0..1. */
    private String percent;
    /** Loan interest, 0..1. */
    private String interest;
    /** Loan years. */
    private String years;
    /** Repay code. */
    private String repay;

    public String getPlantId() {
        return plantId;
    }

    /**
     * Setting null turns an edit back into a create, since the plant id is what picks the mode.
     */
    public void setPlantId(String plantId) {
        this.plantId = plantId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSn() {
        return sn;
    }

    /**
     * Stored as given, including an empty string, which is not null and so is sent.
     */
    public void setSn(String sn) {
        this.sn = sn;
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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getRectangle() {
        return rectangle;
    }

    public void setRectangle(String rectangle) {
        this.rectangle = rectangle;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGridType() {
        return gridType;
    }

    public void setGridType(String gridType) {
        this.gridType = gridType;
    }

    public String getPower() {
        return power;
    }

    /**
     * Takes kWp as text, e.g. "5.5"; no unit is appended.
     */
    public void setPower(String power) {
        this.power = power;
    }

    public String getDirection() {
        return direction;
    }

    /**
     * Degrees as text; nothing wraps values past 360.
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceNet() {
        return priceNet;
    }

    public void setPriceNet(String priceNet) {
        this.priceNet = priceNet;
    }

    public String getBenchmarkPrice() {
        return benchmarkPrice;
    }

    public void setBenchmarkPrice(String benchmarkPrice) {
        this.benchmarkPrice = benchmarkPrice;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public String getSubsidyYears() {
        return subsidyYears;
    }

    /**
     * Whole years as text, e.g. "20"; a fraction such as "2.5" is not rejected here.
     */
    public void setSubsidyYears(String subsidyYears) {
        this.subsidyYears = subsidyYears;
    }

    public String getSubsidyLocal() {
        return subsidyLocal;
    }

    public void setSubsidyLocal(String subsidyLocal) {
        this.subsidyLocal = subsidyLocal;
    }

    public String getSubsidyLocalYears() {
        return subsidyLocalYears;
    }

    public void setSubsidyLocalYears(String subsidyLocalYears) {
        this.subsidyLocalYears = subsidyLocalYears;
    }

    public String getSubsidyCity() {
        return subsidyCity;
    }

    public void setSubsidyCity(String subsidyCity) {
        this.subsidyCity = subsidyCity;
    }

    public String getSubsidyCityYears() {
        return subsidyCityYears;
    }

    public void setSubsidyCityYears(String subsidyCityYears) {
        this.subsidyCityYears = subsidyCityYears;
    }

    public String getSubsidyCounty() {
        return subsidyCounty;
    }

    public void setSubsidyCounty(String subsidyCounty) {
        this.subsidyCounty = subsidyCounty;
    }

    public String getSubsidyCountyYears() {
        return subsidyCountyYears;
    }

    public void setSubsidyCountyYears(String subsidyCountyYears) {
        this.subsidyCountyYears = subsidyCountyYears;
    }

    public String getSubsidyBuild() {
        return subsidyBuild;
    }

    public void setSubsidyBuild(String subsidyBuild) {
        this.subsidyBuild = subsidyBuild;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getPercent() {
        return percent;
    }

    /**
     * Takes a fraction: 60 percent is "0.6", not "60".
     */
    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getInterest() {
        return interest;
    }

    /**
     * Same scale as percent: 5 percent interest is "0.05".
     */
    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getYears() {
        return years;
    }

    /**
     * Loan years, separate from the subsidy year fields.
     */
    public void setYears(String years) {
        this.years = years;
    }

    public String getRepay() {
        return repay;
    }

    /**
     * Stores the repay code without checking it against any known set.
     */
    public void setRepay(String repay) {
        this.repay = repay;
    }
}
