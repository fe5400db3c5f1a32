/* Stand-in for the push SDK: hands on a maker channel's type and token. */
package com.umeng.message.api;

public interface UPushThirdTokenCallback {
    void onToken(String type, String token);
}
