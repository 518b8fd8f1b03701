/*
 * Builds the top header cell of the home page: an auto-scrolling banner with its indicator, a
 * search entry, a QR-scan button and a menu button that opens a pop-up. Most buttons start their
 * screens directly. Pop-up choices come back through popItemClickListener as the tapped title
 * string. popIconRes and popTitles feed the pop-up together, and the only link between a menu
 * entry and its branch in the listener is matching text.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.ContactAddFriendCategoryActivity;
import com.solbevel.youcai.activity.DingyueTagActivity;
import com.solbevel.youcai.activity.FullStackSearchActivity;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.activity.ScanQRCodeActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.AutoBannerBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.swipeview.AutoViewPager;
import com.solbevel.youcai.view.swipeview.LinearIndicator;

public class HomeAdapterHeader extends BaseDelegateAdapter<AutoBannerBean> {
    /**
     * Icons pair with popTitles by index, so both arrays must keep the same length and order; the
     * first icon goes with the first title.
     */
    private int[] popIconRes = new int[]{R.drawable.icon_pop_dingyue, R.drawable.icon_contact_white, R.drawable.icon_pop_add, R.drawable.icon_pop_tel, R.drawable.icon_pop_vip};
    private String[] popTitles = new String[]{"订阅", "通讯录", "添加朋友", "邀请有礼", "购买会员"};

    public HomeAdapterHeader(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(AutoBannerBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, AutoBannerBean bean, int position) {
        AutoViewPager viewPager = holder.getView(R.id.banner_top);
        viewPager.setRate(700, 280);
        // The banner adapter receives the bean's banner list and 5, and the pager receives the
        // header's indicator view. This init runs on every bind with whatever list the bean holds.
        viewPager.init(new AutoBannerAdapter(mContext, bean.getBanner(), 5), (LinearIndicator) holder.getView(R.id.indicator_top), 5000);

        holder.setOnClickListener(R.id.searchEt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast below requires mContext to be an Activity, or the click throws
                // ClassCastException. The alpha_in and alpha_out pair replaces the default
                // transition into search.
                mContext.startActivity(new Intent(mContext, FullStackSearchActivity.class));
                ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
        holder.setOnClickListener(R.id.scanQRCodeImg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ScanQRCodeActivity.class));
            }
        });

        holder.setOnClickListener(R.id.menuBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopMenuUtils.getInstance().showCommonRightPop(mContext, v, popIconRes, popTitles, popItemClickListener);
            }
        });

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        int space = ScreenUtils.dpToPxInt(mContext, 10);
        LinearLayoutHelper gridLayoutHelper = new LinearLayoutHelper();
        gridLayoutHelper.setPadding(space, 0, space, 0);
        gridLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        return gridLayoutHelper;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.adapter_home_header;
    }

    /**
     * The listener is a field, so a single instance serves every bind, and it is initialized at
     * construction, before any bind can use it. Titles are compared with exact string equality, so
     * a title in popTitles that matches no branch does nothing when tapped.
     */
    private PopMenuUtils.PopItemClickListener popItemClickListener = new PopMenuUtils.PopItemClickListener() {

        @Override
        public void onItemClick(String title) {
            // Subscribe and Add friend open only when LoginUtils.checkLogin returns true.
            // Contacts, Invite and Buy membership open without that check.
            if ("订阅".equals(title)) {
                if (LoginUtils.checkLogin(mContext)) {
                    mContext.startActivity(new Intent(mContext, DingyueTagActivity.class));
                }
            } else if ("通讯录".equals(title)) {
                mContext.startActivity(new Intent(mContext, WeiboMainActivity.class).putExtra("keyPosition", 1));
            } else if ("添加朋友".equals(title)) {
                if (LoginUtils.checkLogin(mContext)) {
                    mContext.startActivity(new Intent(mContext, ContactAddFriendCategoryActivity.class));
                }
            } else if ("邀请有礼".equals(title)) {
                // The invite entry opens the generic web view with only a title extra and no
                // keyId.
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title", "邀请好友送会员");
                mContext.startActivity(intent);
            } else if ("购买会员".equals(title)) {
                mContext.startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
            }
        }
    };

}
