/*
 * Shows the options of one requirement section as tick rows and writes the user's choices back
 * into the XChildBean objects. A tap on a row's title area changes checked flags across mDatas and
 * then redraws every row. Binding derives the tick icon, the title area's visibility and the
 * optional text field from those flags. Typed text is copied into the bean after each change, so
 * the beans hold the current answers.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.XChildBean;
import com.solbevel.youcai.utils.StringUtil;

public class MeetingXuqiuChildAdapter extends BaseDelegateAdapter<XChildBean> {
    /**
     * When true, selection is exclusive: a tap clears every option in mDatas and then checks the
     * tapped one.
     */
    private boolean single;
    public MeetingXuqiuChildAdapter(Context context, boolean single) {
        super(context, 0);
        this.single = single;
    }

    @Override
    public int getItemViewType(XChildBean bean, int position) {
        return 0;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_meeting_xuqiu_child;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final XChildBean bean, int position) {
        holder.setText(R.id.titleTv, bean.getTitle());
        if (bean.isChecked()) {
            holder.setImageResource(R.id.statusIv, R.drawable.icon_gou_ren);
        } else {
            holder.setImageResource(R.id.statusIv, R.drawable.icon_gou_un);
        }
        // An empty title hides the whole title area, which is also the view that receives taps.
        if (StringUtil.isEmpty(bean.getTitle())) {
            holder.setGone(R.id.titleLl, true);
        } else {
            holder.setGone(R.id.titleLl, false);
        }

        // The text field appears only for options that accept input and are checked. Unchecking
        // hides the field, but the bean keeps its content.
        if (bean.isHasInput() && bean.isChecked()) {
            holder.setGone(R.id.contentEt, false);
            // drop the watcher left over from a recycled view before rebinding
            if (holder.getView(R.id.contentEt).getTag() instanceof TextWatcher) {
                ((EditText) holder.getView(R.id.contentEt)).removeTextChangedListener((TextWatcher) holder.getView(R.id.contentEt).getTag());
            }
            ((EditText) holder.getView(R.id.contentEt)).setText(bean.getContent());
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the trimmed text, so "  abc " is saved as "abc", while the field
                    // itself still shows the untrimmed text.
                    bean.setContent(s.toString().trim());
                }
            };
            ((EditText) holder.getView(R.id.contentEt)).addTextChangedListener(textWatcher);
            // Keeping the watcher in the tag lets the next bind of this recycled view remove it
            // before attaching its own.
            holder.getView(R.id.contentEt).setTag(textWatcher);
        } else {
            holder.setGone(R.id.contentEt, true);
        }
        holder.setOnClickListener(R.id.titleLl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single mode, tapping an already checked option leaves it checked. In multi
                // mode each tap flips the flag.
                if (single) {
                    for (XChildBean bean1 : mDatas) {
                        bean1.setChecked(false);
                    }
                    bean.setChecked(true);
                } else {
                    if (bean.isChecked()) {
                        bean.setChecked(false);
                    } else {
                        bean.setChecked(true);
                    }
                }

                notifyDataSetChanged();
            }
        });
    }
}
