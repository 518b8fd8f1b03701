/*
 * Shows recommended-customer cards in a two-column grid section of a vlayout list. onBindHolder
 * fills in the avatar and name. It shows a badge only when the bean has a VIP image path, and it
 * builds one job line from the position and company fields. Clicking the badge opens a web page
 * for one fixed badge, and for any other badge it opens the purchase screen after a login check.
 * onCreateLayoutHelper supplies the grid that holds the section.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.KehuRecommendBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;

public class KehuRecommendAdapter extends BaseDelegateAdapter<KehuRecommendBean> {

    public KehuRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(KehuRecommendBean o, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, KehuRecommendBean o, int position1) {
        holder.setImageUrl(mContext, R.id.iv_header, getDatas().get(position1).getAvatar()).setText(R.id.tv_name, getDatas().get(position1).getName());
        // The index is copied into a final local so the anonymous listener can capture it. The
        // listener reads the bean again at click time, so it acts on whatever item sits at that
        // index when clicked.
        final int position = position1;
        if (!StringUtil.isEmpty(getDatas().get(position).getUser_vip_img())) {
            holder.setGone(R.id.huangguanIv,false);
            // The same StringUtil.addPrestrIf result is used here and in the click handler, so the
            // URL checked on click matches the image that was loaded.
            holder.setImageUrl(mContext,R.id.huangguanIv,StringUtil.addPrestrIf(getDatas().get(position).getUser_vip_img()));
            holder.setOnClickListener(R.id.huangguanIv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = StringUtil.addPrestrIf(getDatas().get(position).getUser_vip_img());

                    // Both the http and https forms of one fixed badge URL are matched, and either
                    // opens CommonWebViewActivity with a fixed title extra. Every other badge
                    // takes the purchase path below.
                    if (url.equals("https://m.materials-shop.example/images/viplogo/8.png") || url.equals("http://m.materials-shop.example/images/viplogo/8.png")) {
                        Intent i = new Intent(mContext, CommonWebViewActivity.class);
                        i.putExtra("title", "黑钻VIP");
                        mContext.startActivity(i);
                    } else {
                        // A false result from LoginUtils.checkLogin ends the click here, so
                        // HuiyuanBuyActivity opens only after the login check passes.
                        if (!LoginUtils.checkLogin(mContext)) {
                            return;
                        }
                        mContext.startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
                    }

                }
            });
        } else {
            // The badge has to be hidden explicitly because holders are reused; without this a
            // recycled row would keep another item's badge and click listener.
            holder.setGone(R.id.huangguanIv,true);
        }

        // Both text views start hidden on every bind so a reused holder never shows stale text;
        // the branches below only make them visible again.
        holder.getView(R.id.tv_hangye).setVisibility(View.GONE);
        holder.getView(R.id.tv_zhiwei).setVisibility(View.GONE);
        // There are four cases: company only shows the company, zhiwei only shows zhiwei, both
        // give "A | B" with A as zhiwei and B as company, and neither leaves the view hidden.
        if (StringUtil.isEmpty(getDatas().get(position).getZhiwei()) && !StringUtil.isEmpty(getDatas().get(position).getCompany_name())) {
            holder.getView(R.id.tv_zhiwei).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_zhiwei, getDatas().get(position).getCompany_name());
        } else if (!StringUtil.isEmpty(getDatas().get(position).getZhiwei()) && StringUtil.isEmpty(getDatas().get(position).getCompany_name())) {
            holder.getView(R.id.tv_zhiwei).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_zhiwei, getDatas().get(position).getZhiwei());
        } else if (!StringUtil.isEmpty(getDatas().get(position).getZhiwei()) && !StringUtil.isEmpty(getDatas().get(position).getCompany_name())) {
            holder.getView(R.id.tv_zhiwei).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_zhiwei, getDatas().get(position).getZhiwei() + " | " + getDatas().get(position).getCompany_name());
        } else {
            holder.getView(R.id.tv_zhiwei).setVisibility(View.GONE);
        }

        // An empty industry leaves the view hidden from the reset above; otherwise the value is
        // shown after a fixed label.
        if (!StringUtil.isEmpty(getDatas().get(position).getHangye())) {
            holder.getView(R.id.tv_hangye).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_hangye, "行业：" + getDatas().get(position).getHangye());
        }

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_kehu_recommend;
    }



    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two spans per row. With auto-expand off, a lone item in the last row keeps half width
        // instead of stretching across the row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setBgColor(Color.parseColor("#F5F5F5"));
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setMargin(0, 0, 0, 0);
        return gridLayoutHelper;
    }
}
