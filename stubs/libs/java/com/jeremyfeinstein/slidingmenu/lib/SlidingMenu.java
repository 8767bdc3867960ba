// A small working stand-in for the SlidingMenu library, written for this project; it is not the
// library itself. The menu panel sits behind the activity's content; toggle() slides the content
// aside to show it. Only the left menu slid under the content is made; touch dragging, the
// shadow and the fade are not, so their setters do nothing.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public static final int LEFT = 0;

    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout behindHolder;
    private final FrameLayout contentHolder;

    private int behindOffset;
    private boolean menuShowing;

    public SlidingMenu(Activity activity) {
        super(activity);
        // The menu holder is added first so the content holder is drawn over it.
        behindHolder = new FrameLayout(activity);
        behindHolder.setBackgroundColor(Color.WHITE);
        behindHolder.setVisibility(View.INVISIBLE);
        addView(behindHolder, behindParams());

        contentHolder = new FrameLayout(activity);
        addView(contentHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setShadowWidth(int width) {
    }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
        behindHolder.setLayoutParams(behindParams());
    }

    public void setFadeDegree(float degree) {
    }

    public void setMode(int mode) {
    }

    /** Moves the children of android.R.id.content into this layout and puts this layout there. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            contentHolder.addView(child);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Inflates the layout as the menu, replacing any earlier menu. */
    public void setMenu(int layoutRes) {
        behindHolder.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behindHolder, true);
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /**
     * The library animates this slide, while here the content moves at once.
     */
    public void toggle() {
        menuShowing = !menuShowing;
        applyPosition();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The menu width is only known after layout, so the content offset is set again here.
        applyPosition();
    }

    private LayoutParams behindParams() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.START);
        lp.rightMargin = behindOffset;
        return lp;
    }

    // While hidden the menu is INVISIBLE, so touches never reach it through the content.
    private void applyPosition() {
        if (menuShowing) {
            behindHolder.setVisibility(View.VISIBLE);
            contentHolder.setTranslationX(behindHolder.getWidth());
        } else {
            behindHolder.setVisibility(View.INVISIBLE);
            contentHolder.setTranslationX(0);
        }
    }
}
