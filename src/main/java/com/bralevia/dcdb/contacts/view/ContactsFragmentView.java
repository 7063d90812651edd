/*
 * Shows the top-level contacts list inside a fragment. It always loads the organizations under the
 * root id "0" and sends every tapped entry to the statistics screen. Loading, refreshing and list
 * display follow the same handler round trip as the activity version, with the fragment's context
 * used to inflate rows.
 */
package com.bralevia.dcdb.contacts.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.contacts.bean.OrganizationBean;
import com.bralevia.dcdb.contacts.presenter.ContactsPresenter;
import com.bralevia.dcdb.search.view.SearchView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wusy.wusylibrary.base.BaseMVPFragment;
import com.wusy.wusylibrary.util.LoadingViewUtil;
import com.wusy.wusylibrary.view.TitleView;

public class ContactsFragmentView extends BaseMVPFragment<IContactsView, ContactsPresenter> implements IContactsView {

	private RecyclerView recyclerView;
	private TitleView titleView;
	private LoadingViewUtil loadingViewUtil;
	private RefreshLayout refreshLayout;
	@Override
	public int getContentViewId() {
		return R.layout.view_contacts;
	}

	@Override
	public Context getmContext() {
		// Returns the host context, which is null while the fragment is not attached; the
		// presenter passes this value to the model when it is constructed.
		return getContext();
	}

	@Override
	public void showProgress() {

	}

	@Override
	public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void closeProgress() {

	}

	@Override
	public void hideRefreshAnimation() {
		refreshLayout.finishRefresh();
	}
	@Override
	protected ContactsPresenter createPresenter() {
		return new ContactsPresenter(this);
	}

	@Override
	public void findView(View view) {
		titleView = view.findViewById(R.id.titleview);
		recyclerView = view.findViewById(R.id.recyclerview);
		refreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
	}

	@Override
	public void init() {
		// No back button is shown at this root level.
		titleView.setTitle("单位")
				.showBackButton(false,getActivity())
				.showMoreButton(true, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startToSearch();
					}
				})
				.changeMoreImgResource(R.mipmap.main_search)
				.build();
		loadingViewUtil = LoadingViewUtil.getInstance();
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Root organization id. Unlike the activity, this screen never takes a person
				// branch.
				mPresenter.loadMoreOrganizationContact("0");
			}
		});
		refreshLayout.setEnableLoadMore(false);
		// Starts a refresh straight away so the listener issues the first load.
		refreshLayout.autoRefresh();
	}

	@Override
	public void startToloadNext(OrganizationBean.ParamBean.OrgsBean bean) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Every entry, person or not, opens the statistics screen; the activity instead opens
		// another list for non-person entries.
		intent.setClass(getActivity(),ContactsStatisticsActivity.class);
		bundle.putParcelable("organizationBean",bean);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void showList(BaseAdapter adapter) {

	}

	@Override
	public void startToSearch() {
		Intent intent = new Intent();
		intent.setClass(getActivity(),SearchView.class);
		startActivity(intent);
	}
}
