/*
 * Shows one organization's statistics screen: its title, a module grid of four counters, a list of
 * its people and a list of its sub-organizations. init reads the organization from the launching
 * intent, builds the module grid through the presenter, and asks the presenter to load counters,
 * people and sub-organizations by the organization id. loadStatisticsData, loadPersonList and
 * loadOrgInStatistics are the view methods that receive those results. Tapping an item leads back
 * into this same screen, into ContactsActivityView or into PersonDetailActivity, each carrying a
 * parcelable bean in the intent extras.
 */
package com.bralevia.dcdb.contacts.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.contacts.bean.OrganizationBean;
import com.bralevia.dcdb.contacts.bean.PersonBean;
import com.bralevia.dcdb.contacts.bean.StatisticsBean;
import com.bralevia.dcdb.contacts.presenter.ContactsOrganizationAdapter;
import com.bralevia.dcdb.contacts.presenter.ContactsPersonAdapter;
import com.bralevia.dcdb.contacts.presenter.ContactsPresenter;
import com.wusy.wusylibrary.base.BaseMVPActivity;
import com.wusy.wusylibrary.util.LoadingViewUtil;
import com.wusy.wusylibrary.view.NestRecyclerView;
import com.wusy.wusylibrary.view.TitleView;
import com.wusy.wusylibrary.view.moduleComponents.ModuleView;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewAdapter;

public class ContactsStatisticsActivity extends BaseMVPActivity<IContactsView, ContactsPresenter>implements IContactsStatisticsView {

    private TitleView titleView;
    private NestRecyclerView personrcy;
    private NestRecyclerView orgrcy;
    private TextView tv_space;
    private ModuleView moduleView;
    /**
     * Organization being shown; set in init from the extras and read later for the list headers,
     * so the list callbacks depend on init having run.
     */
    private OrganizationBean.ParamBean.OrgsBean orgsBean;

    private LoadingViewUtil loadingViewUtil;
    /**
     * Loading dialog created once in init and reused by showProgress and closeProgress.
     */
    private Dialog dialog;
    private TextView tv_personlist;

    private TextView tv_org;

    @Override
    protected ContactsPresenter createPresenter() {
        return new ContactsPresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_contactsstatistics;
    }

    @Override
    public void findView() {
        titleView = findViewById(R.id.titleview);
        personrcy = findViewById(R.id.view_contactsstatistics_recy_personlist);
        orgrcy = findViewById(R.id.view_contactsstatistics_recy_orglist);
        tv_space = findViewById(R.id.view_contactsstatistics_tv_space);
        moduleView = findViewById(R.id.view_contactsstatistics_moduleview_space);
        tv_personlist = findViewById(R.id.view_contactsstatistics_tv_personlist);
        tv_org = findViewById(R.id.view_contactsstatistics_tv_orglist);
    }

    @Override
    public void init() {

        // The extras key must match the one startToloadNext puts, since that method can relaunch
        // this activity for a further level.
        orgsBean = getIntent().getExtras().getParcelable("organizationBean");

        titleView.setTitle(orgsBean.getName()).showBackButton(true, this).build();
        tv_space.setText(orgsBean.getName() + "部门空间");

        // The module grid must exist before loadStatisticsData runs, because that method casts the
        // grid's adapter to ModuleViewAdapter and writes into slots 0 to 3.
        moduleView.showRecycelerView(this, mPresenter.initModuleViewBean("initOrg", orgsBean.getId()));
        mPresenter.loadStatisticsBean("loadOrg", orgsBean.getId());

        mPresenter.loadMorePersonContact(orgsBean.getId());
        // Layout managers are attached before any adapter arrives, since a RecyclerView without
        // one does not lay out its items.
        personrcy.setLayoutManager(new LinearLayoutManager(this));
        orgrcy.setLayoutManager(new LinearLayoutManager(this));
        loadingViewUtil = LoadingViewUtil.getInstance();
        dialog = loadingViewUtil.createLoadingDialog(this, "数据加载中");
        mPresenter.loadOrgInStatistice(orgsBean.getId());
    }


