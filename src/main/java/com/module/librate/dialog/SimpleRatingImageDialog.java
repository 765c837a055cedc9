/*
 * Offers a star rating bar plus image tiles, and splits the rate tap by score. A score of 3 or
 * more goes to the rate callback. Any lower score that was actually set records the version code
 * and goes to the later callback. The bar's listener keeps the latest value in rate, which onClick
 * reads. Setup hides tiles whose Facebook or developer id is missing, and when a Facebook id
 * exists it alternates the caption through a stored flag.
 */
package com.module.librate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.module.librate.R;
import com.module.librate.UtilsRate.CommonRate;
import com.module.librate.UtilsRate.SharedPreRate;
import com.module.librate.UtilsRate.UtilsMngRate;
import com.module.librate.event.OnEventDialogListener;
import com.module.librate.view.ButtonImageView;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

public class SimpleRatingImageDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = SimpleRatingImageDialog.class.getSimpleName();
    private Context context;

    /**
     * -1 marks that the bar has not reported a change yet; a rate tap in that state fires no
     * callback.
     */
    private float rate = -1;
    private OnEventDialogListener dialogListener;
    private TextView txtFacebookContent;
    private SharedPreRate preferRateMng;
    private TextView txtTitleRate;

    public SimpleRatingImageDialog(final Context context, OnEventDialogListener dialogListener) {
        super(context);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_simple_rating_image);
        this.context = context;
        this.dialogListener = dialogListener;
        initView();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initView() {
        txtFacebookContent = findViewById(R.id.txt_facebook_content);
        // The title is the view with id textView, and set updates this view.
        txtTitleRate = findViewById(R.id.textView);
        ScaleRatingBar ratingBar = findViewById(R.id.ratingBar);

        ButtonImageView bivRate = findViewById(R.id.biv_rate);
        ButtonImageView bivShare = findViewById(R.id.biv_share);
        ButtonImageView bivFacebook = findViewById(R.id.biv_facebook);
        ButtonImageView bivMore = findViewById(R.id.biv_more);
        ButtonImageView bivLate = findViewById(R.id.biv_late);
        ButtonImageView bivMessageFb = findViewById(R.id.biv_message_fb);

        bivRate.setOnClickListener(this);
        bivShare.setOnClickListener(this);
        bivFacebook .setOnClickListener(this);
        bivMore.setOnClickListener(this);
        bivLate.setOnClickListener(this);
        bivMessageFb.setOnClickListener(this);
        preferRateMng = SharedPreRate.getinstance().setupSharedPre(context);
        String prefIdFacebook = preferRateMng.getString(CommonRate.ID_FACEBOOK,null);
        String prefIdDeveloper = preferRateMng.getString(CommonRate.ID_DEVELOPER,null);
        // No Facebook id hides the caption and both Facebook tiles and leaves the caption flag
        // untouched.
        if (TextUtils.isEmpty(prefIdFacebook)) {
            bivFacebook.setVisibility(View.GONE);
            txtFacebookContent.setVisibility(View.GONE);
            bivMessageFb.setVisibility(View.GONE);

        } else {
            // Each construction with a Facebook id inverts the stored flag. Example: the default
            // false shows face_noti and stores true; the next dialog shows face_noti_inver and
            // stores false.
            boolean fbTitle = preferRateMng.getBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE,false);

            if(fbTitle){
                txtFacebookContent.setText(context.getString(R.string.face_noti_inver));
                preferRateMng.setBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE,false);
            }else{
                txtFacebookContent.setText(context.getString(R.string.face_noti));
                preferRateMng.setBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE,true);
            }

            // The HTML label is set only if the tile exposes a text view. Android N and later use
            // the overload with a mode flag.
            if(bivFacebook.getTxtRate()!=null){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    bivFacebook.getTxtRate().setText(Html.fromHtml(CommonRate.HTML_FACEBOOK, Html.FROM_HTML_MODE_COMPACT));
                }else{
                    bivFacebook.getTxtRate().setText(Html.fromHtml(CommonRate.HTML_FACEBOOK));
                }
            }
            if (!UtilsMngRate.isMessageFB(context)) {
                bivMessageFb.setVisibility(View.GONE);
            }
        }
        // The "more" tile is hidden when no developer id is stored.
        if(TextUtils.isEmpty(prefIdDeveloper)){
            bivMore.setVisibility(View.GONE);
        }
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float ratingChange) {
                // Only the last change reported before a tap matters to onClick.
                rate = ratingChange;
            }
        });
    }

    /**
     * Empty arguments change nothing; a non-empty content_fb makes the caption visible.
     */
    public void set(String title, String content_fb) {
        if(!TextUtils.isEmpty(title)){
            txtTitleRate.setText(title);
        }
        if(!TextUtils.isEmpty(content_fb)){
            txtFacebookContent.setText(content_fb);
            txtFacebookContent.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.biv_rate) {
            // Example: a rating of 4.0 calls the rate callback; 2.0 is below 3 and not -1, so the
            // version code is stored and the later callback runs.
            if (rate >= 3) {
                dialogListener.onClickRateListener();
            } else if (rate != -1) {
                int verCode = UtilsMngRate.getVersionCode(context);
                preferRateMng.setInt(CommonRate.VERSION_CODE,verCode);
                dialogListener.onClickLateListener();
            }
        } else if (id == R.id.biv_share) {
            dialogListener.onClickShareListener();
        } else if (id == R.id.biv_facebook) {
            dialogListener.onClickFacebookListener();
        } else if (id == R.id.biv_more) {
            dialogListener.onClickMoreListener();
        } else if (id == R.id.biv_late) {
            dialogListener.onClickLateListener();
        } else if (id == R.id.biv_message_fb) {
            dialogListener.onClickMessageFbListener();
        }
        // Runs for every registered tile, so a rate tap with no rating still closes the dialog,
        // without any callback.
        this.dismiss();
    }
}
