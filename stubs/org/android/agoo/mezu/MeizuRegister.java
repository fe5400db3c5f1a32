/* Stand-in for the bridge to Meizu's push service, which needs Meizu's phone and servers. */
package org.android.agoo.mezu;

import android.content.Context;

import org.android.agoo.MfrChannel;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        MfrChannel.register(context, "Meizu", "meizu", appId, appKey);
    }
}
