/*
 * Binds inquiry records to rows of a delegate list. Each bean's time, title, contact with mobile,
 * company, province plus city and content are written through setTextReplaceByGang, and the type
 * field gets a fixed label. The bean's type and the adapter-wide uiType, set through setUIType,
 * decide which blocks pass through setGone and whether the follow-up and call areas get ChildClick
 * listeners.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.DianpuXundanBean;

public class DianpuXundanAdapter extends BaseDelegateAdapter<DianpuXundanBean> {

    private int uiType;

    public DianpuXundanAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_dianpu_xundan;
    }

    @Override
    public int getItemViewType(DianpuXundanBean dianpuXundanBean, int pos) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, DianpuXundanBean data, int pos) {
        holder.setTextReplaceByGang(R.id.addTimeTv, data.getAdd_time_str())
                .setTextReplaceByGang(R.id.typeTv, "询单商品")
                .setTextReplaceByGang(R.id.titleTv, data.getTitle())
                .setTextReplaceByGang(R.id.nickNameTv, data.getContact() + "  " + data.getMobile())
                .setTextReplaceByGang(R.id.companyNameTv, data.getCompany_name())
                .setTextReplaceByGang(R.id.addressTv, data.getProvince() + data.getCity())
                .setTextReplaceByGang(R.id.contentTv, data.getContent());
        // Type 1 passes true to setGone for the expiry block. Any other type passes false and
        // fills that block's expiry text.
        if (data.getType() == 1) {
            holder.setGone(R.id.xundanShowLl, true);
        } else {
            holder.setGone(R.id.xundanShowLl, false);
            holder.setTextReplaceByGang(R.id.jiezhiTimeTv, data.getExpire_time_str());
        }
        // uiType starts at 0, so rows keep the button row and its two listeners until setUIType
        // sets another value. The setter does not notify, so only rows bound after the call
        // change.
        if (uiType == 0) {
            holder.setGone(R.id.btnLl, false);
            holder.setOnClickListener(R.id.genjinJiluLl, new ChildClick(data));
            holder.setOnClickListener(R.id.callLl, new ChildClick(data));
        } else {
            holder.setGone(R.id.btnLl, true);
        }
    }

    public void setUIType(int type) {
        uiType = type;
    }

}
