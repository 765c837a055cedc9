/*
 * Shows a list-style rating dialog of CustomItemRate entries. Each entry passes one choice (rate,
 * share, more, Facebook page, Facebook message, later) to the OnEventDialogListener and then
 * closes the dialog. At build time it reads SharedPreRate to hide entries whose target id is
 * missing. It also flips a stored flag so the Facebook caption alternates between two strings on
 * each construction. set may then override the title and caption.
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
import com.module.librate.view.CustomItemRate;

public class RateCustomDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView txtFacebookContent, txtTitleRate;

    private OnEventDialogListener dialogListener;

    public RateCustomDialog(final Context context, OnEventDialogListener dialogListener) {
        // Window setup must come before setContentView, and initView must come after it:
        // requestWindowFeature fails once content is added, and initView needs the inflated views.
        super(context);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_custom);
        this.context = context;
        this.dialogListener = dialogListener;
        initView();
        setCanceledOnTouchOutside(true);
        setCancelable(true);

    }

    private void initView() {
        txtFacebookContent = findViewById(R.id.txt_facebook_content);
        txtTitleRate = findViewById(R.id.txt_title_rate);
        CustomItemRate ctrRate = findViewById(R.id.ctr_rate);
        CustomItemRate ctrShare = findViewById(R.id.ctr_share);
        CustomItemRate ctrMore = findViewById(R.id.ctr_more);
        CustomItemRate ctrFacebook = findViewById(R.id.ctr_facebook);
        CustomItemRate ctrLate = findViewById(R.id.ctr_late);
        CustomItemRate ctrMessageFb = findViewById(R.id.ctr_message_fb);
        ctrMessageFb.setOnClickListener(this);
        ctrRate.setOnClickListener(this);
        ctrShare.setOnClickListener(this);
        ctrMore.setOnClickListener(this);
        ctrFacebook.setOnClickListener(this);
        ctrLate.setOnClickListener(this);

        SharedPreRate sharedPre = SharedPreRate.getinstance().setupSharedPre(context);
        String prefIdDeveloper = sharedPre.getString(CommonRate.ID_DEVELOPER, null);
        String prefIdFacebook = sharedPre.getString(CommonRate.ID_FACEBOOK, null);

        // Without a developer id the "more" entry is hidden, so onClickMoreListener is
        // unreachable.
        if (TextUtils.isEmpty(prefIdDeveloper)) {
            ctrMore.setVisibility(View.GONE);
        }
        // No Facebook id hides every Facebook-related view. The caption flag below is still read
        // and flipped in this case.
        if (TextUtils.isEmpty(prefIdFacebook)) {
            ctrFacebook.setVisibility(View.GONE);
            txtFacebookContent.setVisibility(View.GONE);
            ctrMessageFb.setVisibility(View.GONE);
        } else {
            if (ctrFacebook.getTxtTile() != null) {
                // From Android N the Html.fromHtml overload that takes a mode flag is used; older
                // versions only have the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ctrFacebook.getTxtTile().setText(Html.fromHtml(CommonRate.HTML_FACEBOOK, Html.FROM_HTML_MODE_COMPACT));
                }else{
                    ctrFacebook.getTxtTile().setText(Html.fromHtml(CommonRate.HTML_FACEBOOK));
                }
            }

            // The message entry stays visible only when a Facebook id exists and isMessageFB
            // reports true.
            if (!UtilsMngRate.isMessageFB(context)) {
                ctrMessageFb.setVisibility(View.GONE);
            }
        }
        // Each construction reads and inverts the flag, so the captions alternate. Example: the
        // first time, the flag defaults to false, so face_noti is shown and true is stored; the
        // next dialog reads true, shows face_noti_inver and stores false.
        boolean fbTitle = sharedPre.getBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE, false);
        if (fbTitle) {
            txtFacebookContent.setText(context.getString(R.string.face_noti_inver));
            sharedPre.setBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE, false);
        } else {
            txtFacebookContent.setText(context.getString(R.string.face_noti));
            sharedPre.setBoolean(CommonRate.SPFRateMng.SPF_TITLE_RATE, true);
        }
    }


    /**
     * Call this after construction, since it overwrites what initView set. An empty or null
     * argument leaves that view untouched, and a non-empty caption is made visible even if
     * initView hid it.
     */
    public void set(String title, String content_fb) {
        if (!TextUtils.isEmpty(title)) {
            txtTitleRate.setText(title);
        }
        if (!TextUtils.isEmpty(content_fb)) {
            txtFacebookContent.setText(content_fb);
            txtFacebookContent.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ctr_rate) {
            dialogListener.onClickRateListener();
        } else if (id == R.id.ctr_share) {
            dialogListener.onClickShareListener();
        } else if (id == R.id.ctr_more) {
            dialogListener.onClickMoreListener();
        } else if (id == R.id.ctr_facebook) {
            dialogListener.onClickFacebookListener();
        } else if (id == R.id.ctr_late) {
            dialogListener.onClickLateListener();
        } else if (id == R.id.ctr_message_fb) {
            dialogListener.onClickMessageFbListener();
        }
        // Every tap on a registered entry closes the dialog after its callback, the later option
        // included.
        this.dismiss();
    }
}
