package com.bralevia.dcdb.localOrderPackage.localFile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the local file picker (文档 / 安装包 / 压缩文件), one LocalFileListFragment per page in
 * list order. The tab labels are set by LocalFileActivity itself.
 */
public class LocalFileAdapter extends FragmentPagerAdapter {
    private final List<LocalFileListFragment> fragments;

    public LocalFileAdapter(FragmentManager fm, List<LocalFileListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
