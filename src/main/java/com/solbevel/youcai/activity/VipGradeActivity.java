/*
 * Shows the member grade screen: one POST to GET_GRADE_INFO fills a swipeable row of grade cards,
 * a five-column grid of the privileges for the selected card, a list of rules, and the user's
 * grade title, exp, points, next-grade note and progress bar. The response body is kept in
 * messageBean, which the page-change listener reads later to swap the grid and title when the user
 * swipes. The pager's items are appended from the same list_grade, so a pager position is also an
 * index into that list. The "keyId" intent extra picks which card is shown first by matching each
 * grade's getGrade value.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.VipQuanyiAdapter;
import com.solbevel.youcai.adapter.VipRuleAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GradeBean;
import com.solbevel.youcai.bean.VipGradeMessageBean;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.imgpreview.animation.ZoomOutPageTransformer;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

public class VipGradeActivity extends BaseActivity {


    private ViewPager viewPagerCard;
    private VipQuanyiAdapter mAdapter_quanyi;
    private VipRuleAdapter mAdapter_rule;
    private TextView titleTv;
    private MyPagerAdapter pagerAdapter;
    /**
     * Stays null until a response with status 1 arrives, which is why onPageSelected checks it
     * before use.
     */
    private VipGradeMessageBean messageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip_grade);

        // Records a custom stat event with no extra key-value pairs each time the screen is
        // created.
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_GRADE_VIP, null);
    }

    @Override
    protected void initView() {
        setStatusBarNavBarColor(R.color.black_blue);
        setTitleText("等级说明");

        titleTv = (TextView) findViewById(R.id.titleTv);

        viewPagerCard = (ViewPager) findViewById(R.id.viewPagerCard);
        // The negative margin pulls neighbouring cards 60dp into the current page so their edges
        // show on either side. The ZoomOutPageTransformer then scales them. The offscreen limit
        // keeps up to five pages on each side attached, so those edges stay drawn.
        viewPagerCard.setPageMargin(-ScreenUtils.dpToPxInt(mContext, 60));
        viewPagerCard.setOffscreenPageLimit(5);
        viewPagerCard.setPageTransformer(false, new ZoomOutPageTransformer());
        viewPagerCard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(messageBean != null){
                    ArrayList<GradeBean> list_grade = messageBean.getList_grade();
                    if(list_grade != null && list_grade.size() > 0){
                        // The first card's privileges are loaded with addData in the response
                        // handler. Later selections go through changeData with the chosen grade's
                        // list.
                        mAdapter_quanyi.changeData(list_grade.get(position).getList_privilege());
                        titleTv.setText(list_grade.get(position).getTitle());
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter = new MyPagerAdapter();
        viewPagerCard.setAdapter(pagerAdapter);

        RecyclerView recyclerView_quanyi = findViewById(R.id.recyclerView_quanyi);
        // The privileges grid uses five columns.
        recyclerView_quanyi.setLayoutManager(new GridLayoutManager(mContext,5));
        mAdapter_quanyi = new VipQuanyiAdapter(mContext);
        recyclerView_quanyi.setAdapter(mAdapter_quanyi);

        RecyclerView recyclerView_rule = findViewById(R.id.recyclerView_rule);
        recyclerView_rule.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mAdapter_rule = new VipRuleAdapter(mContext);
        recyclerView_rule.setAdapter(mAdapter_rule);
    }

    @Override
    protected void bindEvent() {
        // The activity itself is the click listener. The button id is handled in the switch inside
        // onClickEvent.
        findViewById(R.id.btnGetScoreTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        // The anonymous TypeToken subclass keeps the full generic type, so the response is parsed
        // into a BaseResult wrapping a VipGradeMessageBean.
        RequestJavaBean<BaseResult<VipGradeMessageBean>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_GRADE_INFO, RequestMethod.POST, new TypeToken<BaseResult<VipGradeMessageBean>>() {}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<VipGradeMessageBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<VipGradeMessageBean>> response) {
               BaseResult<VipGradeMessageBean> baseResult = response.get();
               // Only status 1 updates the screen. Any other status, like onFailed, leaves every
               // view as it was.
               if(baseResult.getStatus() == 1){
                   messageBean = baseResult.getDs();
                   if(messageBean != null){

                       ArrayList<GradeBean> list_grade = messageBean.getList_grade();
                       // A null list leaves the pager empty.
                       if(list_grade != null) {
                           pagerAdapter.addData(list_grade);
                       }

                       //默认显示第一张
                       if(list_grade != null && list_grade.size() > 0){
                           //特权列表
                           mAdapter_quanyi.addData(list_grade.get(0).getList_privilege());
                           titleTv.setText(list_grade.get(0).getTitle());
                       }

                       TextView vipTypeTv = (TextView) findViewById(R.id.vipTypeTv);
                       vipTypeTv.setText(messageBean.getGrade_title());

                       TextView gradCountTv = (TextView) findViewById(R.id.gradCountTv);
                       // Concatenating with an empty string makes this a CharSequence, so setText
                       // shows the number instead of treating it as a resource id.
                       gradCountTv.setText(messageBean.getExp()+"");

                       TextView jifenCountTv = (TextView) findViewById(R.id.jifenCountTv);
                       jifenCountTv.setText(messageBean.getPoint() + "积分");

                       TextView msgTv = (TextView) findViewById(R.id.msgTv);
                       msgTv.setText(messageBean.getNext_grade_remark());

                       ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                       // Max is set before progress because ProgressBar clamps progress to the
                       // current max. With total 500 and has 320, this order gives 64%. Reversed,
                       // 320 would first be clamped to the default max of 100 and then show 100 of
                       // 500.
                       progressBar.setMax(messageBean.getBar_len_total());
                       progressBar.setProgress(messageBean.getBar_len_has());

                       mAdapter_rule.addData(messageBean.getList_remark());

                       // With no extra the key is 0. The loop checks every grade and the last
                       // match wins. For grades 1, 2, 3 and keyId 2, it selects index 1, and
                       // onPageSelected then updates the grid and title. With no match, the first
                       // card stays selected.
                       int keyId = getIntent().getIntExtra("keyId", 0);
                       for (int i = 0; list_grade != null && i < list_grade.size(); i++) {
                           if(messageBean.getList_grade().get(i).getGrade() == keyId){
                               viewPagerCard.setCurrentItem(i);
                           }
                       }

                   }
               }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<VipGradeMessageBean>> response) {

            }
        },true,true);
    }


    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.btnGetScoreTv :
                // ScoreGetActivity opens only when checkLogin returns true.
                if(LoginUtils.checkLogin(mContext)){
                    Intent intent = new Intent(mContext, ScoreGetActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * Inner adapter that builds each card page from a GradeBean, using the activity's mContext.
     */
    public class MyPagerAdapter extends PagerAdapter{

        private ArrayList<GradeBean> data;

        @Override
        public int getCount() {
            // Reports zero pages until addData is first called.
            return data == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The key object for each page is the page view itself, as returned by
            // instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added to the container by hand below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_grade, null);
            GradeBean gradeBean = data.get(position);
            ImageView bgIv = view.findViewById(R.id.bgIv);

            Glide.with(mContext).load(StringUtil.addPrestrIf(gradeBean.getCard_img())).into(bgIv);

            TextView contentTv = view.findViewById(R.id.contentTv);
            contentTv.setText(gradeBean.getRemark());

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned as this page's key.
            container.removeView((View) object);

        }

        //增加数据
        public void addData(ArrayList<GradeBean> mdata) {
            // The list is created lazily on the first addData. New grades are appended to any
            // already held, and notifyDataSetChanged makes the pager re-read getCount.
            if(data == null) {
                data = new ArrayList<>();
            }

            this.data.addAll(mdata);
            notifyDataSetChanged();
        }
    }
}
