package com.s.mobile.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.s.mobile.R;

/**
 * Single shared instance that shows a popup pinned to the top of the activity.
 */
public class TouchPullPopup {
    private static TouchPullPopup touchPullPopup;
    private TouchPullDownView tpdvPopup;
    private LinearLayout llView;
    private PopupWindow popupWindow;
    private Activity activity;

    public static TouchPullPopup getInstance() {
        if (touchPullPopup == null) {
            touchPullPopup = new TouchPullPopup();
        }
        return touchPullPopup;
    }

    /**
     * Must be called before show, which needs the activity.
     */
    public TouchPullPopup init(Activity activity) {
        this.activity = activity;
        return touchPullPopup;
    }

    public void show() {
        // A popup still showing from an earlier call is closed first, so only one is attached.
        dismiss();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout's own root size is not applied; the popup size comes from
        // setWidth and setHeight.
        View popupView = inflater.inflate(R.layout.view_popup, null);

        tpdvPopup = popupView.findViewById(R.id.tpdv_popup);
        llView = popupView.findViewById(R.id.ll_view);

        popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height fills the parent; width wraps the content.
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);


        View parentView = activity.findViewById(android.R.id.content);
        if (parentView == null) {
            // Fall back to looking up the content holder through the decor view
            parentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }

        // Offsets of 0,0 keep it flush with the top edge.
        popupWindow.showAtLocation(parentView, Gravity.TOP, 0, 0);
    }

    private boolean isShow() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Closes the popup if it is showing; Run.onDestroy calls it so it goes with the activity.
     */
    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

}
