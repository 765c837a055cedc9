/*
 * Presents rating choices as ButtonImageView tiles and sends each tap to the OnEventDialogListener
 * before closing. Setup reads ids from SharedPreRate to hide tiles with no target. When a Facebook
 * id exists, it alternates the caption between two strings by flipping a stored flag. The
 * preferences handle is kept in a field because the rate tap also records the app's version code
 * under CommonRate.VERSION_CODE.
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

public class RateCustomImageDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView txtFacebookContent,txtTitleRate;

    private OnEventDialogListener dialogListener;
    /**
     * Assigned in initView so that onClick can write the version code without setting up
     * preferences again.
     */
    private SharedPreRate preferRateMng;

    public RateCustomImageDialog(final Context context, OnEventDialogListener dialogListener) {
        super(context);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_custom_image);
        this.context = context;
        this.dialogListener = dialogListener;
        // initView must follow setContentView because it looks up views in the inflated layout.
        initView();

        setCanceledOnTouchOutside(true);
        setCancelable(true);

    }

    private void initView() {
        txtFacebookContent = findViewById(R.id.txt_facebook_content);

        ButtonImageView bivRate = findViewById(R.id.biv_rate);
        ButtonImageView bivShare = findViewById(R.id.biv_share);
        ButtonImageView bivFacebook = findViewById(R.id.biv_facebook);
        ButtonImageView bivMore = findViewById(R.id.biv_more);
        ButtonImageView bivLate = findViewById(R.id.biv_late);
        ButtonImageView bivMessageFb = findViewById(R.id.biv_message_fb);
        txtTitleRate = findViewById(R.id.txt_title_rate);
        bivMessageFb.setOnClickListener(this);
        bivRate.setOnClickListener(this);
        bivShare.setOnClickListener(this);
        bivFacebook.setOnClickListener(this);
        bivMore.setOnClickListener(this);
        bivLate.setOnClickListener(this);

        preferRateMng = SharedPreRate.getinstance().setupSharedPre(context);
        String prefIdDeveloper = preferRateMng.getString(CommonRate.ID_DEVELOPER, null);
        String prefIdFacebook = preferRateMng.getString(CommonRate.ID_FACEBOOK,null);

        // A missing or empty developer id hides the "more" tile.
        if(TextUtils.isEmpty(prefIdDeveloper)){
            bivMore.setVisibility(View.GONE);
        }
        // Without a Facebook id, the caption and both Facebook tiles are hidden, and the caption
        // flag is neither read nor changed.
        if (TextUtils.isEmpty(prefIdFacebook)) {
            txtFacebookContent.setVisibility(View.GONE);
            bivFacebook.setVisibility(View.GONE);
            bivMessageFb.setVisibility(View.GONE);
        } else {
            // The flag flips on each construction that has a Facebook id. Example: the stored
            // value defaults to false, so face_noti is shown and true is saved; the next dialog
            // shows face_noti_inver and saves false.
            boolean fbTitle = preferRateMng.getBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE,false);
            if(fbTitle){
                txtFacebookContent.setText(context.getString(R.string.face_noti_inver));
                preferRateMng.setBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE,false);
            }else{
                txtFacebookContent.setText(context.getString(R.string.face_noti));
                preferRateMng.setBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE,true);
            }

            // The HTML label is applied only when the tile returns a text view. The overload
            // depends on API level because the mode parameter exists only from Android N.
            if (bivFacebook.getTxtRate() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    bivFacebook.getTxtRate().setText(Html.fromHtml(CommonRate.HTML_FACEBOOK, Html.FROM_HTML_MODE_COMPACT));
                }else{
                    bivFacebook.getTxtRate().setText(Html.fromHtml(CommonRate.HTML_FACEBOOK));
                }
            }
            // The message tile stays only when isMessageFB reports true.
            if(!UtilsMngRate.isMessageFB(context)){
                bivMessageFb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty or null arguments leave the views as initView set them. A non-empty caption is shown
     * even if the missing Facebook id hid it.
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
            // The rate callback runs first and the current version code is saved after it, so
            // anything the callback reads from VERSION_CODE synchronously still sees the earlier
            // value.
            dialogListener.onClickRateListener();

            int verCode = UtilsMngRate.getVersionCode(context);
            preferRateMng.setInt(CommonRate.VERSION_CODE,verCode);

        } else if (id == R.id.biv_share) {
            dialogListener.onClickShareListener();
        } else if (id == R.id.biv_more) {
            dialogListener.onClickMoreListener();
        } else if (id == R.id.biv_facebook) {
            dialogListener.onClickFacebookListener();
        } else if (id == R.id.biv_late) {
            dialogListener.onClickLateListener();
        } else if (id == R.id.biv_message_fb) {
            dialogListener.onClickMessageFbListener();
        }
        // Runs for every registered tile, so any tap closes the dialog after its callback.
        this.dismiss();
    }
}
