/*
 * RecyclerView adapter for people found by a search: each row shows a name and a head image, and
 * tapping a row opens the person detail screen. Because that screen takes a contacts
 * SimplePersonBean, the click copies the fields of the search entry into a new one and passes it
 * as a parcelable, with isOrg set to false.
 */
package com.bralevia.dcdb.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.contacts.bean.PersonBean;
import com.bralevia.dcdb.contacts.view.PersonDetailActivity;
import com.bralevia.dcdb.search.bean.SearchBean;
import com.bralevia.dcdb.search.view.SearchListPersonViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wusy.wusylibrary.base.BaseRecyclerAdapter;
import com.wusy.wusylibrary.util.ImageLoaderUtil;

public class SearchPersonAdapter extends BaseRecyclerAdapter<SearchBean.ParamBean.PersonBean> {
    /**
     * Shared by all rows: the default head icon shows while loading and on failure, images are
     * cached in memory and on disk, and RGB_565 decodes at 2 bytes per pixel instead of 4 for
     * ARGB_8888, halving bitmap memory.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.default_headicon) // 设置图片下载期间显示的图片
            .showImageOnFail(R.mipmap.default_headicon) // 设置图片Uri为空或是错误的时候显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
            .build();
    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new SearchListPersonViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_search_person,parent,false));
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof SearchListPersonViewHolder){
            SearchListPersonViewHolder myholder= (SearchListPersonViewHolder) holder;
            myholder.tv_name.setText(getList().get(position).getName());
            // A null picon is replaced with an empty string before the URL is built; if the load
            // fails, the options above show the default icon.
            ImageLoaderUtil.getInstance(getContext()).loadingImage(RequestUrl.getInstance().getShowImageURL(getList().get(position).getPicon()==null?"":getList().get(position).getPicon()), myholder.headIcon,options);
            // A new listener is set on every bind and replaces the holder's previous one; the
            // bound position is captured, so a click reads whatever item sits at that index in the
            // list at click time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getContext(), PersonDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putBoolean("isOrg",false);
                    // Seven fields are copied from the search entry; any other fields of the new
                    // bean keep their defaults.
                    PersonBean.ParamBean.SimplePersonBean simplePersonBean=new PersonBean.ParamBean.SimplePersonBean();
                    simplePersonBean.setEmail1(getList().get(position).getEmail1());
                    simplePersonBean.setPhone1(getList().get(position).getPhone1());
                    simplePersonBean.setPhone2(getList().get(position).getPhone2());
                    simplePersonBean.setId(getList().get(position).getId());
                    simplePersonBean.setName(getList().get(position).getName());
                    simplePersonBean.setPicon(getList().get(position).getPicon());
                    simplePersonBean.setUsername(getList().get(position).getUsername());
                    bundle.putParcelable("personBean",simplePersonBean);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);

                }
            });

        }
    }

    /**
     * The context passed here is used through getContext for inflating rows, loading images and
     * starting the detail activity.
     */
    public SearchPersonAdapter(Context mContext) {
        super(mContext);
    }
}
