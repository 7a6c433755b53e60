/*
 * Serves a fixed list of fragments to a ViewPager by position through a FragmentPagerAdapter.
 */
package com.wellabex.android.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
	
	private List<Fragment> fragments;

	public MainPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null fragment list counts as zero pages.
		return null ==fragments ?0:fragments.size();
	}

}
