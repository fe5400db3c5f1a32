/* Stand-in for the bridge to vivo's push service, which needs vivo's phone and servers. */
package org.android.agoo.vivo;

import android.content.Context;

import org.android.agoo.MfrChannel;

public class VivoRegister {
    public static void register(Context context) {
        MfrChannel.register(context, "vivo", "vivo");
    }
}
