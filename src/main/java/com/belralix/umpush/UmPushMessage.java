/*
 * Plain bean that the tests read back from JS as msg_id, timestamp and payload; timestamp is a
 * long, such as the 1765000000000L the tests push.
 */
package com.belralix.umpush;

/**
 * A push message as JS gets it: msg_id, timestamp and payload.
 */
public class UmPushMessage {

    private long timestamp;
    private String msg_id;
    private UmPayload payload;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public UmPayload getPayload() {
        return payload;
    }

    public void setPayload(UmPayload payload) {
        this.payload = payload;
    }
}
