/* Stand-in for the bridge to Xiaomi's push service, which needs Xiaomi's phone and servers. */
package org.android.agoo.xiaomi;

import android.content.Context;

import org.android.agoo.MfrChannel;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        MfrChannel.register(context, "Xiaomi", "xiaomi", appId, appKey);
    }
}
