/*
 * Shows selectable company accounts, each with an image, a title and a status icon that marks
 * selection. A tap flips the bean's checked flag in place and redraws that row. getSelectId later
 * reads the same beans from mDatas to build a comma-separated id string. So selection state lives
 * in the data objects, not in the adapter or the views.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 可点选的企业号列表
 */
public class GanxingquQiyehaoAdapater extends BaseDelegateAdapter<DingYueHaoBean> {


    public GanxingquQiyehaoAdapater(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    @Override
    public int getItemViewType(DingYueHaoBean bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {

        return R.layout.item_qiyehao_gxq;

    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final DingYueHaoBean bean, final int position) {
        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.titleTv, bean.getTitle());
        // The status icon's gone flag is cleared when checked and set otherwise, so a reused row
        // never shows a stale mark.
        if (bean.isChecked()) {
            holder.setGone(R.id.statusIv, false);
        } else {
            holder.setGone(R.id.statusIv, true);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.isChecked()) {
                    bean.setChecked(false);
                } else {
                    bean.setChecked(true);
                }
                // Redraws only the tapped row. position is the value captured at bind time, so it
                // assumes the list has not shifted since then.
                notifyItemChanged(position);
            }
        });
    }

    /**
     * 得到选择的id，以逗号分隔
     */
    public String getSelectId() {
        // Example: checked ids 3 and 7 build "3,7,", and the trailing comma is then cut to give
        // "3,7". With nothing checked the result stays empty and no cut is made.
        String ids = "";
        for (DingYueHaoBean bean : mDatas) {
            if (bean.isChecked()) {
                ids = ids + bean.getId() + ",";
            }
        }
        if (!StringUtil.isEmpty(ids)) {
            ids = ids.substring(0, ids.length()-1);
        }
        return ids;
    }



}
