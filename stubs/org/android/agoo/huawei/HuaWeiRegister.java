/* Stand-in for the bridge to HUAWEI's push service, which needs HUAWEI's phone and servers. */
package org.android.agoo.huawei;

import android.content.Context;

import org.android.agoo.MfrChannel;

public class HuaWeiRegister {
    public static void register(Context context) {
        MfrChannel.register(context, "HUAWEI", "huawei");
    }
}
