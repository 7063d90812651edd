package com.bralevia.dcdb.message.presenter;

import com.bralevia.dcdb.message.view.SwipeLayout;

/**
 * Keeps at most one message row (SwipeLayout, the root of item_message) swiped open: a row that
 * opens registers here, and a touch on another row closes it.
 */
public class SwipeLayoutManager {
    private static final SwipeLayoutManager instance = new SwipeLayoutManager();
    private SwipeLayout currentLayout;

    private SwipeLayoutManager() {
    }

    public static SwipeLayoutManager getInstance() {
        return instance;
    }

    public void setSwipeLayout(SwipeLayout layout) {
        currentLayout = layout;
    }

    public boolean isCurrentLayout(SwipeLayout layout) {
        return currentLayout == layout;
    }

    public void closeCurrentLayout() {
        if (currentLayout != null) {
            currentLayout.close();
            currentLayout = null;
        }
    }
}
