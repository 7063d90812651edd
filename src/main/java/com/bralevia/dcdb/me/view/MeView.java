/*
 * Personal-page fragment: it shows the stored nickname, username and avatar, the settings list, an
 * exit button and an avatar picker. Tapping the avatar opens a two-item popup. The camera path
 * records the target file in photoPath, while the album path relies on the Uri that comes back.
 * onActivityResult compresses the chosen image, shows it at once and passes the file to
 * MePresenter, whose handler later reports the server's answer through showToast or showLogError.
 * photoPath is saved and restored so a recreated fragment can still find the camera file.
 */
package com.bralevia.dcdb.me.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.me.module.MeModle;
import com.bralevia.dcdb.me.presenter.MePresenter;
import com.bralevia.dcdb.util.CommonFunction;
import com.bralevia.dcdb.util.FileUtil;
import com.bralevia.dcdb.webview.ConstantOrder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wusy.wusylibrary.base.BaseMVPFragment;
import com.wusy.wusylibrary.util.ImageLoaderUtil;
import com.wusy.wusylibrary.util.MTAUtil;
import com.wusy.wusylibrary.util.MaterialDialogsUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.util.popwindow.PopupWindowUtil;
import com.wusy.wusylibrary.view.moduleComponents.ModuleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MeView extends BaseMVPFragment<IMeView,MePresenter> implements IMeView,View.OnClickListener {
    private ModuleView moduleView;
    private SharedPreferencesUtil sharedPreferencesUtill;
    private ImageLoaderUtil imageLoaderUtil;
    private DisplayImageOptions options;
    private ImageView img_icon;
    private TextView tv_nickname,tv_username;
    private MaterialDialogsUtil materialDialogsUtil;
    private PopupWindowUtil popupWindowUtil;
    private TextView btn_exit;
    /**
     * The order of these popup items sets the index i handled in onClick: for exit, 0 is confirm;
     * for the avatar, 0 is camera and 1 is album.
     */
    private List<PopupWindowUtil.PopSelectBean> list_exit, list_takephone;
    private FileUtil fileUtil;
    /**
     * Set when the camera opens and read back in onActivityResult for request 1. It stays empty
     * until the camera has been used, and is kept in the saved state while the camera app is open.
     */
    private String photoPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath", "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    /**
     * MeHandler reads its context through this accessor via the presenter; getContext returns null
     * while the fragment is not attached.
     */
    @Override
    public Context getmContext() {
        return getContext();
    }


    @Override
    protected MePresenter createPresenter() {
        return new MePresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_me;
    }

    @Override
    public void findView(View view) {
        moduleView = view.findViewById(R.id.fragment_me_setting);
        img_icon = view.findViewById(R.id.fragment_me_headicon);
        tv_nickname = view.findViewById(R.id.fragment_me_nickname);
        tv_username = view.findViewById(R.id.fragment_me_username);
        btn_exit = view.findViewById(R.id.fragment_me_btn_exit);
    }

    @Override
    public void init() {
        sharedPreferencesUtill = SharedPreferencesUtil.getInstance(getContext());
        // The options built next show the default head icon both while loading and on failure, and
        // decode with RGB_565, using 2 bytes per pixel instead of 4.
        imageLoaderUtil = ImageLoaderUtil.getInstance(getContext());
        //初始化图片加载器配置
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_headicon)
                .showImageOnFail(R.mipmap.default_headicon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        tv_nickname.setText((String) sharedPreferencesUtill.getData("pname",""));
        tv_username.setText((String) sharedPreferencesUtill.getData("username",""));
        // With no stored id, no request is made and img_icon keeps whatever the layout gave it.
        String headIconId = (String) SharedPreferencesUtil.getInstance(getContext()).getData("loginHeadIconId","");
        if (!headIconId.equals("")){
            imageLoaderUtil.loadingImage(RequestUrl.getInstance().getShowImageURL(headIconId),img_icon,options);
        }
        //显示无标题的列表
        moduleView.isShowTitle(false).showRecycelerView(getContext(),((MeModle)getmPresenter().getModle()).getModuleViewData());
        btn_exit.setOnClickListener(this);
        materialDialogsUtil = MaterialDialogsUtil.getInstance(getContext());
        popupWindowUtil = PopupWindowUtil.getInstance();
        list_exit = new ArrayList<>();
        list_exit.add(new PopupWindowUtil.PopSelectBean("确定"));
        list_takephone = new ArrayList<>();
        list_takephone.add(new PopupWindowUtil.PopSelectBean("拍照"));
        list_takephone.add(new PopupWindowUtil.PopSelectBean("从相册选取照片"));
        img_icon.setOnClickListener(this);
        fileUtil = FileUtil.getInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case ConstantOrder.PHOTOGRAPH :
                // A cancelled capture or pick does nothing.
                if (resultCode == Activity.RESULT_OK){
                    // The camera result is read from photoPath, which was set before the camera
                    // opened, and not from the intent. The compressed bitmap is only for display;
                    // the file at photoPath is what gets uploaded.
                    Bitmap bitmap = FileUtil.getInstance().compress(getActivity(),photoPath);
                    //显示图片
                    img_icon.setImageBitmap(bitmap);
                    List<File> list = new ArrayList<>();
                    list.add(new File(photoPath));
                    uploadImg(list);
                }
                break;
            case ConstantOrder.OPENALBUM :
                if (resultCode == Activity.RESULT_OK){
                    // A null intent gives a null Uri, which is passed to getFileByUri as it is.
                    Uri uri = data != null ? data.getData() : null;
                    List<File> list = new ArrayList<>();
                    File file = fileUtil.getFileByUri(uri, getActivity());
                    list.add(file);
                    // As with the camera, the compressed bitmap is used for display and the file
                    // itself is uploaded.
                    Bitmap bitmap = FileUtil.getInstance().compress(getActivity(),file.getPath());
                    //显示图片
                    img_icon.setImageBitmap(bitmap);
                    uploadImg(list);
                }
                break;
        }
    }

    /**
     * 上传个人头像
     */
    private void uploadImg(List<File> list) {
        getmPresenter().uploadImage(list);
    }

    /**
     * This and the next three overrides are empty, because the page shows no progress indicator
     * and no adapter-driven list through them.
     */
    @Override
    public void closeProgress() {

    }

    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {

    }

    @Override
    public void showList(BaseAdapter adapter) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Exit needs confirmation: a popup with one item whose index 0 closes the popup and
            // then calls CommonFunction.exit.
            case R.id.fragment_me_btn_exit:
                //确认后退出
                popupWindowUtil.showSelectPop(getContext(), list_exit, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        switch (i){
                            case 0:
                                popupWindowUtil.closePopupWindow();
                                CommonFunction.exit();
                                break;
                        }
                    }
                });
                break;
            // Changing the avatar first records the btn_updateHeadIcon statistic, then offers the
            // camera (index 0) or the album (index 1).
            case R.id.fragment_me_headicon:
                //修改头像
                MTAUtil.getInstance().MATClickStatistics(getContext(), "btn_updateHeadIcon", new Properties());
                popupWindowUtil.showSelectPop(getContext(), list_takephone, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // For the camera, the file name is the current time in milliseconds plus
                        // .jpeg, so a count of 1234 gives 1234.jpeg. photoPath takes the path
                        // openCamera returns, and onActivityResult reads it back.
                        switch (i){
                            //相机
                            case 0 :
                                //文件命名规则
                                 String photoName = System.currentTimeMillis() + ".jpeg";
                                //打开相机
                                photoPath =  fileUtil.openCamera(MeView.this, Constant.FILEDIR,photoName);
                                popupWindowUtil.closePopupWindow();
                                break;
                            //相册
                            case 1 :
                                //从相册中选取图片
                                fileUtil.openGallery(MeView.this);
                                // The album path stores nothing here; the picked image arrives
                                // later as a Uri in onActivityResult.
                                popupWindowUtil.closePopupWindow();
                                break;
                        }
                    }
                });
                break;
        }
    }
}
