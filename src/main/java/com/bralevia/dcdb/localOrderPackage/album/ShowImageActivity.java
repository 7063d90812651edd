/*
 * Lets the user pick photos from the list of file paths passed in as the "data" extra, then
 * shrinks each picked photo and stores the copies for upload. init builds the title bar and a grid
 * backed by ChildAdapter over that list, and the OK button calls submit. submit enforces a limit
 * of nine images across Constant.uplodeImageList and the new selection. Each accepted path goes
 * through compressImage, which decodes the image at a reduced sample size, then through saveImage
 * and buildFileName, which write a JPEG under external storage and return its path for the shared
 * list.
 */
package com.bralevia.dcdb.localOrderPackage.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.Constant;
import com.dravilix.td.util.UUIDUtil;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.view.TitleView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends BaseActivity {

    /**
     * list holds the paths received from the launching intent; chooseList collects the original
     * paths of the images accepted in submit.
     */
    private List<String> list, chooseList;

    private TitleView titleView;
    private ChildAdapter adapter;

    @Override
    public void findView() {
        titleView = findViewById(R.id.titleview);
    }

    @Override
    public void init() {
        titleView.setTitle("选择相片").showBackButton(true, this)
                .showOKButton("确定", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
                })
                .build();
        chooseList = new ArrayList<String>();
        GridView gridView = findViewById(R.id.child_grid);
        list = getIntent().getStringArrayListExtra("data");
        adapter = new ChildAdapter(this, list, gridView);
        gridView.setAdapter(adapter);
    }

    private void submit() {
        // Counts images queued by earlier visits plus the new selection; for example 6 queued and
        // 4 selected give 10, so nothing is added and the screen stays open.
        int sum = Constant.uplodeImageList.size() + adapter.getSelectItems().size();
        if (sum>9){
            Toast.makeText(ShowImageActivity.this, "亲，图片最多能够选择9张的！", Toast.LENGTH_SHORT).show();
        }else {
            for (int i = 0; i < adapter.getSelectItems().size(); i++) {
                // The adapter's selected items are positions in list, so each one is mapped back
                // to its file path.
                chooseList.add(list.get(adapter.getSelectItems().get(i)));
                try {
                    Constant.uplodeImageList.add(
                            compressImage(list.get(adapter.getSelectItems().get(i))));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ShowImageActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                }
            }

            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 压缩图片
     */
    private String compressImage(String path) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag the first decode only reads the image size into options and builds no
        // bitmap.
        options.inJustDecodeBounds = true;
        Bitmap tempBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int beilv = 1;
        // Wide images are scaled toward 480 wide and tall ones toward 800 high; a 2000x1000 image
        // gives 2000/480 = 4.16, truncated to 4. Square images match neither branch and keep a
        // factor of 1.
        if (w > h && w > 480) {//如果宽度大的话根据宽度固定大小缩放
            beilv = (int) (options.outWidth / 480f);
        } else if (w < h && h > 800) {//如果高度高的话根据高度固定大小缩放
            beilv = (int) (options.outHeight / 800f);
        }
        if (beilv <= 0)
            beilv = 1;
        options.inSampleSize = beilv;//设置缩放比例
        tempBitmap = BitmapFactory.decodeFile(path, options);
        return saveImage(tempBitmap);
    }
    /**
     * 保存
     */
    private String saveImage(Bitmap bitmap) throws Exception {
        File file = new File(buildFileName());
        file.createNewFile();
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            // Quality 100 keeps the JPEG close to the decoded pixels, so the size reduction comes
            // only from the sample size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream); //compress to file
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }
        return file.getPath();
    }

    private String buildFileName() {
        // Creates the folder if it is missing and names the file from UUIDUtil.UUIDLong with a
        // .jpg suffix.
        String rootPath = android.os.Environment.getExternalStorageDirectory() + "/";
        String childPath = rootPath + "workdb/chache/";
        File filePath = new File(childPath);
        filePath.mkdirs();
        return childPath + UUIDUtil.UUIDLong() + ".jpg";
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_album_detail;
    }
}
