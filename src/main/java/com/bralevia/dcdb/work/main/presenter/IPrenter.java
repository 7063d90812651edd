package com.bralevia.dcdb.work.main.presenter;

import com.bralevia.dcdb.work.main.bean.WorkBean;

import java.util.List;

public interface IPrenter {
    void setAdapter();
    void initModel();
    void showMessage(List<String> list);
    /**
     * tag names a section heading ("c", "w" or "o"); visibility is a View visibility value.
     */
    void setVisibility(String tag, int visibility);
    /**
     * The listener's onFinished signals that loading is done.
     */
    void setLoadFinishedListener(loadListener listener);
    void onClick(WorkBean.ParamBean.ResultBean.ShowPlatesBean bean);

    public interface loadListener{
        void onFinished();
    }
}
