/*
 * Binds a HomeTitleBeanForClg row of title, message and remark, shows an arrow only when there is
 * a remark, and forwards taps on the remark to onChildViewClickLisenter. The layout helper comes
 * from the caller through the base constructor instead of being built here.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeTitleBeanForClg;
import com.solbevel.youcai.utils.StringUtil;

public class HomeTitleAdapterForClg extends BaseDelegateAdapter<HomeTitleBeanForClg> {

    public HomeTitleAdapterForClg(Context mContext, LayoutHelper mHelper, int mViewType) {
        super(mContext, mHelper);
        // The view type is assigned after super because this base constructor takes the helper
        // rather than the type.
        this.mViewType = mViewType;
    }

    @Override
    public int getItemViewType(HomeTitleBeanForClg bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeTitleBeanForClg bean, int position) {
        holder.setText(R.id.titleTv,bean.getTitle())
                .setText(R.id.msgTv,bean.getMsg())
                .setText(R.id.remarkTv,bean.getRemark());
        // An empty remark hides the arrow and any text shows it, so the arrow's state is reset on
        // every bind.
        if (StringUtil.isEmpty(bean.getRemark())) {
            holder.setGone(R.id.arrowIv,true);
        }else {
            holder.setGone(R.id.arrowIv,false);
        }
        // The remark listener is set even when the remark is empty, and it forwards the tap only
        // if a listener is registered.
        holder.getView(R.id.remarkTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onChildViewClickLisenter!=null){
                    onChildViewClickLisenter.onChildViewClick(v,bean);
                }
            }
        });
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_title_tuijian_yx_qiye;
    }
}
