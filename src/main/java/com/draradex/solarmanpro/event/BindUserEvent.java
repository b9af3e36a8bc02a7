package com.draradex.solarmanpro.event;

/**
 * EventBus event posted by VcodeConfirmActivity when a mobile number or email was bound from the
 * message settings. id is the VcodeType name ("BIND_USER_MOBILE_IN_MESSAGESET" or
 * "BIND_USER_EMAIL_IN_MESSAGESET"), name the bound number or address, type the sendType (1 email,
 * 2 mobile).
 */
public class BindUserEvent {

    /**
     * Compare with the VcodeType name strings, not an enum.
     */
    private String id;
    private String name;
    /**
     * 1 email, 2 mobile, as sendType.
     */
    private int type;

    public BindUserEvent(String id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
