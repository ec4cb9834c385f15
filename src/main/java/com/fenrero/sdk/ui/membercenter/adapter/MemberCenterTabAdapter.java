/*
 * Supplies ViewPager pages from a fragment list. The page count and titles come from a
 * two-dimensional string array whose row for each position holds the title at index 1.
 */
package com.fenrero.sdk.ui.membercenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MemberCenterTabAdapter extends FragmentPagerAdapter {

	private String[][] tabValue;
	private List<Fragment> fragmentList = new ArrayList<>();

	public MemberCenterTabAdapter(FragmentManager fm, String[][] tabValue,
			List<Fragment> fragmentList) {
		super(fm);
		this.tabValue = tabValue;
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		// The count follows tabValue, so fragmentList needs at least as many entries as tabValue
		// has rows.
		return tabValue == null ? 0 : tabValue.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String title = "";
		if (tabValue != null && position < tabValue.length) {
			title = tabValue[position][1];
		}
		return title;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the page at position 0 is passed to the superclass for teardown; other pages stay
		// attached when swiped out of range.
		if (position == 0) {
			super.destroyItem(container, position, object);
		}
	}

	public Fragment getFragment(int position) {
		return fragmentList.get(position);
	}
}
