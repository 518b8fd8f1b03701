/*
 * Shows membership privileges as overlapping cards, each with a logo and title, in a ViewPager.
 * Below the cards are two text fields and a divided list of grades for the selected card. One POST
 * to GET_VIP_QUANYI_DETAIL fills the beans field. Both the pager and the page-change listener
 * index that same list by position, and the listener rewrites the texts and grade list on each
 * swipe. The "keyPosition" extra chooses the starting card.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.QuanyiObjAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.VipQuanyiDetailBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.GlideUtil;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.imgpreview.animation.ZoomOutPageTransformer;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

//VIP会员等级权益
public class VipQuanyiDetailActivity extends BaseActivity {


    private ViewPager viewPager;
    private MyPagerAdapter pagerAdapter;
    private QuanyiObjAdapter adapterQuanyiObj;
    /**
     * Stays null until a status-1 response. The same list is given to the pager, so a pager
     * position indexes it directly.
     */
    private ArrayList<VipQuanyiDetailBean> beans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_quanyi);
    }

    @Override
    protected void initView() {
        setStatusBarNavBarColor(R.color.black_blue);
        setTitleText("会员等级权益");


        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The 255dp negative margin overlaps cards far more than the 60dp used on the grade
        // screen, so several neighbouring cards stay visible at once.
        viewPager.setPageMargin(-ScreenUtils.dpToPxInt(mContext, 255));
        viewPager.setOffscreenPageLimit(5);
        viewPager.setPageTransformer(false, new ZoomOutPageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The views are looked up again on every selection. Nothing changes before data
                // has arrived.
                if(beans != null && beans.size() > 0){
                    TextView content1Tv = (TextView) findViewById(R.id.content1Tv);
                    content1Tv.setText(beans.get(position).getContent());
                    TextView content2Tv = (TextView) findViewById(R.id.content2Tv);
                    content2Tv.setText(beans.get(position).getContent2());
                    adapterQuanyiObj.changeData(beans.get(position).getList_grade());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        RecyclerView recyclerViewObj = (RecyclerView) findViewById(R.id.recyclerViewObj);
        recyclerViewObj.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        recyclerViewObj.addItemDecoration(new RecycleViewDivider(mContext,LinearLayoutManager.VERTICAL,1, R.drawable.divider_gray_10));
        adapterQuanyiObj = new QuanyiObjAdapter(mContext);
        recyclerViewObj.setAdapter(adapterQuanyiObj);
    }

    @Override
    protected void bindEvent() {
    }


    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<VipQuanyiDetailBean>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_VIP_QUANYI_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<VipQuanyiDetailBean>>>() {}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<VipQuanyiDetailBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<VipQuanyiDetailBean>>> response) {
                BaseResult<ArrayList<VipQuanyiDetailBean>> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    beans = baseResult.getDs();
                    // An empty or missing list leaves the pager empty and the text fields unset.
                    if(beans != null && beans.size() > 0){
                        pagerAdapter.addData(beans);

                        // The first card is filled in here, because selecting the page that is
                        // already current does not fire onPageSelected.
                        VipQuanyiDetailBean detailBean = beans.get(0);
                        TextView content1Tv = (TextView) findViewById(R.id.content1Tv);
                        content1Tv.setText(detailBean.getContent());
                        TextView content2Tv = (TextView) findViewById(R.id.content2Tv);
                        content2Tv.setText(detailBean.getContent2());
                        adapterQuanyiObj.addData(detailBean.getList_grade());

                        // With no extra this is 0. ViewPager clamps out-of-range positions, so
                        // with 4 beans a keyPosition of 7 shows the last card. onPageSelected(3)
                        // then refreshes the texts and list.
                        int keyPosition = getIntent().getIntExtra("keyPosition", 0);
                        viewPager.setCurrentItem(keyPosition);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VipQuanyiDetailBean>>> response) {

            }
        },true,true);
    }


    @Override
    protected void onClickEvent(View v) {
    }

    /**
     * Inner adapter that builds each card page, with a logo loaded through GlideUtil and a title,
     * from a VipQuanyiDetailBean.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private ArrayList<VipQuanyiDetailBean> data;

        @Override
        public int getCount() {
            // Reports zero pages until addData is first called.
            return data == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The key object for each page is its view, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_quanyi, null);
            VipQuanyiDetailBean quanyiBean = data.get(position);

            ImageView logoIv = view.findViewById(R.id.logoIv);
            GlideUtil.load(mContext, StringUtil.addPrestrIf(quanyiBean.getImg_url())).into(logoIv);


            TextView titleTv = view.findViewById(R.id.titleTv);
            titleTv.setText(quanyiBean.getTitle());

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this page.
            container.removeView((View) object);

        }

        //增加数据
        public void addData(ArrayList<VipQuanyiDetailBean> mdata) {
            // The list is created on the first call. Later calls append rather than replace, then
            // notifyDataSetChanged makes the pager recount its pages.
            if (data == null) {
                data = new ArrayList<>();
            }

            this.data.addAll(mdata);
            notifyDataSetChanged();
        }
    }
}
