package com.solbevel.youcai.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager over fragments added with their tab titles, in the order added; getItem returns the
 * instance that was added. Each added fragment gets its own item id, so clear() followed by new
 * addFragment calls and notifyDataSetChanged shows the new fragments: one no longer in the list
 * reports POSITION_NONE and the pager drops it.
 */
public class CommonViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private final ArrayList<String> mTitles = new ArrayList<>();
    private final ArrayList<Long> mIds = new ArrayList<>();
    /**
     * Next item id. Ids start at 0 in every adapter, so after a recreation the first pages find
     * the fragments the fragment manager restored for them.
     */
    private long mNextId;

    public CommonViewPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
        mIds.add(mNextId++);
    }

    public void clear() {
        mFragments.clear();
        mTitles.clear();
        mIds.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mIds.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mFragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
