/*
 * Hosts a two-tab screen for recommended customers and saved cards, each a fragment in a ViewPager
 * linked to a TabLayout, under a custom header with back, search and explanation buttons. The
 * search button is visible only while the first tab is selected, and it opens a shared search
 * screen with keyType 9. Clicks reach onClickEvent for the three header views that bindEvent
 * registers.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.adapter.ContactAddFriendAdapter;
import com.solbevel.youcai.adapter.KehuRecommendSubscribeTagAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.KehuTuijianFragment;
import com.solbevel.youcai.fragment.MingpianFragment;

public class KehuTuijianActivity extends BaseActivity {
    private TextView tvCancel;
    private TextView tvReviseSubscribe;
    private TextView tvDingyueTotalNumber;
    private TextView tvSubscribe;

    private LinearLayout llHasDingyue;
    private Dialog dialogSubscribe;
    private ContactAddFriendAdapter mKehuAdapter;

    private int mCurrentPageindex = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private KehuRecommendSubscribeTagAdapter tagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehu_tuijian);
    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);
        setStatusBarNavBarColor(R.color.white);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles and replaces the
        // tabs added here, so the titles given to addFragment are the ones the user sees.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout.addTab(tabLayout.newTab().setText("客户推荐"));
        tabLayout.addTab(tabLayout.newTab().setText("收藏"));

        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new KehuTuijianFragment(), "客户推荐");
        // The order in which fragments are added fixes the page indices used below: 0 is the
        // recommendation list, and 1 is the MingpianFragment created with 1.
        adapter.addFragment(MingpianFragment.create(1), "收藏");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The adapter holds exactly two pages, so these branches cover every selection,
                // and the search button's visibility follows the selected page.
                if (i == 0) {
                    findViewById(R.id.rightBtnSearch).setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    findViewById(R.id.rightBtnSearch).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    protected void bindEvent() {
        // The activity itself acts as the click listener, so clicks from these three header views
        // arrive in onClickEvent.
        findViewById(R.id.backBtnCurrent).setOnClickListener(this);
        findViewById(R.id.rightBtnSearch).setOnClickListener(this);
        findViewById(R.id.rightBtnShuoming).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.backBtnCurrent:
                finish();
                break;
            case R.id.rightBtnSearch:
                // keyType 9 is passed to CommonSearchTypeOne as it stands, and the alpha
                // animations replace the default screen transition.
                startActivity(new Intent(mContext, CommonSearchTypeOne.class).putExtra("keyType", 9));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.rightBtnShuoming:
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.kehu_tuijian_shuoming)));
                break;
        }
    }

}
