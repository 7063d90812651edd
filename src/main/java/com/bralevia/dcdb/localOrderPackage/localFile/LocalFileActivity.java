/*
 * Shows a picker screen with three tabs of local files, one LocalFileListFragment per title, plus
 * a search box whose keyboard search action sends the typed text to every fragment. The fragments'
 * adapters record each ticked file's path in the shared Constant.fileList and bump selectCount,
 * which the fragments show in the OK button label. Pressing OK only sets RESULT_OK and finishes,
 * so the caller reads the chosen paths from Constant.fileList. init uses the views that findView
 * looked up, so findView must run first.
 */
package com.bralevia.dcdb.localOrderPackage.localFile;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.Constant;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class LocalFileActivity extends BaseActivity implements TextView.OnEditorActionListener{
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<LocalFileListFragment> fragments;
    private LocalFileAdapter localFileAdapter;
    /**
     * Running total of ticked files across all tabs, changed only by the fragments' adapter
     * callbacks, so it is public.
     */
    public int selectCount=0;
    /**
     * Public so the fragments can relabel the OK button as the selection count changes.
     */
    public TitleView titleView;

    /**
     * Each title labels a tab and is also passed to its fragment as the "type" argument.
     * LocalFileListFragment switches on these exact strings, so a title it does not match loads
     * nothing.
     */
    private String[] titles={"文档","安装包","压缩文件"};

    @Override
    public void findView() {
        viewPager=findViewById(R.id.viewpager);
        tabLayout=findViewById(R.id.tablayout);
        titleView=findViewById(R.id.titleview);
    }

    @Override
    public void init() {
        // A fresh list on each start drops any selection from an earlier visit; the adapters add
        // and remove paths here.
        Constant.fileList=new ArrayList<>();

        titleView.setTitle("选择文件")
                .showBackButton(true,this)
                .showOKButton("提交",true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result carries no Intent extras; the selection travels through
                        // Constant.fileList.
                        setResult(RESULT_OK);
                        finish();

                    }
                }).build();

        fragments=new ArrayList<>();
        for(int i=0;i<titles.length;i++){
            LocalFileListFragment localFileListFragment=new LocalFileListFragment();
            Bundle bundle=new Bundle();
            bundle.putString("type",titles[i]);
            localFileListFragment.setArguments(bundle);
            fragments.add(localFileListFragment);
        }
        localFileAdapter=new LocalFileAdapter(getSupportFragmentManager(),fragments);
        // With three pages, a limit of 2 keeps every fragment alive while swiping, so none is
        // rebuilt and reloaded.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(localFileAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.mingtu_blue));
        // Gives each tab a custom layout and writes the matching title into its tab_text view in
        // place of the default label.
        for(int i=0;i<localFileAdapter.getCount();i++){
            TabLayout.Tab tab=tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tab_localfile_select);
            }
            ((TextView)tab.getCustomView().findViewById(R.id.tab_text)).setText(titles[i]);
        }


        searchText = findViewById(R.id.file_search_content);
        searchText.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a search. Returning false lets the editor run
        // its default handling as well.
        if (actionId== EditorInfo.IME_ACTION_SEARCH){
            startSearch();
            //隐藏键盘
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
        return false;
    }
    private EditText searchText;
    private void startSearch() {
        // Every tab receives the same query, and each fragment filters its own file type on a
        // background thread.
        for(LocalFileListFragment localFileListFragment:fragments){
            localFileListFragment.setSearch(String.valueOf(searchText.getText()));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_localfile;
    }
}
