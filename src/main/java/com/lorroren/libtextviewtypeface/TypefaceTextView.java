/*
 * A TextView that applies two custom XML attributes when inflated: a font asset path, loaded
 * through a static cache so each path is read from assets once per process, and a flag that turns
 * on scrolling marquee text.
 */
package com.lorroren.libtextviewtypeface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("AppCompatCustomView")
public class TypefaceTextView extends TextView {

    // Typefaces loaded from assets, shared across instances and keyed by asset path
    private static Map<String, Typeface> mTypefaces;

    public TypefaceTextView(Context context) {
        // Skips initView, so a view built in code gets no custom font or marquee, and the cache
        // may stay null.
        super(context);
    }

    public TypefaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TypefaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (mTypefaces == null) {
            mTypefaces = new HashMap<>();
        }
        // The map is created before this return, so layout editor previews still leave it non-null
        // while skipping asset loading.
        if (isInEditMode()) return;
        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        if (styledAttrs != null) {
            String fontAssetName = styledAttrs.getString(R.styleable.TypefaceTextView_fontsTextView);
            if (fontAssetName != null) {
                Typeface typeface;
                if (mTypefaces.containsKey(fontAssetName)) {
                    typeface = mTypefaces.get(fontAssetName);
                }
                else {
                    // The put below runs only if this call returns, so a failed load leaves
                    // nothing cached for that path.
                    typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
                    mTypefaces.put(fontAssetName, typeface);
                }
                setTypeface(typeface);
            }
            // Scrolling marquee text needs a single line and the selected state
            if (styledAttrs.getBoolean(R.styleable.TypefaceTextView_moveTextView, false)) {
                setEllipsize(TextUtils.TruncateAt.MARQUEE);
                setSingleLine(true);
                setSelected(true);
            }
            // Runs after every attribute read, since the array must not be used once recycled.
            styledAttrs.recycle();
        }
    }
}
