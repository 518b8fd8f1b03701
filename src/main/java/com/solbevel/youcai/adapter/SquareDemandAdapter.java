/*
 * Binds SquareDemandBean items into one vlayout section that mixes two kinds of row: demand cards
 * and banner ad rows. getItemViewType, getLayoutId and onBindHolder all branch on the same pair of
 * values, mViewType and mViewType+1, so all three must keep agreeing. Demand rows fill text
 * fields, using "暂无" when a string is empty, load the company logo with Glide and set the source
 * and status badges. Ad rows only load the banner image.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SquareDemandBean;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 需求
 */
public class SquareDemandAdapter extends BaseDelegateAdapter<SquareDemandBean> {


    public SquareDemandAdapter(Context context) {
        super(context);
    }

    /**
     * Passes the view type to the base class. getItemViewType reports mViewType and mViewType+1,
     * so this value is the base of both row types.
     */
    public SquareDemandAdapter(Context context, int mViewType) {
        super(context, mViewType);
    }

    public SquareDemandAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getItemViewType(SquareDemandBean item, int position) {
        // Only listType 0 is a demand card; any other value becomes the ad type. For example, with
        // mViewType 5, listType 0 gives 5 and listType 2 gives 6.
        if (item.getListType() == 0) {
            Log.i("TAG","----mViewType:" + mViewType);
            return mViewType;
        } else {
            Log.i("TAG","----mViewType:" + mViewType);
            return mViewType+1;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type other than mViewType gets the ad layout, which is how mViewType+1 maps
        // to item_square_list_ad.
        if (viewType == mViewType) {
            return R.layout.item_square_demand;
        } else {
            return R.layout.item_square_list_ad;
        }
    }


    @Override
    public void onBindHolder(BaseViewHolder holder, SquareDemandBean item, int position) {
        Log.i("TAG","----getItemViewType():" + holder.getItemViewType() + ",mViewType:" + mViewType);
        // Branches on the holder's own view type, not on the item's listType, so the ids looked up
        // below belong to the layout this holder was inflated with.
        if (holder.getItemViewType() == mViewType) {
            // TextUtils.isEmpty treats both null and "" as empty, so either shows "暂无". Company
            // name and time are set as they come, and the two counts go through String.valueOf.
            holder
                    .setText(R.id.tvDemandType, TextUtils.isEmpty(item.getLeibie_str()) ? "暂无" : item.getLeibie_str())
                    .setText(R.id.tvDemandName, "" + (TextUtils.isEmpty(item.getDemand_title()) ? "暂无" : item.getDemand_title()))
                    .setText(R.id.tvHangyeProperty, "行业属性:" + (TextUtils.isEmpty(item.getHangye_str()) ? "暂无" : item.getHangye_str()))
                    .setText(R.id.tvYingyongComponent, "应用部件:" + (TextUtils.isEmpty(item.getYingyong()) ? "暂无" : item.getYingyong()))
                    .setText(R.id.tvDemandDescription, "需求描述:" + (TextUtils.isEmpty(item.getDemand_desc()) ? "暂无" : item.getDemand_desc()))
                    .setText(R.id.tvCompanyName, item.getCompany_name())
                    .setText(R.id.tvSubmitTime, item.getAdd_time_str())
                    .setText(R.id.tvScanCount, String.valueOf(item.getClick()))
                    .setText(R.id.tvJiedanCount, String.valueOf(item.getAccess_num()));
            ImageView logoIv = holder.itemView.findViewById(R.id.logoIv);
            // The logo URL goes through StringUtil.addPrestrIf before Glide loads it into logoIv.
            Glide.with(mContext)
                    .load(StringUtil.addPrestrIf(item.getCompany_logo()))
                    .into(logoIv);

            // tvSource is shown for is_daifa == 1 and hidden otherwise, so a recycled row never
            // keeps the previous item's visibility.
            if (item.getIs_daifa() == 1) {
                holder.setText(R.id.tvSource, "官方代发");
                holder.setVisiable(R.id.tvSource, true);
            } else {
                holder.setVisiable(R.id.tvSource, false);
            }
            // Only statuses 1, 2 and 13 set tvOrderStatus. Any other value hides it, so the text,
            // colour and background of the last item bound to this holder are not shown.
            holder.setVisiable(R.id.tvOrderStatus, true);
            // Statuses 1 and 13 share the green colour and background and differ only in text.
            // Status 2 uses the gray colour resource and gray background.
            if (item.getHandle_status() == 1){
                holder.setText(R.id.tvOrderStatus, "审核中");
                holder.setTextColor(R.id.tvOrderStatus, Color.parseColor("#06BE6A"));
                holder.setBackgroundRes(R.id.tvOrderStatus, R.drawable.bg_round_green_stroken_18_1);
            } else if (item.getHandle_status() == 2) {
                holder.setText(R.id.tvOrderStatus, "已结束");
                holder.setTextColor(R.id.tvOrderStatus, mContext.getResources().getColor(R.color.gray_font));
                holder.setBackgroundRes(R.id.tvOrderStatus, R.drawable.bg_round_gray_stroken_18);
            }else if (item.getHandle_status() == 13) {
                holder.setText(R.id.tvOrderStatus, "可接单");
                holder.setTextColor(R.id.tvOrderStatus, Color.parseColor("#06BE6A"));
                holder.setBackgroundRes(R.id.tvOrderStatus, R.drawable.bg_round_green_stroken_18_1);
            } else {
                holder.setVisiable(R.id.tvOrderStatus, false);
            }
        } else {
            // With a null banner nothing is set on bannerIv.
            if (item.getBanner() != null) {
                holder.setImageUrl(mContext, R.id.bannerIv, StringUtil.addPrestrIf(item.getBanner().getImg_url()));
            }
        }
    }

    /**
     * Lays the section out as a single column using the default LinearLayoutHelper settings.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        int margin = ScreenUtils.dpToPxInt(mContext, 10);
        return new LinearLayoutHelper();
    }


}
