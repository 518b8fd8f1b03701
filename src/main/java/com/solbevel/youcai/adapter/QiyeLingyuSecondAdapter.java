/*
 * Binds a sub-category chip with its title and member count.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.LingyuBean;

public class QiyeLingyuSecondAdapter extends BaseDelegateAdapter<LingyuBean> {
    public QiyeLingyuSecondAdapter(Context context) {
        super(context);
    }
    @Override
    public int getItemViewType(LingyuBean bean, int position) {
        return mViewType;
    }
    @Override
    public void onBindHolder(BaseViewHolder holder, LingyuBean bean, int position) {
        // The member count is wrapped in brackets with a "家" suffix. For example, 12 gives
        // "(12家)".
        holder.setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.sendTitleTv, "(" + bean.getMember_count() + "家)");
    }
    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.item_lingyu_second;
    }
}
