/*
 * Supplies a ViewPager with one voting fragment per GoodCaiLiao category; changeDataSet replaces
 * the list and refreshes the pages. Each page gets its category id and image URL as arguments.
 */
package com.solbevel.youcai.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solbevel.youcai.bean.GoodCaiLiao;
import com.solbevel.youcai.fragment.CommonToupiaoFragment;

import java.util.ArrayList;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<GoodCaiLiao> mCategoryList;

    public CategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Creates a new CommonToupiaoFragment on each call. The category id is converted to a string,
     * so id 12 is stored as "12" under category_id.
     */
    @Override
    public Fragment getItem(int i) {
        Fragment fragment = new CommonToupiaoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", mCategoryList.get(i).getId()+"");
        bundle.putString("img_url", mCategoryList.get(i).getImg_url());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategoryList.get(position).getTitle();
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem and getPageTitle are not reached before data is
        // set.
        return mCategoryList == null ? 0 : mCategoryList.size();
    }

    /**
     * Stores the caller's list by reference and refreshes the pager.
     */
    public void changeDataSet(ArrayList<GoodCaiLiao> mCategoryList){
        this.mCategoryList = mCategoryList;
        notifyDataSetChanged();
    }
}
