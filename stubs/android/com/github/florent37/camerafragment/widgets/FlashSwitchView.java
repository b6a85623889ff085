// Camera library stand-in (com.github.florent37.camerafragment is not served): the flash switch.
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows the flash mode as a word, where the library shows an icon.
 */
public class FlashSwitchView extends StateTextView {
    public FlashSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayFlashAuto();
    }

    public void displayFlashAuto() {
        show("Flash auto", 0xFF546E7A);
    }

    public void displayFlashOn() {
        show("Flash on", 0xFFE65100);
    }

    public void displayFlashOff() {
        show("Flash off", 0xFF212121);
    }
}
