/*
 * Shows one image button that plays the looping cricket sound while held: a press starts the
 * shared Cricket player and fades the button to its pressed image, and a release or cancel stops
 * it and fades back. Back does not leave the screen but opens the rating dialog through
 * RunRateMng, which finishes this Activity only from its Late or Rate callbacks. Run.instance() is
 * called on create, on every touch and on destroy.
 */
package com.prirevex.naturesmp3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.module.librate.RunRateMng;
import com.s.mobile.Run;

public class MainActivity extends Activity {
    private ImageView ibtnSounds;
    TransitionDrawable animationDrawable;
    private Cricket cricket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Run.instance().StartAds(this);
        setContentView(R.layout.activity_main);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        ibtnSounds = findViewById(R.id.ibtnrec);
        // The application context is handed over because the Cricket singleton keeps it beyond
        // this Activity.
        cricket = Cricket.get(getApplicationContext());
        ibtnSounds.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Run.instance().showModeAds(MainActivity.this);
                final int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        cricket.start();
                        setPressesEffect();
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        cricket.stop();
                        removeEffectPressed();
                        break;
                }
                // Returning true consumes the press, which is what lets this listener receive the
                // later ACTION_UP or ACTION_CANCEL.
                return true;
            }
        });
    }

    private void removeEffectPressed() {
        // Null until the first press, so a release before any press does nothing.
        if (animationDrawable != null) {
            animationDrawable.reverseTransition(400);
        }
    }

    public void setPressesEffect() {
        Drawable target = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_button_start);
        Drawable shadow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_button_start_press);
        // A new two-layer drawable is built on every press; startTransition(300) fades from the
        // idle to the pressed image over 300 ms, and the reverse in removeEffectPressed takes 400
        // ms.
        animationDrawable = new TransitionDrawable(new Drawable[]{target, shadow});
        ibtnSounds.setImageDrawable(animationDrawable);
        animationDrawable.startTransition(300);
    }

    @Override
    public void onBackPressed() {
        RunRateMng.getinstance().setup(MainActivity.this).
                saveData("Example Dev Studio", "YOUR_FACEBOOK_ID").
                setStyleRate(0).showDialogA();
    }

    @Override
    protected void onDestroy() {
        Run.instance().onDestroy();
        if (cricket != null) {
            cricket.release();
        }
        super.onDestroy();
    }
}
