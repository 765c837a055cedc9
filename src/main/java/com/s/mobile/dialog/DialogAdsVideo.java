/*
 * Shows a title-less dialog with a transparent window background and two buttons from
 * dialog_ads_video; both buttons close it, and only the OK button then notifies the caller through
 * OnClickButtonListener.
 */
package com.s.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.s.mobile.R;

public class DialogAdsVideo extends Dialog {

    private OnClickButtonListener onClickButtonListener;

    public DialogAdsVideo(@NonNull Context context, OnClickButtonListener onClickButtonListener) {
        super(context);
        // The window feature must be requested before setContentView below, because Android
        // rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_ads_video);
        this.onClickButtonListener = onClickButtonListener;
        initView();
    }

    private void initView() {
        Button btnOK = findViewById(R.id.btn_ads_ok);
        Button btnCancel = findViewById(R.id.btn_ads_canner);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Runs after dismiss(), so the caller's handler sees the dialog already closing;
                // the listener is called without a null check, so the one passed to the
                // constructor must be non-null.
                onClickButtonListener.OnClickButtonShowAdsListener();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface OnClickButtonListener {
        void OnClickButtonShowAdsListener();
    }
}
