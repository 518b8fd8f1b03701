/*
 * Binds each ChatMessageBean into the single item_chat_message layout that onCreateLayoutItem
 * returns for every view type. Each row shows an avatar, a display name chosen by chat type, and
 * an unread-count badge that is hidden when the count is zero or less.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.ChatMessageBean;
import com.solbevel.youcai.utils.StringUtil;

public class ChatMessageAdapter extends RecycleBaseAdapter2<ChatMessageBean> {


    public ChatMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, ChatMessageBean bean, int position) {
        // An empty avatar string loads the bean's integer avatar instead. Otherwise the string
        // goes through StringUtil.addPrestrIf. In both cases a failed load shows default_avatar.
        if (StringUtil.isEmpty(bean.getAvatar())) {
            Glide.with(mContext).load(bean.getAvatarInt()).
                    apply(RequestOptions.errorOf(R.drawable.default_avatar)).
                    into((ImageView) holder.getView(R.id.iv_header));
        } else {
            Glide.with(mContext).load(StringUtil.addPrestrIf(bean.getAvatar())).
                    apply(RequestOptions.errorOf(R.drawable.default_avatar)).
                    into((ImageView) holder.getView(R.id.iv_header));
        }

        // Chat type 0 shows the nickname; any other value shows getWeiboName.
        if(getDatas().get(position).getChatType() == 0){
            holder.setText(R.id.tv_userName, getDatas().get(position).getNickName());
        }else{
            holder.setText(R.id.tv_userName, getDatas().get(position).getWeiboName());
        }


        // Visibility is set in both branches because a recycled row could still be showing the
        // badge from its previous bind.
        if (getDatas().get(position).getUnreadMsgCount() > 0) {
            holder.getView(R.id.tv_message_count).setVisibility(View.VISIBLE);
            // Concatenating with "" turns the count into text; for example, 3 becomes "3".
            holder.setText(R.id.tv_message_count, getDatas().get(position).getUnreadMsgCount() + "");
        } else {
            holder.getView(R.id.tv_message_count).setVisibility(View.GONE);
        }
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_chat_message;
    }
}
