/*
 * Loads one share record for the intent's id from TOUPIAO_SHARE. From it, the activity fills the
 * avatar, name, points, vote text, rank, introduction, a ranking ListView and an image ViewPager.
 * After binding, startScroll keeps moving the ranking list forward through scrollHandler, whose
 * pending callbacks onDestroy clears. The four share buttons all pass the same article_id map to
 * ShareUtils, differing only in the platform constant. Views stay empty unless a response with
 * status 1 arrives, because failures are ignored.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.HighSchollSortAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.ShareHighSchool;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class HighSchoolShareActivity extends BaseActivity {

    private RoundedImageView iv_header;
    private TextView tv_name;
    private TextView tv_point;
    private TextView tv_school_and_count;
    private TextView tv_sort;
    private ListView lv_listView;
    private TextView tv_introduce;
    private HighSchollSortAdapter adapter;
    private ViewPager viewPager;
    private MPagerAdapter pageAdapter;
    /**
     * Read from the intent in initData and reused by onClickEvent as article_id. It is null if the
     * extra is missing.
     */
    private String id;
    /**
     * Row the ranking list scrolls to next. It starts at 0, only ever increases, and is never
     * reset.
     */
    private int index;
    /**
     * A single Handler owned by the activity, so onDestroy can drop every pending scroll step in
     * one call.
     */
    private final Handler scrollHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_high_share);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes all callbacks and messages, which stops the self-reposting scroll
        // loop before the views are torn down.
        scrollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setTitleText("分享获积分");
        iv_header = (RoundedImageView) findViewById(R.id.iv_header);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_school_and_count = (TextView) findViewById(R.id.tv_school_and_count);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        lv_listView = (ListView) findViewById(R.id.lv_listView);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_wechatMoment).setOnClickListener(this);
        findViewById(R.id.tv_sina).setOnClickListener(this);
        adapter = new HighSchollSortAdapter(this);
        lv_listView.setAdapter(adapter);

        pageAdapter = new MPagerAdapter(this);
        viewPager.setAdapter(pageAdapter);
        viewPager.requestFocus();
    }

    /**
     * Pages the share pictures, one full-size ImageView per path. getCount is 0 until addData
     * supplies a list.
     */
    class MPagerAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<String> picList;

        public MPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the caller's list reference rather than a copy. notifyDataSetChanged makes the
         * ViewPager query the count and pages again.
         */
        public void addData(ArrayList<String> picList) {
            this.picList = picList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return picList == null ? 0 : picList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + picList.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Fills the header views, the ranking list and the pager from one response, then starts the
     * scroll loop. The avatar URL is used as given, while pager images get the server prefix. For
     * example, a point value of 20 shows as "(20积分)".
     */
    private void bindView(ShareHighSchool shareHighSchool) {
        ImageLoader.getInstance().displayImage(shareHighSchool.getAvatar(), iv_header);
        tv_name.setText(shareHighSchool.getUser_name());
        tv_point.setText("(" + shareHighSchool.getPoint() + "积分)");
        tv_school_and_count.setText("为 " + shareHighSchool.getTitle() + " 投了 " + shareHighSchool.getVoteCount() + " 票");
        tv_sort.setText(shareHighSchool.getPointRank() + "位");
        tv_introduce.setText(shareHighSchool.getJieshao());
        adapter.addData(shareHighSchool.getRankList());
        pageAdapter.addData(shareHighSchool.getPicList());
        startScroll();
    }

    @Override
    protected void initData() {
        // Kept in the field because the share buttons need the same id later.
        id = getIntent().getStringExtra("id");
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestJavaBean javaBean = new RequestJavaBean<ShareHighSchool>(UrlConstants.TOUPIAO_SHARE, RequestMethod.POST, ShareHighSchool.class);
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<ShareHighSchool>() {
            @Override
            public void onSucceed(int what, Response<ShareHighSchool> response) {
                ShareHighSchool shareHighSchool = response.get();
                // Only status 1 binds the views. Any other status leaves the screen empty.
                if (shareHighSchool.getStatus() == 1) {
                    bindView(shareHighSchool);
                }
            }

            @Override
            public void onFailed(int what, Response<ShareHighSchool> response) {

            }
        }, true, true);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }


    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        // A fresh map is built on every click. Clicks on views other than the four share buttons
        // build it but share nothing.
        HashMap<String, Object> map = new HashMap<>();
        map.put("article_id", id);
        switch (v.getId()) {
            case R.id.tv_qq:
                ShareUtils.getInstance(this).shareDetailCommon(map, ShareUtils.PATFORM_QQ);
                break;
            case R.id.tv_sina:
                ShareUtils.getInstance(this).shareDetailCommon(map, ShareUtils.PATFORM_SINAWEIBO);
                break;
            case R.id.tv_wechat:
                ShareUtils.getInstance(this).shareDetailCommon(map, ShareUtils.PATFORM_WEIXING);
                break;
            case R.id.tv_wechatMoment:
                ShareUtils.getInstance(this).shareDetailCommon(map, ShareUtils.PATFORM_WEIXINGFRENT);
                break;
        }
    }

    // scrolls the ranking list one row further every few seconds
    private void startScroll() {
        // The runnable re-posts itself every 3 s after an initial 800 ms until onDestroy removes
        // it, so each call to startScroll adds another loop. Each step takes a 2 s smooth scroll.
        final Handler handler = scrollHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // index is incremented before scrolling, so the first step goes to row 1. With the
                // 800 ms delay, the first scroll starts 0.8 s after binding and the second at 3.8
                // s.
                index++;
                // An offset of 0 aligns the target row with the top edge of the list.
                lv_listView.smoothScrollToPositionFromTop(index, 0, 2000);
                handler.postDelayed(this, 3000);
            }
        }, 800);
    }
}
