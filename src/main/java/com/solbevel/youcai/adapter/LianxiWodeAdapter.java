/*
 * Shows "contact me" entries with time, contact name, mobile, company and message, and sends
 * clicks on the call area to a ChildClick built from the row's bean.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.LianxiwodeBean;

public class LianxiWodeAdapter extends BaseDelegateAdapter<LianxiwodeBean> {

    public LianxiWodeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(LianxiwodeBean o, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_lianxi_wode;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, LianxiwodeBean o, int position) {
        // Each setText returns the holder, which lets the five fields be filled in one chain.
        holder.setText(R.id.addTimeTv, o.getAdd_time_str())
                .setText(R.id.nickNameTv, o.getContact())
                .setText(R.id.mobileTv, o.getMobile())
                .setText(R.id.companyNameTv, o.getCompany_name())
                .setText(R.id.contentTv, o.getContent());

        // A new listener is made on every bind with the current bean, so a reused row acts on the
        // entry it now shows.
        holder.setOnClickListener(R.id.callLl, new ChildClick(o));
    }
}
