/*
 * Robolectric tests that drive the UmPush module the way uni-app JS would, then check what reaches
 * JS callbacks, the notification manager and the log. Each test builds a UniAppHost, which
 * installs manifest meta-data and a new module, and calls module methods with UniAppHost.Js
 * callbacks. It reads their results back in call order with next(). Messages enter through
 * host.push, and taps or swipes are simulated by sending the posted notification's PendingIntents
 * and then idling the main looper. Registration through init or registered() has to come before
 * tag, alias and push switch calls, or those calls are expected to fail.
 */
package com.belralix.umpush;

import static com.belralix.umpush.UniAppHost.options;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.umeng.message.entity.UMessage;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UmPushTest {
    /**
     * Manifest meta-data as alternating keys and values; "true" becomes a boolean in UniAppHost,
     * and the log and tracking checks below rely on UM_LOG_FLAG and UM_PUSH_TRACK.
     */
    private static final String[] META = {"UMENG_PUSH_APPKEY", "appkey-1", "UMENG_MESSAGE_SECRET", "secret-1",
            "UM_LOG_FLAG", "true", "UM_PUSH_TRACK", "true"};

    /**
     * Shared callback for one-shot results; each test reads its values in the order the calls were
     * made.
     */
    private final UniAppHost.Js js = new UniAppHost.Js("result");

    /**
     * Passes appkey and secret as options instead of reading them from meta-data, and returns the
     * first result JS gets; next() fails the test if nothing arrives within five seconds.
     */
    private static JSONObject init(UniAppHost host, String secret) throws InterruptedException {
        UniAppHost.Js init = new UniAppHost.Js("initUmPushTest");
        host.module.initUmPushTest(options("UMENG_PUSH_APPKEY", "appkey-1", "UMENG_MESSAGE_SECRET", secret), init);
        return init.next();
    }

    /**
     * A host whose init succeeded, so the agent holds a device token; tag, alias and switch calls
     * need that token to succeed.
     */
    private static UniAppHost registered() throws InterruptedException {
        UniAppHost host = new UniAppHost(META);
        assertEquals(0, init(host, "secret-1").getIntValue("code"));
        return host;
    }

    /**
     * Messages that ShadowLog captured under the given tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void initUmPushTestGivesTokenAndPassesSdkFailureOn() throws Exception {
        UniAppHost host = new UniAppHost(META);
        JSONObject result = init(host, "secret-1");
        // get() keeps the value's own type, so this also checks that a success code is the number
        // 0.
        assertEquals(0, result.get("code"));
        assertEquals("success", result.getString("message"));
        assertFalse(result.getString("deviceToken").isEmpty());

        // Same host, now with an empty secret. The expected failure code is the string "-2", not a
        // number like the success code, and no deviceToken comes with it.
        JSONObject failure = init(host, "");
        assertEquals("-2", failure.get("code"));
        assertNull(failure.get("deviceToken"));
    }

    @Test
    public void initUmPushReadsAppkeyAndSecretFromMetaData() throws Exception {
        UniAppHost host = new UniAppHost(META);
        String token = init(host, "secret-1").getString("deviceToken");
        // Reads the same appkey-1 from META, so it is expected to give the same token, which is
        // derived from appkey and package name.
        host.module.initUmPush(js);
        assertEquals(token, js.next().getString("deviceToken"));

        // A host with no UMENG_MESSAGE_SECRET meta-data; the failure is expected to carry code
        // "-2" and a secret key.
        new UniAppHost("UMENG_PUSH_APPKEY", "appkey-1").module.initUmPush(js);
        JSONObject failure = js.next();
        assertEquals("-2", failure.get("code"));
        assertTrue(failure.containsKey("secret"));
    }

    @Test
    public void tagsRoundTripAndFailBeforeRegistration() throws Exception {
        UniAppHost host = new UniAppHost(META);
        // Not registered yet, so the add is expected to fail with code 500 and the module's
        // failure message.
        host.module.addTags(js, "vip");
        JSONObject failure = js.next();
        assertEquals(500, failure.getIntValue("code"));
        assertEquals("添加标签失败", failure.getString("message"));

        host = registered();
        // A repeated tag is kept once and first-added order holds: vip, beijing, vip gives [vip,
        // beijing]. Deleting vip then leaves [beijing], which getTags returns as a plain array in
        // data.
        host.module.addTags(js, "vip", "beijing", "vip");
        assertEquals(List.of("vip", "beijing"), js.next().getJSONObject("data").getJSONArray("tags"));
        host.module.deleteTags(js, "vip");
        assertEquals(List.of("beijing"), js.next().getJSONObject("data").getJSONArray("tags"));
        host.module.getTags(js);
        assertEquals(List.of("beijing"), js.next().getJSONArray("data"));
    }

    @Test
    public void setAliasReplacesWhatAddAliasAdded() throws Exception {
        UniAppHost host = registered();
        // Two adds under USER_ID accumulate to USER_ID=[u1, u2]; setAlias then replaces the list,
        // giving USER_ID=[u3].
        host.module.addAlias("u1", "USER_ID", js);
        js.next();
        host.module.addAlias("u2", "USER_ID", js);
        assertEquals("USER_ID=[u1, u2]", js.next().getString("data"));
        host.module.setAlias("u3", "USER_ID", js);
        assertEquals("USER_ID=[u3]", js.next().getString("data"));
        // A blank alias is expected to be refused with the removal failure message, and nothing is
        // removed.
        host.module.deleteAlias("", "USER_ID", js);
        assertEquals("移除别名失败", js.next().getString("message"));
    }

    @Test
    public void pushSwitchTurnsDeliveryOffAndOnAndFailsBeforeRegistration() throws Exception {
        // Before registration the switch is expected to fail, with the agent's code "-3" passed on
        // as data.errCode.
        new UniAppHost(META).module.pushSwitch(true, js);
        JSONObject failure = js.next();
        assertEquals("开启推送失败", failure.getString("message"));
        assertEquals("-3", failure.getJSONObject("data").getString("errCode"));

        UniAppHost host = registered();
        host.module.onPushMessage(js);
        host.module.pushSwitch(false, js);
        assertEquals("关闭推送成功", js.next().getString("message"));
        // While delivery is off, m1 is dropped before any handler runs, so no notification with
        // its title exists; after switching back on, m2 is posted.
        host.push("m1", "notification", "go_app", 0);
        assertNull(host.posted("m1"));
        host.module.pushSwitch(true, js);
        assertEquals("开启推送成功", js.next().getString("message"));
        host.push("m2", "notification", "go_app", 0);
        assertNotNull(host.posted("m2"));
    }

    @Test
    public void settingsReachTheSdk() throws Exception {
        UmPush module = registered().module;
        // The badge is set to 3 and then changed by 2, so the expected line is "badge 5"; the
        // no-disturb times are zero-padded to 23:00-07:30.
        module.setBadgeNum(3);
        module.changeBadgeNum(2);
        module.setSmartEnable(true);
        module.setNoDisturbMode(23, 0, 7, 30);
        module.setMuteDurationSeconds(60);
        module.setNotificationOnForeground(false);
        // UMConfigure.log only writes once logging has been enabled, so this check also relies on
        // UM_LOG_FLAG in META.
        assertTrue(logs("UMConfigure").containsAll(List.of("badge 5", "smart true", "no disturb 23:00-07:30",
                "mute duration 60s", "notification on foreground false")));
    }

    @Test
    public void customMessageReachesJsWithItsFields() throws Exception {
        UniAppHost host = new UniAppHost(META);
        host.module.onPushMessage(js);
        // Delivery does not check for a device token, so no registration is needed here; a custom
        // message goes to JS whole and is expected to post nothing.
        host.push("m1", "custom", null, 0);
        JSONObject message = js.next();
        assertEquals("m1", message.getString("msg_id"));
        assertEquals(1765000000000L, message.getLongValue("timestamp"));
        assertEquals("custom", message.getJSONObject("payload").getString("display_type"));
        JSONObject body = message.getJSONObject("payload").getJSONObject("body");
        assertEquals("Title m1", body.getString("title"));
        assertEquals("custom m1", body.getString("custom"));
        assertNull(host.posted("m1"));
    }

    @Test
    public void notificationIsPostedOnTheChannelOfItsBuilderId() throws Exception {
        UniAppHost host = new UniAppHost(META);
        // Channel 7 is created before delivery; builderId 7 is expected to post there, while
        // builderId 0 falls back to upush_default.
        host.module.setCustomPushChannel(options("channelId", "7", "channelName", "Orders", "channelDesc", "Order updates"), js);
        host.module.onPushMessage(js);
        host.push("m7", "notification", "go_app", 7);
        host.push("m0", "notification", "go_app", 0);
        assertEquals("7", host.posted("m7").getChannelId());
        assertEquals("upush_default", host.posted("m0").getChannelId());
    }

    @Test
    public void tapsReachJsAndAreTrackedOnlyWithUmPushTrack() throws Exception {
        UniAppHost host = new UniAppHost(META);
        host.module.onPushMessage(js);
        host.push("m1", "notification", "go_app", 0);
        host.push("m2", "notification", "go_custom", 0);
        // Sending contentIntent only queues the click broadcast; idle() then delivers it to the
        // agent's receiver, which hands it to the click handler.
        host.posted("m1").contentIntent.send();
        host.posted("m2").contentIntent.send();
        UniAppHost.idle();
        assertEquals("go_app", js.next().getJSONObject("payload").getJSONObject("body").getString("after_open"));
        assertEquals("go_custom", js.next().getJSONObject("payload").getJSONObject("body").getString("after_open"));
        // Both taps reach JS in order, but only the go_app tap m1 is expected in the UTrack log.
        assertEquals(List.of("click m1"), logs("UTrack"));

        // Building another host replaces the shared app's meta-data with a version that lacks
        // UM_PUSH_TRACK; the new host is not used, and the old module keeps running.
        new UniAppHost("UMENG_PUSH_APPKEY", "appkey-1");
        host.push("m3", "notification", "go_app", 0);
        host.posted("m3").contentIntent.send();
        UniAppHost.idle();
        assertEquals("m3", js.next().getString("msg_id"));
        // m3 still reaches JS, but the UTrack log is unchanged, so tracking is expected to follow
        // the meta-data in place at tap time.
        assertEquals(List.of("click m1"), logs("UTrack"));
    }

    @Test
    public void dismissalIsTrackedAndNotSentToJs() throws Exception {
        UniAppHost host = new UniAppHost(META);
        host.module.onPushMessage(js);
        host.push("m1", "notification", "go_app", 0);
        // deleteIntent carries the dismiss action, which the agent's receiver sends to
        // dismissNotification instead of the click path.
        host.posted("m1").deleteIntent.send();
        UniAppHost.idle();
        assertEquals(List.of("dismissed m1"), logs("UTrack"));
        assertTrue(js.results.isEmpty());
    }

    @Test
    public void makersChannelTapReachesJsThroughMfrMessageActivity() throws Exception {
        UniAppHost host = new UniAppHost(META);
        host.module.onPushMessage(js);
        // The message arrives as JSON under UMessage.EXTRA, the way a maker's channel passes it,
        // here with no body.
        String body = options("msg_id", "m1", "payload", options("display_type", "notification")).toJSONString();
        Intent intent = new Intent(host.app, MfrMessageActivity.class).putExtra(UMessage.EXTRA, body);
        // create() runs onCreate, which hands the Intent to the click handler that onPushMessage
        // stored and then finishes the activity.
        MfrMessageActivity activity = Robolectric.buildActivity(MfrMessageActivity.class, intent).create().get();
        assertEquals("m1", js.next().getString("msg_id"));
        assertEquals(List.of("mfr click m1"), logs("UTrack"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelsAreCreatedListedAndDeleted() throws Exception {
        UmPush module = new UniAppHost(META).module;
        // Without channelDesc the call is expected to fail with an error key. Channels 7 and 8 are
        // then created and 8 deleted, leaving one.
        module.setCustomPushChannel(options("channelId", "7", "channelName", "Orders"), js);
        assertEquals("缺少必填项", js.next().getString("error"));
        module.setCustomPushChannel(options("channelId", "7", "channelName", "Orders", "channelDesc", "Order updates"), js);
        module.setCustomPushChannel(options("channelId", "8", "channelName", "News", "channelDesc", "News"), js);
        module.deleteChannel("8");
        module.getAllChannels(js);
        List<Object> channels = js.next().getJSONArray("channels");
        assertEquals(1, channels.size());
        // Matches the toString form of NotificationChannel.
        assertTrue(channels.get(0).toString().contains("mId='7', mName=Orders"));
    }

    @Test
    public void makersChannelRegistersOnlyOnItsMakersPhoneAndReportsItsToken() throws Exception {
        // The maker's app id and key carry appid= and appkey= prefixes, which the expected log
        // line shows removed.
        String[] meta = {"UM_XIAOMI_APP_ID", "appid=2882303761", "UM_XIAOMI_APP_KEY", "appkey=5671801234"};
        UniAppHost.Js token = new UniAppHost.Js("token");
        UniAppHost host = new UniAppHost(meta);
        host.module.setThirdTokenCallback(token);
        // With Robolectric's default manufacturer the maker channel is expected not to register,
        // so no token is reported.
        init(host, "secret-1");
        assertTrue(token.results.isEmpty());

        // Once the manufacturer matches, init is expected to register the maker channel and report
        // its token with code 0 through setThirdTokenCallback.
        ShadowBuild.setManufacturer("Xiaomi");
        init(host, "secret-1");
        JSONObject result = token.next();
        assertEquals(0, result.getIntValue("code"));
        assertEquals("xiaomi", result.getJSONObject("data").getString("type"));
        assertFalse(result.getJSONObject("data").getString("token").isEmpty());
        assertTrue(logs("MfrChannel").contains("xiaomi registered with [2882303761, 5671801234]"));
    }
}
