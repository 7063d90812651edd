/*
 * Wraps one PopupWindow around a given content view and places it next to an anchor view. init
 * must be called before either open method: it builds the window and makes touches on the content
 * dismiss it. openPopWindow places the window either by gravity or by a direction word relative to
 * the anchor's position on screen. closePipWindow dismisses the window when it is showing.
 */
package com.bralevia.dcdb.localOrderPackage.landscape;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

public class PopWindowUtil {
    Context context;
    View popview;
    PopupWindow popupWindow;

    public static final int BOTTOM_ENTER_TRANSLATEANIMATION = 1;

    /**
     * Gravity values for the int form of openPopWindow, which places the window at that edge of
     * the anchor's window with zero offset.
     */
    public static final int LOCATION_BOTTOM = Gravity.BOTTOM;
    public static final int LOCATION_TOP = Gravity.TOP;
    public static final int LOCATION_LEFT = Gravity.LEFT;
    public static final int LOCATION_RIGHT = Gravity.RIGHT;
    public static final int LOCATION_CENTER = Gravity.CENTER;

    public PopWindowUtil(Context context, View popview) {
        this.context = context;
        this.popview = popview;
    }

    /**
     * @param animationStyle 动画样式
     */
    public void init(@Nullable int animationStyle) {

        if (popupWindow != null) {
            popupWindow = null;
        }
        // The window is focusable and sized to its content; calling init again replaces it with a
        // new window.
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(animationStyle);

        /**
         * 触摸弹出内容时关闭pop框
         */
        popview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePipWindow();
                // Returning false leaves the touch event unconsumed by this listener.
                return false;
            }
        });

    }

    public void openPopWindow(View parent, int gravity) {
        // In this form a null window only shows a toast, unlike the string form below.
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, 0, 0);
        } else {
            Toast.makeText(context, "还没有实例化popWindow", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param parent
     * @param direction top, left, right, bottom
     */
    public void openPopWindow(View parent, String direction) {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With a background set and outside touches allowed, a tap outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The window is wrap-content, so left and top place it by its content's measured size.
        popview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A direction word not listed below shows nothing, although the focus and background
        // settings above have already been applied.
        switch (direction) {
            case "left":
                //根据父view的位置来摆放pop
                popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - popview.getMeasuredWidth(), location[1]);
                break;
            case "right":
                // The popup starts just past the anchor's right edge, using the anchor's on-screen
                // width.
                popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth(), location[1]);

                break;
            case "top":
                popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - popview.getMeasuredHeight());

                break;
            case "bottom":
                // The "bottom" case anchors the window directly below the anchor and does not use
                // the computed location.
                popupWindow.showAsDropDown(parent);
                break;
        }

    }

    public void closePipWindow() {
        // Does nothing when init has not run or the window is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
