/*
 * Shows the event categories for the channel named by the "type" extra as swipeable pages with a
 * tab indicator. The channel picks the request URL. Fetched categories are appended to the pager
 * adapter's list, and each page becomes an EventCountryFragment holding that category's id and the
 * channel. The id of the visible category is kept in category_id for the share button.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.viewpagerindicator.TabPageIndicator;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CountryCateGoryBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.EventCountryFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class EventCountryActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabPageIndicator indicator;
    private EventCountryAdapter pagerAdapter;
    /**
     * cateGoryList is the adapter's backing list, the same object; tempList holds the last
     * response and maps page indexes to categories in onPageSelected.
     */
    private ArrayList<CountryCateGoryBean> cateGoryList;
    private ArrayList<CountryCateGoryBean> tempList;
    private String type;
    /**
     * The id of the category on screen, or null until categories load; it is set to the first
     * category on load and updated on each page change.
     */
    private String category_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_country);

    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        setStatusBarColor(R.color.white);
        setTitleText(type);
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // After a load, the adapter list holds the same items as tempList in the same
                // order, so page index i matches tempList index i.
                category_id = tempList.get(i).getId();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        initViewPager();
    }

    private void initViewPager() {
        cateGoryList = new ArrayList<>();
        pagerAdapter = new EventCountryAdapter(getSupportFragmentManager(), cateGoryList);
        viewPager.setAdapter(pagerAdapter);

        indicator.setViewPager(viewPager);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        loadCategory(type);
    }

    private void loadCategory(String type) {
        // "全国行" selects the country URL; any other value, including a null type, selects the
        // global one. Calling equals on the literal copes with null.
        String url = "全国行".equals(type) ? UrlConstants.GET_EVENT_COUNTRY : UrlConstants.GET_EVENT_GLOBALL;
        RequestJavaBean<BaseResult<ArrayList<CountryCateGoryBean>>> requestBean = new RequestJavaBean<>(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CountryCateGoryBean>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<CountryCateGoryBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CountryCateGoryBean>>> response) {
                BaseResult<ArrayList<CountryCateGoryBean>> result = response.get();
                if (result.getStatus() == 1) {
                    tempList = result.getDs();
                    // A null or empty list leaves the pager empty and category_id null.
                    if (tempList != null && !tempList.isEmpty()) {
                        category_id = tempList.get(0).getId();
                        pagerAdapter.changeDataSet(tempList);
                        // The indicator builds its tabs from the adapter titles and has to be
                        // refreshed separately after the data change.
                        indicator.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CountryCateGoryBean>>> response) {

            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.nav_right_button:
                // Shares the channel and the category currently shown; category_id is still null
                // if no categories have loaded.
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", type);
                params.put("category", category_id);
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                break;

        }
    }


    /**
     * Creates a new EventCountryFragment each time the pager needs a page, passing the category id
     * and channel through arguments.
     */
    public class EventCountryAdapter extends FragmentStatePagerAdapter {

        private ArrayList<CountryCateGoryBean> list;

        public EventCountryAdapter(FragmentManager fm, ArrayList<CountryCateGoryBean> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            EventCountryFragment fragment = new EventCountryFragment();
            Bundle args = new Bundle();
            args.putString("category_id", list.get(position).getId());
            args.putString("type", type);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getTitle();
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return null == list ? 0 : list.size();
        }

        /**
         * Appends rather than replaces, so each call adds pages; notifyDataSetChanged makes the
         * pager ask for getCount and the pages again.
         */
        public void changeDataSet(ArrayList<CountryCateGoryBean> dataList) {
            list.addAll(dataList);
            this.notifyDataSetChanged();
        }
    }

    /**
     * These BaseActivity callbacks are empty; this screen handles its response in the request's
     * own listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
