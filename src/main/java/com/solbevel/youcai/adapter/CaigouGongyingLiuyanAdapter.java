/*
 * Binds CaigouGongyingLiuyanBean message entries into a single-layout list. Each row shows an
 * avatar, a name, a time and the message body.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CaigouGongyingLiuyanBean;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;

public class CaigouGongyingLiuyanAdapter extends BaseDelegateAdapter<CaigouGongyingLiuyanBean> {


    public CaigouGongyingLiuyanAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_caigou_gongying_liuyan;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CaigouGongyingLiuyanBean gongyingLiuyanBean, int postion) {
        // A null or empty name is shown as blank text. The message body is passed to
        // WeiBoContentTextUtil together with the TextView that will show it.
        holder.setImageUrl(mContext, R.id.imgAvatar, gongyingLiuyanBean.getAvatar())
                .setText(R.id.tvName,!TextUtils.isEmpty(gongyingLiuyanBean.getName())?gongyingLiuyanBean.getName()+"":"")
                .setText(R.id.tvTime, gongyingLiuyanBean.getAdd_time_str()+"")
                .setText(R.id.tvLiuyan, WeiBoContentTextUtil.getWeiBoContent(gongyingLiuyanBean.getContent()+"", mContext, (TextView) holder.getView(R.id.tvLiuyan)));
    }

    @Override
    public int getItemViewType(CaigouGongyingLiuyanBean gongyingLiuyanBean, int position) {
        // There is only one layout, so every row reports type 0.
        return 0;
    }
}
