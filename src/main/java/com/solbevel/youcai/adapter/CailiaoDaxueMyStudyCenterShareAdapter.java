/*
 * Binds one card per reward entry, with course title, note and learner count taken from its course
 * info. A nested RecyclerView lists that entry's buyers through
 * CailiaoDaxueMyStudyCenterShareBuyerAdapter. Tapping the card opens
 * CailiaoDaxueCourseDetailActivity with the course id under "keyId".
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CailiaoDaxueCourseDetailActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CailiaoDaxueCourseShareBean;

public class CailiaoDaxueMyStudyCenterShareAdapter extends BaseDelegateAdapter<CailiaoDaxueCourseShareBean.CailiaoDaxueRewardInfo> {

    public CailiaoDaxueMyStudyCenterShareAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    public CailiaoDaxueMyStudyCenterShareAdapter(Context context, int viewType, LayoutHelper helper) {
        super(context, viewType, helper);
    }

    @Override
    public int getItemViewType(CailiaoDaxueCourseShareBean.CailiaoDaxueRewardInfo data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final CailiaoDaxueCourseShareBean.CailiaoDaxueRewardInfo bean, int position) {
        // tvStudyTotalNumber shows, for example, 25 learners as "25人学习".
        holder.setText(R.id.tvTitle, "" + bean.getCourse_info().getTitle())
                .setText(R.id.tvTip, "" + bean.getCourse_info().getNote_str())
                .setText(R.id.tvStudyTotalNumber, bean.getCourse_info().getTotal_learn() + "人学习");

        // Each bind gives the nested list a fresh layout manager and a fresh buyer adapter, so a
        // recycled card shows only the current entry's buyers.
        RecyclerView recyclerViewBuyer = (RecyclerView) holder.itemView.findViewById(R.id.recyclerViewBuyer);
        recyclerViewBuyer.setLayoutManager(new LinearLayoutManager(mContext));
        // The buyer adapter is built with a null layout helper and filled through changeData
        // before it is attached.
        CailiaoDaxueMyStudyCenterShareBuyerAdapter buyerAdapter = new CailiaoDaxueMyStudyCenterShareBuyerAdapter(mContext, null);
        buyerAdapter.changeData(bean.getReward_info());
        recyclerViewBuyer.setAdapter(buyerAdapter);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is final so the click handler can read the course id of the entry bound to
                // this card.
                mContext.startActivity(new Intent(mContext, CailiaoDaxueCourseDetailActivity.class)
                .putExtra("keyId", bean.getCourse_info().getId()));
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiao_daxue_my_study_center_share;
    }
}
