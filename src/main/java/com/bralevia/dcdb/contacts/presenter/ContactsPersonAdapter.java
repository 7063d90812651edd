/*
 * Binds person entries to rows that show the name and a head icon loaded through the shared image
 * loader, with null fields replaced by empty strings before use.
 */
package com.bralevia.dcdb.contacts.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.contacts.bean.PersonBean;
import com.bralevia.dcdb.contacts.view.PersonViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wusy.wusylibrary.base.BaseRecyclerAdapter;
import com.wusy.wusylibrary.util.ImageLoaderUtil;

public class ContactsPersonAdapter extends BaseRecyclerAdapter<PersonBean.ParamBean.SimplePersonBean> {
    /**
     * One options object per adapter, reused for every row. RGB_565 stores two bytes per pixel
     * with no alpha, half of ARGB_8888. The default head icon stands in both while loading and on
     * failure.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.default_headicon) // 设置图片在下载期间显示的图片
            .showImageOnFail(R.mipmap.default_headicon) // 设置图片Uri为空或是错误的时候显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    public ContactsPersonAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_search_person, parent, false));

    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PersonViewHolder) {
            PersonViewHolder personHolder = (PersonViewHolder) holder;
            // A null name is turned into an empty string before it reaches setText.
            personHolder.tv_name.setText(getList().get(position).getName()==null?"":getList().get(position).getName());
            // A null picon becomes an empty string before getShowImageURL builds the address. A
            // failed load falls back to the default head icon set in options.
            ImageLoaderUtil.getInstance(getContext()).loadingImage(RequestUrl.getInstance().getShowImageURL(getList().get(position).getPicon()==null?"":getList().get(position).getPicon()),personHolder.headIcon,options);
        }
    }
}
