/** Stand-in for the unpublished helper library com.wusy.wusylibrary: base class of the presenters. */
package com.wusy.wusylibrary.base;

/**
 * Holds the view that BaseMVPActivity or BaseMVPFragment attaches; the view is null before
 * attach and after detach.
 */
public abstract class BaseMVPPresenter<V extends IBaseMVPView> implements IBaseMVPPresenter {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
