package com.elvotia.news.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The button that the home screen shows for each channel.
 */
public class ChannelButton extends Button {

    /**
     * Only this two-argument constructor exists, which is the one layout XML inflation uses.
     */
    public ChannelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
