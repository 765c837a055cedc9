/*
 * Shows a bottom-anchored, title-less dialog whose title and content text are set by setDialog
 * after construction. The style passed to setDialog decides what the single exit button does:
 * style 0 first calls Utils.utilRateMng with the app's package name, and any other value only
 * closes the dialog.
 */
package com.s.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.s.mobile.R;
import com.s.mobile.utils.Utils;

public class NotificationDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvContent;
    private Button btnExit;
    private Context context;
    /**
     * Defaults to 0, so if setDialog is never called the exit button takes the style-0 path.
     */
    private int style;

    public NotificationDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER);
        }
        setContentView(R.layout.dialog_notification);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        this.context = context;
        initView();
    }

    /**
     * The text views are already bound by the constructor, so this can be called before or after
     * show().
     */
    public void setDialog(String title, String content, int style) {
        this.style = style;
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        btnExit = findViewById(R.id.btn_exit);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (style == 0) {
                    Utils.utilRateMng(context, context.getPackageName(), 0);
                }
                dismiss();
            }
        });
    }
}
