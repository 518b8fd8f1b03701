/*
 * Binds TutorBean rows to item_tutor, showing the image from img_url plus the name, company and
 * zhiwei text.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.TutorBean;

public class TutorAdapter extends BaseDelegateAdapter<TutorBean> {
    public TutorAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(TutorBean groupBean, int position) {
        // Every row returns the same mViewType from the base class, so all rows use item_tutor.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, TutorBean bean, int position) {
        // Each setter returns the holder, which lets the image and the three texts be set in one
        // chain.
        holder.setImageUrl(mContext, R.id.img, bean.getImg_url())
                .setText(R.id.tvTutorName, bean.getName())
                .setText(R.id.tvCompanyName, bean.getCompany())
                .setText(R.id.tvZhiwei, bean.getZhiwei());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_tutor;
    }

}
