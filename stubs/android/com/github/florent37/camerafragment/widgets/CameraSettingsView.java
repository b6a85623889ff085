// Camera library stand-in (com.github.florent37.camerafragment is not served): the button that opens the camera's settings.
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class CameraSettingsView extends StateTextView {
    public CameraSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        show("Settings", 0xFF455A64);
    }
}
