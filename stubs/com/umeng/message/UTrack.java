/* Stand-in for the push SDK's report of what happened to a message: one log line a report. */
package com.umeng.message;

import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final UTrack instance = new UTrack();

    public static UTrack getInstance() {
        return instance;
    }

    public void trackMsgShow(UMessage msg) {
        report("show", msg);
    }

    public void trackMsgClick(UMessage msg) {
        report("click", msg);
    }

    public void trackMsgDismissed(UMessage msg) {
        report("dismissed", msg);
    }

    public void trackMfrPushMsgClick(UMessage msg) {
        report("mfr click", msg);
    }

    private void report(String what, UMessage msg) {
        Log.i("UTrack", what + " " + msg.getMsgId());
    }
}
