/*
 * Binds company rows: logo, title, province and city joined by a space, and product, with no click
 * handling.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.QiyekuQiyeBean;
import com.solbevel.youcai.utils.StringUtil;

public class QiyekuQiyeAdapter extends BaseDelegateAdapter<QiyekuQiyeBean> {

    public QiyekuQiyeAdapter(Context context) {
        super(context);
    }



    @Override
    public int getItemViewType(QiyekuQiyeBean bean, int position) {
        // Always type 0, so this adapter uses one view type whatever the base adapter holds.
        return 0;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, QiyekuQiyeBean bean, int position) {
        // The logo path goes through StringUtil.addPrestrIf before loading.
        holder.setImageUrl(mContext, R.id.logoIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.dizhiTv, bean.getProvince()+" "+bean.getCity())
                .setText(R.id.productTv, bean.getProduct());
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_qiyeku;
    }
}
