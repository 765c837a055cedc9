package com.s.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.s.mobile.R;

/**
 * Waiting dialog shown while a rewarded video loads. The caller dismisses it.
 */
public class LoadVideoAdsDialog extends Dialog {

    public LoadVideoAdsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_load_video_ads);
        setCancelable(false);
    }
}
