package com.LorsaRen.ninestar.CustomControl;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.LorsaRen.ninestar.Custom.Config;

/**
 * TextView in the app font.
 */
public class SimpleTextView extends TextView {

    public SimpleTextView(Context context) {
        super(context);
        init();
    }

    public SimpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor cannot load asset fonts.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), Config.font_name));
        }
    }
}
