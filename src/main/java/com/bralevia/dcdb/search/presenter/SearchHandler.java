/*
 * Turns model messages into view updates: message 1 shows the model's search result in the list
 * fragment, and every message closes the progress indicator. The presenter is held through a weak
 * reference, so a pending message does not keep it alive; once it is collected, messages are
 * dropped.
 */
package com.bralevia.dcdb.search.presenter;

import android.os.Handler;
import android.os.Message;

import com.bralevia.dcdb.contacts.presenter.ContactsPersonAdapter;
import com.bralevia.dcdb.search.modle.ISearchModle;
import com.bralevia.dcdb.search.view.ISearchView;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.lang.ref.WeakReference;

public class SearchHandler extends Handler {
    private WeakReference<SearchPresenter> mPresenterReference;
    private ContactsPersonAdapter personAdapter;
    private SharedPreferencesUtil sharedPreferencesUtil;
    public SearchHandler(SearchPresenter presenter) {
        this.mPresenterReference = new WeakReference<SearchPresenter>(presenter);
        // The presenter's view must already be set when this runs, because its context is read
        // here.
        sharedPreferencesUtil=SharedPreferencesUtil.getInstance(presenter.getMVPView().getmContext());
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SearchPresenter mPresenter=mPresenterReference.get();
        if (mPresenter!=null){
            if(msg.what==1){
                ((ISearchView)mPresenter.getMVPView()).showListFragment(((ISearchModle)mPresenter.getModle()).getSearchBean());
            }
            mPresenter.getMVPView().closeProgress();
        }
    }
}