    /**
     * Chooses the next screen by the isIsPerson flag: true reopens this statistics activity for
     * the chosen organization, false opens ContactsActivityView. Both receive the bean under the
     * same organizationBean key.
     */
    @Override
    public void startToloadNext(OrganizationBean.ParamBean.OrgsBean orgsBean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (orgsBean.isIsPerson()) {
            intent.setClass(this, ContactsStatisticsActivity.class);
            bundle.putParcelable("organizationBean", orgsBean);
        } else {
            intent.setClass(this, ContactsActivityView.class);
            bundle.putParcelable("organizationBean", orgsBean);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void showProgress() {
        loadingViewUtil.showDialog(dialog);


    }

    @Override
    public void closeProgress() {
        loadingViewUtil.dismissDialog(dialog);
    }

    /**
     * Writes the four counters into fixed module slots: supervise 0, manager 1, participant 2,
     * space 3. Each number becomes text through string concatenation, so a manager count of 5
     * shows as "5" in slot 1.
     */
    @Override
    public void loadStatisticsData(StatisticsBean.ParamBean paramBean) {
        RecyclerView recyclerView = moduleView.getRecyclerView();
        ((ModuleViewAdapter) recyclerView.getAdapter()).updateModuleItemText(paramBean.getSupervise() + "", 0);//监督者
        ((ModuleViewAdapter) recyclerView.getAdapter()).updateModuleItemText(paramBean.getManager() + "", 1);//管理者
        ((ModuleViewAdapter) recyclerView.getAdapter()).updateModuleItemText(paramBean.getParticipant() + "", 2);//参与者
        ((ModuleViewAdapter) recyclerView.getAdapter()).updateModuleItemText(paramBean.getSpace() + "", 3);//人员个人空间

    }

    /**
     * When the adapter list is empty, the header and the list are hidden. Otherwise the header
     * reads the organization name followed by a people suffix. The adapter is attached in both
     * cases.
     */
    @Override
    public void loadPersonList(ContactsPersonAdapter adapter) {
        if (adapter.getList().size() == 0) {
            tv_personlist.setVisibility(View.GONE);
            personrcy.setVisibility(View.GONE);
        } else {
            tv_personlist.setVisibility(View.VISIBLE);
            tv_personlist.setText(orgsBean.getName()+"人员");
            personrcy.setVisibility(View.VISIBLE);
        }
        personrcy.setAdapter(adapter);
    }

    /**
     * The refresh, list and search hooks from the shared contract have no work on this screen and
     * are left empty.
     */
    @Override
    public void hideRefreshAnimation() {
    }

    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {

    }

    @Override
    public void showList(BaseAdapter adapter) {

    }

    @Override
    public void startToSearch() {
    }

    @Override
    public Context getmContext() {
        return ContactsStatisticsActivity.this;
    }

    /**
     * Opens PersonDetailActivity with the chosen person under the personBean key, which is the key
     * that screen reads in its init.
     */
    @Override
    public void startToPersonDetail(PersonBean.ParamBean.SimplePersonBean personBean) {
        Intent intent = new Intent(this, PersonDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("personBean", personBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Applies the same show/hide rule as loadPersonList to the sub-organization header and list;
     * here the header is the organization name followed by a sub-department suffix.
     */
    @Override
    public void loadOrgInStatistics(ContactsOrganizationAdapter adapter) {
        if (adapter.getList().size() == 0) {
            tv_org.setVisibility(View.GONE);
            orgrcy.setVisibility(View.GONE);
        } else {
            tv_org.setVisibility(View.VISIBLE);
            tv_org.setText(orgsBean.getName()+"下级部门");
            orgrcy.setVisibility(View.VISIBLE);
        }
        orgrcy.setAdapter(adapter);
    }
}
