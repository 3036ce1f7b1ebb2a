/*
 * Stand-in for TouchImageView (com.ortiz.touchview, not served here): a plain image view for the
 * layouts that name it; the app uses no zoom member.
 */
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * No pinch zoom, unlike the library's view.
 */
public class TouchImageView extends AppCompatImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
