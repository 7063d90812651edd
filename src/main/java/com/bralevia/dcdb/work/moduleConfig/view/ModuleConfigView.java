/*
 * Shows the plates of a WorkBean in two lists and saves the chosen layout (0, 1 or 2) and the
 * order of the shown plates. init reads the stored layout from shared preferences, highlights its
 * button and asks the presenter for data. showData, the callback for that data, binds both lists
 * and attaches an ItemTouchHelper so that only the shown list can be reordered by dragging. When a
 * drag ends, the new order and layout are saved and the comma-joined id strings are rebuilt. Those
 * strings go into the web page opened when a plate is tapped, and any return from that page
 * reloads the data.
 */
package com.bralevia.dcdb.work.moduleConfig.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.util.SystemUtils;
import com.bralevia.dcdb.webview.WebViewActivity;
import com.bralevia.dcdb.work.main.bean.WorkBean;
import com.bralevia.dcdb.work.main.bean.WorkBean.ParamBean.ResultBean.ShowPlatesBean;
import com.bralevia.dcdb.work.main.presenter.BackGroundImgTask;
import com.bralevia.dcdb.work.moduleConfig.presenter.ModuleConfigPresenter;
import com.bralevia.dcdb.work.moduleConfig.presenter.OnItemCallbackListener;
import com.wusy.wusylibrary.base.BaseMVPActivity;
import com.wusy.wusylibrary.base.BaseRecyclerAdapter;
import com.wusy.wusylibrary.util.ImageLoaderUtil;
import com.wusy.wusylibrary.util.LogUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.view.TitleView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModuleConfigView extends BaseMVPActivity<IModuleConfigView, ModuleConfigPresenter>
        implements IModuleConfigView, View.OnClickListener {
    /**
     * Comma-joined ids of showPlates in their current order, rebuilt by generateShowHideIds; it
     * always holds the same string as showIds.
     */
    private String configIdStr;
    /**
     * Layout index 0, 1 or 2, read from the "layout" preference in init and not changed
     * afterwards; back navigation returns it unchanged.
     */
    private int layout;
    private String showIds;
    private TitleView m_titleView;
    /**
     * Comma-joined ids of hidePlates, rebuilt together with showIds.
     */
    private String hideIds;
    /**
     * Button for layout 0; pbl and xk are the buttons for layouts 1 and 2, in setPressed and in
     * onClick.
     */
    private ImageButton jgg;
    private RecyclerView rv_selected;
    private RecyclerView rv_unselected;
    private ImageButton pbl;
    private ImageButton xk;
    private RelativeLayout container;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Replaced by the bean's lists in showData. bindView, the click listeners and the drag
     * callback read this field when they run, so reordering it in place changes what the rows
     * show.
     */
    private List<ShowPlatesBean> showPlates = new ArrayList<>();
    private List<ShowPlatesBean> hidePlates = new ArrayList<>();
    /**
     * Null until the first showData; a non-null value marks a reload and holds the helper that
     * must be detached before a new one is attached.
     */
    private ItemTouchHelper attachedHelper;

    @Override
    public int getContentViewId() {
        return R.layout.module_config;
    }

    @Override
    public void findView() {
        m_titleView = this.findViewById(R.id.titleview);
        m_titleView.setTitle("模块配置").build();
        // Closing by the title's back button returns the stored layout, as onBackPressed does.
        m_titleView.showBackButtonWithListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("layout", layout);
                ModuleConfigView.this.setResult(RESULT_OK, intent);
                ModuleConfigView.this.finish();
            }
        });
        jgg = findViewById(R.id.jgg);
        container = findViewById(R.id.layout_total);
        pbl = findViewById(R.id.pbl);
        xk = findViewById(R.id.xk);
        //定义上方列表数据源
        rv_selected = findViewById(R.id.selected_list);
        rv_unselected = findViewById(R.id.unselected_list);


    }

    @Override
    public void init() {
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getmContext());
        // 0 is passed as the default for the layout preference.
        layout = (int) sharedPreferencesUtil.getData("layout", 0);
        // The button highlight is set before the data request, so it is in place before the lists
        // arrive.
        setPressed(layout);
        mPresenter.getData();
        jgg.setOnClickListener(this);
        pbl.setOnClickListener(this);
        xk.setOnClickListener(this);
    }

    /**
     * Marks exactly one of the three buttons as pressed; a value other than 0, 1 or 2 leaves all
     * three as they were.
     */
    private void setPressed(int layout) {
        switch (layout) {
            case 0:
                jgg.setPressed(true);
                pbl.setPressed(false);
                xk.setPressed(false);
                break;
            case 1:
                jgg.setPressed(false);
                pbl.setPressed(true);
                xk.setPressed(false);
                break;
            case 2:
                jgg.setPressed(false);
                pbl.setPressed(false);
                xk.setPressed(true);
                break;
        }

    }

    @Override
    public void showProgress() {
        SystemUtils.showLoading(container);
    }

    @Override
    public void closeProgress() {
        SystemUtils.closeLoading(container);
    }

    @Override
    protected ModuleConfigPresenter createPresenter() {
        return new ModuleConfigPresenter();
    }


    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
    }


    @Override
    public Context getmContext() {
        return this;
    }

    @Override
    public void showList(BaseAdapter adapter) {

    }


    @Override
    public void showData(WorkBean bean) {
        // The listeners below read showPlates and hidePlates when they fire, not when they are
        // created, so a reload that replaces these fields is seen by every later click and drag.
        showPlates = bean.getParam().getResult().getShowPlates();
        hidePlates = bean.getParam().getResult().getHidePlates();
        // Both lists use LinearLayoutManager, so getMovementFlags below takes its else branch and
        // allows dragging only up and down.
        rv_selected.setLayoutManager(new LinearLayoutManager(this));
        rv_unselected.setLayoutManager(new LinearLayoutManager(this));

        final ShowPlatesAdapter showPlatesAdapter = new ShowPlatesAdapter(this);
        showPlatesAdapter.setOnRecyclerItemClickLitener(new BaseRecyclerAdapter.onRecyclerItemClickLitener() {
            @Override
            public void onRecyclerItemClick(RecyclerView.ViewHolder holder, int pos) {
                try {
                    // The tapped plate is serialized to JSON with Gson and URL-encoded as UTF-8.
                    // The page URL is then built from it, the current id strings and the layout.
                    ShowPlatesBean showPlatesBean = showPlates.get(pos);
                    Intent intent = new Intent(ModuleConfigView.this, WebViewActivity.class);
                    Gson gson = new Gson();
                    String json = gson.toJson(showPlatesBean);
                    String encode = URLEncoder.encode(json, "UTF-8");
                    intent.putExtra("url", RequestUrl.getInstance().
                            getToH5ConfigUrl(encode, configIdStr, showIds, hideIds, layout));
                    // The result comes back through onActivityResult, which reloads the data
                    // whatever the request code or result.
                    ModuleConfigView.this.startActivityForResult(intent, 100);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRecyclerItemLongClick(RecyclerView.ViewHolder holder, int position) {
            }
        });
        showPlatesAdapter.setList(showPlates);

        HidePlatesAdapter hidePlatesAdapter = new HidePlatesAdapter(this);
        hidePlatesAdapter.setOnRecyclerItemClickLitener(new BaseRecyclerAdapter.onRecyclerItemClickLitener() {
            @Override
            public void onRecyclerItemClick(RecyclerView.ViewHolder holder, int position) {
                try {
                    // Same as the shown list, but the plate comes from hidePlates.
                    ShowPlatesBean showPlatesBean = hidePlates.get(position);
                    Intent intent = new Intent(ModuleConfigView.this, WebViewActivity.class);
                    Gson gson = new Gson();
                    String json = gson.toJson(showPlatesBean);
                    String encode = URLEncoder.encode(json, "UTF-8");
                    intent.putExtra("url", RequestUrl.getInstance().
                            getToH5ConfigUrl(encode, configIdStr, showIds, hideIds, layout));
                    ModuleConfigView.this.startActivityForResult(intent, 100);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRecyclerItemLongClick(RecyclerView.ViewHolder holder, int position) {

            }
        });
        hidePlatesAdapter.setList(hidePlates);

        // The dividers are added on the first load only: a reload (onActivityResult) keeps them.
        if (attachedHelper == null) {
            rv_selected.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
            rv_unselected.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        }
        rv_selected.setAdapter(showPlatesAdapter);
        //实现ItemTouchHelper拖拽回调
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            int state;
            //拖拽和滑动的方法都在这里实现
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // 指定支持的拖动的方向还有侧滑删除的方向
                final int dragFlags, swipeFlags;
                // In both branches swipeFlags is 0, so ItemTouchHelper allows dragging but no
                // swiping.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    swipeFlags = 0;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = 0;
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);

            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Adapter positions at the moment the dragged row passes over the target row.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                //sb顺手写的，用于查看数据变化
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < showPlates.size(); i++) {
                    sb.append(showPlates.get(i).getId() + ",");
                }
                LogUtil.i("ids--before-----" + sb.toString());
                //交换位置
                if (fromPosition < toPosition) {//向下拖动
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(showPlates, i, i + 1);
                    }
                } else {//向上拖动
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(showPlates, i, i - 1);
                    }
                }
                //通知数据的改变
                showPlatesAdapter.notifyItemMoved(fromPosition, toPosition);
                StringBuilder appendText = new StringBuilder();
                for (int i = 0; i < showPlates.size(); i++) {
                    appendText.append(showPlates.get(i).getId() + ",");
                }
                // Returning true accepts the move, so the helper keeps tracking the drag from the
                // new position.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                //侧滑删除可以使用
                int position = viewHolder.getAdapterPosition();
                showPlates.remove(position);
                showPlatesAdapter.notifyItemRemoved(position);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The grey background marks the row while it is being dragged; clearView sets it
                // back to transparent.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    //不在闲置状态
                    viewHolder.itemView.setBackgroundColor(Color.GRAY);
                }
                state = actionState;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //拖拽完后恢复颜色
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                ViewCompat.setTranslationX(viewHolder.itemView, 0);
                LogUtil.i("clearView--------------");
                // The order is saved at the end of a drag rather than on each onMove step. The id
                // strings are rebuilt afterwards, so the next tap's URL carries the new order.
                saveConfig(layout);
                generateShowHideIds();
            }
        };

        // A reload (onActivityResult) builds a new callback: the previous helper leaves the list
        // first, or both would take the same drag and undo each other's move.
        if (attachedHelper != null) {
            attachedHelper.attachToRecyclerView(null);
        }
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rv_selected);
        attachedHelper = helper;
        // The hidden list gets no ItemTouchHelper, so its rows can only be tapped.
        rv_unselected.setAdapter(hidePlatesAdapter);
        // Fills the id strings right after loading, so that a tap made before any drag already has
        // them in its URL.
        generateShowHideIds();
    }

    /**
     * Joins ids with commas and no trailing comma. For ids 3, 7 and 9 this gives "3,7,9", and for
     * an empty list it gives "". configIdStr and showIds get the same string.
     */
    private void generateShowHideIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < showPlates.size(); i++) {
            ShowPlatesBean showPlatesBean = showPlates.get(i);
            if (i != showPlates.size() - 1) {
                sb.append(showPlatesBean.getId() + ",");
            } else {
                sb.append(showPlatesBean.getId());
            }
        }
        StringBuilder hideSb = new StringBuilder();
        for (int i = 0; i < hidePlates.size(); i++) {
            ShowPlatesBean showPlatesBean = hidePlates.get(i);
            if (i != hidePlates.size() - 1) {
                hideSb.append(showPlatesBean.getId() + ",");
            } else {
                hideSb.append(showPlatesBean.getId());
            }
        }
        configIdStr = sb.toString();
        showIds = configIdStr;
        hideIds = hideSb.toString();
    }

    /**
     * Stores the layout in preferences first, then passes it with the comma-joined order of
     * showPlates to the presenter. It builds the id string the same way as generateShowHideIds but
     * does not update the id fields.
     */
    private void saveConfig(int layout) {
        sharedPreferencesUtil.saveData("layout", layout);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < showPlates.size(); i++) {
            ShowPlatesBean showPlatesBean = showPlates.get(i);
            if (i != showPlates.size() - 1) {
                sb.append(showPlatesBean.getId() + ",");
            } else {
                sb.append(showPlatesBean.getId());
            }
        }
        mPresenter.saveConfig(layout, sb.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.getData();
        setPressed(layout);
    }

    @Override
    public void onClick(View v) {
        // For each of the three buttons: the chosen layout is saved with the current order, set on
        // Constant.layout, returned in the result intent, and the screen is closed.
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.jgg:
                saveConfig(0);
                intent.putExtra("layout", 0);
                ModuleConfigView.this.setResult(RESULT_OK, intent);
                Constant.layout = 0;
                ModuleConfigView.this.finish();
                break;
            case R.id.pbl:
                Constant.layout = 1;
                saveConfig(1);
                intent.putExtra("layout", 1);
                ModuleConfigView.this.setResult(RESULT_OK, intent);
                ModuleConfigView.this.finish();
                break;
            case R.id.xk:
                Constant.layout = 2;
                saveConfig(2);
                intent.putExtra("layout", 2);
                ModuleConfigView.this.setResult(RESULT_OK, intent);
                ModuleConfigView.this.finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("layout", layout);
        ModuleConfigView.this.setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Rows are bound from the outer showPlates field through bindView with flag 0. The
     * OnItemCallbackListener methods do nothing here, because the drag callback in showData
     * reorders the list itself.
     */
    public class ShowPlatesAdapter extends BaseRecyclerAdapter<ShowPlatesBean>
            implements OnItemCallbackListener {
        public ShowPlatesAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_config_item, viewGroup, false);
            return new PlateViewHolder(inflate);
        }

        @Override
        public void onMyBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindView(viewHolder, position, 0);
        }

        @Override
        public void onMove(int fromPosition, int toPosition) {

        }

        @Override
        public void onSwipe(int position) {

        }
    }

    /**
     * Flag 0 binds from showPlates and flag 1 from hidePlates; any other flag leaves the row
     * unbound. The cast holds because both adapters create PlateViewHolder rows.
     */
    private void bindView(RecyclerView.ViewHolder holder, int position, int flag) {
        PlateViewHolder viewholder = (PlateViewHolder) holder;
        if (flag == 0) {
            ShowPlatesBean platesBean = showPlates.get(position);
            viewholder.title.setText(platesBean.getTitle());
            String showimageURL = RequestUrl.getInstance().getShowImageURL(platesBean.getIcon());
            ImageLoaderUtil.getInstance(this).loadingImage(showimageURL, viewholder.icon);
            // The plate's background must not be null, because setBackGround calls contains on it
            // before any check.
            setBackGround(viewholder.m_relativeLayout, platesBean.getBackground());
        } else if (flag == 1) {
            ShowPlatesBean platesBean = hidePlates.get(position);
            viewholder.title.setText(platesBean.getTitle());
            String showimageURL = RequestUrl.getInstance().getShowImageURL(platesBean.getIcon());
            ImageLoaderUtil.getInstance(this).loadingImage(showimageURL, viewholder.icon);
            setBackGround(viewholder.m_relativeLayout, platesBean.getBackground());
        }
    }

    /**
     * A value containing "#" is a colour. Otherwise a value containing "http" is loaded as given,
     * and anything else is resolved through getShowImageURL. background must not be null, since
     * contains is called on it first. The row is tagged with the background of its latest bind, so
     * a bitmap arriving after the row was reused for another plate is dropped.
     */
    private void setBackGround(final RelativeLayout container, final String background) {
        container.setTag(background);
        if (!background.contains("#")) {
            if (!background.contains("http")) {
                String showimageURL = RequestUrl.getInstance().getShowImageURL(background);
                new BackGroundImgTask(new BackGroundImgTask.LoadListener() {
                    @Override
                    public void onload(Bitmap bitmap) {
                        if (background.equals(container.getTag())) {
                            container.setBackground(new BitmapDrawable(getResources(), bitmap));
                        }
                    }
                }, ModuleConfigView.this, showimageURL).execute();
            } else {
                new BackGroundImgTask(new BackGroundImgTask.LoadListener() {
                    @Override
                    public void onload(Bitmap bitmap) {
                        if (background.equals(container.getTag())) {
                            container.setBackground(new BitmapDrawable(getResources(), bitmap));
                        }
                    }
                }, this, background).execute();
            }
        } else {
            // The value is non-null and contains "#" on this branch, so getColor returns it
            // unchanged here.
            String color = getColor(background);
            LogUtil.e("---color is :" + color);
            // replace changes every "##" in the string, for example "##ff0000" becomes "#ff0000".
            if (color.startsWith("##")) color = color.replace("##", "#");
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
            // example "#ff00". The row then keeps its previous background and the value is logged.
            try {
                container.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
                LogUtil.e("---error color is :" + color);
            }

        }
    }


    /**
     * Null and "" both map to white "#ffffff"; any other string is returned as given.
     */
    private String getColor(String color) {
        String resultColor;
        if (color != null) {
            if ("".equals(color)) {
                resultColor = "#ffffff";
            } else {
                resultColor = color;
            }
        } else {
            resultColor = "#ffffff";
        }
        return resultColor;
    }

    /**
     * Rows are bound from the outer hidePlates field through bindView with flag 1. No drag helper
     * is attached to this list.
     */
    public class HidePlatesAdapter extends BaseRecyclerAdapter<ShowPlatesBean> {

        public HidePlatesAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_config_item, viewGroup, false);
            return new PlateViewHolder(inflate);
        }

        @Override
        public void onMyBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindView(viewHolder, position, 1);
        }
    }

    /**
     * Both adapters inflate module_config_item into this holder, which looks up the icon, title
     * and background container once when the row is created.
     */
    public class PlateViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public RelativeLayout m_relativeLayout;

        public PlateViewHolder(View itemView) {
            super(itemView);
            m_relativeLayout = itemView.findViewById(R.id.icon_cl);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }

}
