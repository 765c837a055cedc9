/*
 * A compound row view that inflates a title text and a rim view into itself. From XML attributes
 * it shows or hides the rim and sets the title. setItemText and the getter let callers change the
 * title after construction. Both of them depend on initView having run, which happens only in the
 * two attribute constructors.
 */
package com.module.librate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.module.librate.R;

public class CustomItemRate extends LinearLayout {

    private Context context;
    private TextView txtTile;
    private View vRim;
    private AttributeSet attrs;

    public CustomItemRate(Context context) {
        super(context);
    }

    public CustomItemRate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    public CustomItemRate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_item_custom_rate, this, true);
        txtTile = findViewById(R.id.txt_tile);
        vRim = findViewById(R.id.v_rim);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomItemRate);
        if (typedArray != null) {
            // When isRim is absent it reads as false, so the rim becomes GONE and also gives up
            // its layout space.
            boolean isRim = typedArray.getBoolean(R.styleable.CustomItemRate_isRim, false);
            vRim.setVisibility(isRim ? View.VISIBLE : View.GONE);
            String textItem = typedArray.getString(R.styleable.CustomItemRate_textItem);
            // An empty or missing textItem keeps the title from the layout.
            if (!TextUtils.isEmpty(textItem)) {
                txtTile.setText(textItem);
            }
            // The TypedArray is recycled after all reads and must not be used afterwards.
            typedArray.recycle();
        }
    }

    public void setItemText(String itemText) {
        // txtTile is null on an instance from the context-only constructor, so the call does
        // nothing there; empty text is also ignored and the previous title stays.
        if (txtTile != null) {
            if (!TextUtils.isEmpty(itemText)) {
                txtTile.setText(itemText);
            }
        }
    }

    /**
     * This returns null when initView never ran, that is, for the context-only constructor.
     */
    public TextView getTxtTile() {
        return txtTile;
    }
}
