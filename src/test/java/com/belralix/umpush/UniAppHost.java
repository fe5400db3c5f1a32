/*
 * Sets up the shared Robolectric Application the way a uni-app would see it. The constructor
 * writes manifest meta-data into the shadow package manager and gives a new UmPush module a
 * UniSDKInstance over that Application. push() feeds a message to that Application's PushAgent and
 * idles the main looper, and posted() finds the resulting notification by its title. Js records
 * every callback value as JSON in a queue that tests drain with next(). All hosts in one test
 * share the Application, so a later host's meta-data replaces an earlier one's.
 */
package com.belralix.umpush;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.message.PushAgent;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/** Plays the uni-app host for the example and the tests: the app's meta-data, the module, JS. */
class UniAppHost {
    final Application app = RuntimeEnvironment.getApplication();
    final UmPush module = new UmPush();

    /** Meta-data as the app's manifest gives it: "true"/"false" become booleans. */
    UniAppHost(String... metaData) {
        // Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException at the
        // last key.
        Bundle bundle = new Bundle();
        for (int i = 0; i < metaData.length; i += 2) {
            String value = metaData[i + 1];
            if (value.equals("true") || value.equals("false")) bundle.putBoolean(metaData[i], Boolean.parseBoolean(value));
            else bundle.putString(metaData[i], value);
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = bundle;
        module.mUniSDKInstance = new UniSDKInstance(app);
    }

    /**
     * Builds a JSONObject from alternating keys and values; a key that is not a String throws
     * ClassCastException, and an odd count throws at the last key.
     */
    static JSONObject options(Object... pairs) {
        JSONObject options = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) options.put((String) pairs[i], pairs[i + 1]);
        return options;
    }

    /** The push server sends a message in the JSON shape the module hands to JS. */
    void push(String id, String displayType, String afterOpen, int builderId) {
        // Each title is "Title " plus the id, which is how posted() finds the notification again.
        JSONObject body = options("title", "Title " + id, "text", "Text " + id, "ticker", "Ticker " + id,
                "after_open", afterOpen, "url", "https://example.com/" + id, "custom", "custom " + id, "builderId", builderId);
        JSONObject payload = options("display_type", displayType, "body", body);
        PushAgent.getInstance(app).deliver(options("msg_id", id, "timestamp", 1765000000000L, "payload", payload).toJSONString());
        // Runs the tasks queued on the main looper before returning, so callers can check results
        // at once.
        idle();
    }

    /** The notification shown for a pushed message, or null. */
    Notification posted(String id) {
        // Returns the first active notification whose title matches; null means nothing was
        // posted, for example while push is switched off.
        for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (("Title " + id).equals(posted.getNotification().extras.getString(Notification.EXTRA_TITLE))) {
                return posted.getNotification();
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JS callback: keeps what the bridge would hand to JS, as JSON. */
    static class Js implements UniJSCallback {
        final String name;
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();

        Js(String name) {
            this.name = name;
        }

        @Override
        public void invoke(Object data) {
            // invoke records values the same way, so one-shot and keep-alive callbacks are read
            // alike.
            invokeAndKeepAlive(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            // Serializing keeps only what JSON carries, so tests see the shape JS would get.
            String json = JSON.toJSONString(data);
            System.out.println("JS " + name + " <- " + json);
            results.add(json);
        }

        JSONObject next() throws InterruptedException {
            // Waits up to five seconds and fails with the callback's name if nothing came; values
            // come out oldest first.
            String json = results.poll(5, TimeUnit.SECONDS);
            assertNotNull(name + " was not called", json);
            return JSON.parseObject(json);
        }
    }
}
