/*
 * Shows one topic image per item in a delegate-adapter list, passing the bean's image URL through
 * StringUtil.addPrestrIf before loading it into the holder. Every item uses view type 0 and a
 * single layout.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CailiaoDaxueZhuantiBean;
import com.solbevel.youcai.utils.StringUtil;

public class CailiaoDaxueZhuantiAdapter extends BaseDelegateAdapter<CailiaoDaxueZhuantiBean> {
    public CailiaoDaxueZhuantiAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CailiaoDaxueZhuantiBean bean, int position) {
        holder.setImageUrl(mContext, R.id.iv_img, StringUtil.addPrestrIf(bean.getImg_url()));
    }

    @Override
    public int getItemViewType(CailiaoDaxueZhuantiBean bean, int position) {
        // Always 0, ignoring the bean, because this adapter has only one layout.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiaodaxue_zhuanti;
    }
}
