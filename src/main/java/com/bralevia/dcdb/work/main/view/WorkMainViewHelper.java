/*
 * Builds a grid of portal plate tiles, five per row, inside a caller-supplied LinearLayout and
 * ends it with an "add module" tile. generateBlocks drops the list's last plate and takes full
 * rows of five off the front of the list for fillFiveItemData. It then picks a layout by the
 * remainder and fills the leftover plates plus the add tile through fillOneItemData. Both fill
 * paths share getColor for text colour and setBackGround, which either paints a colour or loads a
 * bitmap asynchronously. Each tile is tagged with its running position, and the plate list is
 * consumed in place, so after a call it holds only the 0 to 4 remainder plates.
 */
package com.bralevia.dcdb.work.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.work.main.bean.PortalBean;
import com.bralevia.dcdb.work.main.presenter.BackGroundImgTask;
import com.wusy.wusylibrary.util.ImageLoaderUtil;

import java.util.List;

public class WorkMainViewHelper {

    /**
     * Kept by reference, so the removals in generateBlocks also change the list the caller passed
     * in.
     */
    private List<PortalBean.ParamBean.ResultBean.ShowPlatesBean> m_showPlatesBeans;
    private ConstraintLayout itemView;
    private Context m_context;
    /**
     * Plate count after the trailing plate is dropped; it is split into full rows of five and a
     * remainder.
     */
    private int length;
    /**
     * Holds one row's five plates keyed by slot 0 to 4; a fresh array is created for each row.
     */
    private SparseArray<PortalBean.ParamBean.ResultBean.ShowPlatesBean> m_showPlatesBeans_temp;

