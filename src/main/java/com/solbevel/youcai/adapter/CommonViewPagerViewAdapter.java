/*
 * Pages through a fixed list of prebuilt views in a ViewPager, with an optional title per page
 * kept in a parallel list.
 */
package com.solbevel.youcai.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/** viewpager 的adapter，页面中的数据要加入到adapter里
 */
public class CommonViewPagerViewAdapter extends PagerAdapter {

	/**
	 * Titles match pages by index only, so mixing the two addView overloads shifts them: calling
	 * addView(a) and then addView(b, "B") titles page 0 as B and leaves page 1 untitled. No method
	 * here notifies the pager, so callers must call notifyDataSetChanged.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	private ArrayList<String> titles = new ArrayList<>();

	public void addView(View view){
		views.add(view);
	}

	public void addView(View view, String title) {
		views.add(view);
		titles.add(title);
	}
	
	public void clear(){
		views.clear();
		titles.clear();
	}

	/** 得到ViewPager中的某个页面 */
	public View getView(int position){
		// Returns null for any position past the last page instead of throwing.
		if(views == null || views.size()-1<position){
			return null;
		}
		return views.get(position);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Adds the stored view itself and returns it as the key, so isViewFromObject can match by
	 * identity and destroyItem can remove it.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A page without a title gets an empty string.
		String title = "";
		if (titles != null && titles.size() > position) {
			title = titles.get(position);
		}
		return title;
	}
}
