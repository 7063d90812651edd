/*
 * Builds the HTTP addresses the app calls, both for the data API and for the HTML5 pages.
 * getInstance is the entry point: each call re-reads host and port from preferences, then rebuilds
 * two static base URLs, one under /td_web/td/ and one under /td_mobile/. A changed server address
 * therefore takes effect on the next getInstance call. The instance methods append paths and query
 * strings to those bases, adding the stored token as jid wherever getSession or getSessionStr is
 * used. Calling them before any getInstance leaves the bases empty and the preference helper null.
 */
package com.bralevia.dcdb.config;

import com.bralevia.dcdb.application.MyApplication;
import com.wusy.wusylibrary.util.LogUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口Url配置类(需要session的API加上{@link #getSession})
 */
public class RequestUrl {
    //数据接口域名
    public static String BaseUrl="";
    /**
     * Both bases are static and shared, so any getInstance call changes them for every holder of
     * the instance.
     */
    private static String BaseH5Url="";
    private static String ip="";
    private static String port="";

    private static final String SECONDNAME = "/td_web/td/";
  /**
   * Relative page paths under the H5 base, meant to be joined with getHtml5URL; all but
   * MESSAGEPATH end in ? or an open parameter so a query or id can be appended, e.g.
   * TASKDETAILPATH plus a task id.
   */
  public   final String MESSAGEPATH="mingtu/message/html/message.html?"+ "messageType=base&isDingDing=0";//消息模块
  public   final String WORKPATH="mingtu/work/workView/html/work_grid.html?";//工作宫格
  public   final String MAIN_PULL_LIST="mingtu/work/workView/html/main_pull_list.html?";//微应用
  public   final String LANDSCAPE="mingtu/work/workView/html/landscape_view.html?";//横屏
  public   final String WORKLISTPATH="mingtu/work/workView/html/matterList.html?";
  public   final String TASKDETAILPATH="mingtu/work/workDetail/html/task_detail.html?taskId=";


   public   final String COLTAILPATH="mingtu/collaboration/detail/html/detail.html?id=";//协同详情
  public   final String SEARCHPATH="mingtu/sreach/sreach.html?";//搜索
  public   final String POSTDUTIES="mingtu/postDuties/postDuties.html?";//岗位职责
  public   final String LeaveMessage="mingtu/postDuties/personalMessage.html?";

    private static RequestUrl requestUrl = null;
    private static SharedPreferencesUtil sharedPreferencesUtil;

    private static final String SECOND_NAME_H5 = "/td_mobile/";

   public static synchronized RequestUrl getInstance(){
        if(requestUrl==null){
            requestUrl=new RequestUrl();
        }
        sharedPreferencesUtil= SharedPreferencesUtil.getInstance(MyApplication.getContextObject());
        ip =(String) sharedPreferencesUtil.getData(Constant.IP, RequestConfig.IP);
        port=(String) sharedPreferencesUtil.getData(Constant.PORT, RequestConfig.IPPORT);
        BaseUrl="http://"+ip+":"+port+SECONDNAME;
        BaseH5Url="http://"+ip+":"+port+SECOND_NAME_H5;
        return requestUrl;
    }

    /**
     * 链接后缀jid
     * @return
     */
    public   String getSession(){
        // With no stored token the suffix is just "&jid="; the leading & means it must follow an
        // existing parameter or a ?.
        return "&jid="+sharedPreferencesUtil.getData(Constant.TOKEN, "");
    }
    public String getImessageUrl(String rId,String rName) {
        // rId and rName are appended as given, without URL encoding.
        return BaseH5Url+"mingtu/postDuties/IMessage/html/IMessage.html?&rId="+rId+"&rName="+rName+getSession();

    }
    /**
     * 资讯详情
     * @return
     */
    public   String getPublicMsgUrl(String newsId){
        return BaseH5Url+"mingtu/work/news/detail.html?&newsId="+newsId+getSession();
    }

    /**
     * 登陆 (name and pwd go in the POST body: {@link #getLoginParams})
     * @return
     */
    public   String getLoginUrl(String equipmentCode){

        // Only the device code and fixed login flags go in the query; name and password are sent
        // separately through getLoginParams.
        return BaseUrl+"login/?loginType=10002"+"&isDingDing=false"+"&equipmentCode="+equipmentCode+"&loginEquipment=2";
    }

    /**
     * 登陆的表单参数
     */
    public Map<String, String> getLoginParams(String name, String pwd) {
        // A fresh map for each call, with exactly two entries: name and pwd.
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("pwd", pwd);
        return params;
    }

    public   String getLoginImgUrl(){

        // Produces "findAppImages?&jid=..." because getSession already starts with &.
        return BaseUrl+"findAppImages"+"?"+getSession();
    }

    public   String getLayoutUrl(){
        return BaseUrl+"portal?"+ getSessionStr();
    }

    public String getShowImageURL(String fileName){
        return BaseUrl+"showFile/"+fileName+"/";
    }
    public String getServiceImageUrl(String imageUrl) {
        return "http://"+ip+":"+port+"/td_web"+imageUrl;
    }
    /**
     * 通讯录公司、组织列表
     */
    public String getContactsOrganizationUrl(String parentId) {
        return BaseUrl+"addresslist?parentId="+parentId+getSession();
    }
    /**
     * 根据部门id查询 所有人员
     * @return
     */
    public   String getContactsPersonUrl(String depId){
        return BaseUrl+"personAddresslist?depId="+depId+getSession();
    }
    /**
     * 根据部门id查询 禁止显示人员
     * @return
     */
    public   String getNeverShow(String id){
        return BaseUrl+"byType/NotOnMessageType"+"?id="+id+getSession();
    }

    /**
     * 搜索
     * @param title
     * @return
     */
    public  String getSearchContactsUrl(String title) {

        // Only the title goes through encode, because it is free text typed by the user.
        return BaseUrl+"task/search?title="+encode(title)+getSession();
    }

    /**
     * Typed text as one query value (UTF-8, URL-encoded).
     */
    private static String encode(String value) {
        try {
            // Spaces become + and non-ASCII characters become %XX UTF-8 bytes, e.g. "a b" becomes
            // "a+b"; UTF-8 is always supported, so the fallback that returns the raw text is not
            // expected to run.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 详情
     * @param pid 用户id
     * @param did 组织id
     * @return
     */
    public  String getContactsSpaceUrl(String pid,String did){
        return BaseUrl+"byType/orgOrPersonSpace?did="+did+"&pid="+pid+getSession();
    }

    /**
     * 用户反馈
     * @param nickname 昵称
     * @param avatar 头像
     * @param openid 用户标识
     * @return
     */
    public   String getFeedBackPageURL(String nickname, String avatar, String openid) {
        return "http://support.qq.com/products/YOUR_PRODUCT_ID?nickname=" + nickname + "&avatar=" + avatar + "&openid=" + openid;
    }

    /**
     * 修改个人信息
     * @return
     */

    public   String getUpdatePersonInfoURL(){
        return BaseUrl+"org/person/modify";
    }

    /**
     * 查询个人信息
     * @return
     */
    public   String getPersonMessageById(String personId){
        return BaseUrl+"findPersonById?personId="+personId+getSession();
    }



    /**
     * 获取版本更新信息
     */
    public   String getUpdateUrl(String oldVision){
        // No jid is appended here, unlike most data URLs.
        return BaseUrl + "versionInformation/?oldVision="+oldVision;
    }

    /**
     * 微应用
     */
    public String getPortalUrl() {
        return BaseUrl + "portal?" + getSessionStr()+getTimeLable();
    }


    /**
     * 微应用配置url需要timeLable 防止接口使用缓存
     */
    public String getTimeLable() {
        // The millisecond clock value differs between calls, so each portal URL is unique and a
        // cached response is not reused.
        return "&timeLable="+System.currentTimeMillis();
    }



    /**
     * 保存微应用
     */
    public   String getSaveConfigUrl(){
        return BaseUrl+"org/person/portal";
    }
    /**
     * 上传图片地址
     */
    public   String getUpdateImageUrl(){
        return BaseUrl+"uploadImage/";
    }
    /**
     * 获取文件 module 模块名称(job)、m 请求类型(getimage)、jid 文件标志
     */
    public   String getFileURL(String moduleName,String jid){
        // Here jid is the caller's file identifier, not the stored login token.
        return BaseUrl+moduleName+"/?m=download"+"&jid="+jid;
    }

    /**
     * 获取微应用地址
     */
    public   String getSessionStr(){
        // Same token as getSession but without the leading &, for use right after a ?.
        return "jid="+sharedPreferencesUtil.getData(Constant.TOKEN, "");
    }

    public   String getHtml5URL(String path){
        return BaseH5Url+path;
    }

    public   String getHtmlParam(){
        // Each value falls back to an empty string, so a missing entry still yields its key, e.g.
        // "&roles=" when no roles are stored.
        return "&jid="+sharedPreferencesUtil.getData(Constant.TOKEN, "")
                +"&roles="+sharedPreferencesUtil.getData(Constant.ROLES, "")
                +"&pid="+sharedPreferencesUtil.getData(Constant.PID, "")
                +"&pname="+sharedPreferencesUtil.getData(Constant.PNAME,"")
                +"&loginHead="+sharedPreferencesUtil.getData(Constant.LOGINHEADICONID,"")
                +"&did="+sharedPreferencesUtil.getData(Constant.DEPID,"");
    }

    /**
     * 资讯列表地址
     */
    public   String getH5NewsListURL(int page){
        return BaseUrl+"task/list.do?uid=7925537880936959142&cid=407223454379623895"+"&page="+page;
    }

    /**
     * 资讯详情地址
     */
    public   String getH5NewsDetailURL(){
        return BaseUrl+"task/showArticle.do?uid=7925537880936959142&aid=0239ab7d-d006-46af-9048-7460e75e44c6";
    }

    public boolean isLeader() {
        // The check is a substring match on the stored roles text, so it is true whenever
        // "10000002" appears anywhere in it, such as inside a list of several roles; the roles
        // text is logged first at error level.
        String roles = (String) sharedPreferencesUtil.getData(Constant.ROLES, "");
        LogUtil.e("-------"+roles);
        if (roles.contains("10000002")) {
            return true;
        }else{

        return false;
        }
    }

    /**
     * No token is added; the page gets only taskId.
     */
    public String getH5ToDetailURL(String taskId) {
        return BaseH5Url+"mingtu/work/workDetail/html/task_detail.html?"+"taskId="+taskId;
    }

    public String getH5clickUrl(String path) {
        return BaseH5Url+path;
    }

    public String getH5ToWorkListURL(String taskType, String title) {
        return BaseH5Url + "mingtu/work/workView/html/workList1.html?"
                +"taskType="+taskType+"&title="+title;
    }


    public String getH5ToAddItemURL(String taskType, String title) {
        return BaseH5Url + "mingtu/work/addItems/html/add_items.html?"
                +"taskType="+taskType+"&title="+title;
    }

    public String getToH5CircleURL() {
        return BaseH5Url+"mingtu/circle/main/html/circleList.html?";
    }

    public String getToH5NewsURL() {
        return BaseH5Url+"mingtu/work/news/list.html?";
    }

    public  String getToH5ConfigUrl(String item, String configSort
            , String selectIds, String unselectIds, int layout) {
        // Joins the five values in the order item, selectIds, unselectIds, configSort, layout,
        // whatever the parameter order.
        return BaseH5Url+"mingtu/work/config/html/config_android.html?item="
                +item+"&selectIds="+selectIds+
                "&unselectIds="+unselectIds+"&configSort="+configSort+"&layout="+layout;
    }

    /**
     * 消息App基础模块
     */
    public String getBaseMessageURL(String page) {
        // Page size is fixed at 12 items, and page is passed through as text.
        return BaseUrl + "byType/getMessageTypeList/?page="+page+"&pageSize=12" +getSession();
    }

    /**
     * 消息App消息列表
     */
    public String getNextMessageURL(String page,String rescourceType) {
        return BaseUrl + "getMessages/?page="+page+"&pageSize=12&rescourceType="+rescourceType +getSession();
    }

    /**
     * 消息App模块修改状态
     */
    public String getChangeRedStateURL() {
        return BaseUrl + "updateMessageState/?"  +getSession();
    }
    /**
     * 未绑定登录地址
     *
     * @param param 登录名
     * @return
     */
    public   String getNotBindURL(String param) {
        // param is the login name, appended unencoded before the token suffix.
        return BaseUrl+ "loginIos/notBind/?name=" +param + getSession();
    }
}
