/*
 * Lists point records. Each row shows the record's remark and time, plus a line reading "赚取 N 积分"
 * (earned) or "扣除 N 积分" (deducted), with the number N drawn in orange.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.ScoreRecoderBean;

public class ScoreRecoderAdapter extends RecycleBaseAdapter<ScoreRecoderBean> {

    public ScoreRecoderAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_score_recoder, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always creates a ViewHolderRecycleBase, so this cast holds for every
        // holder this adapter produces.
        ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        mHolder.setText(R.id.tv_title, getDatas().get(position).getRemark()).setText(R.id.tv_time, getDatas().get(position).getAdd_time_show());
        int scoreValue = getDatas().get(position).getValue();
        SpannableString ss;
        // The sign picks the verb, and zero falls into the deduct branch, giving "扣除0积分". Math.abs
        // removes the minus sign, so -20 shows as "扣除20积分".
        if (scoreValue > 0) {
            ss = new SpannableString("赚取" + Math.abs(scoreValue) + "积分");
        } else {
            ss = new SpannableString("扣除" + Math.abs(scoreValue) + "积分");
        }
        // The span covers only the digits. It starts after the two-character verb at index 2 and
        // ends at 2 plus the digit count, so a value of 150 colours range [2,5).
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FC5A1B")), 2, String.valueOf(Math.abs(scoreValue)).length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) mHolder.getView(R.id.tv_score)).setText(ss);
    }
}
