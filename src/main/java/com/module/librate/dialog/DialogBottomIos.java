/*
 * Builds a bottom-sheet menu of rating actions from a fixed comma-separated label list and
 * forwards the tapped label to the matching OnEventDialogListener callback. Before the sheet is
 * shown, the developer and Facebook ids stored in SharedPreRate decide which entries stay. The
 * Message Fb entry also needs UtilsMngRate.isMessageFB to pass. Taps are mapped back by comparing
 * label text with CommonRate constants.
 */
package com.module.librate.dialog;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.kcode.bottomlib.BottomDialog;
import com.module.librate.R;
import com.module.librate.UtilsRate.CommonRate;
import com.module.librate.UtilsRate.SharedPreRate;
import com.module.librate.UtilsRate.UtilsMngRate;
import com.module.librate.event.OnEventDialogListener;

/**
 * Holds only the activity and listener; each call to createDialogBottom builds and shows a new
 * sheet.
 */
public class DialogBottomIos {
    private OnEventDialogListener dialogListener;
    private Activity activity;

    public DialogBottomIos(Activity activity, OnEventDialogListener listener) {
        this.activity = activity;
        this.dialogListener = listener;

    }

    public void createDialogBottom(FragmentManager fragmentManager, String cancel, String title) {
        SharedPreRate sharedPrefer = SharedPreRate.getinstance().setupSharedPre(activity);
        String idDeveloper = sharedPrefer.getString(CommonRate.ID_DEVELOPER, null);
        String idFacebook = sharedPrefer.getString(CommonRate.ID_FACEBOOK, null);
        // Entries are dropped by deleting ",Name", so Rate, which has no leading comma, is never
        // dropped. For example, with no developer id and no Facebook id the list becomes
        // "Rate,Share,Late".
        String itemBottom = "Rate,Share,Facebook,Message Fb,More,Late";
        if (TextUtils.isEmpty(idDeveloper)) itemBottom = itemBottom.replace(",More", "");
        if (TextUtils.isEmpty(idFacebook)) {
            itemBottom = itemBottom.replace(",Facebook", "").replace(",Message Fb", "");
        } else if (!UtilsMngRate.isMessageFB(activity)) {
            itemBottom = itemBottom.replace(",Message Fb", "");
        }
        // A null or empty title falls back to the rate string resource.
        String titleBottom = activity.getString(R.string.rate);
        if (!TextUtils.isEmpty(title)) {
            titleBottom = title;
        }

        // The click listener captures this filtered array, so a tapped index refers to the reduced
        // list and not to the full one.
        final String[] item = itemBottom.split(",");
        BottomDialog bottomDialog = BottomDialog.newInstance(titleBottom, "Cancel", item);
        bottomDialog.show(fragmentManager, "dialog");
        bottomDialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int index) {
                // Stays -1 when the label matches no CommonRate constant, and then the second
                // switch calls nothing.
                int position = -1;

                // Converts the label into a fixed code so that each callback does not depend on
                // where its entry sits after filtering.
                switch (item[index]) {
                    case CommonRate.RATE:
                        position = 0;
                        break;
                    case CommonRate.MORE:
                        position = 1;
                        break;
                    case CommonRate.SHARE:
                        position = 2;
                        break;
                    case CommonRate.LATE:
                        position = 3;
                        break;
                    case CommonRate.FACEBOOK:
                        position = 4;
                        break;
                    case CommonRate.MESSAGE_FB:
                        position = 5;
                        break;
                }

                switch (position) {
                    case 0:
                        dialogListener.onClickRateListener();
                        break;

                    case 1:
                        dialogListener.onClickMoreListener();
                        break;

                    case 2:
                        dialogListener.onClickShareListener();
                        break;

                    case 3:
                        dialogListener.onClickLateListener();
                        break;

                    case 4:
                        dialogListener.onClickFacebookListener();
                        break;
                    case 5:
                        dialogListener.onClickMessageFbListener();
                        break;
                }
            }
        });
    }
}
