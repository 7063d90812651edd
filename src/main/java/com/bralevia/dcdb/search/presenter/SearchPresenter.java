/*
 * Connects the search view to SearchModle: the constructor keeps the view and then builds the
 * model with a SearchHandler bound to this presenter. search only forwards the key, and results
 * come back asynchronously through the handler rather than as a return value.
 */
package com.bralevia.dcdb.search.presenter;

import com.bralevia.dcdb.search.modle.ISearchModle;
import com.bralevia.dcdb.search.modle.SearchModle;
import com.bralevia.dcdb.search.view.ISearchView;
import com.wusy.wusylibrary.base.BaseMVPPresenter;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.base.IBaseMVPView;

public class SearchPresenter extends BaseMVPPresenter<ISearchView> implements ISearchPresenter {
    private ISearchView view;
    private ISearchModle modle;
    public SearchPresenter(ISearchView view){
        this.view=view;
        // The view must be assigned first, because the SearchHandler constructor calls
        // getMVPView() to get a context.
        modle=new SearchModle(new SearchHandler(this));

    }
    @Override
    public IBaseMVPView getMVPView() {
        return view;
    }

    @Override
    public IBaseMVPModle getModle() {
        return modle;
    }

    @Override
    public void search(String key) {
        modle.requestSearchData(key);
    }
}
