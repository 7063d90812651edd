/*
 * Contract for the message data source: paged loads of the top-level message list and of one
 * business's messages, plus calls that clear a red-dot state or stop notices for a business.
 */
package com.bralevia.dcdb.message.modle;

import com.bralevia.dcdb.message.bean.BaseMessageBean;
import com.bralevia.dcdb.message.bean.NextMessageBean;
import com.wusy.wusylibrary.base.IBaseMVPModle;

import java.util.List;
import java.util.Map;

public interface IMessageModle extends IBaseMVPModle<BaseMessageBean.ParamBean.ListBean> {
    void loadMessageData(String refreshOrLoadType);
    void loadNextMessageData(String refreshOrLoadType,String businessID);
    List<NextMessageBean.ParamBean.ResultBean.MessagesBean> getNextMessage();
    void changeRedState(Map<String,String> params);
    void neverNotice(String businessID );

}
