/*
 * Fills visitor rows with an avatar and nickname, a job-and-company line, and a content line where
 * the tips2 part is passed as the span to colour.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.FangkeBean;
import com.solbevel.youcai.utils.StringUtil;

public class FangkeAdapter extends BaseDelegateAdapter<FangkeBean> {


    public FangkeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(FangkeBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, FangkeBean bean, int position) {

        baseViewHolder.setImageUrl(mContext, R.id.avatarIv, bean.getAvatar())
                .setText(R.id.nickNameTv, bean.getNick_name());

        // Job and company are joined as "job | company". With no job only the company shows, and
        // with no company the text is "job | " with the separator left at the end.
        StringBuilder sb = new StringBuilder();
        if (!StringUtil.isEmpty(bean.getZhiwei())) {
            sb.append(bean.getZhiwei());
            sb.append(" | ");
        }
        if (!StringUtil.isEmpty(bean.getCompany_name())) {
            sb.append(bean.getCompany_name());
        }
        baseViewHolder.setText(R.id.companyNameTv, sb.toString());

        int tipsColor = 0xff2577e3;
        // The full text is update_time_str, two spaces, tips1, a space, then tips2; tips2 and
        // tipsColor are passed as the span and its colour.
        baseViewHolder.setSpanText(R.id.contentTv, bean.getUpdate_time_str() + "  " + bean.getTips1() + " " + bean.getTips2(), bean.getTips2(), tipsColor, null);


    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_fangke;
    }
}
