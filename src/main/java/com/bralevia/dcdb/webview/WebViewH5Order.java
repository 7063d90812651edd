/*
 * Turns string commands sent by an H5 page in a WebView into native actions: voice recognition,
 * camera, album, handwriting, audio recording, video, file picking, file download and open,
 * contact details, page navigation and saved preferences. Actions that start another screen are
 * completed in parseOnActivityForResult, which the host activity must call from its result
 * callback; it gathers the produced files, uploads them and passes the returned file ids back to
 * the page through JavaScript. Static fields carry state between the two steps: Constant.isSend
 * picks which page function receives the ids, and ConstantOrder.CurrentPhotoFileName and
 * ConstantOrder.fileMovie record where the camera and video output was written.
 */
package com.bralevia.dcdb.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralevia.dcdb.application.MyApplication;
import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.contacts.bean.PersonBean;
import com.bralevia.dcdb.contacts.view.PersonDetailActivity;
import com.bralevia.dcdb.localOrderPackage.landscape.LandscapeActivity;
import com.bralevia.dcdb.localOrderPackage.recode.RecoderFileBean;
import com.bralevia.dcdb.util.CommonFunction;
import com.bralevia.dcdb.util.ErrorManager;
import com.dravilix.td.util.UUIDUtil;
import com.bralevia.dcdb.webview.bean.PersonMesaageBean;
import com.wusy.wusylibrary.util.LogUtil;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.util.permissions.PermissionsManager;
import com.wusy.wusylibrary.util.permissions.PermissionsResultAction;
import com.wusy.wusylibrary.util.xunfei.XunFeiStart;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods; the WebView, activity and fragment are passed in on each call rather
 * than kept as fields.
 */
