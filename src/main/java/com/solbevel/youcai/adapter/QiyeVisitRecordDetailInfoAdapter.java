/*
 * Binds a visitor record with the avatar, name, position with company, and visit time. Its
 * follow-status button reflects has_mark. A tap on that button is forwarded, with the bean, to the
 * base class's child-view click listener.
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
import com.solbevel.youcai.bean.QiyeVisitRecordDetailInfoBean;

public class QiyeVisitRecordDetailInfoAdapter extends BaseDelegateAdapter<QiyeVisitRecordDetailInfoBean> {
    public QiyeVisitRecordDetailInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(QiyeVisitRecordDetailInfoBean bean, int position) {
        return mViewType;
    }
    @Override
    public void onBindHolder(BaseViewHolder holder, final QiyeVisitRecordDetailInfoBean bean, int position) {
        holder.setImageUrl(mContext, R.id.iv_avatar, bean.getAvatar())
                .setText(R.id.tvVisitorName, bean.getName() + "")
                .setText(R.id.tvZhiwei, bean.getZhiwei() + " | " + bean.getCompany_name())
                .setText(R.id.tvTime, bean.getAdd_time_str() + "");
        TextView tvFollowStatus = holder.itemView.findViewById(R.id.tvFollowStatus);
        // A has_mark of 0 gives a blue outlined, enabled button with a down arrow. A value of 1
        // gives a gray, disabled button with no icon. Any other value leaves the button as it was
        // last bound.
        if (bean.getHas_mark() == 0) {//未标注
            tvFollowStatus.setBackgroundResource(R.drawable.bg_round_blue_stroke_2);
            tvFollowStatus.setTextColor(Color.parseColor("#2577E3"));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.arror_down_blue);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first. Without that the arrow would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvFollowStatus.setCompoundDrawables(null, null, drawable, null);
            tvFollowStatus.setText("标记为客户");
            tvFollowStatus.setEnabled(true);
        } else if (bean.getHas_mark() == 1) {//已标注
            tvFollowStatus.setBackgroundResource(R.drawable.bg_round_gray_stroke_2);
            tvFollowStatus.setTextColor(Color.parseColor("#999999"));
            tvFollowStatus.setCompoundDrawables(null, null, null, null);
            tvFollowStatus.setText("已标记");
            tvFollowStatus.setEnabled(false);
        }
        // The click reaches onChildViewClickLisenter only when one is set. Once a record is
        // marked, the disabled button no longer passes clicks on.
        holder.setOnClickListener(R.id.tvFollowStatus, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(view, bean);
                }
            }
        });
    }
    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.item_qiye_visit_record_info;
    }
}
