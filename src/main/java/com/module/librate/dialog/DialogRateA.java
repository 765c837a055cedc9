/*
 * Shows a plain dialog with buttons for rating, sharing, Facebook, more apps, later and Facebook
 * message. Each button forwards to OnEventDialogListener and then closes the dialog. The
 * constructor styles the window, inflates the layout and hides buttons whose stored id is missing.
 * Each time the dialog is built, it switches the Facebook notice text by flipping a stored
 * boolean. Callers may use set() afterwards to replace the title or the notice.
 */
package com.module.librate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.module.librate.R;
import com.module.librate.UtilsRate.CommonRate;
import com.module.librate.UtilsRate.SharedPreRate;
import com.module.librate.UtilsRate.UtilsMngRate;
import com.module.librate.event.OnEventDialogListener;

public class DialogRateA extends Dialog implements View.OnClickListener {
    private OnEventDialogListener dialogListener;
    private TextView txtFacebook;
    private TextView txtTitleRate;
    private Context context;
    private SharedPreRate preferRateMng;

    public DialogRateA(@NonNull Context context, OnEventDialogListener listener) {

        super(context);
        // Android requires window features to be requested before content is set, so this call
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_background_dialog_rate);
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        }
        setContentView(R.layout.dialog_rate);
        // This has to be assigned before initView, which reads the stored ids and the title flag
        // through it.
        preferRateMng = SharedPreRate.getinstance().setupSharedPre(context);
        dialogListener = listener;
        this.context = context;
        initView(context);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

    }

    private void initView(Context context) {
        txtTitleRate = findViewById(R.id.txt_title_rate);
        txtFacebook = findViewById(R.id.txt_facebook);
        ImageView imageView = findViewById(R.id.imageView);
        Button btnRate = findViewById(R.id.btn_rate);
        Button btnShare = findViewById(R.id.btn_share);
        Button btnFacebook = findViewById(R.id.btn_facebook);
        Button btnMore = findViewById(R.id.btn_more);
        Button btnLate = findViewById(R.id.btn_late);
        Button btnMessageFb = findViewById(R.id.btn_message_fb);
        btnRate.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnFacebook.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnLate.setOnClickListener(this);
        btnMessageFb.setOnClickListener(this);

        String idFacebook = preferRateMng.getString(CommonRate.ID_FACEBOOK, null);
        String idDeveloper = preferRateMng.getString(CommonRate.ID_DEVELOPER, null);

        // A null or empty Facebook id hides all three Facebook views. With an id, the message
        // button still needs isMessageFB.
        if (TextUtils.isEmpty(idFacebook)) {
            btnFacebook.setVisibility(View.GONE);
            txtFacebook.setVisibility(View.GONE);
            btnMessageFb.setVisibility(View.GONE);
        } else if (!UtilsMngRate.isMessageFB(context)) {
            btnMessageFb.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(idDeveloper)) {
            btnMore.setVisibility(View.GONE);
        }
        // The flag defaults to false, so the first build shows face_noti and stores true, and the
        // next build shows face_noti_inver and stores false. The other dialogs here flip the same
        // flag.
        if (preferRateMng.getBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE, false)) {
            txtFacebook.setText(context.getString(R.string.face_noti_inver));
            preferRateMng.setBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE, false);
        } else {
            txtFacebook.setText(context.getString(R.string.face_noti));
            preferRateMng.setBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE, true);
        }
    }

    /**
     * An empty argument leaves the current text alone. Non-empty content also makes the notice
     * visible, even when it was hidden for a missing Facebook id.
     */
    public void set(String title, String content) {
        if (!TextUtils.isEmpty(title)) {
            txtTitleRate.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            txtFacebook.setText(content);
            txtFacebook.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the rate button stores the current version code under VERSION_CODE before its
        // callback runs.
        if (id == R.id.btn_rate) {
            int versionCode = UtilsMngRate.getVersionCode(context);
            preferRateMng.setInt(CommonRate.VERSION_CODE, versionCode);
            dialogListener.onClickRateListener();
        } else if (id == R.id.btn_share) {
            dialogListener.onClickShareListener();
        } else if (id == R.id.btn_facebook) {
            dialogListener.onClickFacebookListener();
        } else if (id == R.id.btn_more) {
            dialogListener.onClickMoreListener();
        } else if (id == R.id.btn_late) {
            dialogListener.onClickLateListener();
        } else if (id == R.id.btn_message_fb) {
            dialogListener.onClickMessageFbListener();
        }
        // Runs after every click, including an id that matches no branch.
        dismiss();
    }

}
