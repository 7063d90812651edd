/*
 * Shows one person's personal space: name, avatar, two phone numbers, email, a module grid of four
 * counters, and entries to create a task for that person or leave them a message. init reads the
 * person from the intent extras, fills the fields, builds the grid through the presenter and asks
 * it to load counters by the person id. loadStatisticsData is the only data callback that does
 * work here. The task and message entries open WebViewActivity with an HTML5 page address that
 * carries the person's id and name as query parameters.
 */
package com.bralevia.dcdb.contacts.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.contacts.bean.OrganizationBean;
import com.bralevia.dcdb.contacts.bean.PersonBean;
import com.bralevia.dcdb.contacts.bean.StatisticsBean;
import com.bralevia.dcdb.contacts.presenter.ContactsOrganizationAdapter;
import com.bralevia.dcdb.contacts.presenter.ContactsPersonAdapter;
import com.bralevia.dcdb.contacts.presenter.ContactsPresenter;
import com.bralevia.dcdb.util.CommonFunction;
import com.bralevia.dcdb.webview.WebViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wusy.wusylibrary.base.BaseMVPActivity;
import com.wusy.wusylibrary.util.ImageLoaderUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.view.AvatarImageView;
import com.wusy.wusylibrary.view.TitleView;
import com.wusy.wusylibrary.view.moduleComponents.ModuleView;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewAdapter;

public class PersonDetailActivity extends BaseMVPActivity<IContactsView, ContactsPresenter>implements IContactsStatisticsView {

    private TitleView titleView;
    private ModuleView moduleView;
    private LinearLayout ll_person;
    private TextView tv_person;
    private AvatarImageView img_person;
    private TextView tv_telephone;
    private TextView tv_phone;
    private TextView tv_email;
    private LinearLayout jb_task;
    private LinearLayout leave_message;
    /**
     * Person shown on this screen; read in init and used again when the task and message entries
     * are tapped.
     */
    private PersonBean.ParamBean.SimplePersonBean personBean;
    /**
     * Activity context stored in findView and used by the task and message listeners to build
     * their intents.
     */
    private Context m_context;

    /**
     * Fills the four counter slots in the same order as the statistics screen: supervise 0,
     * manager 1, participant 2, space 3. It depends on init having built the module grid, since
     * the grid's adapter is cast to ModuleViewAdapter.
     */
    @Override
    public void loadStatisticsData(StatisticsBean.ParamBean paramBean) {

        RecyclerView recyclerView = moduleView.getRecyclerView();
        ((ModuleViewAdapter) recyclerView.getAdapter()).updateModuleItemText(paramBean.getSupervise() + "", 0);//监督者
        ((ModuleViewAdapter) recyclerView.getAdapter()).updateModuleItemText(paramBean.getManager() + "", 1);//管理者
        ((ModuleViewAdapter) recyclerView.getAdapter()).updateModuleItemText(paramBean.getParticipant() + "", 2);//参与者
        ((ModuleViewAdapter) recyclerView.getAdapter()).updateModuleItemText(paramBean.getSpace() + "", 3);//人员个人空间
    }

    @Override
    public void loadPersonList(ContactsPersonAdapter adapter) {

    }

    @Override
    protected ContactsPresenter createPresenter() {
        return new ContactsPresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_persondetail;
    }

    @Override
    public void findView() {
        titleView = findViewById(R.id.titleview);
        ll_person = findViewById(R.id.view_persondetail_title_person);
        tv_person = findViewById(R.id.view_persondetail_tv_person);
        img_person = findViewById(R.id.view_persondetail_img_person);
        moduleView = findViewById(R.id.view_persondetail_moduleview_space);
        tv_telephone = findViewById(R.id.view_persondetail_telephone);
        tv_phone = findViewById(R.id.view_persondetail_phone);
        tv_email = findViewById(R.id.view_persondetail_email);
        jb_task = findViewById(R.id.jb_task);
        leave_message = findViewById(R.id.leave_message);
        m_context = getmContext();
    }

