/*
 * Shows points-store goods as rows with image, title, a price followed by a points suffix, and
 * quantity, and lets the user change each quantity in place. Each holder keeps its row position so
 * click handlers look up their item when tapped. Quantity edits go into the bean list, the list
 * refreshes, and then the score activity's change listener, if one is registered, is notified. The
 * owner's mode string shows or hides the quantity controls.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CarScoreDetailActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.ProductCarBean;

class GoodScoreAdaper extends RecycleBaseAdapter<ProductCarBean.OderGood> {
    private String mTitle;
    /**
     * Typed as the interface nested in CarScoreDetailActivity, so only that interface can be
     * registered.
     */
    private CarScoreDetailActivity.OnGoodsChangeListener onGoodsChangeListener;

    public GoodScoreAdaper(Context context) {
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
        // Stored on the holder so the listeners below use the row index current at click time.
        mHolder.setmPosition(position);
        mHolder.setImage(R.id.iv_pic, getDatas().get(position).getImg_url()).
                setText(R.id.tv_title, getDatas().get(position).getTitle()).
                setText(R.id.tv_price, getDatas().get(position).getPrice()+" 积分").
                setText(R.id.et_amount, getDatas().get(position).getQuantity() + "").
                setText(R.id.tv_amount, "X" + getDatas().get(position).getQuantity());
        // Any mode other than these two labels, null included, leaves ll_amount as it was.
        if ("购物车购买".equals(mTitle)) {
            mHolder.getView(R.id.ll_amount).setVisibility(View.GONE);
        } else if ("直接购买".equals(mTitle)) {
            mHolder.getView(R.id.ll_amount).setVisibility(View.VISIBLE);
        }
        mHolder.getView(R.id.tv_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lowers the quantity only while it is above 1; from 1, taps do nothing.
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
                // "keyId".
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).
                        putExtra("title", "积分商品详情").putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId()));
            }
        });
    }

    /**
     * Adds i to the item's quantity, asks for a refresh of all rows so the counts redraw, and then
     * informs the listener if set.
     */
    private void amountChange(ViewHolderRecycleBase holder, int i) {
        getDatas().get(holder.getmPosition()).setQuantity(getDatas().get(holder.getmPosition()).getQuantity() + i);
        notifyDataSetChanged();
        if (onGoodsChangeListener != null) onGoodsChangeListener.goodsChange();
    }

    public void setOnGoodsChangeListener(CarScoreDetailActivity.OnGoodsChangeListener onGoodsChangeListener) {
        this.onGoodsChangeListener = onGoodsChangeListener;

    }

    /**
     * Read on each bind, so set it before rows are bound.
     */
    public void setListTypeString(String typeString) {

        this.mTitle = typeString;
    }
}
