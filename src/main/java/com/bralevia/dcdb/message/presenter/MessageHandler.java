/*
 * Turns model results posted as Messages into UI work on the view that the presenter holds. A what
 * 1 message tagged basemessage builds the base-list adapter on first use, wiring its tap listeners
 * back to the view and presenter; later ones rebind it to the model's current list. A what 2
 * message toasts the text carried in obj, and what 255 toasts a fixed success text. After any
 * message, while the presenter is still reachable, the view's progress indicator is closed.
 */
package com.bralevia.dcdb.message.presenter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.message.bean.BaseMessageBean;
import com.bralevia.dcdb.message.bean.NextMessageBean;
import com.bralevia.dcdb.message.modle.IMessageModle;
import com.bralevia.dcdb.message.view.IMessageView;
import com.bralevia.dcdb.message.view.MessageFragmentView;
import com.bralevia.dcdb.message.view.MessageViewHolder;
import com.wusy.wusylibrary.base.IBaseMVPView;

import java.lang.ref.WeakReference;
import java.util.List;

public class MessageHandler extends Handler {
    /**
     * Weak so a queued message does not keep the presenter alive; once it is collected, messages
     * are dropped without touching the view.
     */
    private WeakReference<MessagePresenter> mPresenterReference;
    private BaseMessageAdapter baseMessageAdapter;
    private NextMessageAdapter nextMessageAdapter;

    public MessageHandler(MessagePresenter presenter){
        mPresenterReference = new WeakReference<MessagePresenter>(presenter);
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final MessagePresenter presenter = mPresenterReference.get();
        if (presenter != null) {
            final IBaseMVPView mvpView = presenter.getMVPView();
            switch (msg.what){
                case 1:
                    // Other what 1 tags, such as nextmessage and changeRedState from the model,
                    // fall through to closeProgress only.
                    if (((String)msg.obj).equals("basemessage")){
                        // The adapter is created once and kept in this handler, so its listeners
                        // capture the presenter and view from the first message.
                        if (baseMessageAdapter == null){
                            baseMessageAdapter=  new BaseMessageAdapter(mvpView.getmContext());
                            final List<BaseMessageBean.ParamBean.ListBean> list = ((IMessageModle)presenter.getModle()).getList();
                            baseMessageAdapter.setonContentClickListener(new BaseMessageAdapter.onContentClickListener() {
                                @Override
                                public void onClick(RecyclerView.ViewHolder holder, BaseMessageBean.ParamBean.ListBean listBean) {
                                    ((IMessageView)mvpView).startToNextMessage(listBean);
                                    changeMessageState(holder,listBean);
                                }
                            });
                            baseMessageAdapter.setOnNoReceiveClick(new BaseMessageAdapter.onNoReceiveClickListener() {
                                @Override
                                public void onClick(String businessId) {
                                    presenter.noNotice(businessId);
                                }
                            });
                            // setList is given the model's live list, so items appended later
                            // appear once the adapter is notified.
                            baseMessageAdapter.setList(list);
                            mvpView.showList(baseMessageAdapter);
                            if (mvpView instanceof MessageFragmentView){
                                if (list.size() == 0){
                                    ((MessageFragmentView)mvpView).recyclerView.setBackgroundResource(R.mipmap.list_null);
                                }else {
                                    ((MessageFragmentView)mvpView).recyclerView.setBackground(null);
                                }
                            }
                        }else {
                            final List<BaseMessageBean.ParamBean.ListBean> list = ((IMessageModle)presenter.getModle()).getList();
                            // Reset every time because a refresh in the model replaces the list
                            // object the adapter was holding.
                            baseMessageAdapter.setList(list);
                            baseMessageAdapter.notifyDataSetChanged();
                            // Passing 0 clears the background when the list has items, matching
                            // setBackground(null) in the first branch.
                            if (mvpView instanceof MessageFragmentView){
                                ((MessageFragmentView)mvpView).recyclerView.setBackgroundResource(list.size() == 0 ? R.mipmap.list_null : 0);
                            }
                        }
                    }
                    break;
                case 2:
                    String text = (String) msg.obj;
                    Toast.makeText(mvpView.getmContext(),text,Toast.LENGTH_SHORT).show();
                    break;
                case 255:
                    Toast.makeText(mvpView.getmContext(),"设置成功",Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs for every what value, including ones no case handles.
            mvpView.closeProgress();
        }
    }

    /**
     * 更改消息中小红点状态
     */
    private void changeMessageState(RecyclerView.ViewHolder holder, Object listBean){
        // Only hides the dot on this holder's view; the bean's count stays unchanged, and items
        // with count 0 or of any other type return early.
        if (listBean instanceof BaseMessageBean.ParamBean.ListBean){
            if (((BaseMessageBean.ParamBean.ListBean)listBean).getCount() == 0){
                return;
            }
        }else if (listBean instanceof NextMessageBean.ParamBean.ResultBean.MessagesBean){
            if (((NextMessageBean.ParamBean.ResultBean.MessagesBean)listBean).getCount() == 0){
                return;
            }
        }else {
            return;
        }
        if (holder instanceof MessageViewHolder){
            ((MessageViewHolder)holder).img_redIcon.setVisibility(View.GONE);
        }

    }
}
