/*
 * Binds question rows in a list. Each row shows the question text, shows a "¥" reward label only
 * when a reward is set, and opens QuestionDetailActivity with the question id when tapped.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.activity.QuestionDetailActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.QuestionDetailBean;
import com.solbevel.youcai.utils.StringUtil;

public class RewardingAdapter extends BaseAdapter<QuestionDetailBean> {

    public RewardingAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
        return ViewHolder.get(mContext, convertView, parent, viewType, R.layout.item_question_rewarding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final QuestionDetailBean questionDetailBean, int position) {
        // The reward is hidden when it is "0" or empty, and a value of "50" shows as "¥50".
        // Visibility is set in both branches because a recycled row would otherwise keep the
        // previous row's state.
        if (!"0".equals(questionDetailBean.getReward()) && !StringUtil.isEmpty(questionDetailBean.getReward())) {
            holder.getView(R.id.tv_reward).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_reward, "¥" + questionDetailBean.getReward());
        } else {
            holder.getView(R.id.tv_reward).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_title, questionDetailBean.getContent());
        // The listener is replaced on each bind. It captures the final bean, so a tap opens the
        // question currently bound to this row, passed as keyId.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                intent.putExtra("keyId", questionDetailBean.getId());
                mContext.startActivity(intent);
            }
        });
    }

}
