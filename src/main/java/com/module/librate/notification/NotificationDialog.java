/*
 * Builds a cancellable dialog with no title bar from the notification_dialog_custom layout and can
 * place it in an overlay window. It binds a title and OK and Cancel buttons, and it forwards each
 * button click to a listener. The constructor configures the window before setContentView, then
 * initView finds the views, and only after that are the listener and the optional title applied.
 */
package com.module.librate.notification;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.module.librate.R;

public class NotificationDialog extends Dialog implements View.OnClickListener {

    private TextView txtDialogMngTitle;
    private OnClickDialogListener dialogListener;

    public NotificationDialog(Context context, boolean isOverlay, String title, OnClickDialogListener dialogListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background comes from a drawable resource, not from a colour.
        getWindow().setBackgroundDrawableResource(R.drawable.bgr__rate_while);
        if (isOverlay) {
            // API 26 (O) and later take TYPE_APPLICATION_OVERLAY; earlier releases take
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        setContentView(R.layout.notification_dialog_custom);
        initView();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.dialogListener = dialogListener;
        // A null or empty title keeps the layout's own title text.
        if (!TextUtils.isEmpty(title)) {
            txtDialogMngTitle.setText(title);
        }
    }

    private void initView() {
        // This layout's title id is txt_title_dialog, and the view must exist in
        // notification_dialog_custom or setText on it would throw.
        txtDialogMngTitle = findViewById(R.id.txt_title_dialog);
        Button btnOkMng = findViewById(R.id.btn_ok_mng);
        Button btnCancelMng = findViewById(R.id.btn_cancel_mng);

        btnOkMng.setOnClickListener(this);
        btnCancelMng.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismissal starts before the listener runs, so the callback sees this dialog already
        // closing.
        dismiss();
        int id = view.getId();
        if (id == R.id.btn_ok_mng) {
            dialogListener.onClickButtonOkListener();
        } else if (id == R.id.btn_cancel_mng) {
            dialogListener.onClickButtonCancelListener();
        }
        dismiss();
    }

    public interface OnClickDialogListener {

        void onClickButtonOkListener();

        void onClickButtonCancelListener();
    }
}
