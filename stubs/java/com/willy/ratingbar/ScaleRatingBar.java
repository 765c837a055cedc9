/*
 * Small working replacement for com.willy.ratingbar.ScaleRatingBar, which no registry serves: the
 * rating bar of BaseRatingBar (the original also scales the touched star).
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
