/*
 * Binds one RenmaiDataBean to a contacts dashboard card with three parts: summary counts from the
 * bean's user data, three embedded user lists, and a three-tab switcher that chooses which list is
 * visible. Each embedded list gets its own VirtualLayoutManager, DelegateAdapter and
 * UserDataAdapter, built fresh on every bind. The tab listeners use the holder as shared state. A
 * tab click sets the enabled flags, list visibility, indicator children and the moreLl listener
 * together, so the last tab clicked decides where the more button leads.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.RegisterTodayActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.RenmaiDataBean;
import com.solbevel.youcai.utils.ScreenUtils;

public class DisCoverRenmaiAdapter extends BaseDelegateAdapter<RenmaiDataBean> {

    public DisCoverRenmaiAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(RenmaiDataBean data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(final BaseViewHolder holder, RenmaiDataBean bean, int position) {


        // Summary texts are written only when user data is present. Without it, the views keep
        // whatever text the layout or a previous bind left in them.
        if(bean.getUserData()!=null){

            // The three top counts are active users, registered-today users and VIP users. The
            // same active and today values repeat with a 人 suffix in the grid below.
            holder.setText(R.id.huoyueTv,bean.getUserData().getCount_active()+"");
            holder.setText(R.id.zhuceTv,bean.getUserData().getCount_today()+"");
            holder.setText(R.id.kaitongTv,bean.getUserData().getVip_count()+"");

            holder.setText(R.id.oneTv,bean.getUserData().getCount_today()+"人"); // 今日注册

            holder.setText(R.id.twoTv,bean.getUserData().getCount_active()+"人"); // 今日活跃

            holder.setText(R.id.threeTv,bean.getUserData().getCount_mobile_friends()+"人"); // 手机联系人

            holder.setText(R.id.fourTv,bean.getUserData().getMay_know_count()+"人"); // 可能认识

            holder.setText(R.id.fiveTv,bean.getUserData().getMay_interest_count()+"人"); // 可能感兴趣

            holder.setText(R.id.sixTv,bean.getUserData().getCount_friends_vip()+"人"); // 好友会员

        }





        // First embedded list: the active users. The three blocks below differ only in the view id
        // and the bean list they read.
        RecyclerView huoyueRc = (RecyclerView)holder.getView(R.id.huoyueRc);
        VirtualLayoutManager virtualLayoutManager0 = new VirtualLayoutManager(mContext);
        huoyueRc.setLayoutManager(virtualLayoutManager0);

        DelegateAdapter delegateAdapter0 = new DelegateAdapter(virtualLayoutManager0, true);

        // Gives 1dp spacing between user rows, with the helper's background color filling the area
        // behind the rows.
        int decorationHeight0 = ScreenUtils.dpToPxInt(mContext, 1);
        LinearLayoutHelper helper0 = new LinearLayoutHelper(decorationHeight0);
        helper0.setBgColor(Color.parseColor("#FFE6E6E6"));
        UserDataAdapter userDataAdapter0 = new UserDataAdapter(mContext, helper0);

        // The bean's list goes into a brand-new adapter on each bind, so rebinding a recycled
        // holder replaces the old rows instead of appending to them.
        userDataAdapter0.addData(bean.getHuoyueList());
        delegateAdapter0.addAdapter(userDataAdapter0);
        huoyueRc.setAdapter(delegateAdapter0);



        // Second list: users registered today, fed from getZhuceList.
        RecyclerView zhuceRc = (RecyclerView)holder.getView(R.id.zhuceRc);
        VirtualLayoutManager virtualLayoutManager1 = new VirtualLayoutManager(mContext);
        zhuceRc.setLayoutManager(virtualLayoutManager1);

        DelegateAdapter delegateAdapter1 = new DelegateAdapter(virtualLayoutManager1, true);

        int decorationHeight1 = ScreenUtils.dpToPxInt(mContext, 1);
        LinearLayoutHelper helper1 = new LinearLayoutHelper(decorationHeight1);
        helper1.setBgColor(Color.parseColor("#FFE6E6E6"));
        UserDataAdapter userDataAdapter1 = new UserDataAdapter(mContext, helper1);

        userDataAdapter1.addData(bean.getZhuceList());
        delegateAdapter1.addAdapter(userDataAdapter1);
        zhuceRc.setAdapter(delegateAdapter1);



        // Third list: the VIP list, fed from getZhuixinVipList.
        RecyclerView vipRc = (RecyclerView)holder.getView(R.id.vipRc);
        VirtualLayoutManager virtualLayoutManager2 = new VirtualLayoutManager(mContext);
        vipRc.setLayoutManager(virtualLayoutManager2);

        DelegateAdapter delegateAdapter2 = new DelegateAdapter(virtualLayoutManager2, true);

        int decorationHeight2 = ScreenUtils.dpToPxInt(mContext, 1);
        LinearLayoutHelper helper2 = new LinearLayoutHelper(decorationHeight2);
        helper2.setBgColor(Color.parseColor("#FFE6E6E6"));
        UserDataAdapter userDataAdapter2 = new UserDataAdapter(mContext, helper2);

        userDataAdapter2.addData(bean.getZhuixinVipList());
        delegateAdapter2.addAdapter(userDataAdapter2);
        vipRc.setAdapter(delegateAdapter2);






        // Tab 1 selects the active list. The selected tab is marked by disabling it and enabling
        // the other two, so a selected tab can't fire its own click again.
        holder.setOnClickListener(R.id.tab1Tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.setEnable(R.id.tab1Tv,false);
                holder.setEnable(R.id.tab2Tv,true);
                holder.setEnable(R.id.tab3Tv,true);
                // Only the active list is passed false here and the other two get true, so one
                // list is left showing.
                holder.setGone(R.id.huoyueRc,false);
                holder.setGone(R.id.zhuceRc,true);
                holder.setGone(R.id.vipRc,true);
                // moreLl is shown again because tab 3 hides it. Indicator children 0 to 2 mirror
                // tabs 1 to 3, and INVISIBLE keeps each child's space so the indicator row doesn't
                // shift.
                holder.setGone(R.id.moreLl,false);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(0).setVisibility(View.VISIBLE);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(1).setVisibility(View.INVISIBLE);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(2).setVisibility(View.INVISIBLE);





                // The more button is rebound on each tab click, which replaces the earlier
                // listener. For tab 1 it opens RegisterTodayActivity with keyType 1.
                holder.setOnClickListener(R.id.moreLl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The count is read from user data at click time; a bean without user
                        // data sends 0.
                        mContext.startActivity(new Intent(mContext,RegisterTodayActivity.class).putExtra("keyType",1)
                                .putExtra("keyCount",bean.getUserData()==null?0:bean.getUserData().getCount_active()));



                    }
                });


            }
        });


        // Tab 2 selects the registered-today list using the same enable, visibility and indicator
        // pattern.
        holder.setOnClickListener(R.id.tab2Tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.setEnable(R.id.tab1Tv,true);
                holder.setEnable(R.id.tab2Tv,false);
                holder.setEnable(R.id.tab3Tv,true);
                holder.setGone(R.id.huoyueRc,true);
                holder.setGone(R.id.zhuceRc,false);
                holder.setGone(R.id.vipRc,true);
                holder.setGone(R.id.moreLl,false);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(0).setVisibility(View.INVISIBLE);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(1).setVisibility(View.VISIBLE);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(2).setVisibility(View.INVISIBLE);


                holder.setOnClickListener(R.id.moreLl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Here keyType 0 pairs with getCount_today, while keyType 1 pairs with
                        // getCount_active in the tab 1 and default listeners.
                        mContext.startActivity(new Intent(mContext,RegisterTodayActivity.class).putExtra("keyType",0)
                                .putExtra("keyCount",bean.getUserData()==null?0:bean.getUserData().getCount_today()));
                    }
                });

            }
        });


        // Tab 3 selects the VIP list and hides moreLl without rebinding it, so the previous
        // listener stays attached while the view is not shown.
        holder.setOnClickListener(R.id.tab3Tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.setEnable(R.id.tab1Tv,true);
                holder.setEnable(R.id.tab2Tv,true);
                holder.setEnable(R.id.tab3Tv,false);
                holder.setGone(R.id.huoyueRc,true);
                holder.setGone(R.id.zhuceRc,true);
                holder.setGone(R.id.vipRc,false);
                holder.setGone(R.id.moreLl,true);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(0).setVisibility(View.INVISIBLE);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(1).setVisibility(View.INVISIBLE);
                ((LinearLayout)holder.getView(R.id.indicator)).getChildAt(2).setVisibility(View.VISIBLE);

            }
        });
        // Default more action, set at bind time before any tab is clicked and matching tab 1's
        // keyType 1. Tab clicks run later and overwrite it. Unlike the tab 1 listener, this one
        // leaves keyCount out of the Intent when user data is missing.
        holder.setOnClickListener(R.id.moreLl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext,RegisterTodayActivity.class).putExtra("keyType",1);
                if(bean.getUserData()!=null){
                    intent.putExtra("keyCount",bean.getUserData().getCount_active());
                }
                mContext.startActivity(intent);
            }
        });



        // All nine summary panels get a separate ChildClick instance, each built from the same
        // bean.
        holder.setOnClickListener(R.id.oneLl,new ChildClick(bean));
        holder.setOnClickListener(R.id.twoLl,new ChildClick(bean));
        holder.setOnClickListener(R.id.threeLl,new ChildClick(bean));
        holder.setOnClickListener(R.id.fourLl,new ChildClick(bean));
        holder.setOnClickListener(R.id.fiveLl,new ChildClick(bean));
        holder.setOnClickListener(R.id.sixLl,new ChildClick(bean));
        holder.setOnClickListener(R.id.leftRl,new ChildClick(bean));
        holder.setOnClickListener(R.id.centerRl,new ChildClick(bean));
        holder.setOnClickListener(R.id.rightRl,new ChildClick(bean));

    }

    @Override
    public int getLayoutId(int viewType) {
        // The card layout must contain every id looked up above, including the three lists, the
        // three tabs, moreLl and an indicator LinearLayout with at least three children.
        return R.layout.item_renmai_discover;
    }

}
