/* Stand-in for the uni-app runtime's page instance: gives a module the app's Context. */
package io.dcloud.feature.uniapp;

import android.content.Context;

import io.dcloud.common.adapter.util.AndroidResources;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
        AndroidResources.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
