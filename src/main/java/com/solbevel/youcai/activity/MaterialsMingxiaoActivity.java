/*
 * Shows a two-tab page, 简介 and 动态, for the category_id from the launching Intent, and reuses the
 * layout of MaterialsCompanyActivity. A ViewPager with a TabPageIndicator holds the tabs. The
 * adapter picks each fragment by matching its title and passes it the category id. The 动态 fragment
 * also gets a type argument of 材料名校, which the company screen does not pass. The page opens on the
 * 动态 tab, and sharing sends the 材料名校 channel with the category id.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.online.youcai.R;
import com.viewpagerindicator.TabPageIndicator;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.CompanyDongTaiFragent;
import com.solbevel.youcai.fragment.CompanyJianjieFragent;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class MaterialsMingxiaoActivity extends BaseActivity {
    private TabPageIndicator indicator;
    private ViewPager viewPager;
    /**
     * tab选项卡的标题
     */
    private String[] titles;
    /**
     * ViewPager的适配器
     */
    private MaterialPagerAdapter pagerAdapter;

    private String category_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout as MaterialsCompanyActivity, so the indicator and viewPager ids
        // are shared with it.
        setContentView(R.layout.activity_material_company);
    }

    @Override
    protected void initView() {
        setTitleText(getIntent().getStringExtra("title"));
        setRightButtonDrawable(R.drawable.btn_share);
        category_id = getIntent().getStringExtra("category_id");
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        initViewPager();
    }

    /**
     * 初始化ViewPager,加载Fragment
     */
    private void initViewPager() {
        // Two titles give two pages, so index 1 below is the last tab.
        titles = new String[]{"简介", "动态"};
        pagerAdapter = new MaterialPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        // Opening on index 1 shows the 动态 tab first. The indicator is set to match.
        viewPager.setCurrentItem(1);
        indicator.setCurrentItem(1);

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.nav_right_button:
                HashMap<String, Object> mParams = new HashMap<String, Object>();
                mParams.put("channel", "材料名校");
                // The share carries the category id along with the 材料名校 channel.
                mParams.put("category", category_id);
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, mParams);
                break;
        }
    }

    /**
     * ViewPager的适配器
     *
     */
    private class MaterialPagerAdapter extends FragmentStatePagerAdapter {
        public MaterialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            // Every fragment gets category_id. Positions never pass the two titles, because
            // getCount returns titles.length.
            bundle.putString("category_id", category_id);
            if ("简介".equals(titles[position])) {
                fragment = new CompanyJianjieFragent();
                fragment.setArguments(bundle);
            } else if ("动态".equals(titles[position])) {
                // Only the 动态 fragment gets this extra type argument; the same tab on the company
                // screen receives none.
                bundle.putString("type", "材料名校");
                fragment = new CompanyDongTaiFragent();
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
