/*
 * List adapter for big-data articles. Each row shows the article image, its title and, when
 * present, an application tag. A tap opens CommonWebViewActivity with a fixed page title and the
 * article id as keyId.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.BigDataArticleBean;
import com.solbevel.youcai.utils.StringUtil;

public class BigDataArticleAdapter extends BaseAdapter<BigDataArticleBean> {
    public BigDataArticleAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
        return ViewHolder.get(mContext, convertView, parent, position, R.layout.item_bigdata_article);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final BigDataArticleBean bigDataArticleBean, int position) {
        holder.setImage(R.id.iv_article, bigDataArticleBean.getImg_url()).setText(R.id.tv_title, bigDataArticleBean.getTitle());
        String tag = bigDataArticleBean.getYingyong();
        // The label prefix is added only for a non-empty tag; otherwise setText is not called for
        // tv_tags.
        if (!StringUtil.isEmpty(tag)) {
            holder.setText(R.id.tv_tags, "应用标签：" + tag);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean captured at bind time decides which article opens, so the tap matches
                // the row as it was last bound.
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title", "材料应用大数据");
                intent.putExtra("keyId", bigDataArticleBean.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
