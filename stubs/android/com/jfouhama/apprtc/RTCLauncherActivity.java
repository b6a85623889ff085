/*
 * Stand-in for the video-call module com.jfouhama.apprtc (WebRTC and its signalling server are
 * not here): a plain screen that shows who is called, from the extras MessageVideoUtil sends.
 */
package com.jfouhama.apprtc;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class RTCLauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Calling " + getIntent().getStringExtra("targetUserKey")
                + " as " + getIntent().getStringExtra("userKey")
                + "\nticket " + getIntent().getStringExtra("ticket"));
        setContentView(text);
    }
}
