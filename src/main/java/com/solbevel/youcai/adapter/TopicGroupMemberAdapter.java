/*
 * Binds group members into item_topic_group_member, showing each member's avatar, name and a
 * follow button. The button label depends on follow_status, and only a status of exactly 1
 * disables the button and clears its listener. Tapping an enabled button calls guangzu. guangzu
 * sends an encrypted POST with the member id and a fixed status of 1. When the server answers with
 * status 1, guangzu marks the bean followed and redraws the list. Nothing here sends any other
 * status, so this list offers no way to undo a follow. Tapping the row opens the member detail
 * screen with the id under "keyId" and KEY_FROM_TYPE set to 8.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TopicGroupMemberBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 话题成员
 */
public class TopicGroupMemberAdapter extends RecycleBaseAdapter2<TopicGroupMemberBean> {

    public TopicGroupMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_topic_group_member;
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final TopicGroupMemberBean bean, int position) {
        holder.setImage(R.id.headerIv, bean.getAvatar()).setText(R.id.nameTv,bean.getName());

        // Any follow_status other than 0 shows the followed label, but only exactly 1 disables the
        // button below.
        holder.setText(R.id.guanzuTv, bean.getFollow_status() == 0 ? "+ 关注" : "已关注");
        if (bean.getFollow_status() == 1) {
            holder.setEnable(R.id.guanzuTv, false);
            // The listener is cleared because holders are reused. A row last bound to an
            // unfollowed member would otherwise keep a listener calling guangzu for that earlier
            // bean.
            holder.getView(R.id.guanzuTv).setOnClickListener(null);
        } else {
            holder.setEnable(R.id.guanzuTv, true);
            holder.getView(R.id.guanzuTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guangzu(bean);
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext,GroupMemberDetailActivity.class)
                        .putExtra("keyId",bean.getId()).putExtra("KEY_FROM_TYPE",8));
            }
        });

    }

    private void guangzu(final TopicGroupMemberBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", bean.getId());
        // The status sent is always 1, whatever the bean's current state.
        map.put("status", 1);
        RequestJavaBean request = new RequestJavaBean(UrlConstants.WEIBO_FOUCES_ON, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // Only a response status of 1 updates the bean. After the redraw, the button shows
                // the followed label and is disabled.
                if (response.get().getStatus() == 1) {
                    bean.setFollow_status(1);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }


}
