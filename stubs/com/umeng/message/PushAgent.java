/*
 * Stand-in for the push SDK's agent. It does the SDK's work on the phone itself: registration,
 * tags, aliases, the push switch and the settings. deliver() plays the push server.
 */
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.api.UPushThirdTokenCallback;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class PushAgent {
    static final String ACTION_CLICK = ".upush.CLICK";
    static final String ACTION_DISMISS = ".upush.DISMISS";
    private static final Map<Context, PushAgent> agents = new WeakHashMap<>();

    private final Context context;
    String deviceToken;
    private boolean enabled = true;
    private int badgeNum;
    private final TagManager tagManager = new TagManager(this);
    private final Map<String, List<String>> aliases = new HashMap<>();
    private UPushThirdTokenCallback thirdTokenCallback;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                UMessage msg = new UMessage(JSON.parseObject(intent.getStringExtra(UMessage.EXTRA)));
                if (intent.getAction().endsWith(ACTION_DISMISS)) clickHandler.dismissNotification(c, msg);
                else clickHandler.handleMessage(c, msg);
            }
        };
        IntentFilter filter = new IntentFilter(context.getPackageName() + ACTION_CLICK);
        filter.addAction(context.getPackageName() + ACTION_DISMISS);
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static synchronized PushAgent getInstance(Context context) {
        return agents.computeIfAbsent(context.getApplicationContext(), PushAgent::new);
    }

    /**
     * The callback runs at once on the caller's thread in this stub, while the SDK answers
     * registration later from its own thread.
     */
    public void register(UPushRegisterCallback callback) {
        if (!UMConfigure.isInit) {
            callback.onFailure("-1", "UMConfigure.init was not called");
        } else if (TextUtils.isEmpty(UMConfigure.appkey) || TextUtils.isEmpty(UMConfigure.secret)) {
            callback.onFailure("-2", "appkey or secret is blank");
        } else {
            // A name-based UUID of appkey plus package name, so it is the same on every
            // registration with the same appkey; the SDK gets its device token from its servers
            // instead.
            deviceToken = UUID.nameUUIDFromBytes((UMConfigure.appkey + context.getPackageName()).getBytes()).toString();
            callback.onSuccess(deviceToken);
        }
    }

    public void onAppStart() {
        UMConfigure.log("onAppStart");
    }

    /**
     * This method and the settings below it only write a log line in this stub, while the SDK
     * applies them to how it shows notifications.
     */
    public void setNotificationPlaySound(int mode) {
        UMConfigure.log("notification sound " + mode);
    }

    public void setResourcePackageName(String packageName) {
        UMConfigure.log("resource package " + packageName);
    }

    public void setBadgeNum(int number) {
        badgeNum = number;
        UMConfigure.log("badge " + badgeNum);
    }

    public void changeBadgeNum(int number) {
        badgeNum += number;
        UMConfigure.log("badge " + badgeNum);
    }

    public void setSmartEnable(boolean enable) {
        UMConfigure.log("smart " + enable);
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        UMConfigure.log(String.format("no disturb %02d:%02d-%02d:%02d", startHour, startMinute, endHour, endMinute));
    }

    public void setMuteDurationSeconds(int seconds) {
        UMConfigure.log("mute duration " + seconds + "s");
    }

    public void setNotificationOnForeground(boolean on) {
        UMConfigure.log("notification on foreground " + on);
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        changeAlias(alias, type, callback, () -> aliases.computeIfAbsent(type, t -> new ArrayList<>()).add(alias));
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        changeAlias(alias, type, callback, () -> aliases.put(type, new ArrayList<>(List.of(alias))));
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        changeAlias(alias, type, callback, () -> aliases.getOrDefault(type, new ArrayList<>()).remove(alias));
    }

    private synchronized void changeAlias(String alias, String type, UPushAliasCallback callback, Runnable change) {
        if (deviceToken == null || TextUtils.isEmpty(alias) || TextUtils.isEmpty(type)) {
            callback.onMessage(false, deviceToken == null ? "not registered" : "alias or type is blank");
            return;
        }
        change.run();
        callback.onMessage(true, type + "=" + aliases.get(type));
    }

    public void enable(UPushSettingCallback callback) {
        setEnabled(true, callback);
    }

    public void disable(UPushSettingCallback callback) {
        setEnabled(false, callback);
    }

    private void setEnabled(boolean on, UPushSettingCallback callback) {
        if (deviceToken == null) {
            callback.onFailure("-3", "not registered");
            return;
        }
        enabled = on;
        callback.onSuccess();
    }

    public void setThirdTokenCallback(UPushThirdTokenCallback callback) {
        thirdTokenCallback = callback;
    }

    /** A maker's channel hands on its token. */
    public void onThirdToken(String type, String token) {
        if (thirdTokenCallback != null) thirdTokenCallback.onToken(type, token);
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** The push server's delivery: a message in the JSON shape the module hands to JS. */
    public void deliver(String json) {
        UMessage msg = new UMessage(JSON.parseObject(json));
        if (!enabled) {
            UMConfigure.log("push is off, dropped " + msg.getMsgId());
        } else if (UMessage.DISPLAY_TYPE_NOTIFICATION.equals(msg.getDisplayType())) {
            messageHandler.dealWithNotificationMessage(context, msg);
        } else if ("custom".equals(msg.getDisplayType())) {
            messageHandler.dealWithCustomMessage(context, msg);
        }
    }
}
