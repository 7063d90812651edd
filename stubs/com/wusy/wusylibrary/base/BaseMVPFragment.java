/** Stand-in for the unpublished helper library com.wusy.wusylibrary: base class of the MVP fragments. */
package com.wusy.wusylibrary.base;

import android.os.Bundle;

/**
 * Creates the presenter and attaches this fragment as its view in onCreate (after attach, so
 * getContext() works, and before the view and init()); detaches it in onDestroy.
 */
public abstract class BaseMVPFragment<V extends IBaseMVPView, P extends BaseMVPPresenter<V>> extends BaseFragment {

    protected P mPresenter;

    protected abstract P createPresenter();

    public P getmPresenter() {
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (this instanceof IBaseMVPView) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
