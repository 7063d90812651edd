/*
 * Delivers results posted by the contacts model to the view, on the thread whose looper created
 * this handler. A message with what 1 carries a String tag in obj, and the tag decides which model
 * list or statistics bean is pushed to the view. Each list adapter is built on first use and only
 * refilled afterwards. The presenter is held weakly, so messages that arrive after it is collected
 * are dropped. Every message handled while it is alive ends the refresh animation.
 */
package com.bralevia.dcdb.contacts.presenter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;

import com.bralevia.dcdb.contacts.modle.IContactsModle;
import com.bralevia.dcdb.contacts.view.ContactsStatisticsActivity;
import com.bralevia.dcdb.contacts.view.IContactsStatisticsView;
import com.bralevia.dcdb.contacts.view.IContactsView;
import com.wusy.wusylibrary.base.BaseRecyclerAdapter;

import java.lang.ref.WeakReference;

public class ContactsHandler extends Handler {

    /**
     * Shared by the "organization" and "organizationInStatistics" tags. Whichever tag arrives
     * first creates it, sets its click listener and hands it to its screen; later messages of
     * either tag only refill it.
     */
    private ContactsOrganizationAdapter organizationAdapter;
    /**
     * Created on the first "person" message and reused, so the view receives the adapter once and
     * later messages only refresh its data.
     */
    private ContactsPersonAdapter personAdapter;
    /**
     * Weak, so a pending message does not keep the presenter, and through it the view and model,
     * reachable.
     */
    private WeakReference<ContactsPresenter> mPresenterReference;

    public ContactsHandler(ContactsPresenter contactsPresenter) {
        mPresenterReference = new WeakReference<>(contactsPresenter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final ContactsPresenter presenter = mPresenterReference.get();
        if (presenter != null) {
            // Only what == 1 is routed by tag, and msg.obj must then be a non-null String. Any
            // other what value goes straight to hiding the refresh animation.
            if (msg.what == 1) {
                switch ((String) msg.obj) {
                    // Both tags fall through to the same refresh of the statistics data.
                    case "loadPerson"://更新统计数据列表
                    case "loadOrg": {
                        ((IContactsStatisticsView)presenter.getMVPView()).loadStatisticsData(((IContactsModle) presenter.getModle()).getStatiicsBean());
                    }
                    break;
                    case "person": {//联系人列表
                        if (personAdapter == null) {
                            personAdapter = new ContactsPersonAdapter(presenter.getMVPView().getmContext());
                            personAdapter.setList(((IContactsModle) presenter.getModle()).getPersonList());
                            ((IContactsStatisticsView)presenter.getMVPView()).loadPersonList(personAdapter);
                        } else {
                            personAdapter.setList(((IContactsModle) presenter.getModle()).getPersonList());
                            personAdapter.notifyDataSetChanged();
                        }

                        // Replaced on every "person" message. The clicked person is looked up in
                        // the model's list at click time, so a position always maps into the most
                        // recently loaded list.
                        personAdapter.setOnRecyclerItemClickLitener(new BaseRecyclerAdapter.onRecyclerItemClickLitener() {
                            @Override
                            public void onRecyclerItemClick(RecyclerView.ViewHolder holder, int position) {
                                ((IContactsStatisticsView)presenter.getMVPView()).startToPersonDetail(((IContactsModle) presenter.getModle()).getPersonList().get(position));
                            }

                            @Override
                            public void onRecyclerItemLongClick(RecyclerView.ViewHolder holder, int position) {

                            }
                        });
                    }
                    break;
                    case "organization": {//加载单位列表
                        if (organizationAdapter==null){
                            organizationAdapter = new ContactsOrganizationAdapter(presenter.getMVPView().getmContext());
                            // The click listener below is set only once, but it reads the model
                            // list at click time, so clicks still match rows after a refill.
                            organizationAdapter.setList(presenter.getModle().getList());
                            organizationAdapter.setOnRecyclerItemClickLitener(new BaseRecyclerAdapter.onRecyclerItemClickLitener() {
                                @Override
                                public void onRecyclerItemClick(RecyclerView.ViewHolder holder, int position) {
                                    ((IContactsView)presenter.getMVPView()).startToloadNext(((IContactsModle) presenter.getModle()).getList().get(position));
                                }

                                @Override
                                public void onRecyclerItemLongClick(RecyclerView.ViewHolder holder, int position) {

                                }
                            });
                            presenter.getMVPView().showList(organizationAdapter);
                        }else {
                            organizationAdapter.setList(presenter.getModle().getList());
                            // Restarts the icon colour cycle so the refilled rows draw their icons
                            // from the start of the sequence again.
                            organizationAdapter.resetId();
                            organizationAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                    case "organizationInStatistics": {//加载统计页面的单位列表
                        // Uses the same adapter field as the "organization" case, but the adapter
                        // goes to the statistics screen instead of through showList.
                        if (organizationAdapter==null){
                            organizationAdapter = new ContactsOrganizationAdapter(presenter.getMVPView().getmContext());
                            organizationAdapter.setList(presenter.getModle().getList());
                            organizationAdapter.setOnRecyclerItemClickLitener(new BaseRecyclerAdapter.onRecyclerItemClickLitener() {
                                @Override
                                public void onRecyclerItemClick(RecyclerView.ViewHolder holder, int position) {
                                    ((IContactsView)presenter.getMVPView()).startToloadNext(((IContactsModle) presenter.getModle()).getList().get(position));
                                }

                                @Override
                                public void onRecyclerItemLongClick(RecyclerView.ViewHolder holder, int position) {

                                }
                            });
                            ((ContactsStatisticsActivity)presenter.getMVPView()).loadOrgInStatistics(organizationAdapter);
                        }else {
                            organizationAdapter.setList(presenter.getModle().getList());
                            organizationAdapter.resetId();
                            organizationAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }

            }
            ((IContactsView) presenter.getMVPView()).hideRefreshAnimation();
        }
    }
}
