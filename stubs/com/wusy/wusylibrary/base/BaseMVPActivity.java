/** Stand-in for the unpublished helper library com.wusy.wusylibrary: base class of the MVP activities. */
package com.wusy.wusylibrary.base;

import android.os.Bundle;

/**
 * Creates the presenter and attaches this activity as its view before the layout is set up, so
 * init() can use the presenter; detaches it when the activity is destroyed.
 */
public abstract class BaseMVPActivity<V extends IBaseMVPView, P extends BaseMVPPresenter<V>> extends BaseActivity {

    protected P mPresenter;

    protected abstract P createPresenter();

    public P getmPresenter() {
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (this instanceof IBaseMVPView) {
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
