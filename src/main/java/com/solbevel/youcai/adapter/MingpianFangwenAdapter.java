package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.MingpianFangwenBean;

import java.util.ArrayList;

/**
 * Cards the user has visited: avatar, name, position and company, and a share button
 * (shareBtnLl, reported through the child click listener). In edit mode each row shows its check
 * box, and the checked cards can be collected and removed.
 */
public class MingpianFangwenAdapter extends BaseDelegateAdapter<MingpianFangwenBean> {

    private boolean editMode;

    public MingpianFangwenAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(MingpianFangwenBean bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_mingpian_fangwen;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, MingpianFangwenBean bean, int position) {
        holder.setImageUrl(mContext, R.id.headerIv, bean.getAvatar())
                .setText(R.id.nickNameTv, bean.getNick_name())
                .setText(R.id.zhiweiTv, bean.getZhiwei())
                .setText(R.id.companyNameTv, bean.getCompany_name())
                .setGone(R.id.checkIv, !editMode)
                .setSelect(R.id.checkIv, bean.isChecked())
                .setGone(R.id.shareBtnLl, editMode);
        holder.setOnClickListener(R.id.shareBtnLl, new ChildClick(bean));
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Switches edit mode; leaving it unchecks every card.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            for (MingpianFangwenBean bean : mDatas) {
                bean.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Ids of the checked cards joined with commas, e.g. "3,8"; empty when none is checked.
     */
    public String getCheckedIds() {
        StringBuilder ids = new StringBuilder();
        for (MingpianFangwenBean bean : mDatas) {
            if (bean.isChecked()) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(bean.getId());
            }
        }
        return ids.toString();
    }

    /**
     * Drops the checked cards from the list and refreshes.
     */
    public void removeChecked() {
        ArrayList<MingpianFangwenBean> checked = new ArrayList<>();
        for (MingpianFangwenBean bean : mDatas) {
            if (bean.isChecked()) {
                checked.add(bean);
            }
        }
        mDatas.removeAll(checked);
        notifyDataSetChanged();
    }
}
