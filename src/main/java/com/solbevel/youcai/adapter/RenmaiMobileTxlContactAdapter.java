/*
 * Renders one block of the contacts screen. It has two links, one to the mobile-contacts page and
 * one to the add-friend page, plus three switchable user lists (active users, today's
 * registrations, newest VIPs) that share one nested RecyclerView. The nested adapter is built only
 * on the first bind and kept in a field, so later binds and tab clicks only swap its data through
 * changeData. curPosition remembers the chosen list across binds. Each tab click clears all three
 * labels, activates its own label, swaps the list, and then either rewires or hides the "more"
 * row.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.ContactAddFriendActivity;
import com.solbevel.youcai.activity.ContactAddMobileActivity;
import com.solbevel.youcai.activity.RegisterTodayActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.RenmaiDataBean;
import com.solbevel.youcai.utils.ScreenUtils;

/**
 * 手机通讯录
 */
public class RenmaiMobileTxlContactAdapter extends BaseDelegateAdapter<RenmaiDataBean> {


    /**
     * Captured again on every bind so that updateData can mark the active-users label as selected.
     */
    private TextView todayHuoyueTv;
    /**
     * Created once, on the first bind, and reused afterwards, so every tab switch and rebind feeds
     * data into this same instance.
     */
    private UserDataAdapter huoyueDataAdapter;
    /**
     * Becomes true after the first bind. It guards the one-time setup so that a rebind does not
     * build a second nested adapter.
     */
    private boolean ifUpdate;
    /**
     * Starts at 0, so the first bind shows the active-users list. It lives on the adapter rather
     * than the holder, so the choice survives rebinds.
     */
    private int curPosition; //0活跃用户，1今日注册，2最新VIP

    /**
     * The given viewType is stored and returned for every item, so this block contributes exactly
     * one view type.
     */
    public RenmaiMobileTxlContactAdapter(Context context, LayoutHelper layoutHelper, int viewType) {
        super(context, layoutHelper);
        mViewType = viewType;
    }

    @Override
    public int getItemViewType(RenmaiDataBean data, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_renmai_mobile_txl_contact;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, RenmaiDataBean data, int position) {

        // This must run before updateData, which reads the field set here.
        todayHuoyueTv = holder.itemView.findViewById(R.id.todayHuoyueTv);
        // 列表只在首次绑定时初始化
        if(!ifUpdate){
            updateData(holder);
            // The layout manager and adapter are attached only inside this first-bind branch. The
            // helper passed to UserDataAdapter gets a 1dp divider height and a light grey
            // background.
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.huoyueRc);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 1.0f));
            linearLayoutHelper.setBgColor(Color.parseColor("#FFE6E6E6"));
            huoyueDataAdapter = new UserDataAdapter(mContext, linearLayoutHelper);
            recyclerView.setAdapter(huoyueDataAdapter);
            ifUpdate=true;
        }
        holder.setOnClickListener(R.id.tab2Tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ContactAddMobileActivity.class));
            }
        });

        holder.setOnClickListener(R.id.tab3Tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ContactAddFriendActivity.class).putExtra("keyType",0));
            }
        });

        // The "more" row opens RegisterTodayActivity. The active tab sends keyType 1 with the
        // active count, and the registration tab sends keyType 0 with today's count. No listener
        // is set here for tab 2.
        if(curPosition==0){
            holder.setOnClickListener(R.id.rlMore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, RegisterTodayActivity.class).putExtra("keyType", 1).putExtra("keyCount", data.getUserData().getCount_active()));
                }
            });
        }else if (curPosition==1){
            holder.setOnClickListener(R.id.rlMore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, RegisterTodayActivity.class).putExtra("keyType", 0).putExtra("keyCount", data.getUserData() == null ? 0 : data.getUserData().getCount_today()));
                }
            });
        }

        // All three tab handlers follow the same order: set curPosition, clear every label via
        // initState, activate the clicked label, swap the nested data, then show or hide the
        // "more" row.
        holder.setOnClickListener(R.id.todayHuoyueTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPosition = 0;
                initState(holder);
                TextView todayHuoyue = holder.itemView.findViewById(R.id.todayHuoyueTv);
                todayHuoyue.setActivated(true);
                huoyueDataAdapter.changeData(data.getHuoyueList());
                // Passing false shows the row. The VIP handler below passes true to hide it and
                // sets no "more" listener.
                holder.setGone(R.id.rlMore, false);
                holder.setOnClickListener(R.id.rlMore, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, RegisterTodayActivity.class).putExtra("keyType", 1).putExtra("keyCount", data.getUserData() == null ? 0 : data.getUserData().getCount_active()));
                    }
                });
            }
        });

        holder.setOnClickListener(R.id.todayRegisterTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPosition = 1;
                initState(holder);
                TextView todayRegisterTv = holder.itemView.findViewById(R.id.todayRegisterTv);
                todayRegisterTv.setActivated(true);
                huoyueDataAdapter.changeData(data.getZhuceList());
                holder.setGone(R.id.rlMore, false);
                holder.setOnClickListener(R.id.rlMore, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, RegisterTodayActivity.class).putExtra("keyType", 0).putExtra("keyCount", data.getUserData() == null ? 0 : data.getUserData().getCount_today()));
                    }
                });
            }
        });

        holder.setOnClickListener(R.id.newstVipTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPosition = 2;
                initState(holder);
                TextView newstVipTv = holder.itemView.findViewById(R.id.newstVipTv);
                newstVipTv.setActivated(true);
                huoyueDataAdapter.changeData(data.getZhuixinVipList());
                holder.setGone(R.id.rlMore, true);

            }
        });

        // Restores the list that matches the remembered tab on each bind. For example, after tab 1
        // was picked and the item is rebound, the registration list comes back. Only tab 0 rewires
        // the "more" listener in this block.
        if (curPosition == 0) {
            huoyueDataAdapter.changeData(data.getHuoyueList());
            holder.setOnClickListener(R.id.rlMore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, RegisterTodayActivity.class).putExtra("keyType", 1).putExtra("keyCount", data.getUserData() == null ? 0 : data.getUserData().getCount_active()));
                }
            });
        } else if (curPosition == 1) {
            huoyueDataAdapter.changeData(data.getZhuceList());
        } else if (curPosition == 2) {
            huoyueDataAdapter.changeData(data.getZhuixinVipList());
        }

    }

    /**
     * Marks the active-users label as selected. It does nothing if no bind has yet stored
     * todayHuoyueTv.
     */
    public void updateData(BaseViewHolder holder) {

        if (todayHuoyueTv != null) {
            todayHuoyueTv.setActivated(true);
        }
    }

    /**
     * Clears the activated state on all three labels, so that only the label the caller
     * re-activates afterwards looks selected.
     */
    private void initState(BaseViewHolder holder) {
        TextView todayHuoyue = holder.itemView.findViewById(R.id.todayHuoyueTv);
        todayHuoyue.setActivated(false);

        TextView todayRegisterTv = holder.itemView.findViewById(R.id.todayRegisterTv);
        todayRegisterTv.setActivated(false);

        TextView newstVipTv = holder.itemView.findViewById(R.id.newstVipTv);
        newstVipTv.setActivated(false);
    }
}
