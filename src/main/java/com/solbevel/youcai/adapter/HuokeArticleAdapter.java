/*
 * Binds lead-generation articles into list rows showing title, time, share and view counts and,
 * when present, the sharer's name. Tapping a row opens the article in CommonWebViewActivity. The
 * action button acts on its label, set through setBtnText. "立即分享" starts a share, and "查看获客数据" or
 * "查看" opens the lead-generation detail screen.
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
import com.solbevel.youcai.bean.HuokeArticleBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.utils.ShareUtils;

import java.util.HashMap;

/**
 * 获客文章适配器
 */

public class HuokeArticleAdapter extends BaseDelegateAdapter<HuokeArticleBean> {

    /**
     * Shared by all rows; a null or empty value hides the action button on every row.
     */
    private String btnText;

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public HuokeArticleAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(HuokeArticleBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HuokeArticleBean bean, int position) {
        holder.setText(R.id.tvTitle, bean.getTitle())
                .setText(R.id.tvTime, bean.getAdd_time_str())
                .setText(R.id.tvShareNum, bean.getShare_count() + "人")
                .setText(R.id.tvHuokeNum, bean.getView_count() + "人")
                .setImageUrl(mContext, R.id.iv_groupIcon, bean.getImg_url());
        // An empty sharer name hides the share block; otherwise the block is shown with the name.
        if (TextUtils.isEmpty(bean.getShare_user_name())) {
            holder.setGone(R.id.llShare, true);
        } else {
            holder.setVisiable(R.id.llShare, true)
                    .setText(R.id.tvShareUserName, bean.getShare_user_name());
        }
        if (TextUtils.isEmpty(btnText)) {
            holder.setGone(R.id.tvShare, true);
        } else {
            holder.setVisiable(R.id.tvShare, true);
            holder.setText(R.id.tvShare, btnText);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is turned into a string under "keyId" here, while the detail screen below
                // receives it unconverted.
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "文章详情").putExtra("keyId", bean.getId() + ""));
            }
        });
        holder.setOnClickListener(R.id.tvShare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btnText is read when the button is tapped, not when the row is bound, so a later
                // setBtnText changes what rows that are already bound do.
                if (TextUtils.isEmpty(btnText)) {
                    return;
                }
                if (btnText.equals("立即分享")) {
                    HashMap<String, Object> shareMap = new HashMap<>();
                    shareMap.put("id", bean.getId());
                    // The share call sends this id and type 2 together with the list share link.
                    shareMap.put("type", 2);
                    ShareUtils.getInstance(mContext).shareListCommon(UrlConstants.SHARE_YOUCAI_LIST_LINK, shareMap);
                } else if (btnText.equals("查看获客数据") || btnText.equals("查看")) {
                    // Category 0 opens the detail screen for articles; any other label does
                    // nothing.
                    mContext.startActivity(new Intent(mContext, HuokeArticleHaibaoWenkuDetailActivity.class).putExtra("keyId", bean.getId()).putExtra("category", 0));
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_huoke_article;
    }
}
