/*
 * Hosts two tabbed child fragments, a home page and "my contacts", in a ViewPager tied to a
 * SlidingTabLayout. It also has a back button and an add button that opens a popup menu. The pager
 * adapter serves pages from mFragments and titles from mTitles by position, so the two lists must
 * keep the same order and length. The popup returns the chosen title, which is matched against
 * fixed strings to start one of three activities. Back presses go to a listener the host sets with
 * setBackClickListen, and onResume calls the host's changeTab.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.activity.ContactAddFriendCategoryActivity;
import com.solbevel.youcai.activity.ContactCreateActivity;
import com.solbevel.youcai.activity.WeiboEditActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.utils.PopMenuUtils;

import java.util.ArrayList;

public class WeiboContactFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG ="WeiboContactFragment";
    ViewPager mViewPager;
    private SlidingTabLayout slidingTabLayout;
    private HomePagePagerAdapter homePagePagerAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index 0 titles the home fragment and index 1 the contacts fragment, matching the order they
     * are added to mFragments.
     */
    private final String[] mTitles = {
            "主页", "我的通讯录"
    };
    private WeiboMainActivity.OnBackClickListen backClickListen;
    /**
     * Parallel to popTitles: each icon is shown with the title at the same index.
     */
    private int[] popIconRes = {R.drawable.icon_contact_add_friend,R.drawable.icon_contact_create,R.drawable.icon_contact_topic};
    private String[] popTitles ={"添加好友","创建通讯录","小组"};
    private PopMenuUtils.PopItemClickListener popItemClickListener = new PopMenuUtils.PopItemClickListener() {
        @Override
        public void onItemClick(String content) {
            // The menu item is picked by its text, so these literals must stay identical to the
            // entries in popTitles.
            if("添加好友".equals(content)){
                startActivity(new Intent(mContext, ContactAddFriendCategoryActivity.class));
            }else if("创建通讯录".equals(content)){
                startActivity(new Intent(mContext, ContactCreateActivity.class).putExtra("keyType",2));
            }else if("小组".equals(content)){
                startActivity(new Intent(mContext, WeiboEditActivity.class));
            }
        }
    };

    @Override
    protected void initView(View view) {
        mViewPager = view.findViewById(R.id.viewpager);
        slidingTabLayout = view.findViewById(R.id.slidingTabLayout);
        mFragments.add(new WeiboContactHomeFragment());
        mFragments.add(new WeiboContactMineragment());
        // The child fragment manager nests the pages inside this fragment rather than in the
        // activity.
        homePagePagerAdapter = new HomePagePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(homePagePagerAdapter);
        slidingTabLayout.setViewPager(mViewPager);

    }

    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.iv_add).setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weibo_contact, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // The listener may be null if the host never called setBackClickListen, and then
                // the button does nothing.
                if(backClickListen!=null){
                    backClickListen.back();
                }
                break;
            case R.id.iv_add:
                PopMenuUtils.getInstance().showCommonRightPop(mContext,v,popIconRes,popTitles,popItemClickListener);
                break;
        }
    }
    public void changeSelectTab(int index){
        // mViewPager is null until initView runs, so a call made earlier is ignored.
        if(mViewPager!=null){
            mViewPager.setCurrentItem(index);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        ((WeiboMainActivity)getActivity()).changeTab();
    }

    public class HomePagePagerAdapter extends FragmentStatePagerAdapter {

        public HomePagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        //判断instantiateItem() 方法所返回来的Key 与Fragment 是否是关联的
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((Fragment) object).getView();
        }

        //重写销毁函数，移除Fragment 的视图
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page's root view; the base class destroyItem is not called.
            container.removeView(((Fragment) object).getView());
        }
    }

    public void setBackClickListen(WeiboMainActivity.OnBackClickListen backClickListen){
        this.backClickListen = backClickListen;
    }

}
