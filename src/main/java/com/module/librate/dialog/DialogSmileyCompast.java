/*
 * Shows a smiley-face rating dialog whose rate button chooses a callback based on the selected
 * smiley value. Other text buttons forward directly to OnEventDialogListener. When it builds, it
 * hides the Facebook and more entries whose stored id is missing. It flips the shared title flag
 * only when a Facebook id exists. A selection listener keeps the latest smiley in a field, and
 * onClick reads it before the dialog closes.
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

import com.hsalf.smilerating.SmileRating;
import com.module.librate.R;
import com.module.librate.UtilsRate.CommonRate;
import com.module.librate.UtilsRate.SharedPreRate;
import com.module.librate.UtilsRate.UtilsMngRate;
import com.module.librate.event.OnEventDialogListener;

public class DialogSmileyCompast extends Dialog implements View.OnClickListener {
    private OnEventDialogListener dialogListener;
    private TextView txtTitleRate;
    private TextView txtFacebookContent;
    private Context context;
    private SharedPreRate preferRateMng;
    /**
     * -1 means no smiley has been selected. Once one is chosen, this holds the integer SmileRating
     * reports.
     */
    private int rate = -1;

    public DialogSmileyCompast(Context context, OnEventDialogListener listener) {
        super(context);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_smiley_compast);
        this.context = context;
        dialogListener = listener;
        initView();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initView() {
        txtTitleRate = findViewById(R.id.textView);
        txtFacebookContent = findViewById(R.id.txt_facebook_content);
        SmileRating smileRating = findViewById(R.id.smile_rating);
        TextView txtRate = findViewById(R.id.txt_rate);
        TextView txtShare = findViewById(R.id.txt_share);
        TextView txtFacebook = findViewById(R.id.txt_facebook);
        TextView txtMore = findViewById(R.id.txt_more);
        TextView txtLate = findViewById(R.id.txt_late);
        TextView txtMessageFb =  findViewById(R.id.txt_message_fb);
        txtMessageFb.setOnClickListener(this);
        txtRate.setOnClickListener(this);
        txtShare.setOnClickListener(this);
        txtFacebook.setOnClickListener(this);
        txtMore.setOnClickListener(this);
        txtLate.setOnClickListener(this);

        preferRateMng = SharedPreRate.getinstance().setupSharedPre(context);
        String idFacebook = preferRateMng.getString(CommonRate.ID_FACEBOOK, null);
        String idDeveloper = preferRateMng.getString(CommonRate.ID_DEVELOPER, null);

        // With no Facebook id, the button and its notice are hidden and the title flag is not
        // touched. With an id, the notice alternates between face_noti and face_noti_inver.
        if (TextUtils.isEmpty(idFacebook)) {
            txtFacebook.setVisibility(View.GONE);
            txtFacebookContent.setVisibility(View.GONE);
        }else if (preferRateMng.getBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE, false)) {
            txtFacebookContent.setText(context.getString(R.string.face_noti_inver));
            preferRateMng.setBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE, false);
        } else {
            txtFacebookContent.setText(context.getString(R.string.face_noti));
            preferRateMng.setBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE, true);
        }
        if (TextUtils.isEmpty(idDeveloper)) {
            txtMore.setVisibility(View.GONE);
        }

        // Each selection overwrites the stored value, including a reselection of the same smiley.
        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                rate = smiley;
            }
        });
    }


    /**
     * An empty title or content is ignored. Non-empty content also makes the notice visible.
     */
    public void set(String title, String content) {
        if (!TextUtils.isEmpty(title)) {
            txtTitleRate.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            txtFacebookContent.setText(content);
            txtFacebookContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_rate) {
            // A smiley value of 2 or more calls the rate callback. A chosen value of 0 or 1 stores
            // the version code under VERSION_CODE and calls the later callback. With no selection
            // (-1), neither runs.
            if (rate >= 2) {
                dialogListener.onClickRateListener();
            } else if (rate != -1) {
                int versionCode = UtilsMngRate.getVersionCode(context);
                preferRateMng.setInt(CommonRate.VERSION_CODE, versionCode);
                dialogListener.onClickLateListener();
            }
        } else if (id == R.id.txt_share) {
            dialogListener.onClickShareListener();
        } else if (id == R.id.txt_facebook) {
            dialogListener.onClickFacebookListener();
        } else if (id == R.id.txt_more) {
            dialogListener.onClickMoreListener();
        } else if (id == R.id.txt_late) {
            dialogListener.onClickLateListener();
        } else if (id == R.id.txt_message_fb) {
            dialogListener.onClickMessageFbListener();
        }
        // Closes the dialog after any click, even a rate click with nothing selected.
        dismiss();
    }
}
