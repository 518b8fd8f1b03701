/*
 * Delegate-adapter form of the device row. It binds ShebeiOrXuqiuBean entries to item_device with
 * an optionally highlighted title and a formatted price. A tap opens CommonWebViewActivity for the
 * entry. All items use mViewType.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ShebeiOrXuqiuBean;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HighlightTextView;

public class DeviceDelegateAdapter extends BaseDelegateAdapter<ShebeiOrXuqiuBean> {


    public DeviceDelegateAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(ShebeiOrXuqiuBean item, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, ShebeiOrXuqiuBean item, final int position) {
        // When highLightText is set, the title view is cast to HighlightTextView and given the
        // term before its text is set, so the layout must use that class for titleTv.
        if (!TextUtils.isEmpty(highLightText)) {
            ((HighlightTextView) holder.getView(R.id.titleTv)).setHighlightText(highLightText);
        }
        holder.setImageUrl(mContext,R.id.iconIv, item.getImg_url())
                .setText(R.id.titleTv, item.getTitle())
                .setText(R.id.companyTv, item.getCompany())
                .setText(R.id.timeTv, item.getCe_time())
                .setText(R.id.addressTv, item.getCe_address());
        // A price that StringUtil.isEmpty does not report empty is shown as "¥" plus the value,
        // for example "¥120". Otherwise the negotiable-price text is used.
        if (!StringUtil.isEmpty(item.getPrice())) {
            holder.setText(R.id.priceTv, "¥" + item.getPrice());
        } else {
            holder.setText(R.id.priceTv, "价格面议");
        }

        // The final position is captured at bind time, so the tap opens getDatas().get(position)
        // as bound, with its id as keyId.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "测试服务详情")
                        .putExtra("keyId", getDatas().get(position).getId()));
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_device;
    }
}
