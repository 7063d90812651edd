/*
 * Connects a contacts view to its model. View requests are forwarded straight to the model, whose
 * results come back as messages to the handler. The handler then reads the model and updates the
 * view. The presenter creates and holds the handler and model for its own lifetime.
 */
package com.bralevia.dcdb.contacts.presenter;

import com.bralevia.dcdb.contacts.modle.ContactsModle;
import com.bralevia.dcdb.contacts.modle.IContactsModle;
import com.bralevia.dcdb.contacts.view.IContactsView;
import com.wusy.wusylibrary.base.BaseMVPPresenter;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.base.IBaseMVPView;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean;

import java.util.List;

public class ContactsPresenter extends BaseMVPPresenter<IContactsView> implements IContactsPresenter {
    private IContactsView view;
    private IContactsModle modle;
    private ContactsHandler handler;
    public ContactsPresenter(IContactsView view) {
        this.view = view;
        // The handler must exist before the model, since the model is constructed with it to post
        // its results. Passing this lets the handler reach the view and model later.
        handler = new ContactsHandler(this);
        modle = new ContactsModle(view.getmContext(),handler);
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
    public void loadMoreOrganizationContact(String organizationId) {
        modle.loadMoreOrganizationContacts(organizationId);
    }

    @Override
    public void loadMorePersonContact(String organizationId) {
        modle.loadMorePersonContacts(organizationId);
    }

    /**
     * The only call here that returns data directly. The other methods only start a load, whose
     * result arrives through the handler.
     */
    @Override
    public List<ModuleViewBean> initModuleViewBean(String flag, String id) {
        return modle.initStatisticsData(flag,id);
    }

    @Override
    public void loadStatisticsBean(String flag, String id) {
        modle.loadStatisticsData(flag,id);
    }

    @Override
    public void loadOrgInStatistice(String id) {
        modle.loadOrganizationInStatistics(id);
    }

}
