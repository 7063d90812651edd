/*
 * Hosts the work screen as a fragment and serves as the IView handed to WorkPresenter.
 * onCreateView inflates the layout and binds the section labels, recyclers, carousel and title
 * bar. It then builds the presenter, calls setAdapter, registers a finish listener that makes the
 * root view visible, and calls initModel. The IView methods expose the labels and recyclers by
 * short string keys and return the carousel and stored context.
 */
package com.bralevia.dcdb.work.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.search.view.SearchView;
import com.bralevia.dcdb.work.main.presenter.IPrenter;
import com.bralevia.dcdb.work.main.presenter.WorkPresenter;
import com.wusy.wusylibrary.view.CarouselView;
import com.wusy.wusylibrary.view.TitleView;

public class WorkNewView extends Fragment implements IView {

    private Context m_context;
    private TextView tv_count, tv_type, tv_other;
    private RecyclerView countRecycler, workRecycler, otherRecycler;
    private CarouselView carouselView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_work_resycle, container, false);
        m_context = getContext();
        // findView runs before the presenter is created, so the fields returned by the IView
        // getters are already set when this fragment is passed to WorkPresenter.
        findView(view);
        WorkPresenter presenter = new WorkPresenter(this);
        presenter.setAdapter();
        // The listener is registered before initModel is called; onFinished sets the inflated root
        // to VISIBLE.
        presenter.setLoadFinishedListener(new IPrenter.loadListener() {
            @Override
            public void onFinished() {
                view.setVisibility(View.VISIBLE);
            }
        });
        presenter.initModel();
        return view;
    }

    private void findView(View view) {
        tv_count = view.findViewById(R.id.tv_count);
        tv_type = view.findViewById(R.id.tv_work);
        tv_other = view.findViewById(R.id.tv_other);
        carouselView = view.findViewById(R.id.carouselView);
        TitleView titleView = view.findViewById(R.id.work_titleview);
        // The title bar's more button, shown with the main_search icon, starts the SearchView
        // activity.
        titleView.setTitle(getString(R.string.main_work_title))
                .showMoreButton(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), SearchView.class);
                        startActivity(intent);
                    }
                }).changeMoreImgResource(R.mipmap.main_search).build();

        countRecycler = view.findViewById(R.id.work_count);
        workRecycler = view.findViewById(R.id.work_type);
        otherRecycler = view.findViewById(R.id.work_other);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // m_context is assigned here and again in onCreateView; getMyContext returns whichever was
        // stored last.
        m_context = getContext();
    }

    /**
     * Tags "c", "w" and "o" select the count, work and other labels; any other tag changes
     * nothing.
     */
    @Override
    public void showMessage(String tag, int visibility) {
        switch (tag) {
            case "c":
                tv_count.setVisibility(visibility);
                break;
            case "w":
                tv_type.setVisibility(visibility);
                break;
            case "o":
                tv_other.setVisibility(visibility);
        }
    }

    /**
     * An overload taking a String, separate from Fragment's no-argument getView(). "count", "type"
     * and "other" map to the three recyclers, and any other string falls back to the other
     * recycler.
     */
    @Override
    public RecyclerView getView(String type) {
        RecyclerView recyclerView = null;
        switch (type) {
            case "count":
                recyclerView = countRecycler;
                break;
            case "type":
                recyclerView = workRecycler;
                break;
            case "other":
                recyclerView = otherRecycler;
                break;
            default:
                recyclerView = otherRecycler;
                break;
        }

        return recyclerView;
    }

    @Override
    public Context getMyContext() {
        return m_context;
    }

    @Override
    public CarouselView getCarouselView() {
        return carouselView;
    }
}
