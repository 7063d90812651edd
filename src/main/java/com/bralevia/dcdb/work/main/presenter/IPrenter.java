package com.bralevia.dcdb.work.main.presenter;

import com.bralevia.dcdb.work.main.bean.WorkBean;

import java.util.List;

public interface IPrenter {
    void setAdapter();
    void initModel();
    void showMessage(List<String> list);
    /**
     * taskType matches ShowPlatesBean.taskType.
     */
    void setVisibility(String taskType, int layoutId);
    /**
     * The listener's onFinished signals that loading is done.
     */
    void setLoadFinishedListener(loadListener listener);
    void onClick(WorkBean.ParamBean.ResultBean.ShowPlatesBean bean);

    public interface loadListener{
        void onFinished();
    }
}
