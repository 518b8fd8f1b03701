/*
 * Binds one visitor record per row: avatar, name, mobile, position with company, and time, plus a
 * follow-status button whose look depends on the record's mark flag. Clicks on that button go to
 * the inherited child-click listener together with the record, so the marking itself is done by
 * whoever set that listener.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.QiyeVisitRecordInfoBean;

public class QiyeVisitRecordInfoAdapter extends BaseDelegateAdapter<QiyeVisitRecordInfoBean> {

    public QiyeVisitRecordInfoAdapter(Context context) {
        super(context);
    }



    @Override
    public int getItemViewType(QiyeVisitRecordInfoBean o, int position) {
        // Every row reports the same view type, the one held by the base adapter.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, QiyeVisitRecordInfoBean bean, int position) {
        // Appending an empty string turns a null field into the text "null", not an empty label;
        // position and company are joined with " | ".
        holder.setImageUrl(mContext, R.id.iv_avatar, bean.getAvatar())
                .setText(R.id.tvVisitorName, bean.getNick_name()+"")
                .setText(R.id.tvVisitorMobile, bean.getMobile()+"")
                .setText(R.id.tvZhiwei, bean.getZhiwei()+" | "+bean.getCompany_name())
                .setText(R.id.tvTime, bean.getAdd_time_str()+"");

        //标记为客户/已标记
        TextView tvFollowStatus = (TextView) holder.itemView.findViewById(R.id.tvFollowStatus);
        // Flag 0 shows an enabled button with a trailing arrow; flag 1 shows a disabled grey
        // button with no icon. Any other value changes nothing here, so the recycled view keeps
        // the state it last showed.
        if (bean.getHas_mark() == 0) {
            tvFollowStatus.setBackgroundResource(R.drawable.bg_round_blue_stroke_2);
            tvFollowStatus.setTextColor(Color.parseColor("#2577E3"));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.arror_down_blue);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // first set to the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvFollowStatus.setCompoundDrawables(null, null, drawable, null);
            tvFollowStatus.setText("标记为客户");
            tvFollowStatus.setEnabled(true);
        } else if (bean.getHas_mark() == 1) {
            tvFollowStatus.setBackgroundResource(R.drawable.bg_round_gray_stroke_2);
            tvFollowStatus.setTextColor(Color.parseColor("#999999"));
            tvFollowStatus.setCompoundDrawables(null, null, null, null);
            tvFollowStatus.setText("已标记");
            tvFollowStatus.setEnabled(false);
        }
        // A new listener is set on every bind so the callback gets this row's record, not the one
        // the recycled view held before.
        holder.setOnClickListener(R.id.tvFollowStatus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });

    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_qiye_visit_record_info;
    }
}
