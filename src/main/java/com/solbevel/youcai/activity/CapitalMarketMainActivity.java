/*
 * Hosts three tabbed stock-picking categories in a ViewPager bound to a TabPageIndicator. The tab
 * list is fixed in initView, and the pager adapter turns each entry into a fragment. The region
 * entry gets a CapitalAddressFragment, and the others get a CapitalMarketFragment with that
 * entry's value as "parentId". The share button sends a share request that carries only the
 * channel.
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
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.CapitalAddressFragment;
import com.solbevel.youcai.fragment.CapitalMarketFragment;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资本市场
 */
public class CapitalMarketMainActivity extends BaseActivity {

    private TabPageIndicator mCategoryContainer;
    private ViewPager mCategoryViewPager;
    private CategoryPagerAdapter categoryPagerAdapter;
    /**
     * Tab labels paired with parent ids; list order is tab order.
     */
    private ArrayList<SortItem> mCategoryList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_main);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("资本市场");
        setRightButtonDrawable(R.drawable.icon_share_black,"分享");
        mCategoryViewPager = (ViewPager) findViewById(R.id.news_category_viewpager);
        mCategoryList = new ArrayList<SortItem>();
        mCategoryList.add(new SortItem("概念选股", "114"));
        mCategoryList.add(new SortItem("行业选股", "63"));
        mCategoryList.add(new SortItem("地区选股", "115"));
        categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        mCategoryContainer = (TabPageIndicator) findViewById(R.id.news_category_indicator);
        mCategoryViewPager.setAdapter(categoryPagerAdapter);
        // The indicator reads the pager's adapter, so the adapter has to be set first.
        mCategoryContainer.setViewPager(mCategoryViewPager);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
        // Unlike the item screen, this share carries no category.
        if (v.getId() == R.id.nav_right_button) {
            HashMap<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("channel","资本市场");
            ShareUtils.getInstance(CapitalMarketMainActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK,stringObjectMap);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    private class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            SortItem model = mCategoryList.get(position);
            Fragment fragment;
            // Entries are matched by label text, so the region tab depends on this exact string,
            // and its value is never passed to its fragment.
            if ("地区选股".equals(model.getItem())) {
                fragment = new CapitalAddressFragment();
            } else {
                fragment = new CapitalMarketFragment();
                Bundle bundle = new Bundle();
                bundle.putString("parentId", model.getValue());
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            SortItem model = mCategoryList.get(position);
            return model.getItem();
        }

        @Override
        public int getCount() {
            // Returns 0 before initView has built the list.
            return mCategoryList == null ? 0 : mCategoryList.size();
        }

    }
}
