/*
 * Exposes push-SDK features to uni-app JavaScript as a module. Almost every @UniJSMethod method
 * gets the shared PushAgent for the current context, forwards the call and answers through the
 * UniJSCallback. Initialization reads the app key and secret, from options or from manifest
 * meta-data, and sets up PushAgent on the calling thread. It then runs init and register on a new
 * thread, while registerDevicePush connects the phone makers' channels using the same meta-data.
 * onPushMessage installs the click handler, the message handler and the static notifyClick, which
 * forward messages as UmPushMessage objects built by buildResMessage. The channel methods use
 * NotificationManager on Android 8.0 and above, and trackMsg reports events only when the
 * UM_PUSH_TRACK meta-data flag is true.
 */
package com.belralix.umpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengNotifyClick;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.entity.UMessage;

import io.dcloud.common.adapter.util.AndroidResources;
import io.dcloud.common.util.PdrUtil;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.android.agoo.fcm.FCMRegister;
import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * Every method takes its Context from mUniSDKInstance at call time. notifyClick is the only value
 * this class keeps across calls.
 */
public class UmPush extends UniModule {

    /** Kept for MfrMessageActivity, which a maker's channel opens on a tap. */
    static UmengNotifyClick notifyClick;

    /**
     * 初始化友盟推送,有多个appkey,需要初始化多个key使用此方法
     * @param options 包含UMENG_MESSAGE_SECRET和UMENG_PUSH_APPKEY
     * @param callback json回调
     */
    @UniJSMethod(uiThread = false)
    public void initUmPushTest(JSONObject options, UniJSCallback callback) {

        // Follows the same order as initUmPush, but the key and secret come from options. Manifest
        // meta-data is read only for the log flag here and for the maker-channel keys later.
        Context context = mUniSDKInstance.getContext();
        // Whichever register callback fires on the worker thread fills in this result object
        // before it is sent.
        JSONObject jsonObject = new JSONObject();
        ApplicationInfo ai = null;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // UM_LOG_FLAG defaults to false when absent, so SDK logging stays off unless the
            // manifest sets it.
            UMConfigure.setLogEnabled(ai.metaData.getBoolean("UM_LOG_FLAG", false));
        } catch (PackageManager.NameNotFoundException e) {
            jsonObject.put("code", 500);
            jsonObject.put("message", "获取配置信息失败");
            callback.invoke(jsonObject);
        }

        String UMENG_MESSAGE_SECRET = options.getString("UMENG_MESSAGE_SECRET");
        String UMENG_PUSH_APPKEY = options.getString("UMENG_PUSH_APPKEY");

        String pkgName = context.getPackageName();
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setNotificationPlaySound(0);
        /**
         * 设置推送消息资源包名
         */
        pushAgent.setResourcePackageName(pkgName);

