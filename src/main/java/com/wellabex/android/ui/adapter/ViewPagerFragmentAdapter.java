/*
 * Supplies a FragmentStatePagerAdapter with fragments and page titles, taken by position from two
 * lists the caller passes in.
 */
package com.wellabex.android.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * V4 fragment 的ViewPager适配器
 */
public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> fragments;
	/**
	 * Must have at least as many entries as fragments, or getPageTitle throws for the extra
	 * positions.
	 */
	private List<String> titles;

	public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fs,
			List<String> ts) {
		super(fm);
		this.fragments = fs;
		this.titles = ts;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

}
