/*
 * Binds the research page header: a banner pager, an expert join area, six entry links and a
 * vertical news marquee. The expert area's setGone flag is true only when the current user has
 * is_expert 1. Entry and join clicks go through a ChildClick holding the header bean. A marquee
 * click opens NewsDetail2Activity for the news item at the tapped index. The marquee view is
 * stored in a field that each bind overwrites.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;

import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.YanjiuHeaderBean;
import com.solbevel.youcai.view.MarqueeView;
import com.solbevel.youcai.view.MarqueeViewYanjiuZixun;
import com.solbevel.youcai.view.swipeview.AutoViewPager;

import java.util.ArrayList;

public class YanjiuHeaderAdapter extends BaseDelegateAdapter<YanjiuHeaderBean> {

    public YanjiuHeaderAdapter(Context context, int mViewType) {
        super(context, mViewType);
    }

    @Override
    public int getItemViewType(YanjiuHeaderBean youcaiHeaderBean, int position) {
        return mViewType;
    }

    private MarqueeViewYanjiuZixun marqueeView;

    @Override
    public void onBindHolder(BaseViewHolder holder, final YanjiuHeaderBean bean, int position) {
        // The banner pager is set up only when the banner list is present. A null list leaves the
        // pager as it was last bound.
        if (bean.getBanners() != null) {
            AutoViewPager autoViewPager = holder.getView(R.id.autoViewPager);
            autoViewPager.setRate(351, 70);
            autoViewPager.init(new AutoBannerAdapter(mContext, bean.getBanners()), 5000);
        }
        // User info is read from the application on each bind, so the expert area follows the
        // login state at the time of the rebind. No user counts as not an expert.
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getIs_expert() == 1) {
            holder.setGone(R.id.beZhuanjiaRl, true);
        } else {
            holder.setGone(R.id.beZhuanjiaRl, false);
        }

        holder.setOnClickListener(R.id.oneLl, new ChildClick(bean));
        holder.setOnClickListener(R.id.twoLl, new ChildClick(bean));
        holder.setOnClickListener(R.id.threeLl, new ChildClick(bean));
        holder.setOnClickListener(R.id.fourLl, new ChildClick(bean));
        holder.setOnClickListener(R.id.fiveLl, new ChildClick(bean));
        holder.setOnClickListener(R.id.sixLl, new ChildClick(bean));
        holder.setOnClickListener(R.id.joinZhuanjiaTv, new ChildClick(bean));


        marqueeView = holder.itemView.findViewById(R.id.titleTv);
        marqueeView.setAnimalOritation(MarqueeView.BOTTOM_TO_TOP);
        marqueeView.addView(R.layout.item_marquee_yanjiu_zixun);
        ArrayList<News> newsList = bean.getNews();
        // Looping starts only when there is at least one news item. With a null or empty list, the
        // marquee is configured but not started.
        if (newsList != null && newsList.size() > 0) {
            marqueeView.upDataListAndView(newsList, 4000);
            marqueeView.startLooping();
        }
        marqueeView.setOnClickListener(new MarqueeViewYanjiuZixun.OnClickItemListener() {
            @Override
            public void onClick(int index) {
                Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                // The index is looked up in bean.getNews() when the click happens, which is the
                // same list that was given to the marquee.
                intent.putExtra("id", bean.getNews().get(index).getId());
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getLayoutId(int position) {
        return R.layout.item_yanjiu_header;
    }
}
