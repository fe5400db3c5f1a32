/* Stand-in for the push SDK: the answer to an alias call, with what was done. */
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
