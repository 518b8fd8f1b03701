/*
 * Binds question rows for the question list: reward amount, new badge and question text. When
 * there is an accepted answer with a user, the row also shows that answerer's avatar, name,
 * company and position, the first answer text, and an "answered at" time with any money received.
 * Answer texts over 100 characters start collapsed behind a clickable "展开" span, and the inner
 * SpanClick swaps between preview and full text on each tap. Tapping the title opens
 * QuestionDetailActivity for the question id; tapping the avatar opens the answerer's
 * GroupMemberDetailActivity.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.QuestionDetailActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.Answer;
import com.solbevel.youcai.bean.AnswerBeanList;
import com.solbevel.youcai.bean.QuestionDetailBean;
import com.solbevel.youcai.utils.StringUtil;

public class QuestionParkAdapter extends BaseAdapter<QuestionDetailBean> {

    public QuestionParkAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
        return ViewHolder.get(mContext, convertView, parent, position, R.layout.item_question_park);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final QuestionDetailBean answerBean, int position) {
        // The reward label is hidden for "0" or an empty value and otherwise shows the raw string.
        if("0".equals(answerBean.getReward_show()) || StringUtil.isEmpty(answerBean.getReward_show())){
            holder.getView(R.id.tv_money).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.tv_money).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_money, answerBean.getReward_show());
        }
        if(answerBean.getIs_new() == 1){
            holder.getView(R.id.tv_isNew).setVisibility(View.VISIBLE);
        } else
        {
            holder.getView(R.id.tv_isNew).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_title, answerBean.getContent());
        // Answer-related texts are blanked first because row views are recycled. Without this, a
        // row lacking an accepted answer, time or money would keep the previous row's text.
        holder.setText(R.id.tv_name, "");
        holder.setText(R.id.tv_org, "");
        holder.setText(R.id.tv_content, "");
        holder.setText(R.id.tv_money_get, "");
        holder.setText(R.id.tv_time, "");
        // Expects a non-null accept_answer; only its first entry is shown, and only when that
        // entry has a user.
        if(answerBean.getAccept_answer().size() > 0 && answerBean.getAccept_answer().get(0).getUser() != null){
            // Clears any long-click handler left on the recycled avatar view.
            holder.getView(R.id.iv_header).setOnLongClickListener(null);
            holder.setImage(R.id.iv_header, answerBean.getAccept_answer().get(0).getUser().getAvatar());
            holder.setText(R.id.tv_name, answerBean.getAccept_answer().get(0).getUser().getNick_name());
            holder.setText(R.id.tv_org, answerBean.getAccept_answer().get(0).getUser().getCompany_name() + "  "+ answerBean.getAccept_answer().get(0).getUser().getZhiwei());
            // The shown text is the first entry of the accepted answer's answer_list; with an
            // empty list tv_content stays blank.
            if(answerBean.getAccept_answer().get(0).getAnswer_list().size() > 0){
                String content = answerBean.getAccept_answer().get(0).getAnswer_list().get(0).getContent();
                // Over 100 characters the text is cut to 100 plus "..." with a trailing "展开"
                // toggle; e.g. 130 characters show as 103 plus the 2-character toggle, coloured
                // from 103 to 105. Text of 100 characters or fewer is set plain.
                if(content.length() > 100){
                    String newText = content.substring(0, 100).toString() + "...";
                    TextView view = (TextView) holder.getView(R.id.tv_content);
                    view.setMovementMethod(LinkMovementMethod.getInstance());
                    SpannableString spannableString = new SpannableString(newText);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spannableString);
                    stringBuilder.append("展开");
                    stringBuilder.setSpan(new SpanClick(holder, content), 0, stringBuilder.length(), 0);
                    stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#1e59c5")), newText.length(), stringBuilder.length(), 0);
                    stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5a606a")), 0, newText.length(), 0);
                    ((TextView) holder.getView(R.id.tv_content)).setText(stringBuilder, TextView.BufferType.SPANNABLE);
                }else{
                    holder.setText(R.id.tv_content, content);
                }

            }
            if(!StringUtil.isEmpty(answerBean.getAccept_answer().get(0).getAdd_time())){
                // The time line reads "回答于" plus add_time. When money_get is neither "0" nor
                // empty, " 分得 " is appended and the amount goes into its own tv_money_get view.
                String timeStr = "回答于" + answerBean.getAccept_answer().get(0).getAdd_time();
                if(!"0".equals(answerBean.getAccept_answer().get(0).getMoney_get()) && !StringUtil.isEmpty(answerBean.getAccept_answer().get(0).getMoney_get())){
                    timeStr += " 分得 ";
                    holder.setText(R.id.tv_money_get, answerBean.getAccept_answer().get(0).getMoney_get());
                }
                holder.setText(R.id.tv_time, timeStr);
            }
            // Views hidden for an earlier row without an accepted answer are made visible again.
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_header).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the accepted answer's user from the bound bean at click time.
                    mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                            .putExtra("keyId", answerBean.getAccept_answer().get(0).getUser().getId())
                            .putExtra("KEY_FROM_TYPE", 5));
                }
            });
        }else {
            // Without a qualifying accepted answer, the avatar, answer text and divider are
            // hidden.
            holder.getView(R.id.iv_header).setVisibility(View.GONE);
            holder.getView(R.id.tv_content).setVisibility(View.GONE);
            holder.getView(R.id.line).setVisibility(View.GONE);
        }
        // The title tap passes the question id as keyId.
        holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                intent.putExtra("keyId", answerBean.getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the ViewHolder and full answer text so each tap rebuilds tv_content. The whole text
     * carries a new SpanClick, so a tap anywhere toggles.
     */
    class SpanClick extends ClickableSpan {

        private ViewHolder holder;
        private String content;

        public SpanClick(ViewHolder holder, String content) {
            this.holder = holder;
            this.content = content;
        }

        @Override
        public void onClick(View widget) {
            // A trailing "展开" marks the collapsed form, so the tap expands; otherwise it
            // collapses.
            String text = ((TextView) widget).getText().toString();
            if (text.endsWith("展开")) {
                showMore();
            } else {
                hideMore();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Suppresses the underline that ClickableSpan draws by default.
            ds.setUnderlineText(false);
        }

        private void showMore() {
            TextView view = (TextView) holder.getView(R.id.tv_content);
            // Needed for taps on the text to reach the ClickableSpan.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            String newText = content;
            SpannableString spannableString = new SpannableString(newText);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spannableString);
            stringBuilder.append("收起");
            stringBuilder.setSpan(new SpanClick(holder, content), 0, stringBuilder.length(), 0);
            // "收起" begins at content.length(), so it alone gets the toggle colour.
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#1e59c5")), content.length(), stringBuilder.length(), 0);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5a606a")), 0, content.length(), 0);
            ((TextView) holder.getView(R.id.tv_content)).setText(stringBuilder, TextView.BufferType.SPANNABLE);
        }

        private void hideMore() {
            // In this adapter a SpanClick is only created for text longer than 100 characters, so
            // substring(0, 100) has enough characters.
            String newText = content.substring(0, 100).toString() + "...";
            TextView view = (TextView) holder.getView(R.id.tv_content);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString spannableString = new SpannableString(newText);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spannableString);
            stringBuilder.append("展开");
            stringBuilder.setSpan(new SpanClick(holder, content), 0, stringBuilder.length(), 0);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#1e59c5")), newText.length(), stringBuilder.length(), 0);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5a606a")), 0, newText.length(), 0);
            ((TextView) holder.getView(R.id.tv_content)).setText(stringBuilder, TextView.BufferType.SPANNABLE);
        }

    }
}
