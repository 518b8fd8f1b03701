/*
 * Delegate adapter that takes its whole Privilege list at construction and shows each entry as a
 * key/value row of title and content.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.Privilege;

import java.util.ArrayList;

public class PrivilegeAdapter extends BaseDelegateAdapter<Privilege> {

    public PrivilegeAdapter(Context context, ArrayList<Privilege> data) {
        super(context);
        // The data is loaded in the constructor, before the adapter is attached to any list.
        addDataOnly(data);
    }

    @Override
    public int getItemViewType(Privilege privilege, int i) {
        // Every item uses the mViewType held by the base class.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Privilege bean, int i) {
        holder.setText(R.id.keyTv, bean.getTitle())
                .setText(R.id.valueTv, bean.getContent());
    }

    @Override
    public int getLayoutId(int i) {
        return  R.layout.item_privilege;
    }
}
