// Camera library stand-in (com.github.florent37.camerafragment is not served): the record button.
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows its state as a word, where the library's button draws an icon.
 */
public class RecordButton extends StateTextView {
    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayPhotoState();
    }

    public void displayPhotoState() {
        show("Take photo", 0xFF2E7D32);
    }

    public void displayVideoRecordStateReady() {
        show("Record", 0xFFC62828);
    }

    public void displayVideoRecordStateInProgress() {
        show("Stop", 0xFF4E342E);
    }
}
