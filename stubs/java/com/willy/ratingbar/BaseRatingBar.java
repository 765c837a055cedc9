/*
 * Small working replacement for the rating bar of com.willy.ratingbar, which no registry serves:
 * five stars in a row; touching a star sets the rating to its number and reports it.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseRatingBar extends LinearLayout {
    private static final int STARS = 5;
    private OnRatingChangeListener listener;
    private float rating;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 1; i <= STARS; i++) {
            final int stars = i;
            TextView star = new TextView(context);
            star.setTextSize(28);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(stars);
                }
            });
            addView(star);
        }
        setRating(0);
    }

    /**
     * This setter is private and there is no getRating, so only a touch can change the rating; in
     * com.willy.ratingbar, setRating and getRating are public.
     */
    private void setRating(float rating) {
        boolean changed = rating != this.rating;
        this.rating = rating;
        for (int i = 0; i < STARS; i++) {
            TextView star = (TextView) getChildAt(i);
            star.setText(i < rating ? "\u2605" : "\u2606");
            star.setTextColor(i < rating ? 0xFFFFA000 : 0xFF757575);
        }
        if (changed && listener != null) listener.onRatingChange(this, rating);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }
}
