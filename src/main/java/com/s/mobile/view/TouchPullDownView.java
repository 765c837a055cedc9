package com.s.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The panel of view_popup that TouchPullPopup pins to the top of the activity.
 */
public class TouchPullDownView extends LinearLayout {

    public TouchPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
