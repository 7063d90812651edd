package com.bralevia.dcdb.work.moduleConfig.presenter;

/***
 * item回调类
 */
public interface OnItemCallbackListener {

    /***
     *  当view被拖拽时回调
     */
    void onMove(int fromPosition, int toPosition);

    /***
     * 当view被侧滑时回调
     */
    void onSwipe(int position);
}
