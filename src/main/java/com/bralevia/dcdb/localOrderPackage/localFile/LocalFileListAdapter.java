/*
 * Binds FileBean items to rows that show the file name, a readable size, an icon and a checkbox. A
 * tick is recorded in three places: the bean's click flag, the shared Constant.fileList of paths,
 * and the OnChangeTitleView callback that updates the host's count. The fragment must set that
 * callback before any row is ticked, because the checkbox listener calls it without a null check.
 */
package com.bralevia.dcdb.localOrderPackage.localFile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.Constant;
import com.wusy.wusylibrary.base.BaseRecyclerAdapter;
import com.wusy.wusylibrary.bean.FileBean;
import com.wusy.wusylibrary.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;

public class LocalFileListAdapter extends BaseRecyclerAdapter<FileBean>{


    public LocalFileListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalFileViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_localfile,parent,false));
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof LocalFileViewHolder){
            // The row shows the name from the path, not any stored title, and the size is read
            // from disk on every bind.
            File file=new File(getList().get(position).getPath());
            ((LocalFileViewHolder)holder).tv_title.setText(file.getName());
            ((LocalFileViewHolder)holder).tv_size.setText(matchSize(getFileSizes(file)));
            ((LocalFileViewHolder)holder).img_icon.setImageResource(getList().get(position).getIconId());
            ((LocalFileViewHolder)holder).checkBox.setOnCheckedChangeListener(null);
            ((LocalFileViewHolder)holder).checkBox.setChecked(getList().get(position).isClick());

            ((LocalFileViewHolder)holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // position is captured when the row is bound, and each rebind replaces this
                    // listener, so it always refers to the row's current item.
                    getList().get(position).setClick(isChecked);
                    if(isChecked){
                        Constant.fileList.add(getList().get(position).getPath());
                        onChangeTitleView.addCount();
                    }else{
                        Constant.fileList.remove(getList().get(position).getPath());
                        onChangeTitleView.reduceCount();
                    }
                }
            });
        }
    }

    /**
     * The size comes from File.length. A missing file is logged and reported as 0. If opening the
     * stream throws, size stays 0 and the error is printed.
     */
    private long getFileSizes(File f){
        long size = 0;
        if(f.exists()) {
            //文件存在
            try {
                FileInputStream fis = new FileInputStream(f);
                size = f.length();
                fis.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else{
            //文件不存在
            LogUtil.e(f.getName()+"----文件不存在");
        }
        return size;
    }
    /**
     * Divides by 1024 with integer division and counts each step to pick the unit, so fractions
     * are cut off. For example, 900 gives "900B", and 5,000,000 becomes 4882 and then 4, giving
     * "4MB".
     */
    private String matchSize(long size){
        String num="";
        int i=0;
        while (size>=1024){
            size/=1024;
            i++;
            if(i>3){
                break;
            }
        }
        switch (i){
            case 0:
                num=size+"B";
                break;
            case 1:
                num=size+"KB";
                break;
            case 2:
                num=size+"MB";
                break;
            case 3:
                num=size+"GB";
                break;
        }
        return num;
    }

    /**
     * Set by LocalFileListFragment.init before any rows exist.
     */
    private OnChangeTitleView onChangeTitleView;
    public OnChangeTitleView getOnChangeTitleView() {
        return onChangeTitleView;
    }

    public void setOnChangeTitleView(OnChangeTitleView onChangeTitleView) {
        this.onChangeTitleView = onChangeTitleView;
    }

    /**
     * addCount runs once for each tick and reduceCount once for each untick, so the host can keep
     * a running total.
     */
    public interface OnChangeTitleView{
        void addCount();
        void reduceCount();
    }
}
