package com.belralix.umpush;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by a maker's push channel when its notification is tapped: hands the Intent to the
 * UmengNotifyClick that onPushMessage keeps, then closes.
 */
public class MfrMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UmPush.notifyClick != null) {
            UmPush.notifyClick.onCreate(this, getIntent());
        }
        finish();
    }
}
