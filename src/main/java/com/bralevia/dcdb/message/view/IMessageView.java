/*
 * Declares the navigation calls that the message screens make: to search, to a second-level
 * message list for a category, and to the detail page of a single message.
 */
package com.bralevia.dcdb.message.view;

import com.bralevia.dcdb.message.bean.BaseMessageBean;
import com.bralevia.dcdb.message.bean.NextMessageBean;
import com.wusy.wusylibrary.base.IBaseMVPView;

public interface IMessageView extends IBaseMVPView{

    /**
     * 跳转到搜索页面
     */
    void startToSearch();

    /**
     * 跳转到次级消息页面
     */
    void startToNextMessage(BaseMessageBean.ParamBean.ListBean bean);

    /**
     * 跳转到消息详情
     */
    void startToDetail(NextMessageBean.ParamBean.ResultBean.MessagesBean item);
}
