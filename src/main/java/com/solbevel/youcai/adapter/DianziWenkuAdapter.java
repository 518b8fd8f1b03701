/*
 * Binds document-library entries into a delegate list, showing file name, author name, time, and
 * the share and view counts with a person suffix. Two adapter-wide settings, btnText and
 * ifShowDeleteBtn, are read on every bind to decide whether the preview button and the delete icon
 * appear. The setters don't notify, so rows already on screen change only when they are rebound. A
 * row tap opens the web-view page, the preview button opens the detail page only for one label,
 * and the delete icon hands the bean to the inherited child-click listener.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.HuokeArticleHaibaoWenkuDetailActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.DianziWenkuBean;

public class DianziWenkuAdapter extends BaseDelegateAdapter<DianziWenkuBean> {

    private String btnText;
    private boolean ifShowDeleteBtn;

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setIfShowDeleteBtn(boolean ifShowDeleteBtn) {
        this.ifShowDeleteBtn = ifShowDeleteBtn;
    }

    public DianziWenkuAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_dianzi_wenku;
    }

    @Override
    public int getItemViewType(DianziWenkuBean dianpuDingyueBean, int pos) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, DianziWenkuBean bean, int pos) {
        holder.setText(R.id.tvTitle, bean.getFile_name())
                .setText(R.id.tvPersonName, bean.getName())
                .setText(R.id.tvTime, bean.getAdd_time_str())
                .setText(R.id.tvShareNum, bean.getShare_count() + "人")
                .setText(R.id.tvHuokeNum, bean.getView_count() + "人");

        // A null or empty label hides the preview button. Otherwise the button is shown with that
        // label as its text.
        if (TextUtils.isEmpty(btnText)) {
            holder.setGone(R.id.tvPreview, true);
        } else {
            holder.setVisiable(R.id.tvPreview, true);
            holder.setText(R.id.tvPreview, btnText);
        }

        if (ifShowDeleteBtn) {
            holder.setVisiable(R.id.imgDelete, true);
        } else {
            holder.setGone(R.id.imgDelete, true);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is sent as a string under keyId, while the preview path below passes it
                // as getId returns it.
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "电子文库详情")
                        .putExtra("keyId", bean.getId() + ""));
            }
        });
        holder.setOnClickListener(R.id.tvPreview, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any other non-empty label leaves the tap without effect. Category 2 is passed to
                // the detail page.
                if (!TextUtils.isEmpty(btnText) && btnText.equals("查看")) {
                    mContext.startActivity(new Intent(mContext, HuokeArticleHaibaoWenkuDetailActivity.class)
                            .putExtra("keyId", bean.getId())
                            .putExtra("category", 2));
                }

            }
        });


        holder.setOnClickListener(R.id.imgDelete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens on delete when no listener is registered, and the adapter never
                // removes the bean itself.
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(view, bean);
                }
            }
        });


    }

}
