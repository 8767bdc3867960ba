// A small working stand-in for the SwipeRevealLayout library, written for this project; it is not
// the library itself. It holds exactly two children: first the secondary view (the actions, kept
// at the end side), then the main view drawn over it. Dragging the main view to the left reveals
// the secondary view; open means the main view is moved left by the secondary view's width.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Unlike the library, there is no SwipeListener or setSwipeListener. The only listener is the
 * package-private DragStateListener.
 */
public class SwipeRevealLayout extends FrameLayout {

    private static final int ANIMATION_DURATION = 200;

    /** Told when a drag by the user ends with the layout open or closed; ViewBinderHelper sets it. */
    interface DragStateListener {
        void onDragSettled(SwipeRevealLayout layout, boolean opened);
    }

    private final int touchSlop;
    private boolean opened;
    private boolean lockDrag;
    private boolean dragging;
    private boolean animating;
    private float downX;
    private float downY;
    private float startTranslation;
    private DragStateListener dragStateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attributes are ignored, so app:dragEdge and app:mode, which the library reads, have
        // no effect here. The actions are always revealed at the end side.
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) {
            throw new IllegalStateException("SwipeRevealLayout needs exactly 2 children: secondary view, then main view");
        }
        // The secondary view sits at the end side, where the main view uncovers it.
        LayoutParams lp = (LayoutParams) getSecondaryView().getLayoutParams();
        int vertical = lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY ? Gravity.TOP : lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
        lp.gravity = vertical | Gravity.END;
        getSecondaryView().setLayoutParams(lp);
        getSecondaryView().setVisibility(View.INVISIBLE);
    }

    public void open(boolean animation) {
        opened = true;
        moveTo(animation);
    }

    public void close(boolean animation) {
        opened = false;
        moveTo(animation);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
        if (lock && dragging) {
            dragging = false;
            moveTo(false);
        }
    }

    void setDragStateListener(DragStateListener listener) {
        dragStateListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The secondary width is only known after layout, so the open offset is set again here.
        if (!dragging && !animating && getChildCount() == 2) {
            getMainView().setTranslationX(targetTranslation());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag || getChildCount() != 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lockDrag || getChildCount() != 2) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || checkDragStart(ev)) {
                    float x = startTranslation + ev.getX() - downX;
                    x = Math.max(-getSecondaryView().getWidth(), Math.min(0, x));
                    getMainView().setTranslationX(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Settles on the nearer side: open when moved past half of the secondary width.
                    opened = getMainView().getTranslationX() < -getSecondaryView().getWidth() / 2f;
                    moveTo(true);
                    if (dragStateListener != null) {
                        dragStateListener.onDragSettled(this, opened);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
    }

    // A drag starts once the finger moves sideways past the touch slop, more than it moves up or down.
    private boolean checkDragStart(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            getMainView().animate().cancel();
            animating = false;
            downX = ev.getX();
            startTranslation = getMainView().getTranslationX();
            getSecondaryView().setVisibility(View.VISIBLE);
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void moveTo(boolean animation) {
        if (getChildCount() != 2) {
            return;
        }
        final View main = getMainView();
        main.animate().cancel();
        animating = false;
        // The secondary view is visible only while uncovered, so it never takes touches meant
        // for a closed row.
        if (opened) {
            getSecondaryView().setVisibility(View.VISIBLE);
        }
        if (animation && main.getTranslationX() != targetTranslation()) {
            animating = true;
            main.animate().translationX(targetTranslation()).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    animating = false;
                    if (!opened) {
                        getSecondaryView().setVisibility(View.INVISIBLE);
                    }
                }
            });
        } else {
            main.setTranslationX(targetTranslation());
            if (!opened) {
                getSecondaryView().setVisibility(View.INVISIBLE);
            }
        }
    }

    private float targetTranslation() {
        return opened ? -getSecondaryView().getWidth() : 0;
    }

    private View getSecondaryView() {
        return getChildAt(0);
    }

    private View getMainView() {
        return getChildAt(1);
    }
}
