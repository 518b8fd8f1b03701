/*
 * Builds a form from OptionBean items in a RecyclerView: type 0 items get a single text field, and
 * any other type gets a row that opens HangyeCategoryActivity to pick values. Typed text is
 * written straight back into the bean at the row's position. The picker is started for a result
 * with request code 300 and receives the row position, the bean's children and its current value,
 * so the host Activity handles what comes back. The context must be an Activity for that call to
 * work.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.HangyeCategoryActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.OptionBean;
import com.solbevel.youcai.utils.StringUtil;

public class OptionFillAdapter extends
        RecycleBaseAdapter<OptionBean> {
    private final int LAYOUT_SINGE_INPUT = 1;
    private final int LAYOUT_MULTI_CHOOSE = 2;

    public OptionFillAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 0 means free text; every other type value is shown as a multi-choice row.
        if (getDatas().get(position).getType() == 0) {
            return LAYOUT_SINGE_INPUT;
        }
        return LAYOUT_MULTI_CHOOSE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case LAYOUT_SINGE_INPUT:
                view = mInflater.inflate(R.layout.item_option_single, parent, false);
                break;
            case LAYOUT_MULTI_CHOOSE:
                view = mInflater.inflate(R.layout.item_option_multi, parent, false);
                break;
        }
        return new ViewHolderRecycleBase(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);

        final OptionBean bean = getDatas().get(position);
        mHolder.setText(R.id.tv_title, bean.getTitle());
        switch (mHolder.getViewType()) {
            case LAYOUT_SINGE_INPUT:
                //单输入
                if (!StringUtil.isEmpty(bean.getValue())) {
                    mHolder.setText(R.id.et_value, bean.getValue());
                } else {
                    mHolder.setText(R.id.et_value, "");
                }
                // The watcher captures the position once at bind time and always writes to that
                // index.
                final TextChangeWatch mTextChangeWatch = new TextChangeWatch(mHolder.getmPosition());
                ((EditText) mHolder.getView(R.id.et_value)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // The watcher is attached only while the field has focus and removed when
                        // focus leaves, so only typing into the focused field reaches the bean.
                        if (hasFocus) {
                            ((EditText) v).addTextChangedListener(mTextChangeWatch);//获得焦点时监听文本变化
                        } else {
                            EditText ed = ((EditText) v);
                            ed.removeTextChangedListener(mTextChangeWatch);
                            ed.clearFocus();
                        }
                    }
                });
                break;
            case LAYOUT_MULTI_CHOOSE:
                //多选跳转
                if (!StringUtil.isEmpty(bean.getValue())) {
                    String result = bean.getValue();
                    // The stored value may end with a comma, which is dropped for display only:
                    // "A,B," shows as "A,B" while the bean keeps the original.
                    if (result.endsWith(",")) {
                        result = result.substring(0, result.length() - 1);
                    }
                    mHolder.setText(R.id.tv_content, result);
                } else {
                    mHolder.setText(R.id.tv_content, "");
                }
                mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row position so the result can be matched back to this
                        // option; the position is read from the holder at click time.
                        Intent mIntent = new Intent(mContext, HangyeCategoryActivity.class).putExtra("keyPosition", mHolder.getmPosition()).putExtra("keyBean", bean.getChildren()).putExtra("keyContent", bean.getValue());
                        ((Activity) mContext).startActivityForResult(mIntent, 300);
                    }
                });
                break;
        }
    }

    class TextChangeWatch implements TextWatcher {
        private int mPosition = 0;

        public TextChangeWatch(int position) {
            this.mPosition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable mEt) {
            // Replaces the whole value with the current text on every change, so the bean holds
            // exactly what the field shows.
            getDatas().get(mPosition).setValue(mEt.toString());
        }
    }
}
