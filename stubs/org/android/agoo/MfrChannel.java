/*
 * Stand-in shared by the makers' push channel stand-ins beside it: a channel registers only on
 * its maker's phone and with all its ids, then hands its token to the push SDK.
 */
package org.android.agoo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.PushAgent;

import java.util.Arrays;
import java.util.UUID;

public class MfrChannel {
    public static void register(Context context, String maker, String type, String... ids) {
        String given = Arrays.toString(ids);
        if (!maker.equalsIgnoreCase(Build.MANUFACTURER) || Arrays.stream(ids).anyMatch(TextUtils::isEmpty)) {
            Log.i("MfrChannel", type + " skipped on " + Build.MANUFACTURER + " with " + given);
            return;
        }
        Log.i("MfrChannel", type + " registered with " + given);
        String token = UUID.nameUUIDFromBytes((type + given + context.getPackageName()).getBytes()).toString();
        PushAgent.getInstance(context).onThirdToken(type, token);
    }
}