    public WorkMainViewHelper(Context context, List<PortalBean.ParamBean.ResultBean.ShowPlatesBean> showPlatesBeans) {
        this.m_showPlatesBeans = showPlatesBeans;
        this.m_context = context;
        itemView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.item_work_grid, null);
    }



    /**
     * Rebuilds the block container from scratch on each call. The list must hold at least one
     * plate, and since plates are removed in place, calling again on the same list drops yet
     * another plate and finds fewer left.
     */
    public void generateBlocks(LinearLayout linearLayout_block) {
        linearLayout_block.removeAllViews();
        if (m_showPlatesBeans == null)
            return;

        // 移除最后一项，末尾改为添加模块
        m_showPlatesBeans.remove(m_showPlatesBeans.size() - 1);
        // On an empty list size() - 1 is -1, so the removal above throws IndexOutOfBoundsException
        // before this point.
        length = m_showPlatesBeans.size();

        // The add tile's background contains '#', so setBackGround paints it as a colour. Its icon
        // "add" makes fillOneItemData use the local mipmap instead of a remote URL.
        PortalBean.ParamBean.ResultBean.ShowPlatesBean addBean = new PortalBean.ParamBean.ResultBean.ShowPlatesBean();
        addBean.setBackground("#cdd3db");
        addBean.setClickUrl("");
        addBean.setIcon("add");
        addBean.setTitle("添加模块");
        addBean.setFontColor("#ffffff");


        // Example: 13 plates arrive and one is dropped, so length 12 gives five = 2 full rows and
        // other = 2 plates for the last row, which also gets the add tile.
        int five = length / 5;
        int other = length % 5;

        if (five > 0) {
            for (int j = 0; j < five; j++) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(m_context).inflate(R.layout.five_item_layout, null);
                m_showPlatesBeans_temp = new SparseArray<>();
                // Removing from index 4 down to 0 keeps the lower indices stable, so slots 0 to 4
                // receive the first five plates in order. Removing in ascending order would shift
                // the list and skip plates. After each row the next five plates sit at the front.
                for (int i = 4; i >= 0; i--) {
                    m_showPlatesBeans_temp.put(i, m_showPlatesBeans.remove(i));
                }
                fillFiveItemData(m_showPlatesBeans_temp, view, j);
                linearLayout_block.addView(view);
            }
        }

        // First position after the full rows: with 12 plates i is 10, so the last row's plates are
        // tagged 10 and 11 and the add tile 12.
        int i = five * 5;

        // The remainder selects a layout with other + 1 slots. The plates still at list indices 0
        // to other - 1 fill the first slots, and the add tile takes the last. Tags here go on the
        // outer item_out_ontainer views, while full rows tag the inner item_container views.
        switch (other) {
            // No leftover plates: the row holds only the add tile, tagged with length.
            case 0: {
                LinearLayout view = (LinearLayout) LayoutInflater.from(m_context).inflate(R.layout.zero_item_layout, null);
                RelativeLayout container0 = view.findViewById(R.id.item_out_ontainer0);
                container0.setTag(i);
                fillOneItemData(addBean, container0, R.id.textView_grid0, R.id.imageView_grid0, R.id.item_container0);
                linearLayout_block.addView(view);
                break;
            }
            case 1: {
                LinearLayout view = (LinearLayout) LayoutInflater.from(m_context).inflate(R.layout.one_item_layout_, null);
                RelativeLayout container0 = view.findViewById(R.id.item_out_ontainer0);
                RelativeLayout container1 = view.findViewById(R.id.item_out_ontainer1);
                // k walks the two slots: slot 0 gets the single remaining plate, slot 1 the add
                // tile.
                for (int k = 0; k < 1 + 1; k++) {
                    if (k == 0) {
                        fillOneItemData(m_showPlatesBeans.get(0), container0, R.id.textView_grid0, R.id.imageView_grid0, R.id.item_container0);
                        container0.setTag(i);
                    } else if (k == 1) {
                        fillOneItemData(addBean, container1, R.id.textView_grid1, R.id.imageView_grid1, R.id.item_container1);
                        container1.setTag(i + 1);
                    }
                }
                linearLayout_block.addView(view);
                break;
            }
            case 2: {
                LinearLayout view = (LinearLayout) LayoutInflater.from(m_context).inflate(R.layout.two_item_layout_, null);
                RelativeLayout container0 = view.findViewById(R.id.item_out_ontainer0);
                RelativeLayout container1 = view.findViewById(R.id.item_out_ontainer1);
                RelativeLayout container2 = view.findViewById(R.id.item_out_ontainer2);
                for (int k = 0; k < 2 + 1; k++) {
                    if (k == 0) {
                        fillOneItemData(m_showPlatesBeans.get(0), container0, R.id.textView_grid0, R.id.imageView_grid0, R.id.item_container0);
                        container0.setTag(i);
                    } else if (k == 1) {
                        fillOneItemData(m_showPlatesBeans.get(1), container1, R.id.textView_grid1, R.id.imageView_grid1, R.id.item_container1);
                        container1.setTag(i + 1);
                    } else if (k == 2) {
                        fillOneItemData(addBean, container2, R.id.textView_grid2, R.id.imageView_grid2, R.id.item_container2);
                        container2.setTag(i + 2);
                    }
                }
                linearLayout_block.addView(view);
                break;
            }
            case 3: {
                LinearLayout view = (LinearLayout) LayoutInflater.from(m_context).inflate(R.layout.three_item_layout, null);
                RelativeLayout container0 = view.findViewById(R.id.item_out_ontainer0);
                RelativeLayout container1 = view.findViewById(R.id.item_out_ontainer1);
                RelativeLayout container2 = view.findViewById(R.id.item_out_ontainer2);
                RelativeLayout container3 = view.findViewById(R.id.item_out_ontainer3);
                for (int k = 0; k < 3 + 1; k++) {
                    if (k == 0) {
                        fillOneItemData(m_showPlatesBeans.get(0), container0, R.id.textView_grid0, R.id.imageView_grid0, R.id.item_container0);
                        container0.setTag(i);
                    } else if (k == 1) {
                        fillOneItemData(m_showPlatesBeans.get(1), container1, R.id.textView_grid1, R.id.imageView_grid1, R.id.item_container1);
                        container1.setTag(i + 1);
                    } else if (k == 2) {
                        fillOneItemData(m_showPlatesBeans.get(2), container2, R.id.textView_grid2, R.id.imageView_grid2, R.id.item_container2);
                        container2.setTag(i + 2);
                    } else if (k == 3) {
                        fillOneItemData(addBean, container3, R.id.textView_grid3, R.id.imageView_grid3, R.id.item_container3);
                        container3.setTag(i + 3);
                    }
                }
                linearLayout_block.addView(view);
                break;
            }
            case 4: {
                LinearLayout view = (LinearLayout) LayoutInflater.from(m_context).inflate(R.layout.four_item_layout, null);
                RelativeLayout container0 = view.findViewById(R.id.item_out_ontainer0);
                RelativeLayout container1 = view.findViewById(R.id.item_out_ontainer1);
                RelativeLayout container2 = view.findViewById(R.id.item_out_ontainer2);
                RelativeLayout container3 = view.findViewById(R.id.item_out_ontainer3);
                RelativeLayout container4 = view.findViewById(R.id.item_out_ontainer4);
                for (int k = 0; k < 4 + 1; k++) {
                    if (k == 0) {
                        fillOneItemData(m_showPlatesBeans.get(0), container0, R.id.textView_grid0, R.id.imageView_grid0, R.id.item_container0);
                        container0.setTag(i);
                    } else if (k == 1) {
                        fillOneItemData(m_showPlatesBeans.get(1), container1, R.id.textView_grid1, R.id.imageView_grid1, R.id.item_container1);
                        container1.setTag(i + 1);
                    } else if (k == 2) {
                        fillOneItemData(m_showPlatesBeans.get(2), container2, R.id.textView_grid2, R.id.imageView_grid2, R.id.item_container2);
                        container2.setTag(i + 2);
                    } else if (k == 3) {
                        fillOneItemData(m_showPlatesBeans.get(3), container3, R.id.textView_grid3, R.id.imageView_grid3, R.id.item_container3);
                        container3.setTag(i + 3);
                    } else if (k == 4) {
                        fillOneItemData(addBean, container4, R.id.textView_grid4, R.id.imageView_grid4, R.id.item_container4);
                        container4.setTag(i + 4);
                    }
                }
                linearLayout_block.addView(view);
                break;
            }
        }
    }

    /**
     * Looks up the text, icon and inner container views inside the given outer slot by the passed
     * ids, so one method serves every slot of the partial-row layouts.
     */
    private void fillOneItemData(PortalBean.ParamBean.ResultBean.ShowPlatesBean showPlatesBean,
                                 RelativeLayout relativeLayout, int textId, int imageId, int containerId) {
        TextView textView = relativeLayout.findViewById(textId);
        ImageView imageView = relativeLayout.findViewById(imageId);
        RelativeLayout relativeLayout1 = relativeLayout.findViewById(containerId);
        // getColor substitutes white for a null or empty font colour; any other unparseable string
        // makes Color.parseColor throw IllegalArgumentException.
        textView.setTextColor(Color.parseColor(getColor(showPlatesBean.getFontColor())));
        textView.setText(showPlatesBean.getTitle());
        // Only the add tile carries icon "add". Any other icon is treated as a name, turned into a
        // URL by RequestUrl and loaded by ImageLoaderUtil.
        if ("add".equals(showPlatesBean.getIcon())) {
            imageView.setImageResource(R.mipmap.add);
        } else {
            String uri = RequestUrl.getInstance().getShowImageURL(showPlatesBean.getIcon());
            ImageLoaderUtil.getInstance(m_context).loadingImage(uri, imageView);
        }
        setBackGround(relativeLayout1, showPlatesBean.getBackground());
    }


    /**
     * Views are found across the whole row layout, and tags run from j * 5 to j * 5 + 4, so row 1
     * gets 5 to 9. Every icon is loaded remotely because full rows never contain the add tile.
     * Keys 0 to 4 must all be present, since SparseArray.get returns null for a missing key.
     */
    private void fillFiveItemData(SparseArray<PortalBean.ParamBean.ResultBean.ShowPlatesBean> spaceArray, LinearLayout view, int j) {
        TextView tv0 = view.findViewById(R.id.textView_grid0);
        TextView tv1 = view.findViewById(R.id.textView_grid1);
        TextView tv2 = view.findViewById(R.id.textView_grid2);
        TextView tv3 = view.findViewById(R.id.textView_grid3);
        TextView tv4 = view.findViewById(R.id.textView_grid4);
        ImageView image0 = view.findViewById(R.id.imageView_grid0);
        ImageView image1 = view.findViewById(R.id.imageView_grid1);
        ImageView image2 = view.findViewById(R.id.imageView_grid2);
        ImageView image3 = view.findViewById(R.id.imageView_grid3);
        ImageView image4 = view.findViewById(R.id.imageView_grid4);
        RelativeLayout container0 = view.findViewById(R.id.item_container0);
        RelativeLayout container1 = view.findViewById(R.id.item_container1);
        RelativeLayout container2 = view.findViewById(R.id.item_container2);
        RelativeLayout container3 = view.findViewById(R.id.item_container3);
        RelativeLayout container4 = view.findViewById(R.id.item_container4);


        int i = j * 5;
        container0.setTag(i);
        container1.setTag(i + 1);
        container2.setTag(i + 2);
        container3.setTag(i + 3);
        container4.setTag(i + 4);
        tv0.setTextColor(Color.parseColor(getColor(spaceArray.get(0).getFontColor())));
        tv1.setTextColor(Color.parseColor(getColor(spaceArray.get(1).getFontColor())));
        tv2.setTextColor(Color.parseColor(getColor(spaceArray.get(2).getFontColor())));
        tv3.setTextColor(Color.parseColor(getColor(spaceArray.get(3).getFontColor())));
        tv4.setTextColor(Color.parseColor(getColor(spaceArray.get(4).getFontColor())));
        tv0.setText(spaceArray.get(0).getTitle());
        tv1.setText(spaceArray.get(1).getTitle());
        tv2.setText(spaceArray.get(2).getTitle());
        tv3.setText(spaceArray.get(3).getTitle());
        tv4.setText(spaceArray.get(4).getTitle());
        String iconUrl0 = RequestUrl.getInstance().getShowImageURL(spaceArray.get(0).getIcon());
        ImageLoaderUtil.getInstance(m_context).loadingImage(iconUrl0, image0);
        String iconUrl1 = RequestUrl.getInstance().getShowImageURL(spaceArray.get(1).getIcon());
        ImageLoaderUtil.getInstance(m_context).loadingImage(iconUrl1, image1);
        String iconUrl2 = RequestUrl.getInstance().getShowImageURL(spaceArray.get(2).getIcon());
        ImageLoaderUtil.getInstance(m_context).loadingImage(iconUrl2, image2);
        String iconUrl3 = RequestUrl.getInstance().getShowImageURL(spaceArray.get(3).getIcon());
        ImageLoaderUtil.getInstance(m_context).loadingImage(iconUrl3, image3);
        String iconUrl4 = RequestUrl.getInstance().getShowImageURL(spaceArray.get(4).getIcon());
        ImageLoaderUtil.getInstance(m_context).loadingImage(iconUrl4, image4);
        setBackGround(container0, spaceArray.get(0).getBackground());
        setBackGround(container1, spaceArray.get(1).getBackground());
        setBackGround(container2, spaceArray.get(2).getBackground());
        setBackGround(container3, spaceArray.get(3).getBackground());
        setBackGround(container4, spaceArray.get(4).getBackground());
    }

    /**
     * Null and empty both fall back to "#ffffff"; anything else is returned unchanged, without
     * checking that it is a colour.
     */
    private String getColor(String fontColor) {
        if (fontColor != null) {
            if ("".equals(fontColor)) {
                return "#ffffff";
            } else {
                return fontColor;
            }
        } else {
            return "#ffffff";
        }
    }

    /**
     * Cases are tried in order: a string containing '#' is a colour; otherwise one containing
     * "http" is used as a complete URL; anything else is a name turned into a URL by
     * getShowImageURL. The background must be non-null, since contains is called on it directly.
     */
    private void setBackGround(final RelativeLayout container, final String background) {
        if (!background.contains("#")) {
            if (!background.contains("http")) {
                String path = RequestUrl.getInstance().getShowImageURL(background);
                // The image loads asynchronously, and the listener sets the bitmap on the captured
                // container only when BackGroundImgTask hands it back, after this method has
                // returned.
                new BackGroundImgTask(
                        new BackGroundImgTask.LoadListener() {
                            @Override
                            public void onload(Bitmap bitmap) {
                                container.setBackground(new BitmapDrawable(m_context.getResources(), bitmap));
                            }
                        },
                        m_context, path).execute();
            } else {
                new BackGroundImgTask(new BackGroundImgTask.LoadListener() {
                    @Override
                    public void onload(Bitmap bitmap) {
                        container.setBackground(new BitmapDrawable(m_context.getResources(), bitmap));
                    }
                }, m_context, background).execute();
            }
        } else {
            // Every string with '#' reaches parseColor, for example "#cdd3db" for the add tile. It
            // is non-empty here, so getColor returns it unchanged.
            container.setBackgroundColor(Color.parseColor(getColor(background)));
        }
    }


}
