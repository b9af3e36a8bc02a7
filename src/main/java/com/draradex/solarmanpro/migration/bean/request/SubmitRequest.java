/*
 * Carries a migration submit request and writes its three fields as JSON object text in toString.
 */
package com.draradex.solarmanpro.migration.bean.request;

public class SubmitRequest {

    private long id;

    private long transferId;

    private String uid;

    public SubmitRequest(long id, long transferId, String uid) {
        this.id = id;
        this.transferId = transferId;
        this.uid = uid;
    }

    @Override
    public String toString() {
        // With id 5, transferId 7 and uid u1 this yields {"id":5,"transferId":7,"uid":"u1"}.
        return "{" +
                "\"id\":" + id +
                ",\"transferId\":" + transferId +
                ",\"uid\":\"" + uid + '\"' +
                '}';
    }
}
