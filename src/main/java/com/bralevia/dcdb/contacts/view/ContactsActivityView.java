/*
 * Shows the children of one organization passed in the launching intent. They are loaded through
 * the presenter once on start and again whenever the list is pulled to refresh. Which load runs
 * depends on whether the organization is a person node. Tapping an entry opens either the
 * statistics screen or another instance of this screen one level down, so drilling through the
 * hierarchy stacks activities.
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
import com.wusy.wusylibrary.base.BaseMVPActivity;
import com.wusy.wusylibrary.util.LoadingViewUtil;
import com.wusy.wusylibrary.view.TitleView;

public class ContactsActivityView extends BaseMVPActivity<IContactsView, ContactsPresenter> implements IContactsView {

	private RecyclerView recyclerView;
	private TitleView titleView;
	private OrganizationBean.ParamBean.OrgsBean organizationBean;
	private LoadingViewUtil loadingViewUtil;
	private RefreshLayout refreshLayout;

	@Override
	protected ContactsPresenter createPresenter() {
		return new ContactsPresenter(this);
	}

	@Override
	public int getContentViewId() {
		return R.layout.view_contacts;
	}

	@Override
	public void findView() {
		titleView = findViewById(R.id.titleview);
		recyclerView = findViewById(R.id.recyclerview);
		refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
	}

	@Override
	public void init() {
		// Requires the launching intent to carry extras holding an "organizationBean" parcelable,
		// as startToloadNext puts there; getExtras returns null when the intent has no extras.
		organizationBean = getIntent().getExtras().getParcelable("organizationBean");
		titleView.setTitle(organizationBean.getName()).showBackButton(true,this).showMoreButton(true, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startToSearch();
			}
		}).changeMoreImgResource(R.mipmap.icon_search).build();
		loadingViewUtil = LoadingViewUtil.getInstance();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Person nodes load their person contacts and other nodes their sub-organizations,
				// both keyed by this organization's id.
				if (organizationBean.isIsPerson())
					mPresenter.loadMorePersonContact(organizationBean.getId());
				else
					mPresenter.loadMoreOrganizationContact(organizationBean.getId());
			}
		});
		// Only pull-to-refresh is used; loading more from the bottom is switched off.
		refreshLayout.setEnableLoadMore(false);
		// Starts a refresh at once, so the listener above issues the first load without user
		// input.
		refreshLayout.autoRefresh();
	}

	@Override
	public Context getmContext() {
		return this;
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
		// Called by the handler after every message it handles, ending the spinner started by
		// autoRefresh or a pull.
		refreshLayout.finishRefresh();
	}

	@Override
	public void startToloadNext(OrganizationBean.ParamBean.OrgsBean bean) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Both branches pass the entry under the same key that init reads back in the next screen.
		if (bean.isIsPerson()){
			intent.setClass(this,ContactsStatisticsActivity.class);
			bundle.putParcelable("organizationBean",bean);
		}else {
			intent.setClass(this,ContactsActivityView.class);
			bundle.putParcelable("organizationBean",bean);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * The handler passes RecyclerView adapters, which go to the other overload; this one does
	 * nothing.
	 */
	@Override
	public void showList(BaseAdapter adapter) {

	}

	@Override
	public void startToSearch() {
		Intent intent = new Intent();
		intent.setClass(this,SearchView.class);
		startActivity(intent);
	}
}
