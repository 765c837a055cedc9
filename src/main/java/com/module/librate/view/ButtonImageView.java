/*
 * A compound view that inflates a layout with an image and a text into itself. When it is created
 * from XML, it fills the image and text from the ButtonImageView styleable attributes. It sets the
 * text only when it is non-empty and the image only when a drawable is supplied, so the layout's
 * own values stay otherwise. Callers can reach the text view later through its getter.
 */
package com.module.librate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.librate.R;

public class ButtonImageView extends LinearLayout {

    private Context context;
    private TextView txtRate;
    private AttributeSet attrs;

    public ButtonImageView(Context context) {
        super(context);
    }

    public ButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    public ButtonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated children go straight under this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_button_image, this, true);
        ImageView imvRate = findViewById(R.id.imv_rate);
        txtRate = findViewById(R.id.txt_rate);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonImageView);
        if (typedArray != null) {
            String textRate = typedArray.getString(R.styleable.ButtonImageView_buttonImageText);
            Drawable srcRate = typedArray.getDrawable(R.styleable.ButtonImageView_buttonImageSrc);
            if (!TextUtils.isEmpty(textRate)) {
                txtRate.setText(textRate);
            }
            if (srcRate != null) {
                imvRate.setImageDrawable(srcRate);
            }
            // recycle hands the TypedArray back to the framework, and it must not be read
            // afterwards.
            typedArray.recycle();
        }
    }

    /**
     * This returns null on an instance made with the context-only constructor, because only the
     * attribute constructors run initView.
     */
    public TextView getTxtRate() {
        return txtRate;
    }
}
