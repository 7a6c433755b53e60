/*
 * Supplies the add-music screen's two pages, online music first and downloaded music second, each
 * with its tab title.
 */
package com.wellabex.android.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.wellabex.android.fragment.LocalMusicFragment;
import com.wellabex.android.fragment.OnlineMusicFragment;

/**
 * 添加音乐页的两个分页：在线音乐、已下载的音乐。
 */
public class AddMusicPagerAdapter extends FragmentPagerAdapter {

    /**
     * The length of this array sets the page count, so a new title also needs a matching case in
     * getItem.
     */
    final public static String tabTitles[] = new String[]{"在线音乐", "我的音乐"};

    public AddMusicPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Any position other than 0 gets the local music page. FragmentPagerAdapter calls this only
     * when it holds no fragment yet for that position.
     */
    @Override
    public Fragment getItem(int position) {
        // 位置与 tabTitles 的顺序一致
        return position == 0 ? new OnlineMusicFragment() : new LocalMusicFragment();
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
