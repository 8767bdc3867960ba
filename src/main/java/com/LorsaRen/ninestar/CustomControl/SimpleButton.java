package com.LorsaRen.ninestar.CustomControl;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.LorsaRen.ninestar.Custom.Config;

/**
 * Button in the app font.
 */
public class SimpleButton extends Button {

    public SimpleButton(Context context) {
        super(context);
        init();
    }

    public SimpleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
