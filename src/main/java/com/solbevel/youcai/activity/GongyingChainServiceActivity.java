/*
 * Shows five tabs over a ViewPager: a SquareDemandFragment on the second page and
 * CommonWebViewFragments on the others, each web page created with the intent's keyId. The
 * intent's keyType picks the opening page, and the page change listener tracks the current page,
 * whose category name is sent along when sharing.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.CommonWebViewFragment;
import com.solbevel.youcai.fragment.SquareDemandFragment;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 供应链服务
 */

public class GongyingChainServiceActivity extends BaseActivity {

    /**
     * The order must match the fragments added below, because the share action indexes this array
     * by pager position.
     */
    String[] categorys = new String[]{"供应链服务", "需求广场", "代理销售", "代理采购", "材料云工厂"};
    /**
     * Index of the selected page, 0 until onPageSelected reports another; it indexes categorys
     * when sharing.
     */
    private int curTabPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongying_chain_service);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("供应链服务");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter mAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        mAdapter.addFragment(CommonWebViewFragment.create("供应链服务", getIntent().getStringExtra("keyId")), "供应链服务");
        mAdapter.addFragment(new SquareDemandFragment(), "需求广场");
        mAdapter.addFragment(CommonWebViewFragment.create("代理销售", getIntent().getStringExtra("keyId")), "代理销售");
        mAdapter.addFragment(CommonWebViewFragment.create("代理采购", getIntent().getStringExtra("keyId")), "代理采购");
        mAdapter.addFragment(CommonWebViewFragment.create("材料云工厂", getIntent().getStringExtra("keyId")), "材料云工厂");
        viewPager.setAdapter(mAdapter);
        // A limit of 5 with five pages keeps every fragment alive, so web pages are not reloaded
        // when switching tabs.
        viewPager.setOffscreenPageLimit(5);
        // The listener is set before setCurrentItem, so a starting page chosen by keyType is
        // recorded in curTabPosition; with keyType 0 no change fires and the default 0 already
        // matches.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                curTabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager repopulates the tab strip from the pager adapter, replacing the tabs
        // added just before it.
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mTabLayout.addTab(mTabLayout.newTab().setText("供应链服务"));
        mTabLayout.addTab(mTabLayout.newTab().setText("需求广场"));
        mTabLayout.addTab(mTabLayout.newTab().setText("代理销售"));
        mTabLayout.addTab(mTabLayout.newTab().setText("代理采购"));
        mTabLayout.addTab(mTabLayout.newTab().setText("材料云工厂"));
        mTabLayout.setupWithViewPager(viewPager);
        // keyType defaults to 0, opening the first page when the extra is absent.
        viewPager.setCurrentItem(getIntent().getIntExtra("keyType", 0));
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    protected void onClickEvent(View v) {
        int id = v.getId();
        if (id == R.id.nav_right_button) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("channel", "供应链服务");
            // Example: on the third page curTabPosition is 2, so the category sent is "代理销售".
            map.put("category", categorys[curTabPosition]);
            ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
        }
    }
}
