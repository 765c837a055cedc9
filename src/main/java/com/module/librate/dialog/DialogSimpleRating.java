/*
 * Shows a star-rating dialog whose rate button chooses a callback based on the chosen star value.
 * Other text buttons forward directly to OnEventDialogListener. When it builds, it hides entries
 * whose stored developer or Facebook id is missing and flips the shared title flag. A rating
 * listener keeps the latest value in a field, and onClick reads it. Every click closes the dialog.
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

import com.module.librate.R;
import com.module.librate.UtilsRate.CommonRate;
import com.module.librate.UtilsRate.SharedPreRate;
import com.module.librate.UtilsRate.UtilsMngRate;
import com.module.librate.event.OnEventDialogListener;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

public class DialogSimpleRating extends Dialog implements View.OnClickListener {
    private static final String TAG = "DialogSimpleRating";
    private OnEventDialogListener dialogListener;
    private TextView txtTitleRate;
    private TextView txtFacebookContent;
    private Context context;
    /**
     * -1 means no star has been chosen yet. Once the bar reports a value, this holds that rating.
     */
    private float rate = -1;
    private SharedPreRate preferRateMng;

    public DialogSimpleRating(Context context, OnEventDialogListener listener) {
        super(context);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_simple_rating);
        this.context = context;
        dialogListener = listener;
        initView(context);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initView(Context context) {
        txtTitleRate = findViewById(R.id.textView);
        txtFacebookContent = findViewById(R.id.txt_facebook_content);
        ScaleRatingBar scaleRatingBar = findViewById(R.id.ratingBar);
        TextView txtRate = findViewById(R.id.txt_rate);
        TextView txtShare = findViewById(R.id.txt_share);
        TextView txtFacebook = findViewById(R.id.txt_facebook);
        TextView txtMessageFb =  findViewById(R.id.txt_message_fb);
        TextView txtMore = findViewById(R.id.txt_more);
        TextView txtLate = findViewById(R.id.txt_late);
        txtMessageFb.setOnClickListener(this);
        txtRate.setOnClickListener(this);
        txtShare.setOnClickListener(this);
        txtFacebook.setOnClickListener(this);
        txtMore.setOnClickListener(this);
        txtLate.setOnClickListener(this);
        preferRateMng = SharedPreRate.getinstance().setupSharedPre(context);
        String idFacebook = preferRateMng.getString(CommonRate.ID_FACEBOOK, null);
        String idDeveloper = preferRateMng.getString(CommonRate.ID_DEVELOPER, null);

        // A null or empty Facebook id hides the Facebook button, its notice and the message
        // button. With an id, the message button still needs isMessageFB.
        if (TextUtils.isEmpty(idFacebook)) {
            txtFacebook.setVisibility(View.GONE);
            txtFacebookContent.setVisibility(View.GONE);
            txtMessageFb.setVisibility(View.GONE);
        } else if (!UtilsMngRate.isMessageFB(context)){
            txtMessageFb.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(idDeveloper)) {
            txtMore.setVisibility(View.GONE);
        }
        // Here the flag flips on every build, whether or not the notice is visible.
        if (preferRateMng.getBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE, false)) {
            txtFacebookContent.setText(context.getString(R.string.face_noti_inver));
            preferRateMng.setBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE, false);
        } else {
            txtFacebookContent.setText(context.getString(R.string.face_noti));
            preferRateMng.setBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE, true);
        }

        // The stored value changes only when the bar reports a change, and onClick reads it later.
        scaleRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                rate = rating;
            }
        });
    }


    /**
     * Empty arguments leave the text unchanged. Non-empty content also shows the notice.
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
            // A rating of 3 or more, for example 4.5, calls the rate callback. A chosen rating
            // below 3, for example 2.0, stores the version code and calls the later callback. With
            // no rating (-1), no callback runs, but the dialog still closes.
            if (rate >= 3) {
                dialogListener.onClickRateListener();
            } else if (rate != -1) {
                int versionCode = UtilsMngRate.getVersionCode(context);
                // The version code is stored only on the low-rating branch, not when the rating is
                // high.
                preferRateMng.setupSharedPre(context).setInt(CommonRate.VERSION_CODE, versionCode);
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
        // Closes the dialog after every click, including a rate click with no rating.
        dismiss();
    }
}
