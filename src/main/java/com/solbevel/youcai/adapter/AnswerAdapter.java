/*
 * Shows the user's answers as a list where each row has its content, its time and a "new" marker,
 * and a tap opens the related question.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.QuestionDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.AnswerBean;

/**
 * 我的回答
 */

public class AnswerAdapter extends RecycleBaseAdapter2<AnswerBean> {
    
    public AnswerAdapter(Context context) {
        super(context);
    }
    
    
    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final AnswerBean bean, int position) {
        
        // The marker shows only when getIs_new() is exactly 1; any other value hides it.
        if (bean.getIs_new() == 1) {
            holder.setGone(R.id.tv_isNew, false);
        } else {
            holder.setGone(R.id.tv_isNew, true);
        }
        // setText returns the holder, so the two calls chain.
        holder.setText(R.id.contentTv, bean.getContent()).setText(R.id.timeTv, bean.getAdd_time_str());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                // Concatenation with "" turns the question id into a String, so the detail screen
                // receives a String extra under "keyId".
                intent.putExtra("keyId", "" + bean.getQid());
                mContext.startActivity(intent);
            }
        });
    }
    
    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_answer;
    }
}