        // init and register run on a new thread, so the JS call returns at once; the callback
        // fires later with the register result.
        new Thread(() -> {
            // 在此处调用基础组件包提供的初始化函数
            // 参数一：当前上下文context；
            // 参数二：应用申请的Appkey；
            // 参数三：渠道名称；
            // 参数四：设备类型，UMConfigure.DEVICE_TYPE_PHONE表示手机；
            // 参数五：Push推送业务的secret
            UMConfigure.init(context, UMENG_PUSH_APPKEY, null, UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
            pushAgent.register(new UPushRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    jsonObject.put("code", 0);
                    jsonObject.put("message", "success");
                    jsonObject.put("deviceToken", deviceToken);
                    // onAppStart is called only after a device token arrives, so it is skipped
                    // when registration fails.
                    pushAgent.onAppStart();
                    callback.invoke(jsonObject);
                }

                @Override
                public void onFailure(String code, String errDesc) {
                    // The failure code is put as a String, while success puts the number 0 under
                    // the same key, so JS receives different types for code.
                    jsonObject.put("code", code);
                    jsonObject.put("message", errDesc);
                    callback.invoke(jsonObject);
                }
            });
        }).start();

        // Maker channels are registered on the calling thread straight away, without waiting for
        // init on the worker thread. This step uses the ApplicationInfo read above for its
        // meta-data keys.
        registerDevicePush(ai);

    }

    /**
     * 初始化友盟推送,只初始化一个key使用此方法
     * @param callback json回调
     */
    @UniJSMethod(uiThread = false)
    public void initUmPush(final UniJSCallback callback) {

        // Reads UMENG_PUSH_APPKEY and UMENG_MESSAGE_SECRET from manifest meta-data. Then it sets
        // the log flag, pre-initializes, sets up PushAgent, runs init and register on a worker
        // thread, and registers maker channels on the calling thread.
        Context context = mUniSDKInstance.getContext();
        final JSONObject jsonObject = new JSONObject();
        ApplicationInfo ai = null;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            UMConfigure.setLogEnabled(ai.metaData.getBoolean("UM_LOG_FLAG", false));
        } catch (PackageManager.NameNotFoundException e) {
            jsonObject.put("code", 500);
            jsonObject.put("message", "获取配置信息失败");
            callback.invoke(jsonObject);
        }

        // 获取Appkey和Message Secret
        String UMENG_MESSAGE_SECRET = ai.metaData.getString("UMENG_MESSAGE_SECRET");
        String UMENG_PUSH_APPKEY = ai.metaData.getString("UMENG_PUSH_APPKEY");

        /**
         * 预初始化
         */
        UMConfigure.preInit(mUniSDKInstance.getContext(),"" ,"");
        // preInit gets an empty key and channel. The real key reaches only init on the worker
        // thread, and the public isInit flag is set back to false in between.
        UMConfigure.isInit= false;

        String pkgName = context.getPackageName();
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setNotificationPlaySound(0);
        // 设置推送消息资源包名
        pushAgent.setResourcePackageName(pkgName);

        new Thread(() -> {
            // 在此处调用基础组件包提供的初始化函数
            // 参数一：当前上下文context；
            // 参数二：应用申请的Appkey；
            // 参数三：渠道名称；
            // 参数四：设备类型，UMConfigure.DEVICE_TYPE_PHONE表示手机；
            // 参数五：Push推送业务的secret
            UMConfigure.init(context, UMENG_PUSH_APPKEY, null, UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
            pushAgent.register(new UPushRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    jsonObject.put("code", 0);
                    jsonObject.put("message", "success");
                    jsonObject.put("deviceToken", deviceToken);
                    pushAgent.onAppStart();
                    callback.invoke(jsonObject);
                }

                @Override
                public void onFailure(String code, String errDesc) {
                    jsonObject.put("code", code);
                    jsonObject.put("message", errDesc);
                    // On failure the app key from meta-data is added under the name secret, next
                    // to code and message.
                    jsonObject.put("secret", UMENG_PUSH_APPKEY);
                    callback.invoke(jsonObject);
                }
            });
        }).start();

        registerDevicePush(ai);

    }


    // 注册设备推送相关参数
    private void registerDevicePush(ApplicationInfo ai) {

        // Expects ai with a non-null metaData bundle. The UM_XIAOMI_* and UM_MEIZU_* pairs go
        // through getValue to lose their prefixes. The UM_OPPO_* pair is passed exactly as stored,
        // and the remaining channels register from the context alone.
        Context context = mUniSDKInstance.getContext();
        Bundle bundle = ai.metaData;

        // 注册小米推送
        MiPushRegistar.register(context, getValue(bundle.getString("UM_XIAOMI_APP_ID")), getValue(bundle.getString("UM_XIAOMI_APP_KEY")));
        // 注册华为推送
        HuaWeiRegister.register(context);
        // 注册魅族推送
        MeizuRegister.register(context, getValue(bundle.getString("UM_MEIZU_APP_ID")), getValue(bundle.getString("UM_MEIZU_APP_KEY")));
        // 注册 oppo 推送
        OppoRegister.register(context, bundle.getString("UM_OPPO_APP_KEY"), bundle.getString("UM_OPPO_MASTER_SECRET"));
        //注册 vivo 推送
        VivoRegister.register(context);
        //注册荣耀推送
        HonorRegister.register(context);
        //注册谷歌推送
        FCMRegister.register(context);

    }

    private String getValue(String key) {
        // replace removes every occurrence, not only a leading one. Examples: "appid=2882" becomes
        // "2882", "abc" stays "abc", and both null and "" give null.
        if (key != null && !"".equals(key)) {
            return key.replace("appkey=", "").replace("appid=", "");
        }
        return null;
    }

    private UmPushMessage buildResMessage(UMessage msg) {

        // Copies a UMessage into the UmPushMessage, UmPayload and UmBody tree sent to JS. Time and
        // id go on the top level, display type goes on the payload, and everything else goes on
        // the body.
        UmPushMessage umPushMessage = new UmPushMessage();
        umPushMessage.setTimestamp(msg.getMsgTime());
        umPushMessage.setMsg_id(msg.getMsgId());

        UmPayload payload = new UmPayload();
        payload.setDisplay_type(msg.getDisplayType());

        UmBody umBody = new UmBody();
        umBody.setActivity(msg.getActivity());
        umBody.setCustom(msg.getCustom());
        // The message action is stored as after_open, and content is stored as text on the next
        // lines.
        umBody.setAfter_open(msg.getAction());
        umBody.setTitle(msg.getTitle());
        umBody.setTicker(msg.getTicker());
        umBody.setText(msg.getContent());
        umBody.setImg(msg.getLargeIconUrl());
        umBody.setExpandImage(msg.getBigImage());
        umBody.setSound(msg.getSoundUri());
        umBody.setBigBody(msg.getBigBody());
        // builderId carries the style number, the same value getNotification turns into a channel
        // id.
        umBody.setBuilderId(msg.getStyle());

        payload.setBody(umBody);
        umPushMessage.setPayload(payload);

        return umPushMessage;

    }

    /**
     * 自定义创建通知渠道
     * @param options
     * @param jsCallback
     */
    @UniJSMethod(uiThread = true)
    public void setCustomPushChannel(JSONObject options, UniJSCallback jsCallback) {

        String soundName = options.getString("soundName");
        String channelId = options.getString("channelId");
        String channelName = options.getString("channelName");
        String channelDesc = options.getString("channelDesc");
        // channelId and channelDesc are both required. If either is missing, the callback gets an
        // error map and no channel is touched; channelName is not checked.
        if (PdrUtil.isEmpty(channelId) || PdrUtil.isEmpty(channelDesc)) {
            Map<String, String> map = new HashMap<>(1);
            map.put("error", "缺少必填项");
            jsCallback.invoke(map);
            return;
        }
        // resId stays 0 when soundName is absent or no res/raw resource matches, which selects the
        // default notification ringtone below.
        int resId = 0;
        if (soundName != null) {
            resId = AndroidResources.getIdentifier(soundName, "raw");
        }

        String soundUri = resId != 0 ? "android.resource://"
                + mUniSDKInstance.getContext().getPackageName() + "/raw/" + resId : "";

        // Boxed types keep absent keys as null, so only the options that were passed change the
        // channel.
        Boolean enableLights = options.getBoolean("enableLights");
        Boolean enableVibration = options.getBoolean("enableVibration");
        Integer importance = options.getInteger("importance");
        Integer lockscreenVisibility = options.getInteger("lockscreenVisibility");

        // Below Android 8.0 nothing is created. On every path after the required-field check,
        // jsCallback is not invoked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) mUniSDKInstance.getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                // The channel starts at default importance; a passed importance replaces it
                // further down, before the channel is registered.
                NotificationChannel channel = new NotificationChannel(channelId
                        , channelName
                        , NotificationManager.IMPORTANCE_DEFAULT
                );
                // 设置通知声音
                if (!TextUtils.isEmpty(soundUri)) {
                    channel.setSound(Uri.parse(soundUri), null);
                } else {
                    channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
                }
                if (channelDesc != null) {
                    channel.setDescription(channelDesc);
                }
                if (enableLights != null) {
                    channel.enableLights(enableLights);
                }
                if (enableVibration != null) {
                    channel.enableVibration(enableVibration);
                }
                if (importance != null) {
                    channel.setImportance(importance);
                }
                if (lockscreenVisibility != null) {
                    channel.setLockscreenVisibility(lockscreenVisibility);
                }
                // If a channel with this id already exists, Android does not apply a new sound or
                // vibration setting to it. To change those, deleteChannel must run first.
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /*
     * 将常用消息推送的自定义事件抽取成方法
     * 重写自定义消息处理方法dealWithCustomMessage
     * 重写通知弹出消息处理方法dealWithNotificationMessage
     * @param callback 回调方法
     * */
    private UmengMessageHandler getCustomMsgHandler(JSCallback callback) {
        // Builds the message handler that onPushMessage installs. Notifications are displayed
        // through the SDK, and custom pass-through messages go to callback.
        return new UmengMessageHandler() {
            /**
             * 通知的回调方法（通知送达时会回调）
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
                //调用super，会展示通知，不调用super，则不展示通知。
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                try {
                    // 消息样式非0时，以其作为通知渠道id构建通知
                    int builderId = msg.getStyle();
                    // Example: style 3 gives channel id "3", so a channel created by
                    // setCustomPushChannel with id "3" is used. Style 0 leaves the id empty, and
                    // the SDK default notification is built.
                    String channelId = "";
                    if (builderId != 0) {
                        channelId = "" + builderId;
                    }

                    // The custom build is used only for the notification display type on Android
                    // 8.0 and above, because Notification.Builder(context, channelId) needs API
                    // 26.
                    if (channelId!=null && !"".equals(channelId)
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            && UMessage.DISPLAY_TYPE_NOTIFICATION.equals(msg.getDisplayType())){

                        Notification.Builder builder = new Notification.Builder(context,channelId);

                        // The small icon and the click and dismiss intents come from the inherited
                        // handler methods rather than being built here.
                        int smallIconId = getSmallIconId(context, msg);
                        builder.setSmallIcon(smallIconId);
                        builder.setContentTitle(msg.getTitle());
                        builder.setContentText(msg.getContent());
                        PendingIntent resultPendingIntent = getClickPendingIntent(context, msg);
                        PendingIntent dismissPendingIntent = this.getDismissPendingIntent(context, msg);
                        builder.setDeleteIntent(dismissPendingIntent);
                        builder.setContentIntent(resultPendingIntent);
                        builder.setAutoCancel(true);
                        builder.setTicker(msg.getTicker());
                        return builder.build();
                    }

                }catch (Exception e){
                    // Any exception while building is logged, and the notification from super is
                    // returned instead.
                    Log.d("plug-getCustomPushChannel", "message:" + e.getMessage());

                }

                return super.getNotification(context,msg);

            }

            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // invokeAndKeepAlive keeps the callback usable, so each later custom message
                // reaches the same JS function.
                callback.invokeAndKeepAlive(buildResMessage(msg));
            }
        };
    }

    /*
     * 删除通知渠道
     * @param channelId
     * */
    @UniJSMethod(uiThread = true)
    public void deleteChannel(String channelId){
        // Notification channels exist only from Android 8.0. An empty id is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || PdrUtil.isEmpty(channelId)){
            return;
        }
        // Only an existing channel is deleted; for an unknown id getNotificationChannel returns
        // null and nothing happens.
        NotificationManager manager  = (NotificationManager) mUniSDKInstance.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        if (null != channel){
            manager.deleteNotificationChannel(channel.getId());
        }
    }

    /*
     * 获取所有通知渠道
     * @param jsCallback
     * */
    @UniJSMethod(uiThread = true)
    public void getAllChannels(UniJSCallback jsCallback) {
        // Each channel is reported as its toString() text, not as a structured object. Below
        // Android 8.0 the reply carries only an error.
        Map<String ,Object> map = new HashMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) mUniSDKInstance.getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            List<String> list = new ArrayList<>();
            for (NotificationChannel channel : manager.getNotificationChannels()) {
                list.add(channel.toString());
            }
            map.put("channels",list);
            jsCallback.invoke(map);
        }else {
            map.put("error","Android8.0以上才可以使用");
            jsCallback.invoke(map);
        }
    }

    /**
     * 接收透传消息,点击消息回调事件及打开app回调事件
     * 在uniapp的界面调用即可
     * 不调用的话,打开app的点击事件不会回调
     * @param callback
     */
    @UniJSMethod(uiThread = false)
    public void onPushMessage(final UniJSCallback callback) {
        // Installs three listeners that report to the same kept-alive callback: a click handler,
        // the message handler from getCustomMsgHandler, and the static notifyClick.
        PushAgent pushAgent = PushAgent.getInstance(mUniSDKInstance.getContext());
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void openActivity(Context context, UMessage msg) {
                // Unlike launchApp and openUrl, super is not called here. JS is told and the click
                // is tracked, but nothing else runs.
                callback.invokeAndKeepAlive(UmPush.this.buildResMessage(msg));
                trackMsg(msg, TrackMsg.TRACK_MSG_CLICK);
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                // JS is notified before super launches the app, and the click is tracked
                // afterwards.
                callback.invokeAndKeepAlive(UmPush.this.buildResMessage(msg));
                super.launchApp(context, msg);
                trackMsg(msg, TrackMsg.TRACK_MSG_CLICK);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                callback.invokeAndKeepAlive(UmPush.this.buildResMessage(msg));
                super.openUrl(context, msg);
                trackMsg(msg, TrackMsg.TRACK_MSG_CLICK);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Custom actions go to JS only, with no tracking.
                callback.invokeAndKeepAlive(UmPush.this.buildResMessage(msg));
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                // Dismissals are tracked but not passed to JS.
                trackMsg(msg, TrackMsg.TRACK_MSG_DISMISSED);
            }
        });

        //自定义消息处理方法
        UmengMessageHandler customMessageHandler = getCustomMsgHandler(callback);

        // Each onPushMessage call replaces the static notifyClick, so maker-channel taps go to the
        // callback from the most recent call.
        notifyClick = new UmengNotifyClick() {
            //友盟消息点击回调方法
            @Override
            protected void onMessage(UMessage msg) {
                // The message goes to JS only when its raw text is non-empty, but the
                // maker-channel click is tracked either way.
                String body = msg.getRaw().toString();
                Log.d("MfrMessageActivity","body:"+body);
                if (!TextUtils.isEmpty(body)){
                    callback.invokeAndKeepAlive(buildResMessage(msg));
                }
                trackMsg(msg, TrackMsg.TRACK_MFR_PUSH_MSG_CLICK);
            }
        };

        // 设置消息监听处理器
        pushAgent.setMessageHandler(customMessageHandler);

    }

    /**
     * 设置应用角标，根据业务需要决定是否使用角标
     * @param number
     */
    @UniJSMethod(uiThread = false)
    public void setBadgeNum(Integer number) {
        PushAgent.getInstance(mUniSDKInstance.getContext()).setBadgeNum(number);
    }

    /**
     * 改变应用角标，根据业务需要决定是否使用角标
     * @param number
     */
    @UniJSMethod(uiThread = false)
    public void changeBadgeNum(Integer number) {
        PushAgent.getInstance(mUniSDKInstance.getContext()).changeBadgeNum(number);
    }

    /**
     * 设置智能推送开关
     *
     * @param enable 是否开启
     */
    @UniJSMethod(uiThread = false)
    public void setSmartEnable(boolean enable) {
        PushAgent.getInstance(mUniSDKInstance.getContext()).setSmartEnable(enable);
    }

    /**
     * 给设备添加标签，可以一次性添加多个标签
     */
    @UniJSMethod(uiThread = false)
    public void addTags(UniJSCallback callback, String... tags) {
        // Tag and alias calls share one reply shape: UmResult(result) on success, or UmResult with
        // code 500, a message and the SDK result on failure.
        PushAgent.getInstance(mUniSDKInstance.getContext()).getTagManager().addTags((isSuccess, result) -> {
            if (isSuccess) {
                callback.invoke(new UmResult(result));
            } else {
                callback.invoke(new UmResult(500, "添加标签失败", result));
            }
        }, tags);
    }

    /**
     * 删除标签
     */
    @UniJSMethod(uiThread = false)
    public void deleteTags(UniJSCallback callback, String... tags) {
        PushAgent.getInstance(mUniSDKInstance.getContext()).getTagManager().deleteTags((isSuccess, result) -> {
            if (isSuccess) {
                callback.invoke(new UmResult(result));
            } else {
                callback.invoke(new UmResult(500, "删除标签失败", result));
            }
        }, tags);
    }

    /**
     * 获取所有标签
     */
    @UniJSMethod(uiThread = false)
    public void getTags(UniJSCallback callback) {
        // Same reply shape as addTags; the result here is the tag list returned by the SDK.
        PushAgent.getInstance(mUniSDKInstance.getContext()).getTagManager().getTags((isSuccess, strings) -> {
            if (isSuccess) {
                callback.invoke(new UmResult(strings));
            } else {
                callback.invoke(new UmResult(500, "获取所有标签失败", strings));
            }
        });
    }

    /*------------------------------------------------------------------------------------*/

    /*
     *    增加别名
     *    比如： alias-“android_device_id” aliasType-“ALIAS_TYPE.DEVICE_TOKEN"
     */
    @UniJSMethod(uiThread = false)
    public void addAlias(String alias, String aliasType, UniJSCallback callback) {
        // The alias and aliasType strings are passed on unchanged. The reply has the same success
        // and failure shape as the tag methods.
        PushAgent mPushAgent = PushAgent.getInstance(mUniSDKInstance.getContext());
        /*
         * 第一个参数是别名，第二个参数是别名类型
         */
        mPushAgent.addAlias(alias, aliasType, (isSuccess, result) -> {
            if (isSuccess) {
                callback.invoke(new UmResult(result));
            } else {
                callback.invoke(new UmResult(500, "增加别名失败", result));
            }
        });
    }

    /*
     *   绑定别名，替换同类型的原有别名
     */
    @UniJSMethod(uiThread = false)
    public void setAlias(String alias, String aliasType, UniJSCallback callback) {
        PushAgent mPushAgent = PushAgent.getInstance(mUniSDKInstance.getContext());
        mPushAgent.setAlias(alias, aliasType, (isSuccess, result) -> {
            if (isSuccess) {
                callback.invoke(new UmResult(result));
            } else {
                callback.invoke(new UmResult(500, "绑定别名失败", result));
            }
        });
    }

    /**
     * 移除别名
     */
    @UniJSMethod(uiThread = false)
    public void deleteAlias(String alias, String aliasType, UniJSCallback callback) {
        PushAgent mPushAgent = PushAgent.getInstance(mUniSDKInstance.getContext());
        mPushAgent.deleteAlias(alias, aliasType, (isSuccess, result) -> {
            if (isSuccess) {
                callback.invoke(new UmResult(result));
            } else {
                callback.invoke(new UmResult(500, "移除别名失败", result));
            }
        });
    }

    /*------------------------------------------------------------------------------------*/

    /**
     * 设置免打扰模式
     *
     * @param starthour   起始小时
     * @param startminute 起始分钟
     * @param endhour     结束小时
     * @param endminute   结束分钟
     */
    @UniJSMethod(uiThread = false)
    public void setNoDisturbMode(int starthour, int startminute, int endhour, int endminute) {
        // The four values are passed on unchecked, in start-hour, start-minute, end-hour,
        // end-minute order.
        PushAgent.getInstance(mUniSDKInstance.getContext()).setNoDisturbMode(starthour, startminute, endhour, endminute);
    }

    /*
     *   设置静音时长（秒）
     */
    @UniJSMethod(uiThread = false)
    public void setMuteDurationSeconds(int duration) {
        PushAgent.getInstance(mUniSDKInstance.getContext()).setMuteDurationSeconds(duration);
    }

    /**
     * 设置应用在前台时是否显示通知
     */
    @UniJSMethod(uiThread = false)
    public void setNotificationOnForeground(boolean on) {
        PushAgent.getInstance(mUniSDKInstance.getContext()).setNotificationOnForeground(on);
    }

    /*
     * 第三方厂商推送通道
     */
    @UniJSMethod(uiThread = false)
    public void setThirdTokenCallback(UniJSCallback callback){

        // The SDK calls back with a channel type and token, and each call wraps them in a fresh
        // JSONObject inside a UmResult.
        PushAgent.getInstance(mUniSDKInstance.getContext()).setThirdTokenCallback((type,token)->{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type",type);
            jsonObject.put("token",token);
            callback.invoke(new UmResult(jsonObject));
        });
    }

    @UniJSMethod(uiThread = false)
    public void pushSwitch(boolean flag, UniJSCallback callback) {

        /**
         * 开启或关闭推送
         * 成功回调onSuccess，失败回调onFailure并给出错误码和错误信息
         */
        if (flag){
            // True calls enable and false calls disable. On success the reply is an empty
            // JSONObject with a success message; on failure it has code 500 and an object holding
            // errCode and errDesc.
            PushAgent.getInstance(mUniSDKInstance.getContext()).enable(new UPushSettingCallback() {
                @Override
                public void onSuccess() {
                    UmResult umResult = new UmResult(new JSONObject());
                    umResult.setMessage("开启推送成功");
                    callback.invoke(umResult);
                }

                @Override
                public void onFailure(String errCode, String errDesc) {
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("errCode",errCode);
                    jsonObject.put("errDesc",errDesc);

                    UmResult umResult = new UmResult(500, "开启推送失败", jsonObject);
                    callback.invoke(umResult);

                }
            });
        }else {
            PushAgent.getInstance(mUniSDKInstance.getContext()).disable(new UPushSettingCallback() {
                @Override
                public void onSuccess() {
                    UmResult umResult = new UmResult(new JSONObject());
                    umResult.setMessage("关闭推送成功");
                    callback.invoke(umResult);
                }

                @Override
                public void onFailure(String errCode, String errDesc) {
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("errCode",errCode);
                    jsonObject.put("errDesc",errDesc);

                    UmResult umResult = new UmResult(500, "关闭推送失败", jsonObject);
                    callback.invoke(umResult);

                }
            });
        }
    }

    private void trackMsg(UMessage msg, TrackMsg type) {
        Context context = mUniSDKInstance.getContext();

        try {
            // UM_PUSH_TRACK is read from meta-data on every call and defaults to false, so nothing
            // is reported unless the manifest turns it on.
            ApplicationInfo ai = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            boolean isTrack = ai.metaData.getBoolean("UM_PUSH_TRACK", false);
            if (!isTrack) return;

            // Each TrackMsg value maps to exactly one UTrack call.
            switch (type) {
                case TRACK_MSG_SHOW:
                    UTrack.getInstance().trackMsgShow(msg);
                    break;
                case TRACK_MSG_CLICK:
                    UTrack.getInstance().trackMsgClick(msg);
                    break;
                case TRACK_MSG_DISMISSED:
                    UTrack.getInstance().trackMsgDismissed(msg);
                    break;
                case TRACK_MFR_PUSH_MSG_CLICK:
                    UTrack.getInstance().trackMfrPushMsgClick(msg);
                    break;
                default:
                    break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package or any exception from UTrack is only logged and not passed to the
            // caller.
            Log.e("spx-UmPush", "get UM_PUSH_TRACK failed");
        } catch (Exception e) {
            Log.e("spx-UmPush", "trackMsg failed");
        }
    }

    /**
     * These are the kinds of report trackMsg can send. The listeners in onPushMessage pass
     * TRACK_MSG_CLICK, TRACK_MSG_DISMISSED and TRACK_MFR_PUSH_MSG_CLICK.
     */
    public enum TrackMsg {
        TRACK_MSG_SHOW,
        TRACK_MSG_CLICK,
        TRACK_MSG_DISMISSED,
        TRACK_MFR_PUSH_MSG_CLICK
    }

    public static final String TRACK_MSG_CLICK = "trackMsgClick";
}
