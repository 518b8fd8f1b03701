package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.online.youcai.R;
import com.viewpagerindicator.TabPageIndicator;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.fragment.EncycloedFragment;
import com.solbevel.youcai.fragment.NewsListFragment;
import com.solbevel.youcai.view.ClearEditText;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * 新闻搜索
 */
public class NewsSearchActivity extends BaseActivity {

    private ClearEditText et_search;
    private TabPageIndicator mCategoryContainer;
    private ViewPager mCategoryViewPager;
    private CategoryPagerAdapter categoryPagerAdapter;
    /**
     * Filled by getItem or instantiateItem; while null, keyword searches for this tab are ignored.
     */
    private NewsListFragment mNewsFragment;
    /**
     * Set the same way as the news fragment; searchEncy skips it while it is null.
     */
    private EncycloedFragment mEncycloedFragment;

    /**
     * Two entries whose names pick the fragment type: getItem maps "新闻" to the news list and any
     * other name to the encyclopedia page, so their order sets the tab order.
     */
    private ArrayList<SortItem> mCategoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);
        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, deletions included, sends the untrimmed text to both tabs at once.
                searchNews(s.toString());
                searchEncy(s.toString());
            }
        });
        mCategoryViewPager = (ViewPager) findViewById(R.id.news_category_viewpager);
        mCategoryList = new ArrayList<>();
        mCategoryList.add(new SortItem("新闻", "新闻"));
        mCategoryList.add(new SortItem("百科", "百科"));
        categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        // The limit of 3 is more than the two pages, so both fragments stay alive and searchable
        // after the first layout.
        mCategoryViewPager.setOffscreenPageLimit(3);
        mCategoryViewPager.setAdapter(categoryPagerAdapter);
        mCategoryContainer = (TabPageIndicator) findViewById(R.id.news_category_indicator);
        mCategoryContainer.setViewPager(mCategoryViewPager);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.searchTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The search button sends the trimmed text to both tabs.
                searchNews(et_search.getText().toString().trim().toString());
                searchEncy(et_search.getText().toString().trim().toString());
            }
        });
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


    private class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Creates each fragment only once and caches it in a field, so switching tabs returns the
         * same instance that later searches reach.
         */
        @Override
        public Fragment getItem(int position) {
            String name = mCategoryList.get(position).getItem();
            if ("新闻".equals(name)) {
                if (null == mNewsFragment) {
                    mNewsFragment = new NewsListFragment();
                }
                return mNewsFragment;
            } else {
                if (null == mEncycloedFragment) {
                    mEncycloedFragment = new EncycloedFragment();
                }
                return mEncycloedFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the pager restores a fragment from saved state, getItem is not called. Copying
            // what super returns into the fields keeps searches aimed at the fragment actually on
            // screen.
            Object item = super.instantiateItem(container, position);
            if (item instanceof NewsListFragment && "新闻".equals(mCategoryList.get(position).getItem())) {
                mNewsFragment = (NewsListFragment) item;
            } else if (item instanceof EncycloedFragment) {
                mEncycloedFragment = (EncycloedFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // With the list built in initView, this is 2.
            return (null == mCategoryList) ? 0 : mCategoryList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mCategoryList.get(position).getItem();
        }
    }

    private void searchNews(String keyword) {
        if (mNewsFragment != null)
            mNewsFragment.searchNews(keyword);

    }

    /**
     * The encyclopedia fragment also exposes its search as searchNews, so both tabs take the same
     * keyword call.
     */
    protected void searchEncy(String keyword) {
        if (mEncycloedFragment != null)
            mEncycloedFragment.searchNews(keyword);

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_close:

                // Closes the screen with a slide-down exit animation.
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.out_to_bottom);
                break;
        }
    }
}