    @Override
    public void init() {
        // Reads the person under the personBean key that
        // ContactsStatisticsActivity.startToPersonDetail uses. When the bean is null, only the two
        // entry listeners below are attached.
        personBean = getIntent().getExtras().getParcelable("personBean");

        if (personBean != null) {
            titleView.setTitle(personBean.getName()).showBackButton(true, this).build();
            titleView = titleView.setTitle(personBean.getName() + "的个人空间");
            // Reads the value stored under pid in SharedPreferences, which is empty when absent.
            // When it equals this person's id, the leave-message entry is hidden.
            String pid = (String) SharedPreferencesUtil.getInstance(getmContext()).getData("pid", "");
            if (personBean.getId().equals(pid)) {
                leave_message.setVisibility(View.GONE);
            }
            // Null contact fields are shown as empty text. The phone listeners below dial whatever
            // text is displayed, so a missing number reaches callPhone as an empty string.
            tv_telephone.setText(personBean.getPhone1() == null ? "" : personBean.getPhone1());
            tv_phone.setText(personBean.getPhone2() == null ? "" : personBean.getPhone2());
            tv_email.setText(personBean.getEmail1() == null ? "" : personBean.getEmail1());

            moduleView.showRecycelerView(this, mPresenter.initModuleViewBean("initPerson", personBean.getId()));
            tv_person.setText(personBean.getName());

            // A null or empty icon name skips loading. Otherwise RequestUrl builds the image URL
            // from the file name.
            String file = personBean.getPicon() == null ? "" : personBean.getPicon();
            if (!file.equals("")) {
                // The default head icon covers both loading and failure. RGB_565 uses two bytes
                // per pixel instead of the four of ARGB_8888, and it has no alpha.
                ImageLoaderUtil.getInstance(this).loadingImage(RequestUrl.getInstance().getShowImageURL(file), img_person, new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.default_headicon)//正在加载显示 的图片
                        .showImageOnFail(R.mipmap.default_headicon) //失败显示的图片
                        .cacheInMemory(true) //是否缓存到内存中
                        .cacheOnDisk(true) //是否缓存到手机sdcard中
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build());
            }

            // Counters are requested only after the grid exists, because loadStatisticsData writes
            // into it.
            mPresenter.loadStatisticsBean("loadPerson", personBean.getId());
            tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonFunction.callPhone(tv_phone.getText().toString(), PersonDetailActivity.this);
                }
            });
            tv_telephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonFunction.callPhone(tv_telephone.getText().toString(), PersonDetailActivity.this);
                }
            });
        }
        // Builds the query so that it starts with an ampersand right after the question mark. For
        // example, id p7 and name Ann give createTask.html?&cbId=p7&cbName=Ann, which passes
        // through getHtml5URL to WebViewActivity under the url key.
        jb_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(m_context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                RequestUrl requestUrl = RequestUrl.getInstance();
                String pid = "&cbId=" + personBean.getId();
                String pname = pid + "&cbName=" + personBean.getName();

                bundle.putString("url", requestUrl.getHtml5URL("mingtu/work/createTask/html/createTask.html?" + pname));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Builds the message entry URL the same way with rId and rName, for example
        // IMessage.html?&rId=p7&rName=Ann.
        leave_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(m_context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                RequestUrl requestUrl = RequestUrl.getInstance();
                String rid = "&rId=" + personBean.getId();
                String rname = rid + "&rName=" + personBean.getName();
                bundle.putString("url", requestUrl.getHtml5URL("mingtu/postDuties/IMessage/html/IMessage.html?" + rname));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


    }



    /**
     * The progress, list, refresh, search and navigation hooks of the shared contract have no role
     * on this screen and do nothing.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void loadOrgInStatistics(ContactsOrganizationAdapter adapter) {

    }

    @Override
    public void hideRefreshAnimation() {

    }


    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {

    }

    @Override
    public void showList(BaseAdapter adapter) {

    }

    @Override
    public void startToSearch() {

    }

    @Override
    public Context getmContext() {
        return PersonDetailActivity.this;
    }

    @Override
    public void startToPersonDetail(PersonBean.ParamBean.SimplePersonBean personBean) {

    }

    @Override
    public void startToloadNext(OrganizationBean.ParamBean.OrgsBean orgsBean) {

    }
}
