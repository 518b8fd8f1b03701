/*
 * Shows product specification groups, each row holding a group title and a nested, wrapping list
 * of that group's values. The nested list gets a new GoodFileChildAdapter on every bind. Taps on a
 * value pass from the child adapter through this adapter to the single listener set with
 * setOnChildFieldItemClickListenter, so the owner learns which value was tapped.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.GoodField;
import com.solbevel.youcai.bean.GoodFieldChild;

public class GoodFieldAdapter extends BaseDelegateAdapter<GoodField> {
    /**
     * Stays null until set; taps on values are dropped while it is null.
     */
    private OnChildFieldItemClickListenter mOnChildFieldAdapterListenter;

    public GoodFieldAdapter(Context context, int mViewType, LayoutHelper layoutHelper) {
        super(context, mViewType, layoutHelper);
    }

    @Override
    public int getItemViewType(GoodField data, int position) {
        // Returns the view type given to the constructor for every group, so all groups use one
        // layout.
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_field_title;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, GoodField data, int position) {
        holder.setText(R.id.titleTv, data.getTitle());
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);

        // Values run left to right and wrap onto a new line when a line is full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                //禁止recycleview滚动
                return false;
            }
        };

        recyclerView.setLayoutManager(flexboxLayoutManager);
        // A new child adapter on each bind replaces the one a recycled row held, so values and
        // click handlers from the previous group are not carried over.
        GoodFileChildAdapter adapter = new GoodFileChildAdapter(mContext);
        adapter.setOnItemClickListener(new OnItemClickListener<GoodFieldChild>() {
            @Override
            public void onItemClick(View view, GoodFieldChild bean) {
                // The field is read at tap time, so a listener registered after the rows were
                // bound still receives the taps.
                if (mOnChildFieldAdapterListenter!=null){
                    mOnChildFieldAdapterListenter.onChildFieldChlickListener(bean);
                }
            }
        });
        // The group's values are added before the adapter is attached to the nested list.
        adapter.addData(data.getValues());
        recyclerView.setAdapter(adapter);
    }

    public void setOnChildFieldItemClickListenter(OnChildFieldItemClickListenter listener) {
        this.mOnChildFieldAdapterListenter = listener;
    }

    public interface OnChildFieldItemClickListenter {
        void onChildFieldChlickListener(GoodFieldChild bean);
    }
}
