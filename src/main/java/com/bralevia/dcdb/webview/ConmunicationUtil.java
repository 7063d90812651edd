/*
 * Acts as the one shared helper behind the H5 page's native commands. It launches camera, video,
 * album, recorder, file and landscape screens, builds media files, compresses and saves bitmaps,
 * opens pages in WebViewActivity and reports attachment downloads back to the page. Every screen
 * that returns a result goes through startActivityForResult, which sends the result to the
 * fragment when one is given and otherwise to the activity; the request code tells the caller
 * which result arrived. Downloads report to the page by calling its JavaScript downloadProgress
 * and downloadError functions on the UI thread, with each argument passed through
 * toJsStringContent first.
 */
package com.bralevia.dcdb.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.localOrderPackage.album.IconMainActivity;
import com.bralevia.dcdb.localOrderPackage.landscape.LandscapeActivity;
import com.bralevia.dcdb.localOrderPackage.localFile.LocalFileActivity;
import com.bralevia.dcdb.localOrderPackage.recode.RecoderActivity;
import com.wusy.wusylibrary.util.ImageCompress;
import com.wusy.wusylibrary.util.LogUtil;
import com.wusy.wusylibrary.util.OkHttpUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能说明：H5交互通用工具类
 */
public class ConmunicationUtil {
    /**
     * Created on the first getInstance call; that method is synchronized, so two threads cannot
     * each build an instance.
     */
    private static  ConmunicationUtil conmunicationUtil =null;

    private ImageCompress compress;
    private ConmunicationUtil(){
        compress=new ImageCompress();
    }
    //单例获取
    public static synchronized ConmunicationUtil getInstance(){
        if(conmunicationUtil==null){
            conmunicationUtil = new ConmunicationUtil();
        }
        return conmunicationUtil;
    }

