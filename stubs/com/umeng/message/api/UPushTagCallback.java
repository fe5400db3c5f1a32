/* Stand-in for the push SDK: the answer to a tag call, with what was done. */
package com.umeng.message.api;

public interface UPushTagCallback<T> {
    void onMessage(boolean isSuccess, T result);
}
