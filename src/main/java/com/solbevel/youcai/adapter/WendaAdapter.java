/*
 * Binds question rows with the asker's avatar, name and job, the time, content, category,
 * participation and answer counts, a reward label and an accepted marker. Tapping the row opens
 * QuestionDetailActivity through startActivityForResult with request code 66, so mContext must be
 * an Activity. Tapping the avatar opens GroupMemberDetailActivity with source type 5.
 * bean.getUser() is dereferenced directly, so every question needs a user object.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.QuestionDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.WendaBean;
import com.solbevel.youcai.utils.StringUtil;

public class WendaAdapter extends RecycleBaseAdapter2<WendaBean> {

    public WendaAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holderRecycleBase, final WendaBean bean, int position) {
        // Counts get a text suffix: click 12 and answer_count 3 give "12人参与" and "3个回答".
        holderRecycleBase
                .setImage(R.id.userAvatarIv, StringUtil.addPrestrIf(bean.getUser().getAvatar()))
                .setText(R.id.userNameTv,bean.getUser().getNick_name())
                .setText(R.id.timeTv,bean.getAdd_time_str())
                .setText(R.id.zhiweiTv,bean.getUser().getZhiwei())
                .setText(R.id.contentTv,bean.getContent())
                .setText(R.id.categoryTv,bean.getCategory_title())
                .setText(R.id.countCyTv,bean.getClick()+"人参与")
                .setText(R.id.countHdTv,bean.getAnswer_count()+"个回答");

        // An empty reward sets "" rather than hiding the view, so a recycled row never keeps
        // another question's reward.
        if (!StringUtil.isEmpty(bean.getReward_show())) {
            holderRecycleBase.setText(R.id.priceTv, bean.getReward_show());
        } else {
            holderRecycleBase.setText(R.id.priceTv, "");
        }
        // A positive accept_id shows the accepted marker; otherwise the marker is gone.
        if (bean.getAccept_id()>0) {
            holderRecycleBase.setGone(R.id.cnStatusIv,false);
        }else{
            holderRecycleBase.setGone(R.id.cnStatusIv,true);
        }
        holderRecycleBase.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(mContext, QuestionDetailActivity.class);
                // The id is concatenated with "" so it goes in as a String extra, and the detail
                // screen must read "keyId" as a string. The hosting activity receives the result
                // under request code 66.
                intent.putExtra("keyId", bean.getId() + "");
                ((Activity) mContext).startActivityForResult(intent, 66);
            }
        });
        holderRecycleBase.getView(R.id.userAvatarIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去查看用户信息
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                        .putExtra("keyId", bean.getUser_id() + "")
                        .putExtra("KEY_FROM_TYPE", 5));
            }
        });

    }

    @Override
    public int onCreateLayoutItem(int viewType){
        return R.layout.item_wenda;
    }
}
