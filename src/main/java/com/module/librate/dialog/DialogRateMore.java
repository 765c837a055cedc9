/*
 * Shows a dialog of CustomItemRate entries for more apps, share, Facebook, Facebook message and
 * later, each forwarding to OnEventDialogListener before the dialog closes. While it builds, it
 * reads the stored developer and Facebook ids to hide entries. It flips the shared title flag only
 * when a Facebook id exists. This dialog has no rating entry.
 */
package com.module.librate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.module.librate.R;
import com.module.librate.UtilsRate.CommonRate;
import com.module.librate.UtilsRate.SharedPreRate;
import com.module.librate.UtilsRate.UtilsMngRate;
import com.module.librate.event.OnEventDialogListener;
import com.module.librate.view.CustomItemRate;

public class DialogRateMore extends Dialog implements View.OnClickListener {
    private OnEventDialogListener listener;
    private Context context;

    public DialogRateMore(@NonNull Context context, OnEventDialogListener listener) {
        super(context);
        // A transparent background lets the layout's own shape show through.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        }
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_more_store);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        TextView txtTitleDialog = findViewById(R.id.txt_title_dialog);
        CustomItemRate cirMore = findViewById(R.id.cir_more);
        CustomItemRate cirShare = findViewById(R.id.cir_share);
        CustomItemRate cirFacebook = findViewById(R.id.cir_facebook);
        CustomItemRate cirLate = findViewById(R.id.cir_late);
        TextView txtContent = findViewById(R.id.txt_content);
        CustomItemRate cirMessageFb = findViewById(R.id.cir_message_fb);
        cirMore.setOnClickListener(this);
        cirShare.setOnClickListener(this);
        cirFacebook.setOnClickListener(this);
        cirMessageFb.setOnClickListener(this);
        cirLate.setOnClickListener(this);
        // The preferences are fetched locally, since only initView reads them.
        SharedPreRate preferRateMng = SharedPreRate.getinstance().setupSharedPre(context);

        String idFacebook = preferRateMng.getString(CommonRate.ID_FACEBOOK, null);
        String idDeveloper = preferRateMng.getString(CommonRate.ID_DEVELOPER, null);
        // Without a Facebook id the notice is hidden and the flag is left as it is, so the
        // alternation only moves forward when the notice can be seen.
        if (TextUtils.isEmpty(idFacebook)) {
            cirFacebook.setVisibility(View.GONE);
            txtContent.setVisibility(View.GONE);
            cirMessageFb.setVisibility(View.GONE);
        } else {
            if (preferRateMng.getBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE, false)) {
                txtContent.setText(context.getString(R.string.face_noti_inver));
                preferRateMng.setBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE, false);
            } else {
                txtContent.setText(context.getString(R.string.face_noti));
                preferRateMng.setBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE, true);
            }

            // The message entry needs both a Facebook id and isMessageFB.
            if (!UtilsMngRate.isMessageFB(context)) {
                cirMessageFb.setVisibility(View.GONE);
            }
        }
        // A null or empty developer id hides the more-apps entry.
        if (TextUtils.isEmpty(idDeveloper))
            cirMore.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cir_more) {
            listener.onClickMoreListener();
        } else if (id == R.id.cir_share) {
            listener.onClickShareListener();
        } else if (id == R.id.cir_late) {
            listener.onClickLateListener();
        } else if (id == R.id.cir_facebook) {
            listener.onClickFacebookListener();
        } else if (id == R.id.cir_message_fb) {
            listener.onClickMessageFbListener();
        }
        // Closes the dialog after any click, matched or not.
        dismiss();
    }
}
