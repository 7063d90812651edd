/*
 * Loads the portal tiles through the module, appends a local "add" tile as the last item, and
 * gives a grid adapter to the view on the UI thread. Tapping a tile goes through configJump: the
 * add tile opens module configuration with the current layout value, and any other tile opens a
 * web view. refreshData reloads the tiles into the existing adapter. It needs getData to have
 * delivered at least once, because only that callback sets workView, m_context and adapter.
 */
package com.bralevia.dcdb.work.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.util.SystemUtils;
import com.bralevia.dcdb.webview.WebViewActivity;
import com.bralevia.dcdb.work.main.bean.PortalBean;
import com.bralevia.dcdb.work.main.module.IWorkMainModule;
import com.bralevia.dcdb.work.main.module.WorkMainModule;
import com.bralevia.dcdb.work.main.view.IWorkMainView;
import com.bralevia.dcdb.work.main.view.WorkMainView;
import com.bralevia.dcdb.work.moduleConfig.view.ModuleConfigView;
import com.wusy.wusylibrary.base.BaseMVPPresenter;
import com.wusy.wusylibrary.base.BaseRecyclerAdapter;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.base.IBaseMVPView;
import com.wusy.wusylibrary.util.ImageLoaderUtil;

import java.util.List;

public class WorkMainPresenter extends BaseMVPPresenter<IWorkMainView> implements IWorkMainPresenter{
    /**
     * Created together with the presenter, so getData can be called straight away.
     */
    private IWorkMainModule m_module = new WorkMainModule();
    /**
     * Set in getData's callback. configJump casts it to WorkMainView, and refreshData uses it to
     * re-show the list.
     */
    private IWorkMainView workView;
    private Context m_context;
    private PortalAdapter adapter;
    /**
     * Layout number parsed from the latest load and passed to module configuration as the "layout"
     * extra.
     */
    private int layout;

