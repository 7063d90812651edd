/*
 * Connects an IMessageView to a MessageModle, with a MessageHandler carrying results back; each
 * request method passes straight to the model.
 */
package com.bralevia.dcdb.message.presenter;

import com.bralevia.dcdb.message.modle.IMessageModle;
import com.bralevia.dcdb.message.modle.MessageModle;
import com.bralevia.dcdb.message.view.IMessageView;
import com.wusy.wusylibrary.base.BaseMVPPresenter;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.base.IBaseMVPView;

public class MessagePresenter extends BaseMVPPresenter<IMessageView> implements IMessagePresenter {
    IMessageView view;
    MessageHandler handler;
    IMessageModle modle;

    public MessagePresenter(IMessageView messageView){
        // The handler is built first because the model takes it in its constructor; the handler
        // holds this presenter only weakly and reads the view and model back through getMVPView
        // and getModle.
        handler = new MessageHandler(this);
        modle = new MessageModle(handler);
        this.view = messageView;
    }

    @Override
    public IBaseMVPView getMVPView() {
        return view;
    }

    /**
     * MessageHandler casts this to IMessageModle to read the lists.
     */
    @Override
    public IBaseMVPModle getModle() {
        return modle;
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void loadBaseMessage(String refreshOrLoadType) {
        modle.loadMessageData(refreshOrLoadType);
    }

    @Override
    public void loadNextMessage(String refreshOrLoadType,String businessID) {
        modle.loadNextMessageData(refreshOrLoadType,businessID);
    }

    @Override
    public void noNotice(String businessID) {
        modle.neverNotice(businessID);
    }
}
