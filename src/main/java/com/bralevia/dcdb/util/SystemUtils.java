package com.bralevia.dcdb.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Device and thread helpers: tablet check, main-thread posting, navigation bar size and a
 * loading spinner laid over a container.
 */
public class SystemUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tag of the spinner showLoading adds, so closeLoading can find it again.
     */
    private static final String LOADING_TAG = "SystemUtils.loading";

    /**
     * A tablet is a screen of the large or xlarge size class.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Runs the task on the main thread (posted, also when called from it).
     */
    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Whether the system shows an on-screen navigation bar (the framework's
     * config_showNavigationBar).
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * Height of the navigation bar in pixels, 0 when the framework does not define it.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Puts a spinner in the centre of the container, above its other children.
     */
    public static void showLoading(RelativeLayout container) {
        if (container.findViewWithTag(LOADING_TAG) != null) {
            return;
        }
        ProgressBar progressBar = new ProgressBar(container.getContext());
        progressBar.setTag(LOADING_TAG);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(progressBar, params);
    }

    /**
     * Removes the spinner showLoading added, if it is there.
     */
    public static void closeLoading(RelativeLayout container) {
        View progressBar = container.findViewWithTag(LOADING_TAG);
        if (progressBar != null) {
            container.removeView(progressBar);
        }
    }
}
