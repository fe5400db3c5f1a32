/*
 * Runs one scripted session against the module and prints every JS callback value and log line
 * instead of asserting. The manufacturer and maker meta-data are set before init so that the maker
 * channel also registers. Tags, aliases, settings, channels, message delivery with taps and a
 * swipe, a maker-channel tap through MfrMessageActivity and the push switch then follow in that
 * order. Most results go to the single js callback and stay queued unread, since each value is
 * printed as it is recorded.
 */
package com.belralix.umpush;

import static com.belralix.umpush.UniAppHost.options;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: a uni-app on a Xiaomi phone calls each JS method of the module once and the push
 * server sends it messages. Prints what JS gets and the stand-ins' log lines.
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppHostExample {

    @Test
    public void run() throws Exception {
        // Sends Robolectric log output to the console, so log lines print alongside the JS
        // results.
        ShadowLog.stream = System.out;
        // Set before init, because the maker channel is only expected to register when the
        // manufacturer matches.
        ShadowBuild.setManufacturer("Xiaomi");
        UniAppHost host = new UniAppHost("UMENG_PUSH_APPKEY", "5f0c7a11b4d2", "UMENG_MESSAGE_SECRET", "9a3e61c0f7",
                "UM_PUSH_TRACK", "true", "UM_LOG_FLAG", "true",
                "UM_XIAOMI_APP_ID", "appid=2882303761", "UM_XIAOMI_APP_KEY", "appkey=5671801234");
        UmPush module = host.module;

        System.out.println("== inits, with the Xiaomi channel's token ==");
        UniAppHost.Js thirdToken = new UniAppHost.Js("setThirdTokenCallback");
        module.setThirdTokenCallback(thirdToken);
        UniAppHost.Js init = new UniAppHost.Js("initUmPushTest");
        // These options carry a different appkey than the meta-data does, since initUmPushTest
        // uses what JS passes; a successful init also reports the maker token to thirdToken.
        module.initUmPushTest(options("UMENG_PUSH_APPKEY", "60a1b2c3d4", "UMENG_MESSAGE_SECRET", "s3cr3t"), init);
        init.next();
        thirdToken.next();
        // An empty secret is expected to fail with code "-2".
        module.initUmPushTest(options("UMENG_PUSH_APPKEY", "60a1b2c3d4", "UMENG_MESSAGE_SECRET", ""), init);
        init.next();
        UniAppHost.Js initFromManifest = new UniAppHost.Js("initUmPush");
        // Reads appkey and secret from the meta-data instead of from options.
        module.initUmPush(initFromManifest);
        initFromManifest.next();

        System.out.println("== tags and aliases ==");
        UniAppHost.Js js = new UniAppHost.Js("result");
        // Tags become [vip, beijing], and then [vip] once beijing is deleted.
        module.addTags(js, "vip", "beijing", "vip");
        module.deleteTags(js, "beijing");
        module.getTags(js);
        // Aliases under USER_ID go [u1001], then [u1001, u1002], then [u2000], and the agent
        // reports USER_ID=[] after the delete.
        module.addAlias("u1001", "USER_ID", js);
        module.addAlias("u1002", "USER_ID", js);
        module.setAlias("u2000", "USER_ID", js);
        module.deleteAlias("u2000", "USER_ID", js);

        System.out.println("== settings ==");
        // Badge 3 followed by a change of 2 logs "badge 5".
        module.setBadgeNum(3);
        module.changeBadgeNum(2);
        module.setSmartEnable(true);
        module.setNoDisturbMode(23, 0, 7, 30);
        module.setMuteDurationSeconds(60);
        module.setNotificationOnForeground(false);

        System.out.println("== channels ==");
        module.setCustomPushChannel(options("channelId", "7", "channelName", "Orders", "channelDesc", "Order updates",
                "importance", NotificationManager.IMPORTANCE_HIGH), js);
        // Channel 8 has no channelDesc, so it is expected to be refused with an error; channel 9
        // is created and then deleted.
        module.setCustomPushChannel(options("channelId", "8", "channelName", "No description"), js);
        module.setCustomPushChannel(options("channelId", "9", "channelName", "Old", "channelDesc", "To delete"), js);
        module.deleteChannel("9");
        module.getAllChannels(js);

        System.out.println("== messages ==");
        UniAppHost.Js onPush = new UniAppHost.Js("onPushMessage");
        module.onPushMessage(onPush);
        // m-custom only reaches JS; m-order, with builderId 7, is expected on channel 7 and m-news
        // on upush_default, as the loop below prints.
        host.push("m-custom", "custom", null, 0);
        host.push("m-order", "notification", "go_custom", 7);
        host.push("m-news", "notification", "go_app", 0);
        NotificationManager manager = host.app.getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            System.out.println("posted " + posted.getNotification().extras.getString(Notification.EXTRA_TITLE)
                    + " on channel " + posted.getNotification().getChannelId());
        }
        // Sending a PendingIntent only queues its broadcast; the idle() inside the next push and
        // the one after the swipe deliver the broadcasts.
        host.posted("m-order").contentIntent.send();
        host.posted("m-news").contentIntent.send();
        host.push("m-swiped", "notification", "go_app", 0);
        host.posted("m-swiped").deleteIntent.send();
        UniAppHost.idle();
        // Shaped like the server's message, the way a maker's channel passes it under
        // UMessage.EXTRA.
        String body = options("msg_id", "m-mfr", "payload", options("display_type", "notification",
                "body", options("title", "From Xiaomi", "after_open", "go_app"))).toJSONString();
        Robolectric.buildActivity(MfrMessageActivity.class,
                new Intent(host.app, MfrMessageActivity.class).putExtra(UMessage.EXTRA, body)).create();

        System.out.println("== push switch ==");
        // While push is off, m-while-off is dropped, so the next line is expected to print false.
        module.pushSwitch(false, js);
        host.push("m-while-off", "notification", "go_app", 0);
        System.out.println("m-while-off shown: " + (host.posted("m-while-off") != null));
        module.pushSwitch(true, js);
    }
}
