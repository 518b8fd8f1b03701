/*
 * Shows a bottom-to-top scrolling marquee of invitation records, each line giving a nickname plus
 * the text "成功邀请了" and an invite count plus "个好友". Binding configures the MarqueeViewNew found by
 * R.id.viewSwitcher in a fixed order: direction, child layout, per-record update callback and
 * click handler. It then hands over the record list with an interval value and starts looping. A
 * click opens CommonWebViewActivity only when LoginUtils.checkLogin returns true.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BeanListContainer;
import com.solbevel.youcai.bean.YaoqingBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.MarqueeView;
import com.solbevel.youcai.view.MarqueeViewNew;

public class YaoqingdongtaiAdapter extends BaseDelegateAdapter<BeanListContainer<YaoqingBean>> {
    public YaoqingdongtaiAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_yaoqing_data;
    }

    @Override
    public int getItemViewType(BeanListContainer<YaoqingBean> item, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final BeanListContainer<YaoqingBean> bean, final int position) {
        MarqueeViewNew viewNew = (MarqueeViewNew) holder.getView(R.id.viewSwitcher);
        // If the inflated layout has no viewSwitcher view, the whole binding is skipped and no
        // marquee runs.
        if (viewNew != null) {
            viewNew.setAnimalOritation(MarqueeView.BOTTOM_TO_TOP);
            viewNew.addView(R.layout.item_ds_marquee);
            viewNew.setUpDateViewListener(new MarqueeViewNew.UpDateViewListener<YaoqingBean>() {
                @Override
                public void upDataView(View childView, YaoqingBean data) {
                    TextView nameTv = (TextView) childView.findViewById(R.id.nameTv);
                    nameTv.setText(data.getNick_name() + "成功邀请了");
                    TextView countTv = (TextView) childView.findViewById(R.id.countTv);
                    countTv.setText(data.getInvite_count() + "个好友");
                }
            });
            viewNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtils.checkLogin(mContext)) {
                        mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "邀请好友送会员"));
                    }
                }
            });
            // The list and an interval of 4 * 1000, which is 4000, are passed before startLooping
            // is called, so looping begins with data already in place.
            viewNew.upDataListAndView(bean.getList(), 4 * 1000);
            viewNew.startLooping();
        }
    }
}
