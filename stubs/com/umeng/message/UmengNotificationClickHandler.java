/* Stand-in for the push SDK's tap handler: a tap goes by the message's after_open. */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    void handleMessage(Context context, UMessage msg) {
        switch (String.valueOf(msg.getAction())) {
            case "go_url": openUrl(context, msg); break;
            case "go_activity": openActivity(context, msg); break;
            case "go_custom": dealWithCustomAction(context, msg); break;
            default: launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openUrl(Context context, UMessage msg) {
        if (msg.getUrl() != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(msg.getUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Empty here, so a go_activity tap does nothing; the push SDK's own handler starts the
     * Activity that the message names in its activity field.
     */
    public void openActivity(Context context, UMessage msg) {
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    public void dismissNotification(Context context, UMessage msg) {
    }
}
