/*
 * Supplies a two-page view pager for viewing messages, pairing each page index with a fragment
 * from the caller's list and a fixed tab title.
 */
package com.wellabex.android.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 消息查看的Adapter
 * 
 */
public class MyMessagePagerAdapter extends FragmentPagerAdapter {
    /**
     * 2个tabs
     */
    final public static String tabTitles[] = new String[] { "评论", "通知" };

    private List<Fragment> fragments;

    public MyMessagePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int pos) {
        return fragments.get(pos);
    }

    @Override
    public int getCount() {
        // The page count comes from the title array, not the fragment list, so the list passed in
        // must hold at least two fragments or getItem throws for the missing index.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}
