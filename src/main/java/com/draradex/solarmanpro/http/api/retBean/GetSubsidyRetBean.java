package com.draradex.solarmanpro.http.api.retBean;

/**
 * Response of the subsidy lookup for a city (or zip code): the national and city subsidies per
 * kWh with their years, and the benchmark (feed-in) price when the city has one.
 */
public class GetSubsidyRetBean extends BaseRetBean {

    /**
     * Every value is text: parse it before any arithmetic.
     */
    private String subsidy;
    private String subsidyYears;
    /**
     * The city subsidy sits beside the national one; it is not added in.
     */
    private String subsidyCity;
    private String subsidyCityYears;
    /**
     * Stays null when the city has no benchmark price.
     */
    private String benchmarkPrice;

    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public String getSubsidyYears() {
        return subsidyYears;
    }

    public void setSubsidyYears(String subsidyYears) {
        this.subsidyYears = subsidyYears;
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

    public String getBenchmarkPrice() {
        return benchmarkPrice;
    }

    public void setBenchmarkPrice(String benchmarkPrice) {
        this.benchmarkPrice = benchmarkPrice;
    }
}
