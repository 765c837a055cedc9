/*
 * Builds a cancellable dialog with no title bar and a transparent window background, plays the
 * DialogAnimation_3 window animation, can be placed in an overlay window, and forwards OK and
 * Cancel button clicks to a listener. The constructor sets things up in order: it configures the
 * window before setContentView, then initView binds the title and buttons, then it stores the
 * listener and the optional title. A click on either button calls the matching listener method
 * first and then dismisses the dialog.
 */
package com.module.librate.notification;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.module.librate.R;

public class DialogNotificationMng extends Dialog implements View.OnClickListener {

    private TextView txtDialogMngTitle;
    private OnClickDialogListener dialogListener;

    public DialogNotificationMng(Context context, boolean isOverlay, String title, OnClickDialogListener dialogListener) {
        super(context);
        // requestWindowFeature has to run before setContentView, so it comes right after super.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        if (isOverlay) {
            // API 26 (O) and later use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        setContentView(R.layout.notification_dialog);
        initView();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.dialogListener = dialogListener;
        // A null or empty title leaves the text that the layout defines.
        if (!TextUtils.isEmpty(title)) {
            txtDialogMngTitle.setText(title);
        }
    }

    private void initView() {
        txtDialogMngTitle = findViewById(R.id.txt_dialog_mng_title);
        Button btnOkMng = findViewById(R.id.btn_ok_mng);
        Button btnCancelMng = findViewById(R.id.btn_cancel_mng);

        btnOkMng.setOnClickListener(this);
        btnCancelMng.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok_mng) {
            dialogListener.onClickButtonOkListener();
        } else if (id == R.id.btn_cancel_mng) {
            dialogListener.onClickButtonCancelListener();
        }
        // The dialog closes only after the listener method has returned.
        dismiss();
    }

    public interface OnClickDialogListener {

        void onClickButtonOkListener();

        void onClickButtonCancelListener();
    }
}
