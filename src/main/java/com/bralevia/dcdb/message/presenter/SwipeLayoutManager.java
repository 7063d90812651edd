package com.bralevia.dcdb.message.presenter;

/**
 * Keeps at most one message row swiped open. The app has no swipe row view: item_message shows
 * its buttons (不再接收, 删除) in the row itself, so no row is ever open and closeCurrentLayout
 * has nothing to close.
 */
public class SwipeLayoutManager {
    private static final SwipeLayoutManager instance = new SwipeLayoutManager();

    private SwipeLayoutManager() {
    }

    public static SwipeLayoutManager getInstance() {
        return instance;
    }

    public void closeCurrentLayout() {
    }
}
