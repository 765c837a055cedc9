/*
 * Small working replacement for com.kcode.bottomlib.BottomDialog, which no registry serves: an
 * androidx DialogFragment at the bottom of the screen with a title, one row an item and a cancel
 * row; a tap on an item calls click(index) and closes it.
 */
package com.kcode.bottomlib;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class BottomDialog extends DialogFragment {
    private OnClickListener listener;

    public static BottomDialog newInstance(String title, String cancel, String[] items) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("cancel", cancel);
        args.putStringArray("items", items);
        BottomDialog dialog = new BottomDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Dialog dialog = new Dialog(requireContext());
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        row(list, args.getString("title"), -2);
        String[] items = args.getStringArray("items");
        for (int i = 0; i < items.length; i++) {
            row(list, items[i], i);
        }
        row(list, args.getString("cancel"), -1);
        dialog.setContentView(list);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /** index -2 is the title, -1 the cancel row. */
    private void row(LinearLayout list, String text, final int index) {
        TextView row = new TextView(requireContext());
        row.setText(text);
        row.setTextColor(index == -2 ? 0xFF757575 : 0xFF1976D2);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 24, 0, 24);
        if (index != -2) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index >= 0 && listener != null) listener.click(index);
                    dismiss();
                }
            });
        }
        list.addView(row);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void click(int index);
    }
}
