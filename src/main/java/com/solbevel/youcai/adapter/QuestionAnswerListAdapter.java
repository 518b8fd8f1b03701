/*
 * Lists one answer thread inside a question-detail row. The first item is the answer itself, and
 * every later item is a follow-up shown as "sender 回复 recipient:" plus its text. getItemViewType
 * picks the row kind from position alone, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it and wires a tap handler. The handler reports to the shared
 * OnCommentItemClickListener, reading the field at click time.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.OnCommentItemClickListener;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.Answer;
import com.solbevel.youcai.utils.LoginUtils;

import java.util.List;

public class QuestionAnswerListAdapter extends BaseAdapter<Answer> {
    /**
     * Must equal the number of distinct values getItemViewType returns (0 and 1), so the ListView
     * keeps a separate recycling pool per layout.
     */
    private final int VIEW_COUNT = 2;
    private final int VIEW_NORMAL = 0;
    private final int VIEW_ZHUIWEN = 1;
    private OnCommentItemClickListener listener;

    public QuestionAnswerListAdapter(Context context) {
        super(context);
    }

    public QuestionAnswerListAdapter(Context context, List<Answer> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
        // Stays -1 only for a type other than the two constants, and getItemViewType returns no
        // other value.
        int layouRes = -1;
        int type = getItemViewType(position);
        if(type == VIEW_NORMAL){
            layouRes = R.layout.item_question_normal;
        }else if(type == VIEW_ZHUIWEN){
            layouRes = R.layout.item_question_zhuiwen;
        }

        return ViewHolder.get(mContext, convertView, parent, position, layouRes);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final Answer answerBean, int position) {
        int type = getItemViewType(position);
        if(type == VIEW_NORMAL){
            holder.setText(R.id.tv_content, answerBean.getContent());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing unless LoginUtils.checkLogin returns true. The logged-in
                    // user's id is then compared with the answer's from_id: the user's own answer
                    // goes to onDelAnser, anyone else's to onAnser, both with the answer id. With
                    // a null listener the tap does nothing.
                    if(LoginUtils.checkLogin(mContext)){
                        if(NewMaterialApplication.getInstance().getUserInfo().getUser_id().equals(answerBean.getFrom_id())){
                            if(listener != null){
                                listener.onDelAnser(answerBean.getId());
                            }
                        }else{
                            if(listener != null){
                                listener.onAnser(answerBean.getId());
                            }
                        }
                    }
                }
            });
        }else if(type == VIEW_ZHUIWEN){
            // Follow-up rows add a title of sender name, " 回复 ", recipient name and a colon; their
            // tap handling matches the first row.
            holder.setText(R.id.tv_title, answerBean.getFrom_name() + " 回复 " + answerBean.getTo_name() + ":");
            holder.setText(R.id.tv_content, answerBean.getContent());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(LoginUtils.checkLogin(mContext)){
                        if(NewMaterialApplication.getInstance().getUserInfo().getUser_id().equals(answerBean.getFrom_id())){
                            if(listener != null){
                                listener.onDelAnser(answerBean.getId());
                            }
                        }else{
                            if(listener != null){
                                listener.onAnser(answerBean.getId());
                            }
                        }
                    }
                }
            });
        }
    }

    public OnCommentItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnCommentItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Only position 0 is the main answer; e.g. with three answers, items 1 and 2 both bind as
        // follow-ups.
        if(position == 0){//显示回复的内容
            type = VIEW_NORMAL;
        }else{//显示附加的内容
            type = VIEW_ZHUIWEN;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_COUNT;
    }
}