    /**
     * 以下为VIEW传递相关的方法
     */
    public void startActivityForResult(Activity activity,Fragment frag,Intent intent,int code){
        // With a fragment the result comes back to that fragment's onActivityResult; without one
        // it goes to the activity's.
        if(frag==null)
            activity.startActivityForResult(intent,code);
        else
            frag.startActivityForResult(intent,code);
    }
    /***************************打开拍照相关**********************************/
    /**
     * 打开相机拍照
     * @param activity
     * @param frag
     * @param code
     * @return 照片路径
     */
    public String takePhoto(Activity activity,Fragment frag,int code,String path,String fileName){
        int currentapiVersion = Build.VERSION.SDK_INT; // SDK API 版本号
        // Stays null when external storage is not mounted; the camera is then launched without an
        // output target and the method returns an empty string.
        File file =null;
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(hasSdcard()){
            File photoDir = new File(path);
            if (!photoDir.exists()){
                // mkdir creates only the last directory level, so the parent of path must already
                // exist.
                photoDir.mkdir();
            }
            file= new File(path, fileName);
            //Android 7.0之后的安全机制,Android N需要对共享文件进行访问授权
            Uri imageUri =null;
            // Below Android 7.0 a plain file Uri is passed to the camera; from 7.0 on, file Uris
            // cannot be shared, so a MediaStore row whose DATA column holds the target path is
            // inserted and its content Uri is passed instead.
            if (currentapiVersion < Build.VERSION_CODES.N){
                imageUri = Uri.fromFile(file);
                getImageByCamera.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION,0);//横屏与竖屏切换
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                getImageByCamera.putExtra("filepath", file.getPath());// 声明文件路径
            }else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                int result = ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without write permission the insert is not attempted and no camera opens; the
                // empty return tells the caller nothing was started.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(activity, "请开启存储权限", Toast.LENGTH_SHORT).show();
                    return "";
                }
                imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                getImageByCamera.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION,0);//横屏与竖屏切换
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                getImageByCamera.putExtra("filepath", file.getPath());// 声明文件路径
            }
        }
        startActivityForResult(activity,frag,getImageByCamera, code);
        // The returned path is where the camera is asked to write, known before any photo exists,
        // so it should be read only after the result arrives.
        return file == null ? "" : file.getPath();
    }

    /**
     * 判断是否有SD卡
     *
     * @return
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only the mounted, writable state counts; read-only, unmounted and other states return
        // false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }
    /***************************打开图片相关**********************************/
    //打开本地相册
    public void openAlbum(Activity activity, Fragment frag, int code){
        Intent intent = new Intent(activity, IconMainActivity.class);
        startActivityForResult(activity,frag,intent, code);
    }
    /**
     * 以下为视频相关操作
     */
    //横向视频
    public void startLandscape(Activity activity,Fragment frag, int code){
        Intent intent = new Intent(activity, LandscapeActivity.class);
        startActivityForResult(activity,frag,intent, code);
    }
    /**
     * This method follows the same rules as takePhoto. durationLimit caps the recording at 10
     * seconds, and quality 1 requests high quality.
     */
    public void startVideo(Activity activity,Fragment frag,int code,File videoFile){
        // Unlike takePhoto, the caller supplies videoFile and gets nothing back; a missing storage
        // permission simply returns without launching.
        int currentapiVersion = Build.VERSION.SDK_INT; // SDK API 版本号
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if(hasSdcard()){
            Uri videoUri =null;
            //Android 7.0之后的安全机制,Android N需要对共享文件进行访问授权
            if (currentapiVersion < Build.VERSION_CODES.N){
                videoUri = Uri.fromFile(videoFile);
                intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION,0);//横屏与竖屏切换
                intent.putExtra("filepath", videoFile.getPath());// 声明文件路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);//限制视频时长

            }else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, videoFile.getAbsolutePath());
                int result = ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(activity, "请开启存储权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The row goes into the video collection; the DATA key taken from the image class
                // names the same column shared by all media tables.
                videoUri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION,0);//横屏与竖屏切换
                intent.putExtra("filepath", videoFile.getPath());// 声明文件路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);//限制视频时长
            }
        }
        startActivityForResult(activity,frag,intent, code);
    }
    /**
     * 创建视频文件
     *
     * @return
     * @throws IOException
     */
    public File createMediaFile() throws IOException {
        File mediaFile = null;

        // Only a removed card stops creation here. Null is returned when storage is removed or the
        // directory cannot be made.
        if (checkSDCardAvaliable()) {
            // 使用Environment的getExternalStoragePublicDirectory获取存储路径
            File storeDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                    "CameraDemo");

            if (!storeDirectory.exists() &&
                    !storeDirectory.mkdirs()) {
                LogUtil.e("error", "failed to create directory");

                return null;
            }

            // 以当前系统时间生成视频文件的文件名
            String fileName = "VID_" +
                    (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
            // The name has one-second resolution, so two calls within the same second give the
            // same file.
            mediaFile = new File(storeDirectory + File.separator + fileName + ".mp4");
        }

        return mediaFile;
    }
    /**
     * 以下为文件相关
     */
    public void openFileManager(Activity activity,Fragment frag, int code){
        Intent intent = new Intent(activity, LocalFileActivity.class);
        startActivityForResult(activity,frag,intent, code);
    }

    /**
     * 以下为图片调节
     */
    //压缩图片
    public Bitmap compress(Activity activity,String uri){
        ImageCompress.CompressOptions options = new ImageCompress.CompressOptions();
        options.path = uri;
        // The screen's width and height are used as the bounding limits handed to ImageCompress.
        options.maxWidth=activity.getWindowManager().getDefaultDisplay().getWidth();//crop width
        options.maxHeight=activity.getWindowManager().getDefaultDisplay().getHeight();
        Bitmap bitmap = compress.compressFromUri(activity, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 75;
        bitmap.compress(Bitmap.CompressFormat.JPEG,quality,baos);
        return bitmap;
    }
    //将图片保存到文件
    public File saveBitmapFile(Bitmap bitmap,String path){
        // When writing fails the file is deleted, so uploading the returned File fails.
        File file=new File(path);
        // try-with-resources closes the stream whether or not writing succeeds; quality 100 asks
        // for the highest JPEG quality.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将图片压缩到流中
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
        return file;
    }
    private boolean checkSDCardAvaliable(){
        // Looser than hasSdcard: only MEDIA_REMOVED fails, so unmounted, shared or read-only
        // storage still passes.
        return !android.os.Environment.MEDIA_REMOVED.equals(android.os.Environment.getExternalStorageState());
    }
    /**
     * 录音
     * @param activity
     * @param frag
     * @param code
     */
    public void startRecode(Activity activity,Fragment frag, int code){
        Intent intent = new Intent(activity, RecoderActivity.class);
        startActivityForResult(activity,frag,intent, code);
    }

   /*****
     * h5跳转功能
     * *********/
    public void startToTaskDetailActivity(Activity activity,String taskId){
        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra("url",RequestUrl.getInstance().getH5ToDetailURL(taskId));
        activity.startActivity(intent);
    }
    public void startCircleActivity(final Context context){
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url",RequestUrl.getInstance().getToH5CircleURL());
        context.startActivity(intent);
    }
    public void startNewsActivity(final Context context){
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url",RequestUrl.getInstance().getToH5NewsURL());
        context.startActivity(intent);
    }
   public void startToHtml5YXActivity(Activity activity,String url){
       Intent intent = new Intent();
       intent.setClass(activity, WebViewActivity.class);
       // Anything not starting with http, which also covers https, is treated as a relative page
       // and resolved through getHtml5URL.
       if(!url.startsWith("http"))
           url= RequestUrl.getInstance().getHtml5URL(url);
       intent.putExtra("url",url);
       activity.startActivity(intent);
   }
    public void startToH5Activity(Context context,String url){
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
    public void downLoadFile(final WebView webView, long fileSize, final String downfile_url, String filePath, String fileName, final String fileId, final Activity activity) {
        final OkHttpUtil okHttpUtil=OkHttpUtil.getInstance();
        LogUtil.i("OkHttpMsg","正在下载附件:\n"+"附件存储路径为-----"+filePath+"\n下载地址为-----"+downfile_url);
        okHttpUtil.download(downfile_url,fileSize,filePath, fileName, new OkHttpUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File downfile, final File file) {
                // WebView methods must be called on the UI thread, so each download callback is
                // posted there before it touches webView.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("OkHttpMsg","附件"+downfile.getName()+"下载成功,下载路径为："+file.getPath());
                        // Success always reports 100 in the same progress,fileId|fileName format
                        // that onDownloading uses, e.g. 100,42|report.pdf, so the page also
                        // handles completion through downloadProgress.
                        String result="100,"+fileId+"|"+file.getName();
                        webView.loadUrl("javascript:downloadProgress('"+toJsStringContent(result)+"')");
                    }
                });

            }

            @Override
            public void onDownloading(final int progress, final File file) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("OkHttpMsg","附件"+file.getName()+"下载中，进度为"+progress+"%");
                        // Example: progress 37 for fileId a1 and file plan.doc gives
                        // 37,a1|plan.doc, which passes toJsStringContent unchanged.
                        String result=progress+","+fileId+"|"+file.getName();
                        webView.loadUrl("javascript:downloadProgress('"+toJsStringContent(result)+"')");
                    }
                });

            }

            @Override
            public void onDownloadFailed(String errorMsg) {
                LogUtil.i("OkHttpMsg","下载出现了错误----"+errorMsg);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure sends only the fileId, so the page must match the error to its
                        // download by id.
                        webView.loadUrl("javascript:downloadError('"+toJsStringContent(String.valueOf(fileId))+"')");
                    }
                });
            }
        });
    }

    //将文本转为JS单引号字符串中的内容
    static String toJsStringContent(String s) {
        // The extra capacity leaves room for a few escapes beyond the input length.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ',' || c == '|' || c == '.' || c == '_' || c == '-') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }


    //获取文件大小
    public void getFileSize(String path) {
        File f = new File(path);
        long size = 0;
        // The result is only logged; nothing is returned.
        if (f.exists()) {
            if (f.isDirectory()) {//文件夹
                File flist[] = f.listFiles();
                // Subdirectories are skipped, so only files directly inside the folder are
                // counted.
                for (File file : flist) {
                    if (file.isDirectory()) {
                        continue;
                    }
                    size += file.length();
                }
                // Bytes are divided by 1024 as a float, e.g. 3072 bytes logs 3.0kb.
                LogUtil.i("msg","文件夹 " + f.getName() + " Size: " + (float)size / 1024 + "kb");
            } else {
                LogUtil.i("msg",f.getName() + " Size: " + (float)f.length() / 1024 + "kb");
            }
        } else {
            LogUtil.i("msg","文件不存在");
        }
    }
}
