/*
 * Touch handling is split: onInterceptTouchEvent watches the children's events and takes the
 * gesture once the horizontal movement passes touchSlop and exceeds the vertical, then
 * onTouchEvent scrolls the row with the finger, clamped to 0..menu width, and on release snaps it
 * open or closed. A press on any row other than the registered open one closes that one first.
 */
package com.bralevia.dcdb.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.bralevia.dcdb.message.presenter.SwipeLayoutManager;

/**
 * A message row that slides left under a horizontal drag to show its buttons. The first child is
 * the row's content, as wide as the row; the second holds the buttons and lies to its right. A
 * drag past half the buttons' width leaves the row open (SwipeLayoutManager keeps it).
 */
public class SwipeLayout extends FrameLayout {
    /**
     * Smallest movement, in pixels, that counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Width of the second child; both children must exist, as onLayout and the scroll bounds read
     * it.
     */
    private int menuWidth() {
        return getChildAt(1).getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = getChildAt(0);
        int height = getMeasuredHeight();
        content.layout(0, 0, content.getMeasuredWidth(), height);
        // The buttons start just right of the content, outside the visible area, and come into
        // view as scrollX grows.
        getChildAt(1).layout(content.getMeasuredWidth(), 0, content.getMeasuredWidth() + menuWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
            if (!SwipeLayoutManager.getInstance().isCurrentLayout(this)) {
                SwipeLayoutManager.getInstance().closeCurrentLayout();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(ev.getX() - downX);
            // Horizontal must beat vertical so a vertical scroll still reaches the list; e.g. with
            // touchSlop 8, dx 12 and dy 20 stays undecided.
            dragging = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
            if (dragging) {
                // Stops the parent list from taking the gesture back once the row owns it.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A leftward finger move raises scrollX; e.g. menu 200, scrollX 150 and an 80px
                // left move give 230, clamped to 200.
                scrollTo(Math.max(0, Math.min(menuWidth(), getScrollX() + (int) (lastX - ev.getX()))), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at half: with menu width 200, scrollX 101 opens and 100 closes.
                if (getScrollX() > menuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                break;
            default:
        }
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }

    public void open() {
        scrollTo(menuWidth(), 0);
        SwipeLayoutManager.getInstance().setSwipeLayout(this);
    }

    /**
     * Does not clear SwipeLayoutManager's reference; closeCurrentLayout does that.
     */
    public void close() {
        scrollTo(0, 0);
    }
}
