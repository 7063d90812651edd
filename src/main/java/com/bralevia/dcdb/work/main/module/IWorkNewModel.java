/*
 * Model contract that fetches a WorkBean from a caller-given URL and delivers it through
 * WorkBeanListener.onLoad.
 */
package com.bralevia.dcdb.work.main.module;

import com.bralevia.dcdb.work.main.bean.WorkBean;

/**
 * 处理新的开发者模式的主界面Model
 */
public interface IWorkNewModel {
    void loadData(String url, WorkBeanListener listener);

    public interface WorkBeanListener{
        void onLoad(WorkBean workBean);
    }
}
