// Camera library stand-in (com.github.florent37.camerafragment is not served): the base of its widgets, each showing its state as a word on a colour and fading while disabled.
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

abstract class StateTextView extends TextView {
    StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setPadding(24, 16, 24, 16);
    }

    void show(String word, int color) {
        setText(word);
        setBackgroundColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }
}