public class WebViewH5Order {
    private static final String TAG="WebViewH5Order";
    /**
     * 解析h5的请求流程
     * @param webView
     * @param activity
     * @param fragment
     * @param order
     * @param orderInfo
     */
    public static void parseCodeOrder(final WebView webView, final Activity activity, final Fragment fragment, String order, String orderInfo) {
        // Fetched for every order, although only the two voice cases use it.
        final XunFeiStart xunFeiStart= XunFeiStart.getInstance(activity.getApplicationContext());
        // order must not be null, because a switch on a null String throws NullPointerException.
        switch (order) {
            case "VoiceToWords":
                if (requestPermition(activity)) {
                    // The recording goes to a unique file under the external storage "msc" folder,
                    // and the listener below uploads that same path.
                    final String path = Environment.getExternalStorageDirectory() + "/msc/" + UUIDUtil.UUIDLong() + ".wav";
                    xunFeiStart.start(path);
                    // Each recognition result is escaped and passed to the page's voiceToWord. The
                    // raw recording is then uploaded with isSend forced to false, so its id goes
                    // to showAndroidFile.
                    xunFeiStart.setOnChangeListener(new XunFeiStart.onChangeListener() {
                        @Override
                        public void onChange(String message) {
                            webView.loadUrl("javascript:voiceToWord('" + ConmunicationUtil.toJsStringContent(message) + "')");
                            //上传语音识别的原始录音
                            List<File> list = new ArrayList<>();
                            list.add(new File(path));
                            Constant.isSend = false;
                            updateFile(list, webView, activity);
                        }
                    });
                } else {
                    Toast.makeText(activity, "调用语音转文字失败，请添加录音权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case "VoiceToWordsStop":
                xunFeiStart.stop();
                break;
            case "takePhotos":
                //拍照
                ConstantOrder.CurrentPhotoFileName = UUIDUtil.UUIDLong() + ".jpg";
                ConmunicationUtil.getInstance().takePhoto(activity, fragment, ConstantOrder.PHOTOGRAPH, Constant.FILEDIR, ConstantOrder.CurrentPhotoFileName);
                // Boolean.parseBoolean gives true only for "true" in any letter case, so "TRUE"
                // sends and "yes" does not; null or empty also means false.
                if (orderInfo != null && !orderInfo.equals("")) {
                    LogUtil.e(orderInfo);
                    Constant.isSend = Boolean.parseBoolean(orderInfo);
                } else {
                    Constant.isSend = false;
                }

                break;
            case "uploadPhotos":
                // A fresh list is created before the album opens, and the OPENALBUM result branch
                // turns its entries into files to upload.
                Constant.uplodeImageList = new ArrayList<>(); //存放显示在页面上的图片
                ConmunicationUtil.getInstance().openAlbum(activity, fragment, ConstantOrder.OPENALBUM);
                if (orderInfo != null && !orderInfo.equals("")) {
                    Constant.isSend = Boolean.parseBoolean(orderInfo);
                    LogUtil.e("not null" + orderInfo);

                } else {
                    Constant.isSend = false;
                    LogUtil.e("null");
                }
                break;
            case "writing":
                ConmunicationUtil.getInstance().startLandscape(activity, fragment, ConstantOrder.WRITTING);
                if (orderInfo != null && !orderInfo.equals("")) {
                    Constant.isSend = Boolean.parseBoolean(orderInfo);
                } else {
                    Constant.isSend = false;
                }
                break;
            // Leaves Constant.isSend unchanged, so the upload after recording uses whatever value
            // the last command set.
            case "recode":
                ConmunicationUtil.getInstance().startRecode(activity, fragment, ConstantOrder.RECODE);
                break;
            case "takeMovies":
                // If createMediaFile throws, no video screen starts and fileMovie keeps its
                // earlier value.
                try {
                    ConstantOrder.fileMovie= ConmunicationUtil.getInstance().createMediaFile();
                    ConmunicationUtil.getInstance().startVideo(activity, fragment, ConstantOrder.VIDEO, ConstantOrder.fileMovie);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case "uploadNormal":
                ConmunicationUtil.getInstance().openFileManager(activity, fragment, ConstantOrder.FileCode);
                break;
            // The braces limit fileName and the other locals to this case so openFile can reuse
            // the names. A JSON or decoding error leaves the defaults "" and 0 in place.
            case "downFile": {
                //下载文件
                String fileId = "";
                String fileName = "";
                long fileSize = 0;
                try {
                    JSONObject jsonObject = new JSONObject(orderInfo);
                    fileId = jsonObject.getString("fileId");
                    fileName = URLDecoder.decode(jsonObject.getString("fileName"), "utf-8");
                    fileSize = jsonObject.getLong("fileSize");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Built by string concatenation. isInDir rejects names such as "../x" whose
                // canonical path leaves Constant.FILEDIR.
                File file = new File(Constant.FILEDIR + fileName);
                if (!isInDir(file, Constant.FILEDIR)) {
                    LogUtil.e("invalid fileName:" + fileName);
                    break;
                }
                // An existing file is reported as already complete, for example "100,42|a.pdf" for
                // id 42, and no download starts.
                if (file.isFile()) {
                    String result = "100," + fileId + "|" + file.getName();
                    webView.loadUrl("javascript:downloadProgress('" + result + "')");
                } else {
                    // The download URL includes the saved token, or "" if none is stored.
                    // ConmunicationUtil.downLoadFile then handles the transfer and progress
                    // reporting.
                    String url = RequestUrl.getInstance().getFileURL(fileId,
                            (String) SharedPreferencesUtil.getInstance(activity).
                                    getData("token", ""));
                    ConmunicationUtil.getInstance().downLoadFile(webView,
                            fileSize, url, Constant.FILEDIR,
                            fileName, fileId, activity);
                    LogUtil.e("------" + url);

                }
                break;
            }
            case "openFile": {
                //打开文件
                String fileName = "";
                // A JSON error ends the case with no file opened. An encoding error continues with
                // the name still undecoded.
                try {
                    JSONObject jsonObject = new JSONObject(orderInfo);
                    fileName = jsonObject.getString("fileName");
                    fileName = URLDecoder.decode(fileName, "utf-8");
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Uses the parent/child File constructor, while downFile joins the strings itself.
                // Both are checked the same way by isInDir.
                File openTarget = new File(Constant.FILEDIR, fileName);
                if (!isInDir(openTarget, Constant.FILEDIR)) {
                    LogUtil.e("invalid fileName:" + fileName);
                    break;
                }
                OkHttpUtil.getInstance().openFile(openTarget, activity);
                break;
            }
            case "toFileActivity":
                //toFileActivity方式已经取消
                break;
            case "openPersonDetail":
                //查看通讯录详情
                String url = RequestUrl.getInstance().getPersonMessageById(orderInfo);
                OkHttpUtil.getInstance().asynGet(url, new OkHttpUtil.ResultCallBack() {
                    @Override
                    public void successListener(Call call, String json) {
                        // Copies the response's person fields into a SimplePersonBean and opens
                        // PersonDetailActivity with isOrg false. A failed request does nothing.
                        PersonMesaageBean personMesaageBean = new Gson().fromJson(json, PersonMesaageBean.class);
                        Intent intent = new Intent(activity, PersonDetailActivity.class);
                        PersonMesaageBean.ParamBean.RequestBeanBean requestBean = personMesaageBean.getParam().getRequestBean();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isOrg", false);
                        PersonBean.ParamBean.SimplePersonBean simplePersonBean = new PersonBean.ParamBean.SimplePersonBean();
                        simplePersonBean.setEmail1(requestBean.getEmail1());
                        simplePersonBean.setPhone1(requestBean.getPhone1());
                        simplePersonBean.setPhone2(requestBean.getPhone2());
                        simplePersonBean.setId(requestBean.getId());
                        simplePersonBean.setName(requestBean.getPname());
                        simplePersonBean.setPicon(requestBean.getPicon());
                        simplePersonBean.setUsername(requestBean.getUsername());

                        bundle.putParcelable("personBean", simplePersonBean);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);

                    }

                    @Override
                    public void failListener(Call call, IOException e) {

                    }
                });
                break;
            case "openHtml5Activity":
                //打开内置H5页面
                String html5Url = "";
                // If parsing fails, the activity is still started with an empty URL.
                try {
                    JSONObject jsonObject = new JSONObject(orderInfo);
                    html5Url = jsonObject.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ConmunicationUtil.getInstance().startToHtml5YXActivity(activity, html5Url);
                break;
                case "saveLayout":
                    // A non-numeric orderInfo makes parseInt throw NumberFormatException, which
                    // this method does not catch.
                    SharedPreferencesUtil.getInstance(activity).saveData("layout",Integer.parseInt(orderInfo));
                    break;
                case "phoneCall":
                    LogUtil.e("data"+orderInfo);
                    CommonFunction.callPhone(orderInfo,activity);
                    break;
                case "msgCall":
                    CommonFunction.toWindowSendMsgPage(orderInfo,activity);
                break;
            case "saveYear":
                SharedPreferencesUtil.getInstance(activity).saveData("year",orderInfo);
                break;
                case "toH5TaskDetail":

                    String taskId="";
                    // If parsing fails, the task detail screen is still opened with an empty
                    // taskId.
                    try {
                        JSONObject jsonObject=new JSONObject(orderInfo);
                        taskId=jsonObject.getString("taskId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ConmunicationUtil.getInstance().startToTaskDetailActivity(activity,taskId);
                    break;
            case "finish":
                // Goes back through the WebView history first and closes the activity only when
                // there is no page to return to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();

                }
                break;
            default:
                // Any unrecognised order shows a toast through the application context.
                Toast.makeText(MyApplication.getContextObject(), "建设中", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 判断文件是否位于指定目录内
     * @param file
     * @param dir
     * @return
     */
    private static boolean isInDir(File file, String dir) {
        // Canonical paths resolve ".." and symbolic links before comparing. An IOException counts
        // as outside the folder.
        try {
            String base = new File(dir).getCanonicalPath();
            String target = file.getCanonicalPath();
            // Adding the separator stops a sibling such as "/data/files2" from matching the base
            // "/data/files" by prefix alone.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 请求录音权限
     * @param activity
     * @return
     */
    private static boolean requestPermition(Activity activity) {
        // A one-element array lets the anonymous callbacks write the flag, because a captured
        // local must be effectively final.
        boolean granted[] = {false};
        // If RECORD_AUDIO is already granted, returns true without asking. Otherwise it requests
        // the permission and returns the flag's value once the request call has returned.
        if (!PermissionsManager.getInstance().hasAllPermissions(
                activity, new String[]{
                        android.Manifest.permission.RECORD_AUDIO
                })) {
            granted[0] = false;

            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
                    activity, new String[]{
                            android.Manifest.permission.RECORD_AUDIO
                    }, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            granted[0] = true;

                        }

                        @Override
                        public void onDenied(String permission) {
                            granted[0] = false;

                        }
                    }
            );
            return granted[0];
        } else {
            return true;
        }
    }

    /**
     * 此方法需要在activit中的onActivityForResult调用
     *
     * @param webView
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void parseOnActivityForResult(final WebView webView, final Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the request codes below are handled. Each successful branch first calls the page's
        // photo_before() and then uploads the files.
        switch (requestCode) {
            case ConstantOrder.RECODE:
                if (resultCode == Activity.RESULT_OK) {
                    webView.loadUrl("javascript:photo_before()");
                    List<File> newlist = new ArrayList<>();
                    // data must not be null here. Each entry of the "recodeFileList" extra is a
                    // RecoderFileBean whose file is collected.
                    for (int i = 0; i < data.getParcelableArrayListExtra("recodeFileList").size(); i++) {
                        RecoderFileBean recoderFileBean = (RecoderFileBean) data.getParcelableArrayListExtra("recodeFileList").get(i);
                        newlist.add(recoderFileBean.getFile());
                    }
                    updateFile(newlist, webView, activity);
                }
                break;
            case ConstantOrder.PHOTOGRAPH:
                if (resultCode == Activity.RESULT_OK) {
                    // The path matches the one set in takePhotos. The photo is compressed and
                    // saved back to the same path before upload.
                    String path = Constant.FILEDIR + ConstantOrder.CurrentPhotoFileName; //获取路径
                    Bitmap bitmap = ConmunicationUtil.getInstance().compress(activity, path);
                    webView.loadUrl("javascript:photo_before()");
                    List<File> list = new ArrayList<>();
                    File file = ConmunicationUtil.getInstance().saveBitmapFile(bitmap, path);
                    list.add(file);
                    updateFile(list, webView, activity);
                }
                break;
            case ConstantOrder.FileCode:
                if (resultCode == Activity.RESULT_OK) {
                    webView.loadUrl("javascript:photo_before()");
                    List<File> newlist = new ArrayList<>();
                    // Uses the paths held in Constant.fileList when the picker returns.
                    for (String s : Constant.fileList) {
                        newlist.add(new File(s));
                    }
                    updateFile(newlist, webView, activity);
                }
                break;
            case ConstantOrder.WRITTING:
                // Compares against LandscapeActivity.SUCCESSCODE rather than RESULT_OK and reads
                // the drawn image's path from the static LandscapeActivity.path.
                if (resultCode == LandscapeActivity.SUCCESSCODE) {
                    webView.loadUrl("javascript:photo_before()");
                    List<File> newlist = new ArrayList<>();
                    newlist.add(new File(LandscapeActivity.path));
                    updateFile(newlist, webView, activity);
                }
                break;
            case ConstantOrder.VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    webView.loadUrl("javascript:photo_before()");
                    List<File> newlist = new ArrayList<>();
                    // Uses the file that takeMovies created before the video screen started.
                    newlist.add(ConstantOrder.fileMovie);
                    updateFile(newlist, webView, activity);
                }
                break;
            case ConstantOrder.OPENALBUM:
                if (resultCode == Activity.RESULT_OK) {
                    webView.loadUrl("javascript:photo_before()");
                    List<File> newlist = new ArrayList<>();
                    for (int i = 0; i < Constant.uplodeImageList.size(); i++) {
                        newlist.add(new File(Constant.uplodeImageList.get(i)));
                    }
                    updateFile(newlist, webView, activity);
                }
                break;
        }
    }

    /**
     * 上传文件
     *
     * @param list
     * @param webView
     * @param activity
     */
    private static void updateFile(List<File> list, final WebView webView, final Activity activity) {
        //上传文件到服务器
        OkHttpUtil.getInstance().
                upLoadFile(
                        RequestUrl.getInstance().
                                getUpdateImageUrl(), list, new HashMap<String, String>(), new OkHttpUtil.ResultCallBack() {
                    @Override
                    public void successListener(Call call, String json) {
                        // On success the response is turned into file ids and each id is passed to
                        // the page.
                        List<String> idList = getFileIds(json);
                        showFileOnHtml(webView, idList);
                    }

                    @Override
                    public void failListener(Call call, IOException e) {
                        // Upload failures go to ErrorManager with the TAG key; the page receives
                        // no call.
                        ErrorManager.getInstance(TAG).requestErrorManager(e, true);
                    }
                }, activity);
    }

    /**
     * 显示图片到html页面
     *
     * @param list
     */
    private static void showFileOnHtml(WebView webView, List<String> list) {
        // Makes one JavaScript call per id. Constant.isSend is read when the response arrives, so
        // a command issued during the upload changes which page function is called.
        for (int i = 0; i < list.size(); i++) {
            LogUtil.e("isSend:" + Constant.isSend);
            if (Constant.isSend) {
                webView.loadUrl("javascript:sendImageFile('" + list.get(i) + "')");
            } else {
                webView.loadUrl("javascript:showAndroidFile('" + list.get(i) + "')");
                LogUtil.e("isSend:" + Constant.isSend);
            }
        }
    }

    /**
     * 获取上传返回文件id
     *
     * @param json
     * @return
     */
    private static List<String> getFileIds(String json) {
        // The response's param.fileIds is itself a JSON array string, so '["a1","b2"]' becomes the
        // two ids a1 and b2.
        List<String> list = new ArrayList<>();
        Gson gson = new Gson();
        try {
            UpFileBean upLoadFileBean = gson.fromJson(json, UpFileBean.class);
            JSONArray jsonArray = new JSONArray(upLoadFileBean.getParam().getFileIds());
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error is wrapped as an IOException so ErrorManager gets the same type as a
            // network failure. The ids collected before the error are returned, and with none the
            // page receives no calls.
            ErrorManager.getInstance(TAG).requestErrorManager(new IOException(e), true);
        }
        return list;
    }
}
