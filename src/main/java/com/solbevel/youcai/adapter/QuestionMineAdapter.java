/*
 * Binds the user's own questions (WendaBean) into the question list row layout. A new badge shows
 * when is_new is 1, followed by the time, content, category and two counters, "N人参与" from click
 * and "N个回答" from answer_count. The inner SpanClick class toggles a content view between a
 * 100-character preview ending in "展开" and the full text ending in "收起", rebuilding the spans on
 * each tap.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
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
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.WendaBean;

/**
 * 我的提问
 */

public class QuestionMineAdapter extends BaseAdapter<WendaBean> {
    public QuestionMineAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
        return ViewHolder.get(mContext, convertView, parent, position, R.layout.item_question_park);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, WendaBean wendaBean, int position) {
        // Visibility is set in both branches because recycled row views keep whatever visibility
        // they had last.
        if(wendaBean.getIs_new() == 1){
            holder.getView(R.id.tv_isNew).setVisibility(View.VISIBLE);
        } else
        {
            holder.getView(R.id.tv_isNew).setVisibility(View.GONE);
        }
        holder.setText(R.id.timeTv, wendaBean.getAdd_time_str())
                .setText(R.id.contentTv, wendaBean.getContent())
                .setText(R.id.categoryTv, wendaBean.getCategory_title())
                .setText(R.id.countCyTv, wendaBean.getClick() + "人参与")
                .setText(R.id.countHdTv, wendaBean.getAnswer_count() + "个回答");
    }

    /**
     * Holds the row's ViewHolder and full content so each tap can rebuild tv_content from scratch.
     * Every rebuild puts a fresh SpanClick over the whole text, so a tap anywhere in it toggles.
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
            // The current text's ending decides the direction: a trailing "展开" means the view is
            // collapsed and should expand, and anything else collapses it.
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
            // Keeps the clickable text free of the default link underline.
            ds.setUnderlineText(false);
        }

        private void showMore() {
            TextView view = (TextView) holder.getView(R.id.tv_content);
            // LinkMovementMethod routes taps on the text to the ClickableSpan.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            String newText = content;
            SpannableString spannableString = new SpannableString(newText);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spannableString);
            stringBuilder.append("收起");
            stringBuilder.setSpan(new SpanClick(holder, content), 0, stringBuilder.length(), 0);
            // The trailing "收起" starts at content.length(), so only it gets the toggle colour and
            // the content before it gets the body colour.
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#1e59c5")), content.length(), stringBuilder.length(), 0);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5a606a")), 0, content.length(), 0);
            ((TextView) holder.getView(R.id.tv_content)).setText(stringBuilder, TextView.BufferType.SPANNABLE);
        }

        private void hideMore() {
            // Requires content of at least 100 characters, otherwise substring throws. E.g. 250
            // characters give 100 plus "..." = 103, and "展开" then takes positions 103 to 105 in
            // the toggle colour.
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
