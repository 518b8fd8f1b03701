/*
 * Shows one study-record row per YuangongStudyRecordBean: an avatar loaded from its URL, the
 * nickname, and the learn count.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.YuangongStudyRecordBean;

public class YuangongStudyAdapter extends BaseDelegateAdapter<YuangongStudyRecordBean> {

    public YuangongStudyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_yuangong_study;
    }

    @Override
    public int getItemViewType(YuangongStudyRecordBean item, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final YuangongStudyRecordBean bean, final int position) {
        holder.setImageUrl(mContext, R.id.avatarIv, bean.getAvatar())
                .setText(R.id.tvName, bean.getNick_name())
                .setText(R.id.tvProgress, bean.getLearn_count() + "");
    }
}