    @Override
    public void getData() {
        m_module.getPortalData(new IWorkMainModule.PortalLoadListener() {
            @Override
            public void onLoad(final PortalBean bean) {

                // These assignments happen only when data arrives. Until then configJump and
                // refreshData find null fields.
                workView = getView();
                m_context = getView().getmContext();
                adapter = new PortalAdapter(m_context);

                // The server list itself is changed, and the same list backs both the adapter and
                // the click handler below, so positions line up with the extra tile at the end.
                final List<PortalBean.ParamBean.ResultBean.ShowPlatesBean> showPlates = bean.getParam().getResult().getShowPlates();
                PortalBean.ParamBean.ResultBean.ShowPlatesBean showPlatesBean = new PortalBean.ParamBean.ResultBean.ShowPlatesBean();
                showPlatesBean.setBackground("#cdd3db");
                showPlatesBean.setClickUrl("");
                showPlatesBean.setIcon("add");
                // configJump matches this exact title to send the tile to module configuration
                // instead of a web view.
                showPlatesBean.setTitle("添加模块");
                showPlatesBean.setFontColor("#ffffff");
                showPlates.add(showPlatesBean);
                String layoutTemp = bean.getParam().getResult().getLayout();

                // A null layout becomes "0". A value such as "2" parses to 2, and a non-numeric
                // string throws NumberFormatException inside the callback.
                layout = Integer.parseInt(layoutTemp == null ? "0" : bean.getParam().getResult().getLayout ());
                adapter.setList(showPlates);
                adapter.setOnRecyclerItemClickLitener(new BaseRecyclerAdapter.onRecyclerItemClickLitener() {
                    @Override
                    public void onRecyclerItemClick(RecyclerView.ViewHolder viewHolder, int position) {

                        // The position indexes the list captured in this load, which ends with the
                        // appended add tile.
                        PortalBean.ParamBean.ResultBean.ShowPlatesBean showPlatesBeanItem = showPlates.get(position);
                        configJump(showPlatesBeanItem);
                    }

                    @Override
                    public void onRecyclerItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {

                    }
                });

                ((WorkMainView)workView).getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        workView.showList(adapter);
                    }
                });

            }
        });
    }

    @Override
    public void configJump(PortalBean.ParamBean.ResultBean.ShowPlatesBean showPlatesBeanItem) {

        String title = showPlatesBeanItem.getTitle ();
        String clickUrl = showPlatesBeanItem.getClickUrl();

        WorkMainView realView = (WorkMainView)workView;

        // The title chooses the branch, so a server tile with the same title as the appended one
        // also opens configuration. A null title throws NullPointerException in the string switch.
        switch (title){
            case "添加模块":

                RequestUrl.getInstance().getH5ToAddItemURL(showPlatesBeanItem.getTaskType(), showPlatesBeanItem.getTitle());
                Intent intent1 = new Intent(m_context, ModuleConfigView.class);
                // The layout from the most recent load, not the one returned by getLayout.
                intent1.putExtra("layout", layout);
                realView.startActivity(intent1);

                break;

            default:

                // Built before the branch, so it is available whichever URL is chosen.
                String workListUrl = RequestUrl.getInstance().getH5ToWorkListURL(showPlatesBeanItem.getTaskType(), showPlatesBeanItem.getTitle());
                Intent intent = new Intent(m_context, WebViewActivity.class);

                // A clickUrl containing "html", such as "page/list.html", is expanded by
                // getH5clickUrl. Anything else, including the empty string, falls back to the
                // work-list URL built from task type and title. A null clickUrl throws here.
                if(clickUrl.contains("html")){
                    clickUrl = RequestUrl.getInstance().getH5clickUrl(clickUrl);
                    intent.putExtra("url", clickUrl);
                }else{
                    intent.putExtra("url", workListUrl);
                }

                intent.putExtra("taskType", showPlatesBeanItem.getTaskType());

                // Started for result with request code 101, so the view can react when the web
                // page closes.
                realView.startActivityForResult(intent, 101);

                break;
        }


    }

    @Override
    public void refreshData(final int layout) {

        if(m_module != null){

            m_module.getPortalData(new IWorkMainModule.PortalLoadListener() {
                    @Override
                    public void onLoad(PortalBean bean) {

                        final List<PortalBean.ParamBean.ResultBean.ShowPlatesBean> showPlates = bean.getParam().getResult().getShowPlates();
                        PortalBean.ParamBean.ResultBean.ShowPlatesBean showPlatesBean = new PortalBean.ParamBean.ResultBean.ShowPlatesBean();
                        showPlatesBean.setBackground("#cdd3db");
                        showPlatesBean.setClickUrl("");
                        showPlatesBean.setIcon("add");
                        showPlatesBean.setTitle("添加模块");
                        showPlatesBean.setFontColor("#ffffff");

                        String layoutTemp = bean.getParam().getResult().getLayout();
                        WorkMainPresenter.this.layout = Integer.parseInt(layoutTemp == null ? "0" : layoutTemp);
                        showPlates.add(showPlatesBean);

                        // If getData has not delivered yet, the adapter is null and this load is
                        // dropped without error.
                        if(adapter != null){

                            adapter.setList(showPlates);

                            SystemUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {

                                    // the requested layout decides between a plain refresh and a full re-show
                                    switch (layout){
                                        // Mode 0 redraws the adapter the view already holds. Mode
                                        // 1 hands the adapter to the view again. Any other value
                                        // updates the list without touching the view.
                                        case 0:
                                            adapter.notifyDataSetChanged();
                                            break;

                                        case 1:
                                            workView.showList(adapter);
                                            break;
                                    }

                                }
                            });

                        }

                    }
            });
        }
    }

    @Override
    public int getLayout() {

        // Reports the module's layout value, which can differ from the field parsed in the load
        // callbacks.
        if(m_module != null) return m_module.getLayout();

        return 0;
    }


    /**
     * Looks up the container, icon and title views once per holder, so binding only sets their
     * contents.
     */
    class PortalViewholder extends RecyclerView.ViewHolder{

        private ImageView m_imageView;
        private TextView title;
        private RelativeLayout item_container;


        public ImageView getImageView() {
            return m_imageView;
        }

        public void setImageView(ImageView m_imageView) {
            this.m_imageView = m_imageView;
        }

        public TextView getTitle() {
            return title;
        }

        public void setTitle(TextView title) {
            this.title = title;
        }

        public PortalViewholder(View itemView) {
            super(itemView);

            item_container = itemView.findViewById(R.id.item_container);
            m_imageView = itemView.findViewById(R.id.imageView_grid);
            title = itemView.findViewById(R.id.textView_grid);

        }
    }

    public class PortalAdapter extends BaseRecyclerAdapter<PortalBean.ParamBean.ResultBean.ShowPlatesBean> {

        public PortalAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater m_inflater = LayoutInflater.from(m_context);
            View itemView = m_inflater.inflate(R.layout.item_work_grid, null);

            return new PortalViewholder(itemView);
        }

        @Override
        public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Each bind reads the adapter's current list, so a list replaced by refreshData shows
            // after the next notify.
            List<PortalBean.ParamBean.ResultBean.ShowPlatesBean> dataBeanList = getList();

            PortalViewholder myviewholder = (PortalViewholder)holder;
            myviewholder.title.setText(dataBeanList.get(position).getTitle());

            String fontColor = dataBeanList.get(position).getFontColor();
            // A null or empty font color becomes white. For example, "" turns into "#ffffff",
            // while "#333333" is kept as is.
            fontColor = getColor(fontColor);

            setBackGround(myviewholder.item_container, dataBeanList.get(position).getBackground());
            // Color.parseColor throws IllegalArgumentException for any string it cannot parse as a
            // color.
            myviewholder.title.setTextColor(Color.parseColor(fontColor));

            // The icon value "add" marks the appended tile and uses a bundled image. Any other
            // icon is treated as an id and turned into a download URL.
            if("add".equals(dataBeanList.get(position).getIcon())){
                myviewholder.m_imageView.setImageResource(R.mipmap.add);
            }else {
                String imgUrl = RequestUrl.getInstance().getShowImageURL(dataBeanList.get(position).getIcon());

                ImageLoaderUtil.getInstance(m_context).loadingImage(imgUrl,myviewholder.m_imageView);
            }
        }

    }

    /**
     * Falls back to white for null or empty input and returns any other value unchanged, without
     * checking its format.
     */
    private String getColor(String color){

        if(color != null){
            if("".equals(color)){
                color = "#ffffff";
            }

        }else{
            color = "#ffffff";
        }

        return color;
    }

    private void setBackGround(final RelativeLayout container, final String background){

        // The background is read in three ways. A value containing '#' is a color. A value
        // containing "http" is a full image URL. Anything else is an id resolved by
        // getShowImageURL. A null background throws here. The container is tagged with the
        // background of its latest bind, so a bitmap arriving after the row was reused is dropped.
        container.setTag(background);
        if(background.contains("#")){
            // The value contains '#', so getColor passes it through unchanged, and parseColor
            // still rejects strings such as "red#".
            container.setBackgroundColor(Color.parseColor(getColor(background)));
        }else{

            if (!background.contains("http")){

                // An id such as "abc123" becomes a full URL first, so both image branches hand the
                // task a loadable address.
                String imgUrl = RequestUrl.getInstance().getShowImageURL(background);

                // The bitmap arrives later through the listener, which then sets it on the
                // container captured at bind time while that container still shows this tile.
                BackGroundImgTask task = new BackGroundImgTask(new BackGroundImgTask.LoadListener() {
                    @Override
                    public void onload(Bitmap bitmap) {
                        if(background.equals(container.getTag())){
                            container.setBackground(new BitmapDrawable(m_context.getResources(), bitmap));
                        }
                    }
                }, m_context, imgUrl);

                task.execute();
            }else{

                // The value already holds a full URL, so it goes to the task as is.
                BackGroundImgTask task = new BackGroundImgTask(new BackGroundImgTask.LoadListener() {
                    @Override
                    public void onload(Bitmap bitmap) {
                        if(background.equals(container.getTag())){
                            container.setBackground(new BitmapDrawable(m_context.getResources(), bitmap));
                        }
                    }
                }, m_context, background);

                task.execute();
            }
        }

    }



    @Override
    public IBaseMVPModle getModle() {
        // Exposes the module that getData and refreshData load from.
        return m_module;
    }

    @Override
    public IBaseMVPView getMVPView() {
        // Returns null, so the view is reached through getView() and the workView field instead.
        return null;
    }
}
