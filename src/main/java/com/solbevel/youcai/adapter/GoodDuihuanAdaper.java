/*
 * Shows redemption goods as rows with image, title and quantity, and no price line, and lets the
 * user change each quantity in place. Each holder keeps its row position so click handlers find
 * their item when tapped. Quantity edits go into the bean list, the list refreshes, and the
 * redemption activity's change listener, if registered, is notified. The owner's mode string only
 * shows or hides the quantity controls.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CarDetailDuihuanActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.ProductCarBean;

class GoodDuihuanAdaper extends RecycleBaseAdapter<ProductCarBean.OderGood> {
    private String mTitle;
    /**
     * Typed as the interface nested in CarDetailDuihuanActivity, so only that interface can be
     * registered here.
     */
    private CarDetailDuihuanActivity.OnGoodsChangeListener onGoodsChangeListener;

    public GoodDuihuanAdaper(Context context) {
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
        // Kept on the holder so the click handlers below use the current row index when tapped,
        // not the one captured when the listener was made.
        mHolder.setmPosition(position);
        mHolder.setImage(R.id.iv_pic, getDatas().get(position).getImg_url()).
                setText(R.id.tv_title, getDatas().get(position).getTitle()).
                setText(R.id.et_amount, getDatas().get(position).getQuantity() + "").
                setText(R.id.tv_amount, "X" + getDatas().get(position).getQuantity());
        // Only these two labels are handled; any other mode, null included, leaves ll_amount as it
        // was.
        if ("购物车购买".equals(mTitle)) {
            mHolder.getView(R.id.ll_amount).setVisibility(View.GONE);
        } else if ("直接购买".equals(mTitle)) {
            mHolder.getView(R.id.ll_amount).setVisibility(View.VISIBLE);
        }
        mHolder.getView(R.id.tv_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrements only while the quantity is above 1, so 1 is the lowest value this
                // button can reach.
                if (getDatas().get(mHolder.getmPosition()).getQuantity() > 1)
                    amountChange(mHolder, -1);
            }
        });
        mHolder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountChange(mHolder, 1);
            }
        });

        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row tap opens CommonWebViewActivity with a fixed title and the item's id under
                // "keyId", looking the item up through the holder's stored position.
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).
                        putExtra("title", "邀请兑换详情").putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId()));
            }
        });
    }

    /**
     * Adds i to the quantity, requests a refresh of all rows so both count views update, and then
     * informs the listener if one is set.
     */
    private void amountChange(ViewHolderRecycleBase holder, int i) {
        getDatas().get(holder.getmPosition()).setQuantity(getDatas().get(holder.getmPosition()).getQuantity() + i);
        notifyDataSetChanged();
        if (onGoodsChangeListener != null) onGoodsChangeListener.goodsChange();
    }

    public void setOnGoodsChangeListener(CarDetailDuihuanActivity.OnGoodsChangeListener onGoodsChangeListener) {
        this.onGoodsChangeListener = onGoodsChangeListener;

    }

    /**
     * Read during each bind, so it must be set before rows are bound to affect them.
     */
    public void setListTypeString(String typeString) {

        this.mTitle = typeString;
    }
}
