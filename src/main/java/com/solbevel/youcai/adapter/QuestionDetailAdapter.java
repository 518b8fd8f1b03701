/*
 * Renders the answers to one question, one AnswerBeanList per row: a category badge, the
 * answerer's profile, a thumb-up toggle and an accept button, both acting on the row's first
 * Answer. Below them a nested ScrollListView shows the whole answer_list through
 * QuestionAnswerListAdapter. hasAccepte and userId are read at bind time to decide whether the
 * accept button shows, so changes take effect on the next rebind. Thumb-up taps go to the server
 * through dianZan, which on success updates the Answer in place and rebinds. Accept taps and
 * nested-row taps are reported through the shared OnCommentItemClickListener.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.OnCommentItemClickListener;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.Answer;
import com.solbevel.youcai.bean.AnswerBeanList;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.ScrollListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 问答详情adapter
 */

public class QuestionDetailAdapter extends BaseAdapter<AnswerBeanList> {
    private boolean hasAccepte;//是否已采纳
    /**
     * Compared with the logged-in user's id; when they match and no answer is accepted yet, every
     * row shows the accept button.
     */
    private String  userId;
    private OnCommentItemClickListener listener;

    public QuestionDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
        return ViewHolder.get(mContext, convertView, parent, position, R.layout.item_quest_detail);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final AnswerBeanList answerBeanList, int position) {
        RelativeLayout rl_category = (RelativeLayout) holder.getView(R.id.rl_category);
        // Category 0 hides the badge; 1 shows it as the best answer ("最佳回答") and 2 as another
        // answer ("其他回答"), each with its own icon and text colour.
        if(answerBeanList.getCategory() == 0){
            rl_category.setVisibility(View.GONE);
        }else if(answerBeanList.getCategory() == 1){
            rl_category.setVisibility(View.VISIBLE);
            holder.setImage(R.id.iv_category, 2131231955);
            holder.setText(R.id.tv_category, "最佳回答");
            ((TextView) holder.getView(R.id.tv_category)).setTextColor(Color.parseColor("#fdba4e"));
        }else if(answerBeanList.getCategory() == 2){
            rl_category.setVisibility(View.VISIBLE);
            holder.setImage(R.id.iv_category, 2131232275);
            holder.setText(R.id.tv_category, "其他回答");
            ((TextView) holder.getView(R.id.tv_category)).setTextColor(Color.parseColor("#080C13"));
        }
        // Thumb-up state and count come from the row's first Answer; with a null or empty
        // answer_list the thumb-up control is hidden.
        if(answerBeanList.getAnswer_list() != null && answerBeanList.getAnswer_list().size() > 0){
            final Answer answer = answerBeanList.getAnswer_list().get(0);
            holder.getView(R.id.zanStatuLl).setVisibility(View.VISIBLE);
            holder.getView(R.id.zanStatuLl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dianZan(answer);
                }
            });
            if(answer.getThumbup_status() == 1){
                holder.getView(R.id.zanStatuLl).setSelected(true);
            }else {
                holder.getView(R.id.zanStatuLl).setSelected(false);
            }
            holder.setText(R.id.zanContTv, answer.getThumbup_count() + "");
        }else {
            holder.getView(R.id.zanStatuLl).setVisibility(View.GONE);
        }

        holder.setImage(R.id.iv_header, answerBeanList.getUser().getAvatar())
                .setText(R.id.tv_name, answerBeanList.getUser().getNick_name())
                .setText(R.id.tv_org, answerBeanList.getUser().getCompany_name() + " " + answerBeanList.getUser().getZhiwei());
        // Opening the profile passes the answerer's user id as keyId, with KEY_FROM_TYPE 5.
        holder.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                        .putExtra("keyId", answerBeanList.getUser().getId())
                        .putExtra("KEY_FROM_TYPE", 5));
            }
        });
        // The time text is set only when add_time is non-empty.
        if(!StringUtil.isEmpty(answerBeanList.getAdd_time())){
            holder.setText(R.id.tv_time, answerBeanList.getAdd_time());
        }
        // The accept button needs all three at once: no answer accepted yet, a logged-in user, and
        // that user's id equal to userId. If any one fails, the button is hidden.
        if(!hasAccepte && NewMaterialApplication.getInstance().isLogin() && NewMaterialApplication.getInstance().getUserInfo().getUser_id().equals(userId)){
            holder.getView(R.id.tv_caina).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_caina).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting goes through a confirmation sheet. Only its confirm item calls
                    // onCainaAnswer with the id of the row's first Answer, and only if a listener
                    // is set and answer_list is non-empty.
                    new ActionSheetDialog(mContext).builder()
                            .addSheetItem("确定采纳", ActionSheetDialog.SheetItemColor.Blue,new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            if(listener != null && answerBeanList.getAnswer_list() != null && answerBeanList.getAnswer_list().size() > 0){
                                listener.onCainaAnswer(answerBeanList.getAnswer_list().get(0).getId());
                            }
                        }
                    }).setTitle("是否采纳这条回答？").create().show();

                }
            });
        }else{
            holder.getView(R.id.tv_caina).setVisibility(View.GONE);
        }

        ScrollListView listView = (ScrollListView) holder.getView(R.id.listView);
        // A new nested adapter is built on every bind over this row's answer_list and handed the
        // current listener. A listener set later reaches nested rows only after the rows are
        // rebound.
        QuestionAnswerListAdapter adapter = new QuestionAnswerListAdapter(mContext, answerBeanList.getAnswer_list());
        adapter.setListener(listener);
        listView.setAdapter(adapter);
    }

    /**
     * 点赞
     * @param answer
     */
    private void dianZan(final Answer answer){
        // Sends the opposite of the current thumb-up state for the answer id: a status of 0 is
        // sent as 1, and any other status as 0.
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.WENDA_DIAN_ZAN, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", answer.getId());
        map.put("status", answer.getThumbup_status() == 0 ? 1 : 0);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // Only a result status of 1 changes local state. The captured Answer, an element
                // of the row's answer list, is flipped and its count moved by one; e.g. status 0
                // with count 5 becomes status 1 with count 6. notifyDataSetChanged then rebinds,
                // so the selected state and count text update.
                if(response.get().getStatus() == 1){
                    if(answer.getThumbup_status() == 1){
                        answer.setThumbup_status(0);
                        answer.setThumbup_count(answer.getThumbup_count() - 1);
                    }else {
                        answer.setThumbup_status(1);
                        answer.setThumbup_count(answer.getThumbup_count() + 1);
                    }
                    notifyDataSetChanged();
                }
            }

            // A failed request leaves the Answer and the row unchanged.
            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    public OnCommentItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnCommentItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Read only when rows bind; call notifyDataSetChanged after changing it to refresh the accept
     * buttons.
     */
    public void setHasAccepte(boolean hasAccepte){
        this.hasAccepte = hasAccepte;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }
}
