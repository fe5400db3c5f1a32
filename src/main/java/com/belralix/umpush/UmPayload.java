package com.belralix.umpush;

/**
 * The payload of a push message: its display type and body.
 */
public class UmPayload {

    private String display_type;
    private UmBody body;

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public UmBody getBody() {
        return body;
    }

    public void setBody(UmBody body) {
        this.body = body;
    }
}
