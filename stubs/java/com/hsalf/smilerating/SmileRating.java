/*
 * Small working replacement for the SmileRating widget (com.hsalf.smilerating), which no registry
 * serves: five smileys in a row, chosen by touch, reported as 0 (worst) to 4 (best).
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {
    private static final String[] FACES = {":'(", ":(", ":|", ":)", ":D"};
    private static final int CHOSEN = 0xFFFFC107;
    private OnSmileySelectionListener listener;
    private int selected = -1;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < FACES.length; i++) {
            final int smiley = i;
            TextView face = new TextView(context);
            face.setText(FACES[i]);
            face.setTextSize(24);
            face.setTextColor(0xFF212121);
            face.setGravity(Gravity.CENTER);
            face.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(smiley);
                }
            });
            addView(face, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Here the choice can only be made by touch and never read back, while the SmileRating library
     * also offers setSelectedSmile, getSelectedSmile and getRating.
     */
    private void select(int smiley) {
        boolean reselected = smiley == selected;
        if (selected >= 0) getChildAt(selected).setBackgroundColor(0);
        selected = smiley;
        getChildAt(smiley).setBackgroundColor(CHOSEN);
        if (listener != null) listener.onSmileySelected(smiley, reselected);
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }
}
