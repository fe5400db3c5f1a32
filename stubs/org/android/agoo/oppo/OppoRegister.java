/* Stand-in for the bridge to OPPO's push service, which needs OPPO's phone and servers. */
package org.android.agoo.oppo;

import android.content.Context;

import org.android.agoo.MfrChannel;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        MfrChannel.register(context, "OPPO", "oppo", appKey, appSecret);
    }
}
