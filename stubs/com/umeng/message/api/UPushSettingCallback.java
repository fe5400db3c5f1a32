/* Stand-in for the push SDK: the answer to PushAgent.enable and disable. */
package com.umeng.message.api;

public interface UPushSettingCallback {
    void onSuccess();

    void onFailure(String code, String description);
}
