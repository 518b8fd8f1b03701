/*
 * Binds each SalerBean to an item_zhuanjiao_user row in a vlayout delegate adapter, showing the
 * avatar and real name. A tap on the submit button is forwarded, together with that row's bean, to
 * the child-view listener held by the base adapter. All rows share view type 0.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SalerBean;
import com.solbevel.youcai.utils.StringUtil;

public class ZhuanjiaoAdapter extends BaseDelegateAdapter<SalerBean> {
    public ZhuanjiaoAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final SalerBean bean, int position) {
        // The avatar URL goes through StringUtil.addPrestrIf before loading; setImageUrl returns
        // the holder, so setText chains on it.
        holder.setImageUrl(mContext, R.id.avatarIv, StringUtil.addPrestrIf(bean.getAvatar()))
                .setText(R.id.userNameTv, bean.getReal_name());

        holder.setOnClickListener(R.id.submitBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is registered, a tap on the submit button does nothing.
                if(null != onChildViewClickLisenter){
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_zhuanjiao_user;
    }

    @Override
    public int getItemViewType(SalerBean dataBean, int position) {
        return 0;
    }
}
