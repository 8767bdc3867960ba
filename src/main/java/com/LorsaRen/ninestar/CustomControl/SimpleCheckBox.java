package com.LorsaRen.ninestar.CustomControl;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.LorsaRen.ninestar.Custom.Config;

/**
 * CheckBox in the app font.
 */
public class SimpleCheckBox extends CheckBox {

    public SimpleCheckBox(Context context) {
        super(context);
        init();
    }

    public SimpleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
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
