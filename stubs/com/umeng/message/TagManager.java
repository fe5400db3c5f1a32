/* Stand-in for the push SDK's tag manager: the device's tags, in order, without repeats. */
package com.umeng.message;

import com.alibaba.fastjson.JSONObject;
import com.umeng.message.api.UPushTagCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager {
    private final PushAgent agent;
    /**
     * Tags live only in this object's memory in this stub, while the SDK stores a device's tags on
     * its servers.
     */
    private final Set<String> tags = new LinkedHashSet<>();

    TagManager(PushAgent agent) {
        this.agent = agent;
    }

    public void addTags(UPushTagCallback<JSONObject> callback, String... added) {
        change(callback, "add", added);
    }

    public void deleteTags(UPushTagCallback<JSONObject> callback, String... deleted) {
        change(callback, "delete", deleted);
    }

    public synchronized void getTags(UPushTagCallback<List<String>> callback) {
        callback.onMessage(agent.deviceToken != null, new ArrayList<>(tags));
    }

    private synchronized void change(UPushTagCallback<JSONObject> callback, String action, String... given) {
        JSONObject result = new JSONObject();
        result.put(action, given);
        if (agent.deviceToken == null) {
            result.put("error", "not registered");
            callback.onMessage(false, result);
            return;
        }
        if (action.equals("add")) tags.addAll(Arrays.asList(given));
        else tags.removeAll(Arrays.asList(given));
        result.put("tags", new ArrayList<>(tags));
        callback.onMessage(true, result);
    }
}
