/*
 * Shows a smiley-rating dialog. A high rating goes to the listener. A low one turns the dialog
 * into a feedback form that sends the typed text by email. The smiley listener records the choice
 * in rate, and the rate button's own listener reads it. Every other button goes through onClick,
 * which calls the OnEventDialogListener and then dismisses. SharedPreRate is read at setup to
 * decide whether the "more" button shows, and it stores the version code under
 * CommonRate.VERSION_CODE on the low-rating paths.
 */
package com.module.librate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hsalf.smilerating.SmileRating;
import com.module.librate.R;
import com.module.librate.UtilsRate.CommonRate;
import com.module.librate.UtilsRate.LogRateApps;
import com.module.librate.UtilsRate.SharedPreRate;
import com.module.librate.UtilsRate.UtilsMngRate;
import com.module.librate.event.OnEventDialogListener;

public class DialogSmileyCompastSend extends Dialog  implements View.OnClickListener{

    private static final String TAG = DialogSmileyCompastSend.class.getSimpleName();
    private Activity mActivity;
    private SmileRating smileRating;
    private TextView txtTitle;
    private Button btnSend;
    private EditText edtContent;
    private SharedPreRate sharedPreRate;
    /**
     * -1 means no smiley has been chosen yet, and the rate button does nothing while it holds this
     * value.
     */
    private int rate = -1;
    private OnEventDialogListener dialogListener;
    private LinearLayout llBtn;

    public DialogSmileyCompastSend(Context context, final Activity mActivity, OnEventDialogListener dialogListener) {
        super(context);
        if (getWindow() != null) {
            // The default dialog frame is replaced by a transparent drawable, so only the inflated
            // layout's own background shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        }
        // requestWindowFeature must be called before setContentView, because Android throws once
        // content has been added, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_smiley_compast_send);
        this.mActivity = mActivity;
        this.dialogListener = dialogListener;
        // initDialog looks up views, so it has to run after setContentView; before that
        // findViewById finds nothing.
        initDialog(context);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initDialog(final Context mContext) {
        final Button btnRate = findViewById(R.id.btn_rate);
        Button btnLate = findViewById(R.id.btn_late);
        Button btnShare = findViewById(R.id.btn_share);
        smileRating = findViewById(R.id.smile_rating);
        txtTitle = findViewById(R.id.txt_title);
        edtContent = findViewById(R.id.edt_content);
        btnSend = findViewById(R.id.btn_send);

        Button btnMore = findViewById(R.id.btn_more);
        llBtn = findViewById(R.id.ll_btn);

        btnSend.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnLate.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        // This listener is replaced by the anonymous one set further down, so taps on the rate
        // button never reach onClick and are not dismissed there.
        btnRate.setOnClickListener(this);

        // Preferences are set up from the activity rather than the passed-in context, and this
        // same handle is used later by the rate handler to store the version code.
        sharedPreRate = SharedPreRate.getinstance().setupSharedPre(mActivity);
        String prefIdDeveloper = sharedPreRate.getString(CommonRate.ID_DEVELOPER, null);


        // A missing or empty developer id hides the "more" button, so onClickMoreListener cannot
        // be reached from this dialog.
        if (TextUtils.isEmpty(prefIdDeveloper)) {
            btnMore.setVisibility(View.GONE);
        }

        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                // Only the latest selection is kept; reselecting the same smiley just stores the
                // same value again.
                rate = smiley;
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogRateApps.log_e(TAG, "rate: " + rate);
                // Values of 2 and above count as a good rating, and the dialog closes before the
                // rate callback runs. Example: selecting 3 gives 3 >= 2, so dismiss and then
                // onClickRateListener.
                if (rate >= 2) {
                    DialogSmileyCompastSend.this.dismiss();
                    dialogListener.onClickRateListener();
                } else if (rate == -1) {
                    //nothing todo

                } else {

                    // A feedback address in GMAIL_PT turns the dialog into the feedback form and
                    // keeps it open. With none, the version code is stored and the late callback
                    // runs without dismissing.
                    if (!TextUtils.isEmpty(CommonRate.GMAIL_PT)) {
                        // Hiding the button row and the smileys leaves only the text box and send
                        // button, so the next step has to go through the send branch of onClick.
                        llBtn.setVisibility(View.GONE);
                        smileRating.setVisibility(View.GONE);
                        btnSend.setVisibility(View.VISIBLE);
                        edtContent.setVisibility(View.VISIBLE);
                        txtTitle.setText(mContext.getString(R.string.rate_die));
                    } else {
                        int verCode = UtilsMngRate.getVersionCode(mActivity);
                        sharedPreRate.setInt(CommonRate.VERSION_CODE, verCode);
                        dialogListener.onClickLateListener();
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_send) {
            // Trimming makes whitespace-only input count as empty. For example, "   " becomes ""
            // and takes the no-content path below.
            String content = edtContent.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                //Get version code
                if (UtilsMngRate.isCheckNetwork(mActivity)) {
                    // The version code is stored only when the network check passes. Offline, the
                    // mail chooser still opens, but nothing is written.
                    int verCode = UtilsMngRate.getVersionCode(mActivity);
                    SharedPreRate.getinstance().setupSharedPre(mActivity).setInt(CommonRate.VERSION_CODE, verCode);
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that handle email messages.
                // The subject is the app's package name and the body is the trimmed text.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{CommonRate.GMAIL_PT});
                intent.putExtra(Intent.EXTRA_SUBJECT, mActivity.getPackageName());
                intent.putExtra(Intent.EXTRA_TEXT, content);
                try {
                    // The chooser lets the user pick a mail app. If no activity can handle the
                    // intent, startActivity throws ActivityNotFoundException, which is caught
                    // below with a toast, and the dialog still dismisses afterwards.
                    mActivity.startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(mActivity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mActivity, "no content", Toast.LENGTH_SHORT).show();
                // The dialog stays open so that the feedback can be written.
                return;
            }
        } else if (id == R.id.btn_late) {
            dialogListener.onClickLateListener();
        } else if (id == R.id.btn_share) {
            dialogListener.onClickShareListener();
        } else if (id == R.id.btn_more) {
            dialogListener.onClickMoreListener();
        }
        // This runs for every id but the empty-content case, so the dialog closes after any other
        // tap that reaches onClick.
        dismiss();
    }
}
