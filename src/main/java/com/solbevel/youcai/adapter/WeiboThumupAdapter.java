/*
 * Binds a list of WeiboContantBean users into rows, drawing any item whose id is empty with a
 * placeholder layout and every other item with a user layout. Only user rows are filled: avatar,
 * name, company with zhiwei, fans count, an optional verification badge, and an M badge whose
 * presence also sets the name colour; tapping a user row opens GroupMemberDetailActivity for that
 * user.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.WeiboContantBean;
import com.solbevel.youcai.utils.StringUtil;

public class WeiboThumupAdapter extends RecycleBaseAdapter<WeiboContantBean> {

    /**
     * View type codes returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder to pick the layout and decide whether to bind.
     */
    private final int LAYOUT_NORMAL = 1;
    private final int LAYOUT_NODATA = 2;

    public WeiboThumupAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The id alone decides the layout; an item with an empty id gets the no-data layout even
        // if its other fields are set.
        if (StringUtil.isEmpty(getDatas().get(position).getId())) {
            return LAYOUT_NODATA;
        }
        return LAYOUT_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == LAYOUT_NORMAL) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_weibo_user, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_weibo_zan_nodata, parent, false);
        }
        return new ViewHolderRecycleBase(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        // Placeholder rows only record their position; nothing else is bound for them.
        if (holder.getItemViewType() == LAYOUT_NORMAL) {
            WeiboContantBean contantBean = getDatas().get(position);
            mHolder.setImage(R.id.iv_header, contantBean.getAvatar())
                    .setText(R.id.tv_userName, contantBean.getName())
                    .setText(R.id.tv_zhiwei, contantBean.getCompany() + " " + contantBean.getZhiwei())
                    .setText(R.id.tv_fensi_count, "粉丝：" + contantBean.getFans_count());
            //实名认证，
            if (!StringUtil.isEmpty(contantBean.getWeiboV_logo())) {
                mHolder.getView(R.id.iv_renzhen).setVisibility(View.VISIBLE);
                mHolder.setImage(R.id.iv_renzhen, contantBean.getWeiboV_logo());
            } else {
                mHolder.getView(R.id.iv_renzhen).setVisibility(View.GONE);
            }
            // A positive getWeiboM gives the name a highlight colour and shows the M logo;
            // otherwise the default colour is restored and the logo hidden.
            if (contantBean.getWeiboM() > 0) {
                ((TextView)mHolder.getView(R.id.tv_userName)).setTextColor(Color.parseColor("#fe932a"));
                mHolder.getView(R.id.iv_m_logo).setVisibility(View.VISIBLE);
                mHolder.setImage(R.id.iv_m_logo, contantBean.getWeiboM_logo());
            } else {
                ((TextView)mHolder.getView(R.id.tv_userName)).setTextColor(Color.parseColor("#1e1e1e"));
                mHolder.getView(R.id.iv_m_logo).setVisibility(View.GONE);
            }
            // The click reads the item through the stored position, so it follows whatever user
            // the holder shows when tapped.
            mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                            .putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId())
                            .putExtra("KEY_FROM_TYPE", 6));
                }
            });
        }

    }
}
