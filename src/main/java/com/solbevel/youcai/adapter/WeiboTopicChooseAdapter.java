/*
 * Lists topics as rows, and tapping a row hands that topic's title back to the screen that opened
 * this one, then closes it. A row whose message is exactly "新小组" shows that message as is; any
 * other row shows a line of read, post and follower counts instead. The click handler casts
 * mContext to WeiboBaseActivity, so the adapter must be built with such an activity as its
 * context.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.WeiboTopicBean;

public class WeiboTopicChooseAdapter extends RecycleBaseAdapter<WeiboTopicBean> {

    public WeiboTopicChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.weibo_item_topic, viewGroup, false);
        return new ViewHolderRecycleBase(v, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderRecycleBase holderRecycle = (ViewHolderRecycleBase) holder;
        final WeiboTopicBean bean = getDatas().get(position);
        // The literal is the receiver of equals, so a null message just takes the stats branch
        // instead of throwing.
        if ("新小组".equals(bean.getMessage())) {
            holderRecycle.setText(R.id.messageTv, bean.getMessage())
                    .setText(R.id.titleTv, bean.getTitle())
                    .setImage(R.id.headerIv, bean.getImg_url());
        } else {
            // For example, click 10, article_count 3 and follow_count 5 give the line "阅读：10  贴子：3
            // 粉丝：5".
            holderRecycle.setImage(R.id.headerIv, bean.getImg_url())
                    .setText(R.id.titleTv, bean.getTitle())
                    .setText(R.id.messageTv, "阅读：" + bean.getClick() + "  贴子：" + bean.getArticle_count() + "  粉丝：" + bean.getFollow_count());
        }
        holderRecycle.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                // The title travels under the key "title" in the result intent's extras; the bean
                // is looked up again by the position captured when the row was bound.
                bundle.putString("title",getDatas().get(position).getTitle());
                intent.putExtras(bundle);
                ((WeiboBaseActivity)mContext).setResult(Activity.RESULT_OK,intent);
                ((WeiboBaseActivity)mContext).finish();
            }
        });
    }
}
