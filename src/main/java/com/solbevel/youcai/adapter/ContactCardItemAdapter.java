/*
 * Binds SortItem title and value pairs into rows whose value EditText is enabled only when the
 * constructor's canEdit is true. In edit mode each bind creates a TextChangeWatch for the row's
 * position and stores it in the field's tag. The watcher is attached only while the field has
 * focus, so the text typed is copied back into that SortItem's value.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.SortItem;

public class ContactCardItemAdapter extends RecycleBaseAdapter<SortItem> {
    /**
     * Fixed at construction. It decides both whether values can be edited and which hint is shown.
     */
    private boolean canEdit = false;
    public ContactCardItemAdapter(Context context,boolean canEdit) {
        super(context);
        this.canEdit = canEdit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_contact_card, parent, false),viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        EditText valueView = (EditText) mHolder.getView(R.id.item_value);
        // The watcher from this view's previous bind is kept under the item_value tag key and is
        // removed first. Otherwise the setText below would fire the old watcher and write the new
        // item's value into the old item's position.
        Object oldWatch = valueView.getTag(R.id.item_value);
        if (oldWatch instanceof TextWatcher) {
            valueView.removeTextChangedListener((TextWatcher) oldWatch);
        }
        mHolder.getView(R.id.item_value).setEnabled(canEdit);
        mHolder.setText(R.id.item_title,getDatas().get(position).getTitle())
                .setText(R.id.item_value,getDatas().get(position).getValue());
        mHolder.getConvertView().setTag(position);

        if(canEdit){
            ((EditText)mHolder.getView(R.id.item_value)).setHint("请填写内容");
            final TextChangeWatch mTextChangeWatch = new TextChangeWatch(mHolder.getmPosition());
            valueView.setTag(R.id.item_value, mTextChangeWatch);
            // If the field already has focus, no focus event will fire, so the watcher is attached
            // now.
            if (valueView.hasFocus()) {
                valueView.addTextChangedListener(mTextChangeWatch);
            }
            ((EditText)mHolder.getView(R.id.item_value)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Attaching only while focused keeps setText calls on unfocused fields from
                    // being written into the data.
                    if (hasFocus) {
                        ((EditText) v).addTextChangedListener(mTextChangeWatch);
                    } else {
                        ((EditText) v).removeTextChangedListener(mTextChangeWatch);
                        ((EditText) v).clearFocus();
                    }
                }
            });
        }else{
            ((EditText)mHolder.getView(R.id.item_value)).setHint("暂未填写");
        }
    }

    /**
     * afterTextChanged copies the whole current text into the SortItem at the position captured
     * when the watcher was made. The other two callbacks do nothing.
     */
    class TextChangeWatch implements TextWatcher {
        private int mPosition;

        public TextChangeWatch(int mPosition) {
            this.mPosition = mPosition;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            getDatas().get(mPosition).setValue(s.toString());
        }
    }
}
