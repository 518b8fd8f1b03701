/*
 * Binds NewMessage items into list rows: time, title and content text, an unread dot driven by
 * is_read, and a detail link plus divider driven by whether the message carries jump data. Tapping
 * the detail link marks the bean read in memory, rebinds every row with notifyDataSetChanged,
 * lowers the unread count kept on the application's UserInfo, and only then hands the jump data to
 * AppUtils.doPageJump.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.NewMessage;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.utils.AppUtils;

public class MessageCenterAdapter extends RecycleBaseAdapter2<NewMessage> {

    public MessageCenterAdapter(Context context){
        super(context);
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_new_message;
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final NewMessage bean, int position) {

        holder.setText(R.id.item_message_time_tv,bean.getPost_time())
                .setText(R.id.item_message_title_tv,bean.getTitle())
                .setText(R.id.item_message_content_tv,bean.getContent());

        // "0".equals tolerates a null is_read; null falls into the else branch like any value
        // other than "0".
        if ("0".equals(bean.getIs_read())){
            holder.setInvisiable(R.id.item_message_unread_point,false);
        }else{
            holder.setInvisiable(R.id.item_message_unread_point,true);
        }
        // Only the visibility depends on jump data; the click listener below is attached in both
        // branches.
        if (bean.getJumpDic() != null){
            holder.setInvisiable(R.id.detailTv,false);
            holder.setInvisiable(R.id.line,false);
        }else{
            holder.setGone(R.id.detailTv,true);
            holder.setInvisiable(R.id.line,true);
        }

        holder.setOnClickListenter(R.id.detailTv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting "1" before notifyDataSetChanged makes the rebind take the else branch of
                // the unread check for this row.
                bean.setIs_read("1");
                notifyDataSetChanged();
                updateUserNewMessageCount();
                AppUtils.doPageJump(mContext, bean.getJumpDic());
            }
        });
    }


    /**
     * 查看后，更新下用户的未读消息数
     */
    private void updateUserNewMessageCount(){
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        // Decrements only while the count is above zero, so it stops at 0: a count of 1 becomes 0,
        // and later taps leave it at 0. The changed object is then written back through
        // saveUserInfo.
        if (userInfo != null  && userInfo.getNew_message() > 0){
            userInfo.setNew_message(userInfo.getNew_message() - 1);
            NewMaterialApplication.getInstance().saveUserInfo(userInfo);
        }
    }
}
