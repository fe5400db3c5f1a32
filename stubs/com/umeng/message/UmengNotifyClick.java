/* Stand-in for the push SDK's hand-off of a tap that a maker's channel opened an Activity for. */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.umeng.message.entity.UMessage;

public abstract class UmengNotifyClick {

    public void onCreate(Activity activity, Intent intent) {
        String body = intent.getStringExtra(UMessage.EXTRA);
        if (body != null) onMessage(new UMessage(JSON.parseObject(body)));
    }

    protected abstract void onMessage(UMessage msg);
}
