/*
 * Binds a product inquiry entry: add time, title, nickname and mobile joined by two spaces,
 * company and content, each passed through setTextReplaceByGang. Taps on the call area are wrapped
 * in a ChildClick that is given this entry's bean.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.XunwenChanpinBean;

public class XundanChanpingAdapter extends BaseDelegateAdapter<XunwenChanpinBean> {
    public XundanChanpingAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(XunwenChanpinBean xunwenChanpinBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final XunwenChanpinBean bean, int position) {
        holder.setTextReplaceByGang(R.id.addTimeTv, bean.getAdd_time_str())
                .setTextReplaceByGang(R.id.shangpingTv, bean.getTitle())
                .setTextReplaceByGang(R.id.nickNameTv, bean.getNick_name()+"  "+bean.getMobile())
                .setTextReplaceByGang(R.id.companyNameTv, bean.getCompany_name())
                .setTextReplaceByGang(R.id.contentTv, bean.getContent());
        // A new ChildClick is made on every bind, so a recycled row always carries the bean it
        // currently shows.
        holder.setOnClickListener(R.id.callLl,new ChildClick(bean));

    }



    @Override
    public int getLayoutId(int position) {
        return R.layout.item_xundan_chanping;
    }
}
