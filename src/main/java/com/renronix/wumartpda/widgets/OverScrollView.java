/*
 * Lets the first child of a ScrollView be dragged past the top or bottom scroll position and
 * springs it back when the finger lifts. onTouchEvent feeds each event to handleTouch before the
 * normal scroll handling. DOWN records the finger position, MOVE at an edge shifts the child by a
 * third of the finger movement, and UP calls resetPosition if a drag happened. originalBounds
 * holds the child's resting rectangle and also serves as the pulled flag, where empty means not
 * pulled.
 */
package com.renronix.wumartpda.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 可拖动的ScrollView
 */
public class OverScrollView extends ScrollView {
    private View contentView;
    private Rect originalBounds = new Rect();
    private float lastY;

    public OverScrollView(Context context) {
        this(context, null);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is tracked; with none, onTouchEvent skips handleTouch entirely.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }

    public void handleTouch(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (hasPulled()) {
                    resetPosition();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float curY = ev.getY();
                // The cast binds before the division, so the step truncates: moving the finger
                // down 30 px (lastY 100, curY 130) gives -10, which lowers the child by 10 px.
                int translateY = (int) (lastY - curY) / 3;
                lastY = curY;
                if (isAtEdge()) {
                    // The first move at an edge only records the resting bounds; shifting starts
                    // with the next move.
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
                                           contentView.getBottom());
                        return;
                    }
                    int top = contentView.getTop() - translateY;
                    contentView.layout(contentView.getLeft(), top, contentView.getRight(),
                                       contentView.getBottom() - translateY);
                }
                break;
        }
    }

    public void resetPosition() {
        final TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalBounds.top);
        anim.setDuration(200);
        contentView.startAnimation(anim);
        contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
        // Emptying the rectangle makes hasPulled false and lets the next edge drag record fresh
        // bounds.
        originalBounds.setEmpty();
    }

    /**
     * 是否被下拉
     */
    public boolean hasPulled() {
        return !originalBounds.isEmpty();
    }

    public boolean isAtEdge() {
        // Maximum scroll offset; a scrollY of 0 is the top edge and this value is the bottom edge.
        int height = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == height;
    }
}
