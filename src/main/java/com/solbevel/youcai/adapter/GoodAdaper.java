/*
 * Shows the goods of one order as rows with image, titles, price and quantity, and lets the user
 * change the quantity in place. Each holder stores its row position, so click handlers find their
 * item when tapped rather than when bound. A quantity change is written straight into the bean
 * list, the list is told to refresh, and then the optional change listener is notified. The mode
 * string set by the owner decides whether the quantity controls show, and in one mode it also
 * disables the whole row.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.listener.OnGoodsChangeListener;

class GoodAdaper extends RecycleBaseAdapter<ProductCarBean.OderGood> {
    /**
     * Mode string that onBindViewHolder compares against fixed labels; it stays null until
     * setListTypeString is called.
     */
    private String mTitle;
    private OnGoodsChangeListener onGoodsChangeListener;

    public GoodAdaper(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_pre_order_good, parent, false);
        return new ViewHolderRecycleBase(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // The position is stored on the holder so the listeners below read the item index from the
        // holder at click time; each rebind of a recycled holder overwrites it.
        mHolder.setmPosition(position);
        mHolder.setImage(R.id.iv_pic, getDatas().get(position).getImg_url()).
                setText(R.id.tv_title, getDatas().get(position).getTitle()).
                setText(R.id.tv_title2, getDatas().get(position).getTitle2()).
                setText(R.id.tv_price, getDatas().get(position).getPrice()).
                setText(R.id.et_amount, getDatas().get(position).getQuantity() + "").
                setText(R.id.tv_amount, "X" + getDatas().get(position).getQuantity());
        // A value that matches none of the labels, null included, changes neither ll_amount nor
        // the row's enabled state.
        if ("购物车购买".equals(mTitle)) {
            mHolder.getView(R.id.ll_amount).setVisibility(View.GONE);
        } else if ("直接购买".equals(mTitle)) {
            mHolder.getView(R.id.ll_amount).setVisibility(View.VISIBLE);
        }else if ("材料云课堂".equals(mTitle)) {
            mHolder.getView(R.id.ll_amount).setVisibility(View.GONE);
            // Taps on a disabled view do not reach its click listener, so in this mode the
            // detail-page listener set below does not fire.
            mHolder.getConvertView().setEnabled(false);
        }
        mHolder.getView(R.id.tv_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv_plus lowers the quantity only while it is above 1. For example, 2 becomes 1,
                // and later taps do nothing, so this button never takes the quantity below 1.
                if (getDatas().get(mHolder.getmPosition()).getQuantity() > 1)
                    amountChange(mHolder, -1);
            }
        });
        mHolder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper limit is checked before the quantity is raised.
                amountChange(mHolder, 1);
            }
        });

        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).
                        putExtra("title", "商品详情").putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId()));
            }
        });
    }

    /**
     * Adds i (+1 or -1 from the buttons) to the item's quantity, then calls notifyDataSetChanged
     * so rows rebind and show the new count in et_amount and tv_amount. The listener, if one is
     * set, is told only after the bean has changed.
     */
    private void amountChange(ViewHolderRecycleBase holder, int i) {
        getDatas().get(holder.getmPosition()).setQuantity(getDatas().get(holder.getmPosition()).getQuantity() + i);
        notifyDataSetChanged();
        if (onGoodsChangeListener != null) onGoodsChangeListener.goodsChange();
    }

    public void setOnGoodsChangeListener(OnGoodsChangeListener onGoodsChangeListener) {
        this.onGoodsChangeListener = onGoodsChangeListener;

    }

    /**
     * Must be set before rows are bound; a later change shows only on rows bound after it.
     */
    public void setListTypeString(String typeString) {

        this.mTitle = typeString;
    }
}
