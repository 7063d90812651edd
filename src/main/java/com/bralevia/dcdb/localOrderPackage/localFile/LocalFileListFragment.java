/*
 * Lists the files of one type for a single tab. init reads the "type" argument, loads that type's
 * files from FileManager on a new thread and posts message 1. setSearch does the same with a name
 * filter. The main-thread handler then restores ticks from Constant.fileList and rebinds the
 * adapter. The adapter's count callbacks change the host LocalFileActivity's selectCount and OK
 * button text, and tapping a row opens the file through OkHttpUtil.openFile.
 */
package com.bralevia.dcdb.localOrderPackage.localFile;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.Constant;
import com.wusy.wusylibrary.base.BaseFragment;
import com.wusy.wusylibrary.base.BaseRecyclerAdapter;
import com.wusy.wusylibrary.bean.FileBean;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.util.localfile.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalFileListFragment extends BaseFragment{
    private RecyclerView recyclerView;
    private List<FileBean> fileBeanList;
    private LocalFileListAdapter adapter;

    /**
     * Holds the tab title from the arguments. The getFileBeanList overloads map it to FileManager
     * type code 0, 1 or 2.
     */
    private String type;

    private FileManager fileManager;
    /**
     * Message 1 means a background load replaced fileBeanList. The adapter is handed the new list
     * here on the main thread, because the reference it held is no longer the current one; each
     * file keeps its tick from Constant.fileList.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    for (FileBean fileBean : fileBeanList) {
                        fileBean.setClick(Constant.fileList.contains(fileBean.getPath()));
                    }
                    adapter.setList(fileBeanList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    @Override
    public void findView(View view) {
        recyclerView=view.findViewById(R.id.recyclerview);
    }

    @Override
    public void init() {
        fileBeanList=new ArrayList<>();
        fileManager = FileManager.getInstance(getContext());
        adapter=new LocalFileListAdapter(getContext());
        // Both callbacks cast getActivity() to LocalFileActivity, so this fragment must be hosted
        // by that activity.
        adapter.setOnChangeTitleView(new LocalFileListAdapter.OnChangeTitleView() {
            @Override
            public void addCount() {
                ((LocalFileActivity)getActivity()).titleView.changeOkButtonText("提交("+(++((LocalFileActivity)getActivity()).selectCount)+")");
            }

            @Override
            public void reduceCount() {
                int count=--((LocalFileActivity)getActivity()).selectCount;
                // When the count reaches zero or below, the label goes back to plain "提交" without
                // a number.
                if(count<=0){
                    ((LocalFileActivity)getActivity()).titleView.changeOkButtonText("提交");
                }else{
                    ((LocalFileActivity)getActivity()).titleView.changeOkButtonText("提交("+count+")");
                }
            }
        });
        adapter.setOnRecyclerItemClickLitener(new BaseRecyclerAdapter.onRecyclerItemClickLitener() {
            @Override
            public void onRecyclerItemClick(RecyclerView.ViewHolder holder, int position) {
                // Uses fileBeanList as it is now, which matches the list most recently given to
                // the adapter by message 1.
                OkHttpUtil.getInstance().openFile(new File(fileBeanList.get(position).getPath()),getContext());
            }

            @Override
            public void onRecyclerItemLongClick(RecyclerView.ViewHolder holder, int position) {

            }
        });
        // Must hold one of the three titles set by LocalFileActivity. A null value would make the
        // switch throw a NullPointerException.
        type = getArguments().getString("type");
        // The FileManager query runs off the main thread, and the handler does all view work once
        // message 1 arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
               getFileBeanList();
                handler.sendEmptyMessage(1);
            }
        }).start();

    }

    /**
     * 文件列表搜索刷新
     */
    public void setSearch(final String name) {
        // getFileBeanList(name) posts message 1 itself, so this thread only starts the query.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getFileBeanList(name);
            }
        }).start();

    }

    /**
     * There is no default case: an unmatched type keeps the previous list. This overload posts no
     * message, so init sends message 1 after calling it.
     */
    public void getFileBeanList(){
        switch (type){
            case "安装包":
                fileBeanList=fileManager.getFilesByType(1);
                break;
            case "文档":
                fileBeanList=fileManager.getFilesByType(0);
                break;
            case "压缩文件":
                fileBeanList=fileManager.getFilesByType(2);
                break;
        }
    }
    /**
     * Uses the same type mapping as the overload above, with the name passed to FileManager as a
     * filter, and then signals the handler.
     */
    public void getFileBeanList(String name){
        switch (type){
            case "安装包":
                fileBeanList=fileManager.getFilesByType(1,name);
                break;
            case "文档":
                fileBeanList=fileManager.getFilesByType(0,name);
                break;
            case "压缩文件":
                fileBeanList=fileManager.getFilesByType(2,name);
                break;
        }
        handler.sendEmptyMessage(1);
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_localfilelist;
    }
}
