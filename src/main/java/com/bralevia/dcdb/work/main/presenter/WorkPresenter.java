/*
 * Loads the portal data from the portal URL, turns public-info entries into carousel items and
 * sorts the tiles into three lists by plate type. It then posts to a Handler that refreshes three
 * grids, shows the sections that have items and starts the carousel. setAdapter must run before
 * data arrives, because the handler calls notify on all three adapters. setLoadFinishedListener
 * must run before the load finishes, because onFinished is called on the stored listener. Tapping
 * a tile or a carousel image opens WebViewActivity with request code 101.
 */
package com.bralevia.dcdb.work.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.webview.WebViewActivity;
import com.bralevia.dcdb.work.main.bean.WorkBean;
import com.bralevia.dcdb.work.main.module.IWorkNewModel;
import com.bralevia.dcdb.work.main.module.WorkNewModel;
import com.bralevia.dcdb.work.main.view.IView;
import com.bralevia.dcdb.work.main.view.WorkNewView;
import com.wusy.wusylibrary.view.CarouselView;

import java.util.ArrayList;
import java.util.List;

public class WorkPresenter implements IPrenter {

    /**
     * Called once at the end of each load callback.
     */
    private loadListener m_listener;
    private IWorkNewModel m_model;
    private IView m_iView;
    private Context m_context;

    private MyAdapter countAdapter;
    private MyAdapter workAdapter;
    private MyAdapter otherAdapter;

    /**
     * Each adapter wraps one of these lists from setAdapter onward, so adding to the list and then
     * notifying shows the new tiles.
     */
    private List<WorkBean.ParamBean.ResultBean.ShowPlatesBean> count = new ArrayList<>();
    private List<WorkBean.ParamBean.ResultBean.ShowPlatesBean> type = new ArrayList<>();
    private List<WorkBean.ParamBean.ResultBean.ShowPlatesBean> other = new ArrayList<>();

    public WorkPresenter(IView iView){
        this.m_iView = iView;
        // The context is read once here and reused for every Intent.
        this.m_context = m_iView.getMyContext();
    }

    /**
     * New items are added on each load without clearing, so a second initModel adds the same
     * entries again.
     */
    private ArrayList<CarouselView.CarouselBean> m_carouselBeans = new ArrayList<>();

    @Override
    public void initModel() {

        m_model = new WorkNewModel();

        String url = RequestUrl.getInstance().getPortalUrl();
        m_model.loadData(url, new IWorkNewModel.WorkBeanListener() {
            @Override
            public void onLoad(WorkBean workBean) {
                final List<WorkBean.ParamBean.ResultBean.ShowPlatesBean> showPlates = workBean.getParam().getResult().getShowPlates();
                List<WorkBean.ParamBean.ResultBean.PublicInfoBean> publicInfo = workBean.getParam().getResult().getPublicInfo();

                for (WorkBean.ParamBean.ResultBean.PublicInfoBean info :publicInfo) {
                    CarouselView.CarouselBean bean = new CarouselView.CarouselBean();
                    // A missing theme id uses the bundled default image. Otherwise the id is
                    // turned into an image URL.
                    if(info.getThemeFid()==null){
                        bean.setImgResource(R.mipmap.default_publicimg);
                    }else{
                        bean.setImgUrl(RequestUrl.getInstance().getShowImageURL(info.getThemeFid()));
                    }
                    bean.setImgDescs(info.getTitle());
                    bean.setSkipId(info.getId());
                    m_carouselBeans.add(bean);
                }

                for (WorkBean.ParamBean.ResultBean.ShowPlatesBean bean : showPlates) {

                    // Plate type 0 goes to count and 1 goes to type. Type 2 and every unknown
                    // value go to other.
                    switch (bean.getPlateType()){
                        case 0:
                            count.add(bean);
                            break;

                        case 1:
                            type.add(bean);
                            break;
                        case 2:
                            other.add(bean);
                            break;
                        default:
                            other.add(bean);
                            break;
                    }
                }

                // UI work goes through the Handler, which runs on the looper of the thread that
                // built the presenter. onFinished is called directly on the callback's thread.
                m_handler.sendEmptyMessage(0);
                m_listener.onFinished();
            }
        });

    }

