/*
 * Binds a research report row: the logo and grade images load from URLs passed through
 * StringUtil.addPrestrIf, followed by the title and industry tag. getItemViewType returns 0 for
 * every item and getLayoutId always returns item_yanbao_youcai, so all rows share one layout.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.YanbaoyoucaiBean;
import com.solbevel.youcai.utils.StringUtil;

public class YanbaoyoucaiAdapter extends BaseDelegateAdapter<YanbaoyoucaiBean> {
    public YanbaoyoucaiAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, YanbaoyoucaiBean bean, int position) {
        holder.setImageUrl(mContext, R.id.logoIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setImageUrl(mContext, R.id.typeIv, StringUtil.addPrestrIf(bean.getGrade_img()))
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.tagTv, bean.getHangye());
    }

    @Override
    public int getItemViewType(YanbaoyoucaiBean yanbaoyoucaiBean, int position) {
        return 0;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_yanbao_youcai;
    }
}
