/*
 * Actions the message view asks for: paged loads of both lists, a success hook, and stopping
 * notices for a business.
 */
package com.bralevia.dcdb.message.presenter;

import com.wusy.wusylibrary.base.IBaseMVPPresenter;

public interface IMessagePresenter extends IBaseMVPPresenter {
    void loadBaseMessage(String refreshOrLoadType);
    void loadNextMessage(String refreshOrLoadType,String businessID);
    void showSuccess();
    void noNotice(String businessID);
}
