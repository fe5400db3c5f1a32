/* Stand-in for the push SDK's message, read from the JSON the push server sends. */
package com.umeng.message.entity;

import com.alibaba.fastjson.JSONObject;

public class UMessage {
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    /** The Intent extra that carries a message's JSON. */
    public static final String EXTRA = "body";

    private final JSONObject raw;
    private final JSONObject payload;
    private final JSONObject body;

    /**
     * This stub reads a fastjson JSONObject and puts empty objects in place of a missing payload
     * or body; the SDK's UMessage is built from an org.json JSONObject.
     */
    public UMessage(JSONObject raw) {
        this.raw = raw;
        this.payload = raw.containsKey("payload") ? raw.getJSONObject("payload") : new JSONObject();
        this.body = payload.containsKey("body") ? payload.getJSONObject("body") : new JSONObject();
    }

    public JSONObject getRaw() {
        return raw;
    }

    public String getMsgId() {
        return raw.getString("msg_id");
    }

    public long getMsgTime() {
        return raw.getLongValue("timestamp");
    }

    public String getDisplayType() {
        return payload.getString("display_type");
    }

    public String getActivity() {
        return body.getString("activity");
    }

    public String getCustom() {
        return body.getString("custom");
    }

    public String getAction() {
        return body.getString("after_open");
    }

    public String getUrl() {
        return body.getString("url");
    }

    public String getTitle() {
        return body.getString("title");
    }

    public String getTicker() {
        return body.getString("ticker");
    }

    public String getContent() {
        return body.getString("text");
    }

    public String getLargeIconUrl() {
        return body.getString("img");
    }

    public String getBigImage() {
        return body.getString("expandImage");
    }

    public String getSoundUri() {
        return body.getString("sound");
    }

    public String getBigBody() {
        return body.getString("bigBody");
    }

    public int getStyle() {
        return body.getIntValue("builderId");
    }
}
