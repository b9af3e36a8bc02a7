package com.draradex.yst830c.model;

/**
 * One row of the Italy self-test report: the test's title, its limit ("value ---- time"), the
 * measured trip ("value ---- time") and the step result.
 */
public class ReportGroup {

    /**
     * All four fields start null and nothing here checks them; the caller must set each one before
     * toString.
     */
    private String title;
    private String limit;
    private String trip;
    private String step;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getTrip() {
        return trip;
    }

    public void setTrip(String trip) {
        this.trip = trip;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    /**
     * The row as it appears in the saved report image, one tab-indented field a line.
     */
    @Override
    public String toString() {
        // Null fields print as the word "null"; each field takes its own tab-indented line, e.g.
        // "\tLimit:  " followed by the limit text.
        return "\t" + title + "\n\tLimit:  " + limit + "\n\tTrip:  " + trip + "\n\tResult:  " + step;
    }
}