    /**
     * Created without an explicit Looper, so the presenter must be built on a thread that has one,
     * such as the main thread.
     */
    Handler m_handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 0){
                countAdapter.notifyDataSetChanged();
                workAdapter.notifyDataSetChanged();
                otherAdapter.notifyDataSetChanged();

                // The tags "c", "w" and "o" name the sections for the view. Sections are only made
                // visible here, never hidden.
                if(count.size() > 0) setVisibility("c", View.VISIBLE);
                if(type.size() > 0) setVisibility("w", View.VISIBLE);
                if(other.size() > 0) setVisibility("o", View.VISIBLE);
                // The carousel is set up only when at least one public-info entry exists.
                if(m_carouselBeans.size()>0) setCarseView();
            }

            return false;
        }
    });

    @Override
    public void setAdapter() {

        countAdapter = new MyAdapter(count);
        // Each section uses four vertical staggered columns, and all three grids follow the same
        // pattern.
        StaggeredGridLayoutManager countLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);

        // The keys "count", "type" and "other" must match the RecyclerViews the view returns.
        RecyclerView view = m_iView.getView("count");
        view.setLayoutManager(countLayoutManager);
        view.setAdapter(countAdapter);

        countAdapter.setOnItemClickListener(new MyAdapter.onItemClickListener() {
            @Override
            public void onClick(WorkBean.ParamBean.ResultBean.ShowPlatesBean bean) {
                click(bean);
            }
        });

        workAdapter = new MyAdapter(type);
        StaggeredGridLayoutManager workLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);

        RecyclerView work_view = m_iView.getView("type");
        work_view.setLayoutManager(workLayoutManager);
        work_view.setAdapter(workAdapter);

        workAdapter.setOnItemClickListener(new MyAdapter.onItemClickListener() {
            @Override
            public void onClick(WorkBean.ParamBean.ResultBean.ShowPlatesBean bean) {
                click(bean);
            }
        });

        otherAdapter = new MyAdapter(other);
        StaggeredGridLayoutManager otherLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);

        RecyclerView other_view = m_iView.getView("other");
        other_view.setLayoutManager(otherLayoutManager);
        other_view.setAdapter(otherAdapter);
        otherAdapter.setOnItemClickListener(new MyAdapter.onItemClickListener() {
            @Override
            public void onClick(WorkBean.ParamBean.ResultBean.ShowPlatesBean bean) {
                click(bean);
            }
        });
    }

    /**
     * Uses the same rule as WorkMainPresenter.configJump: a clickUrl containing "html" is
     * expanded, otherwise the work-list URL is used. A null clickUrl throws.
     */
    private void click(WorkBean.ParamBean.ResultBean.ShowPlatesBean resultBean){

        String clickUrl =resultBean.getClickUrl();
        String workListUrl = RequestUrl.getInstance().getH5ToWorkListURL(resultBean.getTaskType(),resultBean.getTitle());
        Intent intent = new Intent(m_context, WebViewActivity.class);

        if(clickUrl.contains("html")){
            clickUrl = RequestUrl.getInstance().getH5clickUrl(clickUrl);
            intent.putExtra("url", clickUrl);
        }else{
            intent.putExtra("url", workListUrl);
        }

        intent.putExtra("taskType", resultBean.getTaskType());
        ((WorkNewView)m_iView).startActivityForResult(intent, 101);
    }

    @Override
    public void onClick(WorkBean.ParamBean.ResultBean.ShowPlatesBean resultBean) {

    }

    @Override
    public void setLoadFinishedListener(loadListener listener) {

        this.m_listener = listener;
    }

    @Override
    public void setVisibility(String tag, int visibility) {
        m_iView.showMessage(tag, visibility);
    }

    @Override
    public void showMessage(List<String> strings) {

    }

    private void setCarseView(){
        // Takes all carousel items gathered so far, shows their descriptions and turns on
        // automatic cycling.
        CarouselView carouselView = m_iView.getCarouselView();
        carouselView.init(m_carouselBeans);
        carouselView.setDescVisible(true);
        carouselView.setBottomViewBackGroundColor(R.color.aa);
        carouselView.setIsRunningCarousel(true);
        carouselView.setOnImageClickListener(new CarouselView.OnImageClickListener() {
            @Override
            public void onClick(CarouselView.CarouselBean carouselBean) {
                // The skip id is appended as newsId, so an item with id 42 opens the detail page
                // with "?newsId=42".
                String url = RequestUrl.getInstance().getHtml5URL("mingtu/work/news/detail.html?newsId="+carouselBean.getSkipId());
                Intent intent = new Intent(m_context, WebViewActivity.class);
                intent.putExtra("url", url);
                ((WorkNewView)m_iView).startActivityForResult(intent, 101);
            }
        });
    }

}
