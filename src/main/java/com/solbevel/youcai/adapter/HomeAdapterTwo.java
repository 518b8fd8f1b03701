/*
 * Renders HomeBanner entries as icons in a five-column grid, each with an optional unread-message
 * badge and an optional second image, and sends taps to AppUtils.doPageJump with the tapped bean.
 * Every visibility change is made in both branches, so a recycled holder never keeps a badge or
 * second image from the item it showed before.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;

public class HomeAdapterTwo extends BaseDelegateAdapter<HomeBanner> {

    public HomeAdapterTwo(Context mContext, int mViewType) {
        super(mContext, mViewType);
    }
    @Override
    public int getItemViewType(HomeBanner bean, int position) {
        return mViewType;
    }
    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {
        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()));
        // A count above zero shows the badge with the number, so 3 shows "3". Zero or a negative
        // count hides the badge and resets its text to "0".
        if(bean.getUnReadMessage()>0){
            holder.setGone(R.id.messageCountTv,false);
            holder.setText(R.id.messageCountTv,""+bean.getUnReadMessage());
        }else {
            holder.setText(R.id.messageCountTv,"0");
            holder.setGone(R.id.messageCountTv,true);
        }

        // The second image is loaded only when getImg_url2 is non-empty; otherwise the view is
        // hidden, so no earlier image stays visible.
        if(!TextUtils.isEmpty(bean.getImg_url2())) {
            holder.setImageUrl(mContext, R.id.iconRenmai, StringUtil.addPrestrIf(bean.getImg_url2()));
            holder.setVisiable(R.id.iconRenmai,true);
        }else {
            holder.setGone(R.id.iconRenmai,true);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext,bean);
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        int px15=ScreenUtils.dpToPxInt(mContext,10);
        // Five columns; with auto-expand off, a last row of fewer than five icons keeps the same
        // icon widths.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(5,5);
        layoutHelper.setAutoExpand(false);
        // Horizontal padding of 10 dp only; the top and bottom padding are 0.
        layoutHelper.setPadding(px15,0,px15,0);
        layoutHelper.setBgColor(Color.parseColor("#ffffff"));
        return layoutHelper;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_adapter_two;
    }
}
