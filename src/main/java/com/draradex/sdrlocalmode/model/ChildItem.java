package com.draradex.sdrlocalmode.model;

/**
 * One row of a B402 screen: title, the registers it reads, how it is shown (interaction 0 a
 * number or text, 1 a choice, 2 a time), and the state of its read.
 */
public class ChildItem {

    public static final int NORMAL = 0;
    public static final int OPTION = 1;
    public static final int TIME = 2;

    private final String title;
    private final Register register;
    private final int interaction;
    private final ViewValue viewValue;
    /**
     * Only the read state changes after construction. The ViewValue's shown value also changes.
     */
    private boolean loading;
    private boolean changed;
    /**
     * Null means no error. The adapter shows the value only while this is null.
     */
    private Status status;

    public ChildItem(String title, Register register, int interaction, ViewValue viewValue) {
        this.title = title;
        this.register = register;
        this.interaction = interaction;
        this.viewValue = viewValue;
    }

    public String getTitle() {
        return title;
    }

    public Register getRegister() {
        return register;
    }

    public int getInteraction() {
        return interaction;
    }

    public ViewValue getViewValue() {
        return viewValue;
    }

    public boolean isLoading() {
        return loading;
    }

    /** A new read clears the last one's error. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            // Setting false leaves the status alone, so an error set during the read outlives the
            // read.
            status = null;
        }
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
