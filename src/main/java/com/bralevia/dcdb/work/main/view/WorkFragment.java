/*
 * Hosts the work tab and fills it with one child screen, chosen each time the fragment starts from
 * a stored "layout" preference. Stored values 0 and 1 pick WorkMainView and pass the same number
 * on. Value 2 picks WorkNewView, and 3 picks a web page fragment. Any other value falls back to
 * WorkMainView with layout 0. The choice reaches the child only through its argument bundle, and
 * the child is swapped into work_content with the manager captured in onCreate.
 */
package com.bralevia.dcdb.work.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.RequestUrl;
import com.bralevia.dcdb.webview.WebViewFragment;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

public class WorkFragment extends Fragment {
    /**
     * Set in onCreate from getFragmentManager and used by replaceView, so onCreate must run before
     * onStart.
     */
    FragmentManager fragmentManager;

    private LinearLayout m_content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_black_work, container, false);
        this.m_content = view.findViewById(R.id.work_content);
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to this fragment puts a newly built child into the
        // container.
        replaceView();
    }
    private void replaceView(){
        Fragment fragment;
        Bundle bundle;
        bundle = new Bundle();
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(getContext());
        RequestUrl requestUrl = RequestUrl.getInstance();
        // Defaults to 0 when nothing is stored; the cast expects the stored value to be an int.
        int layout = (int) preferencesUtil.getData("layout", 0);
        switch(layout){
            case 0:
                fragment = new WorkMainView();
                bundle.putInt("layout", 0);
                break;
            case 1:
                fragment = new WorkMainView();
                bundle.putInt("layout", 1);
                break;
            case 2:
                fragment = new WorkNewView();
                bundle.putInt("layout", 2);
                break;
            case 3:
                fragment = new WebViewFragment();
                // Case 3 hands the web fragment layout 2 together with a page URL built by
                // RequestUrl from a relative path.
                bundle.putInt("layout", 2);
                bundle.putString("url", requestUrl.getHtml5URL("mingtu/work/workView/html/index.html?"));
                break;
             default:
                fragment = new WorkMainView();
                bundle.putInt("layout", 0);
                break;
        }
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace takes out any child already in work_content before adding this one; commit
        // schedules the change rather than applying it at once.
        transaction.replace(R.id.work_content, fragment);
        transaction.commit();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
