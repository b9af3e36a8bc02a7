package com.draradex.solarmanpro.migration.bean.request;

/**
 * Body of the migration request "transfer/detail": the user and the platform type.
 */
public class TransferBo {

    private String uid;

    private int type;

    /**
     * Both fields are fixed here, and toString is the only way they leave the object.
     */
    public TransferBo(String uid, int type) {
        this.uid = uid;
        this.type = type;
    }

    /**
     * The JSON body, e.g. {"uid":"123","type":2}; uid is quoted, type is a number. uid is not
     * escaped.
     */
    @Override
    public String toString() {
        return "{" +
                "\"uid\":\"" + uid + '\"' +
                ",\"type\":" + type +
                '}';
    }
}
