/*
 * Holds app-wide constants and a few mutable static values shared across classes. It has string
 * keys for stored preferences and action names, request and result codes, and global state such as
 * the upload path lists and the current network session. RequestUrl reads the user's token, roles,
 * ids and server address through keys defined here. The mutable fields are plain statics, so every
 * class reads and writes the same values.
 */
package com.bralevia.dcdb.config;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.session.IoSession;

public class Constant {

    //action常量类
    //messageList
    public static final String ACTION_UPDATEMODULELIST = "com.bralevia.dcdb.updateModuleList";
    public static final String ACTION_UPDATEMESSAGELIST = "com.bralevia.dcdb.updateMessageList";

    public static final String IS_FIRST = "is_first";//获取保存是否第一次
    /**
     * These are preference keys; IP, PORT, TOKEN, ROLES, PID, PNAME, LOGINHEADICONID and DEPID are
     * the ones RequestUrl looks up.
     */
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String LOGINHEADICONID = "loginHeadIconId";
    public static final String PID = "pid";
    public static final String PNAME = "pname";
    public static final String ORGCORPID = "orgCorpId";
    public static final String YEAR = "year";
    public static final String DNAME = "dname";
    public static final String DEPID = "depId";
    public static final String ROLES = "roles";
    public static final String ORGPID = "orgPid";
    public static final String BTNEXIT="btn_exit";//btnName 退出登录
    public static final String BTNLOGIN="btn_login";
    public static final String BTNUPDATEPASSWORD="btn_updatePassword";
    public static final String BTNABOUT="btn_about";
    public static final String BTNUPDATESERVICE="btn_updateService";
    public static final String BTNFEEDBACK="btn_feedback";
    public static final String BTNUPDATEHEADICON="btn_updateHeadIcon";
    public static final String MODLEWORK="modle_work";//微应用
    public static final String MODLEMESSAGE="modle_message";//消息
    public static final String MODLESTATISTICE="modle_statistice";//统计
    public static final String MODLEME="modle_me";//个人中心
    public static final String BTNCREATETASK="btn_createTask";//创建任务
    public static final String BTNCREATECOLL="btn_createColl";

    public static final String IP="ip";
    public static final String PORT="port";
    public static final String MSGPORT="msgport";
    public final static String TOKEN = "token";
    public final static String LAYOUT = "layout";
    public final static String TESTURL="http://www.baidu.com";
    public final static int REQUEST_CODE_TO_CONFIG=101;
    /**
     * Mutable and starts at 0 until some code assigns it.
     */
    public static int layout;
    /**
     * LAYOUT and LAYOUTID hold the same string, so when used as preference keys they name the same
     * stored entry.
     */
    public static final String LAYOUTID="layout";//layout布局版本
    public static final String PRE="protocol://android";
    public static final int REFEASH_LIST=1;//刷新列表
    public static final int LOADMORE_LSIT=2;//加载更多
    public static final String INTENT_REFEASH_MESSAGE="INTENTREFEASHMESSAGE";//是否刷新消息列表
    /**
     * Mutable flag that starts false until some code sets it.
     */
    public static boolean isSend=false;//是否发送

    //上次版本的关键字
    public final static String VERSION_CODE = "version_code";//上次版本的关键字
    public final static String VERSION_CODE_LOCAL = "version_code_local";//上次版本的关键字
    public static final String VERSION_URL = "version_url";//版本地址
    public static final String VERSION_CONTENT = "version_content";//更新内容
    public static final String VERSION_PATCH_FILE_PATH = "version_patch_file_path";//patch路径
    public static final String VERSION_IS_PATCH_FILE_PATH = "version_is_patch_file_path";//patch是否存在
    public static final int REQUEST_ERROR = 2;//请求返回错误
    public static final int REQUEST_SUCCESS = 1;//请求返回正确
    public static final int REQUEST_NONOTICE_SUCCESS = 255;//请求返回正确 并告诉接受处理
    /**
     * Not final, so it can be reassigned at runtime, unlike the constants around it.
     */
    public static String appFlag = "mubiao";//webservice 标志
    public static final String NEED_REFRESH="need_refresh";//刷新标志
    public static final String DOWNLOAD_ACTION="download_action";//下载地址标志

    /**
     * Upload success uses 3, which differs from REQUEST_SUCCESS (1), so the two codes stay
     * distinct when handled together.
     */
    public static final int Success = 3;//上传成功
    //文件夹
    public static final String FILEDIR= Environment.getExternalStorageDirectory()+"/mintudb/";//文件存放目录
    /**
     * Both lists are single shared ArrayList instances, created empty when the class loads;
     * ArrayList itself does not guard against use from several threads.
     */
    public static List<String> uplodeImageList = new ArrayList<String>();//当前上传图片路径list
    public static List<String> fileList=new ArrayList<String>();
    /**
     * Null until some code stores an Apache MINA session here, so readers must handle null.
     */
    public static IoSession SESSION = null;
    /**
     * Declared as a boxed Integer, so it is unboxed wherever an int id is needed.
     */
    public static final Integer SYSTEM_NOTIFYID = 1;//系统通知栏ID
}
