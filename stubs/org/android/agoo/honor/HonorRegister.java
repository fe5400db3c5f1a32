/* Stand-in for the bridge to HONOR's push service, which needs HONOR's phone and servers. */
package org.android.agoo.honor;

import android.content.Context;

import org.android.agoo.MfrChannel;

public class HonorRegister {
    public static void register(Context context) {
        MfrChannel.register(context, "HONOR", "honor");
    }
}
