/*
 * Binds course video cards with cover, title, speaker, job title, tag and duration. The view type
 * and vlayout LayoutHelper passed to the constructor go to BaseDelegateAdapter, and every row
 * reports mViewType and uses one layout. Text is always set first, and visibility is decided
 * afterwards from whether the tag and duration are empty.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.XueyuanVideoBean;
import com.solbevel.youcai.utils.StringUtil;

public class XueyuanAdapter extends BaseDelegateAdapter<XueyuanVideoBean> {

    public XueyuanAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    /**
     * Returns mViewType for every item, so all cards share the item_xueyuan layout.
     */
    @Override
    public int getItemViewType(XueyuanVideoBean xueyuanVideoBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, XueyuanVideoBean bean, int position) {
        // Both texts are written even when empty; only the visibility steps below decide whether
        // they show.
        holder.setImageUrl(mContext,R.id.imageIv, StringUtil.addPrestrIf(bean.getCover_img()))
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.userNameTv,bean.getSpeaker())
                .setText(R.id.zhiweiTv,bean.getSpeaker_job_title())
                .setText(R.id.categoryTv,bean.getTag())
                .setText(R.id.timeTv,bean.getTotal_duration());
        // Empty tag or duration hides its view; otherwise the view is shown again, so a recycled
        // row is restored.
        if(StringUtil.isEmpty(bean.getTag())){
            holder.setGone(R.id.categoryTv,true);
        }else{
            holder.setGone(R.id.categoryTv,false);
        }
        if(StringUtil.isEmpty(bean.getTotal_duration())){
            holder.setGone(R.id.timeTv,true);
        }else{
            holder.setGone(R.id.timeTv,false);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_xueyuan;
    }
}
