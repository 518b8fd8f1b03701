/*
 * Hosts two tabs over a ViewPager, a WeiboHotFragment first and a WeiboFoucesFragment second, and
 * wires the toolbar. The back icon calls a listener supplied through setBackClickListen, the add
 * and search icons open activities with a title extra, and a double press on the toolbar scrolls
 * the child lists to the top. refreshData passes a reload to one child, trying the first tab
 * before the second. Both children are created in initView, and the scroll and refresh paths skip
 * any child that is still null.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWeiboActivity;
import com.solbevel.youcai.activity.WeiboCommonUserListActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseFragment;

public class WeiboHomeFragment extends BaseFragment implements View.OnClickListener {
    public final static String TAG = "WeiboHomeFragment";

    private TabLayout mTabLayout;

    /**
     * Null until setBackClickListen is called; while it is null, the back icon does nothing.
     */
    private WeiboMainActivity.OnBackClickListen backClickListen;
    private WeiboHotFragment weiboHotFragment;
    private WeiboFoucesFragment weiboFoucesFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weibo_home, null);
    }

    @Override
    protected void initView(View contentView) {
        ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getChildFragmentManager());
        weiboHotFragment = new WeiboHotFragment();
        weiboFoucesFragment = new WeiboFoucesFragment();
        adapter.addFragment(weiboHotFragment, "热门");
        adapter.addFragment(weiboFoucesFragment, "关注");
        viewPager.setAdapter(adapter);
        mTabLayout = (TabLayout) contentView.findViewById(R.id.tabLayout);
        // setupWithViewPager below clears the tabs and rebuilds them from the pager adapter, so
        // these two addTab calls do not leave extra tabs.
        mTabLayout.addTab(mTabLayout.newTab().setText("热门" ));
        mTabLayout.addTab(mTabLayout.newTab().setText("关注" ));
        mTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvent(View contentView) {
        contentView.findViewById(R.id.iv_back).setOnClickListener(this);
        contentView.findViewById(R.id.iv_add).setOnClickListener(this);
        contentView.findViewById(R.id.iv_search).setOnClickListener(this);
        contentView.findViewById(R.id.rl_toolBar).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN events are counted. Every second press, however far apart in
                // time, counts as a double tap and resets the counter. Returning false leaves the
                // touch to the view's other handling.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    tapCount ++;
                    if(tapCount == 2){
                        tapCount = 0;
                        // Each child that is not reported hidden is scrolled, so one double tap
                        // can scroll both.
                        if(weiboHotFragment != null && !weiboHotFragment.isHidden()){
                            weiboHotFragment.scrollToTop();
                        }
                        if(weiboFoucesFragment != null && !weiboFoucesFragment.isHidden()){
                            weiboFoucesFragment.scrollToTop();
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Number of presses since the last double tap, which is always 0 or 1 between events.
     */
    private int tapCount;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                if(backClickListen != null){
                    backClickListen.back();
                }
                break;
            case R.id.iv_add:
                // Both icons open an activity with a title extra. This one starts it through
                // mContext, and the search case uses the fragment's own startActivity.
                Intent friend = new Intent(mContext, WeiboCommonUserListActivity.class);
                friend.putExtra("title", "查找朋友");
                mContext.startActivity(friend);
                break;
            case R.id.iv_search:
                Intent swt = new Intent(mContext, CommonWeiboActivity.class);
                swt.putExtra("title", "搜索微博");
                startActivity(swt);
                break;
        }
    }

    public void setBackClickListen(WeiboMainActivity.OnBackClickListen backClickListen) {
        this.backClickListen = backClickListen;
    }

    public void refreshData() {
        // The hot tab takes priority: the follow tab is refreshed only when the hot tab is missing
        // or hidden.
        if(weiboHotFragment != null && !weiboHotFragment.isHidden()){
            weiboHotFragment.refreshDatas();
        }else{
            if(weiboFoucesFragment != null && !weiboFoucesFragment.isHidden()){
                weiboFoucesFragment.refreshDatas();
            }
        }
    }
}
