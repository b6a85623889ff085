// Camera library stand-in (com.github.florent37.camerafragment is not served): the photo/video switch, naming the mode it switches to.
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class MediaActionSwitchView extends StateTextView {
    public MediaActionSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayActionWillSwitchVideo();
    }

    public void displayActionWillSwitchVideo() {
        show("To video", 0xFF00695C);
    }

    public void displayActionWillSwitchPhoto() {
        show("To photo", 0xFF4527A0);
    }
}
