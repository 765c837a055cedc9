/*
 * Shows a draggable floating bubble over an activity's content and keeps its position in
 * SharedAds. A single shared instance is configured through setPopupWindow and, optionally,
 * setIconBubble. showPopup then inflates the bubble, places it at the saved offset, picks an icon
 * and attaches a touch listener. A confirmed single tap opens a RatePopupDialog, and dragging
 * moves the window and stores each new offset. setPopupWindow must run before showPopup, because
 * showPopup uses the context and sharedAds it sets.
 */
package com.s.mobile.view;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s.mobile.R;
import com.s.mobile.dialog.RatePopupDialog;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class PopupWindowView {
    private static PopupWindowView popupWindowView;
    private PopupWindow popupWindow;
    private ViewGroup.LayoutParams params;
    private RelativeLayout relativeLayout;
    private Activity context;
    private GestureDetector gestureDetector;
    /**
     * mPosX and mPosY hold the bubble's current offset from the parent's center. dx and dy hold
     * the gap between that offset and the finger, captured at touch down.
     */
    private int mPosX, mPosY, dx = 0, dy = 0;
    private SharedAds sharedAds;
    /**
     * Zero means no resource was set, so showPopup picks an image from the assets instead.
     */
    private int iconBubble = 0;

    public static PopupWindowView getInstance() {
        if (popupWindowView == null) {
            popupWindowView = new PopupWindowView();
        }
        return popupWindowView;
    }

    /**
     * Returns the shared instance so calls can be chained. It must be called before showPopup.
     */
    public PopupWindowView setPopupWindow(Activity context) {
        this.context = context;
        sharedAds = SharedAds.getInstance(context);
        return popupWindowView;
    }

    public PopupWindowView setIconBubble(int iconBubble) {
        this.iconBubble = iconBubble;
        return popupWindowView;
    }

    public void showPopup() {
        // A bubble still showing from an earlier call is closed first, so only one is attached.
        dismissPopup();
        try {
            relativeLayout = new RelativeLayout(context);
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            final View popupView = inflater.inflate(R.layout.bubble_layout, context.findViewById(R.id.rl_popup));
            popupWindow = new PopupWindow();
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(popupView);

            View parentView = context.findViewById(android.R.id.content);
            if (parentView == null) {
                // Fall back to looking up the content holder through the decor view
                parentView = context.getWindow().getDecorView().findViewById(android.R.id.content);
            }
            // When nothing has been saved, both offsets are 0, which with Gravity.CENTER puts the
            // bubble in the middle of the parent.
            mPosX = sharedAds.getIntAds(CommonVL.KeySharePre.X_POPUP_VIEW, 0);
            mPosY = sharedAds.getIntAds(CommonVL.KeySharePre.Y_POPUP_VIEW, 0);
            popupWindow.showAtLocation(parentView, Gravity.CENTER, mPosX, mPosY);
            gestureDetector = new GestureDetector(context, new SingleTapConfirm());
            CircleImageView imageView = popupView.findViewById(R.id.avatar);
            try {
                if (iconBubble != 0) {
                    imageView.setImageResource(iconBubble);
                } else {
                    AssetManager assetManager = context.getAssets();
                    try {
                        String[] files = assetManager.list(CommonVL.IMAGE_ASSEST);
                        if (files != null) {
                            int i = Utils.getRandom(files.length - 1, 0);

                            String iconPath = CommonVL.URL_ASSEST + CommonVL.IMAGE_ASSEST + File.separator + files[i];
                            Glide.with(context)
                                    .load(iconPath)
                                    .apply(new RequestOptions().centerInside())
                                    .into(imageView);

                        } else {
                            imageView.setImageResource(R.drawable.icon_notifi_f);
                        }
                    } catch (Exception e) {
                        imageView.setImageResource(R.drawable.icon_notifi_f);
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // SingleTapConfirm returns true on tap up, so a tap is consumed here and opens
                    // the dialog, skipping the drag handling below.
                    if (gestureDetector.onTouchEvent(event)) {
                        RatePopupDialog dialog = new RatePopupDialog(context);
                        dialog.show();
                        return true;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The finger-to-offset gap is captured here so the bubble does not
                            // jump to the finger. For example, offset (100, 50) with the finger at
                            // raw (300, 400) gives dx -200 and dy -350.
                            dx = (int) (mPosX - event.getRawX());
                            dy = (int) (mPosY - event.getRawY());
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Continuing the example, moving the finger to (320, 420) gives offset
                            // (120, 70). The bubble moves by the same 20 pixels as the finger.
                            mPosX = (int) (event.getRawX() + dx);
                            mPosY = (int) (event.getRawY() + dy);
                            // Every move event is written to the store, so the next showPopup call
                            // reopens the bubble where the last drag left it.
                            sharedAds.setIntAds(CommonVL.KeySharePre.X_POPUP_VIEW, mPosX);
                            sharedAds.setIntAds(CommonVL.KeySharePre.Y_POPUP_VIEW, mPosY);
                            try {
                                if (popupWindow != null) {
                                    // Passing -1 for width and height keeps the current size, and
                                    // true forces the update.
                                    popupWindow.update(mPosX, mPosY, -1, -1, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissPopup() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                // Clearing the reference makes later dismissPopup calls do nothing. It also makes
                // the touch listener's null check skip updates on a closed window.
                popupWindow = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reporting true only from onSingleTapUp lets gestureDetector.onTouchEvent tell a tap apart
     * from the start of a drag.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }
}
