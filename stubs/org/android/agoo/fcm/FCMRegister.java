/* Stand-in for the bridge to Google's push service, which needs Google's phone and servers. */
package org.android.agoo.fcm;

import android.content.Context;

import org.android.agoo.MfrChannel;

public class FCMRegister {
    public static void register(Context context) {
        MfrChannel.register(context, "Google", "fcm");
    }
}
