/*
 * Shows a contacts section of the home page as one cell that wraps a vertical inner list fed by
 * ContactGroupAdapter. Each bind creates a new layout manager and adapter for the container's
 * list. The gray divider decoration is attached at most once per HomeAdapterNight instance.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ContactContainer;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;

public class HomeAdapterNight extends BaseDelegateAdapter<ContactContainer> {
    public HomeAdapterNight(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(ContactContainer bean, int position) {
        return mViewType;
    }

    /**
     * Set on the first bind. Because the flag lives on the adapter and not on the inner
     * RecyclerView, only the list bound first gets the divider, and a list in a holder created
     * later gets none.
     */
    private boolean hashInint;
    @Override
    public void onBindHolder(BaseViewHolder holder, final ContactContainer bean, int position) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        if (!hashInint) {
            hashInint = true;
            recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        }
        ContactGroupAdapter contactFriendAdapter = new ContactGroupAdapter(mContext, 3);
        recyclerView.setAdapter(contactFriendAdapter);
        // The adapter is new on each bind, so the list starts from this container's items alone.
        contactFriendAdapter.addData(bean.getList());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // No padding is set, so the inner list spans the full section width.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        return linearLayoutHelper;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_home_adapter_night;
    }
}
