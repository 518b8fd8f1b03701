/*
 * Binds Professor items into a single-layout vlayout delegate row: an image URL passed through
 * StringUtil.addPrestrIf, then name, post, company, field, click count, appointment count and
 * appointment time. Tapping the row opens CommonWebViewActivity with istransbar set to true, the
 * page title "专家详情页" and the professor id as keyId. Every item reports the adapter's one
 * mViewType.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.utils.StringUtil;

public class MineProfessorAdapter extends BaseDelegateAdapter<Professor> {

    public MineProfessorAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_professor_mine;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, final Professor bean, int i) {
        baseViewHolder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.userNameTv, bean.getTitle())
                .setText(R.id.zhiweiTv, bean.getZhiwei())
                .setText(R.id.companyNameTv, bean.getQiye())
                .setText(R.id.lingyuTv, bean.getYanjiu_lingyu())
                .setText(R.id.shouchangTv, bean.getClick() + "")
                .setText(R.id.yueCountTv, bean.getYue_count() + "")
                .setText(R.id.yuejianTimeTv, bean.getYue_time());
        // The listener is replaced on each bind, so a recycled row opens the professor bound to it
        // now.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("istransbar", true)
                        .putExtra("title", "专家详情页")
                        .putExtra("keyId", bean.getId()));
            }
        });
    }

    @Override
    public int getItemViewType(Professor professor, int i) {
        return mViewType;
    }
}
