/*
 * Holds the shared constants of the H5 bridge: the command names a page sends to ask for native
 * features, and the request codes passed to startActivityForResult so that onActivityResult can
 * tell which screen returned. Two mutable static fields carry the last photo file name and video
 * file from launching a capture to handling its result.
 */
package com.bralevia.dcdb.webview;

import java.io.File;

/**
 * 功能说明：h5调用本地组件的命令
 */
public class ConstantOrder {
    public static final String PHONECALL="phoneCall";//打电话
    public static final String UPLOADPHOTOS="uploadPhotos";//上传图片
    public static final String UPLOADFILE="uploadNormal";//上传文件
    public static final String WRITING="writing";//手写签名
    public static final String SAVEYEAR="saveYear";
    public static final String VoiceToWords="VoiceToWords";//语音识别
    public static final String VoiceToWordsStop="VoiceToWordsStop";//停止语音识别
    public static final String FINISH="finish";//结束
    public static final String SAVELAYOUT="saveLayout";//保存切片坐标值
    public static final String OPENFILE="openFile";//打开文档
    public static final String TAKEPHOTOS="takePhotos";//拍照
    public static final String OPENHTML5ACTIVITY="openHtml5Activity";//打开本地h5的对应代码
    public static final String OPENPERSONDETAIL="openPersonDetail";//打开个人详情页面
    public static final String MSGCALL = "msgCall";
    public static final String DOWNFILE = "downFile";//下载文件
    public static final String OPENFILEACTIVITY = "toFileActivity";//最近文档
    public static final String RECPDE = "recode";//录音
    public static final String OPENH5TASKDETAIL = "toH5TaskDetail";//打开h5任务详情
    public static final String TAKEMOV = "takeMovies";//拍摄视频

    /**
     * Static, so one value is shared by every caller and replaced by each new photo; it starts as
     * an empty string.
     */
    public static String CurrentPhotoFileName = "";//拍摄照片保存时的命名
    public static File fileMovie;

    /**
     * Each code from 1 to 7 is distinct so results can be told apart; a new code must not reuse
     * one of them.
     */
    public static final int PHOTOGRAPH=1;//拍照框架返回码
    public static final int OPENALBUM=2;//相册返回码
    public static final int WRITTING=3;//手写返回码
    public static final int VIDEO =4;//视频返回码
    public static final int FileCode =5;//文件返回码
    public static final int CHOOSEPERSON =6;//选择会议人员
    public static final int RECODE =7;//录音返回码
}
