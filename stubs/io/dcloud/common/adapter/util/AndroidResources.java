/* Stand-in for the uni-app runtime's resource lookup in the app's own package. */
package io.dcloud.common.adapter.util;

import android.content.Context;

public class AndroidResources {
    public static Context context;

    public static int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
