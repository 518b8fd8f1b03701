/*
 * Binds one section holding a three-tab list of users: visitors, people the user may know, and
 * people of interest, each taken from the bound VisitMaybeInterestDataBean. A single nested
 * UserDataAdapter, built on the first bind, is shared by all tabs, and switching tabs only swaps
 * the list it shows through changeData. The chosen tab is kept in curPosition, so a later rebind
 * shows that tab's list again. Each tab click also sets which tab is disabled, which indicator
 * child is visible, and where the more button leads.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.ContactAddFriendActivity;
import com.solbevel.youcai.activity.SeemeActivity;
import com.solbevel.youcai.activity.SeemeJiaActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.VisitMaybeInterestDataBean;
import com.solbevel.youcai.utils.ScreenUtils;

public class VisitMaybeInterestContactAdapter extends BaseDelegateAdapter<VisitMaybeInterestDataBean> {

    /**
     * Created in onBindHolder and reused by every later bind and tab click. It stays null until a
     * bind runs with ifHashUpdate false.
     */
    private UserDataAdapter huoyueDataAdapter;
    /**
     * The selected tab: 0 for visitors, 1 for may-know, 2 for interest. Tab clicks set it and each
     * bind reads it.
     */
    private int curPosition = 0;
    /**
     * When false, the next bind rebuilds the nested list and its adapter. It is set to true right
     * after that, so later binds skip the setup.
     */
    private boolean ifHashUpdate;

    /**
     * Passing false makes the next bind create a fresh nested adapter and attach it to the view.
     * The changeData calls in onBindHolder need that adapter to exist, so at least one bind must
     * run with this flag false.
     */
    public void resetUpdateState(boolean ifHashUpdate) {
        this.ifHashUpdate = ifHashUpdate;
    }

    public VisitMaybeInterestContactAdapter(Context context, LayoutHelper layoutHelper, int viewType) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(VisitMaybeInterestDataBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, VisitMaybeInterestDataBean bean, int position) {
        // Setup runs once per reset rather than on every bind, so the adapter held in the field is
        // the one attached to the RecyclerView that the tab clicks update.
        if (!ifHashUpdate) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            RecyclerView huoyueRc = (RecyclerView) holder.getView(R.id.huoyueRc);
            huoyueRc.setLayoutManager(layoutManager);
            LinearLayoutHelper layoutHelperItem = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 1));
            layoutHelperItem.setBgColor(Color.parseColor("#FFE6E6E6"));
            huoyueDataAdapter = new UserDataAdapter(mContext, layoutHelperItem);
            huoyueRc.setAdapter(huoyueDataAdapter);
            ifHashUpdate = true;
        }
        // Restores the stored tab's list on rebind. Only the visitors tab sets the more-button
        // target here; the other two set theirs in their tab click handlers.
        if (curPosition == 0) {
            huoyueDataAdapter.changeData(bean.getVisitList());
            holder.setOnClickListener(R.id.rlMore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users whose mpq_vip_type is above 0 go to SeemeActivity; a value of 0 or
                    // below goes to SeemeJiaActivity.
                    if (NewMaterialApplication.getInstance().getUserInfo().getMpq_vip_type() > 0) {
                        mContext.startActivity(new Intent(mContext, SeemeActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, SeemeJiaActivity.class));
                    }
                }
            });
        } else if (curPosition == 1) {
            huoyueDataAdapter.changeData(bean.getMaybeKnowList());
        } else if (curPosition == 2) {
            huoyueDataAdapter.changeData(bean.getInterestList());
        }
        // Each tab handler captures this bind's bean and holder, disables its own tab so it cannot
        // be picked again, and shows rlMore. It makes only its matching child of the indicator
        // visible and replaces the rlMore listener. The indicator layout must have at least three
        // children, since getChildAt returns null past the end.
        holder.setOnClickListener(R.id.tab1Tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPosition = 0;
                holder.setEnable(R.id.tab1Tv,false);
                holder.setEnable(R.id.tab2Tv,true);
                holder.setEnable(R.id.tab3Tv,true);
                huoyueDataAdapter.changeData(bean.getVisitList());
                holder.setGone(R.id.rlMore,false);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(0).setVisibility(View.VISIBLE);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(1).setVisibility(View.INVISIBLE);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(2).setVisibility(View.INVISIBLE);
                holder.setOnClickListener(R.id.rlMore, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NewMaterialApplication.getInstance().getUserInfo().getMpq_vip_type() > 0) {
                            mContext.startActivity(new Intent(mContext, SeemeActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, SeemeJiaActivity.class));
                        }
                    }
                });
            }
        });
        holder.setOnClickListener(R.id.tab2Tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPosition = 1;
                holder.setEnable(R.id.tab1Tv,true);
                holder.setEnable(R.id.tab2Tv,false);
                holder.setEnable(R.id.tab3Tv,true);
                huoyueDataAdapter.changeData(bean.getMaybeKnowList());
                holder.setGone(R.id.rlMore,false);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(0).setVisibility(View.INVISIBLE);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(1).setVisibility(View.VISIBLE);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(2).setVisibility(View.INVISIBLE);
                holder.setOnClickListener(R.id.rlMore, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The may-know tab opens ContactAddFriendActivity with keyType 2; the
                        // interest tab below uses keyType 1.
                        mContext.startActivity(new Intent(mContext, ContactAddFriendActivity.class).putExtra("keyType", 2));
                    }
                });
            }
        });
        holder.setOnClickListener(R.id.tab3Tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPosition = 2;
                holder.setEnable(R.id.tab1Tv,true);
                holder.setEnable(R.id.tab2Tv,true);
                holder.setEnable(R.id.tab3Tv,false);
                huoyueDataAdapter.changeData(bean.getInterestList());
                holder.setGone(R.id.rlMore,false);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(0).setVisibility(View.INVISIBLE);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(1).setVisibility(View.INVISIBLE);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(2).setVisibility(View.VISIBLE);
                holder.setOnClickListener(R.id.rlMore, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, ContactAddFriendActivity.class).putExtra("keyType", 1));
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_visit_maybe_interest_contact;
    }

}
