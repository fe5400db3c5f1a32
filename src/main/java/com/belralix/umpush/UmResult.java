package com.belralix.umpush;

/**
 * Result handed to JS by the tag, alias, push switch and third-token methods.
 */
public class UmResult {

    private int code;
    private String message;
    private Object data;

    public UmResult(Object data) {
        this(0, "success", data);
    }

    public UmResult(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }
}
