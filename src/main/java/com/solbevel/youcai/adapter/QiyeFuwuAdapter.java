/*
 * Shows one banner image per HomeBanner, with its img_url passed through StringUtil.addPrestrIf.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.StringUtil;

public class QiyeFuwuAdapter extends BaseDelegateAdapter<HomeBanner> {
    public QiyeFuwuAdapter(Context context) {
        super(context);
    }
    @Override
    public int getItemViewType(HomeBanner bean, int position) {
        // Returns a constant 0 rather than the base mViewType, so the view type set on the base
        // class plays no part here.
        return 0;
    }
    @Override
    public void onBindHolder(BaseViewHolder holder, HomeBanner bean, int position) {
        holder.setImageUrl(this.mContext, R.id.banner, StringUtil.addPrestrIf(bean.getImg_url()));
    }
    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.item_qiye_fuwu;
    }
}
