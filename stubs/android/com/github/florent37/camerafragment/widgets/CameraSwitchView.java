// Camera library stand-in (com.github.florent37.camerafragment is not served): the front/back camera switch.
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class CameraSwitchView extends StateTextView {
    public CameraSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayBackCamera();
    }

    public void displayBackCamera() {
        show("Back camera", 0xFF1565C0);
    }

    public void displayFrontCamera() {
        show("Front camera", 0xFF6A1B9A);
    }
}
