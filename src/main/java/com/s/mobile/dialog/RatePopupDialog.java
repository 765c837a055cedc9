/*
 * Builds a bottom-anchored dialog showing a single row of tappable items parsed from a JSON string
 * stored in SharedAds under CommonVL.KeySharePre.SDF_BUBBLE. The constructor parses the list,
 * appends a hide entry, fills missing icons with random asset images and wires PopupPullAdapter;
 * show() opens the dialog only if a list was produced. A tap flows from the adapter callback to
 * setOnClickItem, which picks an action from the item's style and then closes the dialog.
 */
package com.s.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.s.mobile.R;
import com.s.mobile.adapter.PopupPullAdapter;
import com.s.mobile.object.SupperIconObject;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.utils.Utils;
import com.s.mobile.view.PopupWindowView;

import java.io.File;
import java.util.ArrayList;

public class RatePopupDialog extends Dialog {
    private RecyclerView rvPopup;
    private Button btnExit;
    private Context context;
    /**
     * Null when no data is stored or the JSON cannot be parsed; otherwise it ends with the
     * appended hide entry.
     */
    private ArrayList<SupperIconObject> arrRate;
    private PopupPullAdapter popupPullAdapter;

    public RatePopupDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
        }
        setContentView(R.layout.dialog_rate_popup);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        this.context = context;
        initView();
    }

    private void initView() {
        rvPopup = findViewById(R.id.rv_rate_popup);
        btnExit = findViewById(R.id.btn_exit);
        // A missing or empty value builds no list, and show() then keeps the dialog closed.
        String data = SharedAds.getInstance(context).getStringAds(CommonVL.KeySharePre.SDF_BUBBLE, null);
        if (!TextUtils.isEmpty(data)) {
            try {
                // A malformed string makes Gson throw, which the outer catch absorbs and leaves
                // arrRate null; the JSON literal null instead yields a null list and takes the
                // else branch.
                arrRate = new Gson().fromJson(data, new TypeToken<ArrayList<SupperIconObject>>() {
                }.getType());
                if (arrRate != null) {
                    // The appended entry has an empty icon, so the loop below gives it a random
                    // asset image, and its STYLE_HIDE_POPUP style routes a tap to the popup-hiding
                    // case.
                    arrRate.add(new SupperIconObject("", "hidden popup", CommonVL.STYLE_HIDE_POPUP, null));
                } else {
                    dismiss();
                }
                popupPullAdapter = new PopupPullAdapter(context, arrRate, new PopupPullAdapter.OnClickItemPopupPullListener() {
                    @Override
                    public void onClickItemPopupListener(SupperIconObject supperIconObject) {
                        if (supperIconObject != null) {
                            setOnClickItem(supperIconObject);
                        }
                    }
                });
                // A span count of 1 with horizontal orientation lays the items out as one row that
                // scrolls sideways.
                GridLayoutManager horizontalLayoutManagaer = new GridLayoutManager(context, 1);
                horizontalLayoutManagaer.setOrientation(GridLayoutManager.HORIZONTAL);
                rvPopup.setLayoutManager(horizontalLayoutManagaer);
                rvPopup.setAdapter(popupPullAdapter);

                AssetManager assetManager = context.getAssets();
                try {
                    String[] list = assetManager.list(CommonVL.IMAGE_ASSEST);
                    if (arrRate != null && list != null) {
                        for (SupperIconObject object : arrRate) {
                            // Only items with an empty icon are filled; an item that came with its
                            // own icon keeps it.
                            if (TextUtils.isEmpty(object.getIcon())) {
                                int index = Utils.getRandom(list.length - 1, 0);
                                // For example, an asset named a.png becomes CommonVL.URL_ASSEST +
                                // CommonVL.IMAGE_ASSEST + "/" + "a.png", since File.separator is
                                // "/" on Android.
                                object.setIcon(CommonVL.URL_ASSEST + CommonVL.IMAGE_ASSEST + File.separator + list[index]);
                            }
                        }
                        // The adapter was attached before the icons were filled, so it must be
                        // told the data changed.
                        popupPullAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dismiss();
        }

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The dismiss() calls above come before any show, so an empty popup is kept closed here.
        if (arrRate != null) {
            super.show();
        }
    }

    /**
     * Passes the item's id to the Utils helper picked by its style, then always closes this
     * dialog, including for a style that no case matches.
     */
    private void setOnClickItem(SupperIconObject supperIconObject) {
        int typeId = supperIconObject.getStyle();
        String idPacket = supperIconObject.getId();
        // STYLE_FB_PAGE, STYLE_MESSAGE_FB, STYLE_PRIVACY, STYLE_DEFAULT and STYLE_MORE_GP do
        // nothing for an empty id, STYLE_MORE_AM and STYLE_SHARE pass it on unchecked, and
        // STYLE_AM and STYLE_HIDE_POPUP ignore it.
        switch (typeId) {
            case CommonVL.STYLE_FB_PAGE:
                if (!TextUtils.isEmpty(idPacket)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(Utils.getOpenFacebook(context, idPacket)));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CommonVL.STYLE_MESSAGE_FB:
                if (!TextUtils.isEmpty(idPacket)) {
                    Utils.openMessageFb(context, idPacket);
                }
                break;
            case CommonVL.STYLE_PRIVACY:
                if (!TextUtils.isEmpty(idPacket)) {
                    Utils.openUrlWeb(context, idPacket);
                }
                break;
            case CommonVL.STYLE_DEFAULT:
                if (!TextUtils.isEmpty(idPacket)) {
                    Utils.openUrlWeb(context, idPacket);
                }
                break;
            case CommonVL.STYLE_GP:
                // An empty id falls back to Utils.utilRateMng for this app's own package; a
                // non-empty one is opened with Utils.openUrlWeb.
                if (TextUtils.isEmpty(idPacket)) {
                    Utils.utilRateMng(context, context.getPackageName(), 0);
                } else {
                    Utils.openUrlWeb(context, idPacket);
                }
                break;
            case CommonVL.STYLE_MORE_AM:
                Utils.moreApp(context, idPacket, 1);
                break;
            case CommonVL.STYLE_AM:
                Utils.utilRateMng(context, context.getPackageName(), 1);
                break;
            case CommonVL.STYLE_MORE_GP:
                if (!TextUtils.isEmpty(idPacket)) {
                    Utils.moreApp(context, idPacket, 0);
                }
                break;
            case CommonVL.STYLE_SHARE:
                Utils.shareApps(context, idPacket);
                break;
            case CommonVL.STYLE_HIDE_POPUP:
                // Acts on the shared PopupWindowView instance, not on this dialog; the dismiss()
                // after the switch closes this dialog too.
                PopupWindowView.getInstance().dismissPopup();
                break;
        }
        dismiss();
    }
}
