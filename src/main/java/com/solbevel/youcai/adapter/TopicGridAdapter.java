/*
 * Fills a grid of topic group tiles with title, member count and image. A tile whose title is 发现更多
 * acts as an entry to the full group list: it shows a fixed add image, hides the member count and
 * opens the list screen. Every other tile opens its group's detail screen with the group id.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.TopicGroupDetialActivity;
import com.solbevel.youcai.activity.TopicGroupListActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.TopicGroupBean;

public class TopicGridAdapter extends RecycleBaseAdapter2<TopicGroupBean> {
    public TopicGridAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holderRecycleBase, final TopicGroupBean bean, int position) {
        holderRecycleBase.setText(R.id.tv_title, bean.getTitle());
        // The member text is set for every tile, including the special one, where it is then
        // hidden.
        holderRecycleBase.setText(R.id.tv_guanzhu, bean.getMember_count() + "成员");
        // The constant goes first in equals, so a null title falls into the normal branch instead
        // of throwing.
        if("发现更多".equals(bean.getTitle())){
            holderRecycleBase.setImage(R.id.iv_pic, R.drawable.bg_add);
            holderRecycleBase.getView(R.id.tv_guanzhu).setVisibility(View.GONE);
        }else {
            holderRecycleBase.setImage(R.id.iv_pic, bean.getImg_url());
            // Both branches set visibility because grid views are recycled between tiles.
            holderRecycleBase.getView(R.id.tv_guanzhu).setVisibility(View.VISIBLE);
        }
        holderRecycleBase.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("发现更多".equals(bean.getTitle())){
                    mContext.startActivity(new Intent(mContext, TopicGroupListActivity.class));
                }else {
                    Intent intent = new Intent(mContext, TopicGroupDetialActivity.class);
                    intent.putExtra("keyId", bean.getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_topic;
    }
}
