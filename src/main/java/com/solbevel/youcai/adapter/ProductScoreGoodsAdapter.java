package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.ShoppingScoreCartActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * The goods of one order in the points cart (ProductScoreCarAdapter): each can be checked and its
 * quantity changed (saved with MALL_EDIT_CAR); every change is reported to the
 * OnGoodsChangeListener. ProductCarAdapter's goods of the money cart extend it with their own
 * price text, detail title and listener.
 */
public class ProductScoreGoodsAdapter extends RecycleBaseAdapter<ProductCarBean.OderGood> {

    private ShoppingScoreCartActivity.OnGoodsChangeListener onGoodsChangeListener;

    public ProductScoreGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_car_good, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        final ProductCarBean.OderGood good = getDatas().get(position);
        mHolder.setImage(R.id.iv_pic, good.getImg_url())
                .setText(R.id.tv_title, good.getTitle())
                .setText(R.id.tv_title2, good.getTitle2())
                .setText(R.id.tv_price, getPriceText(good))
                .setText(R.id.et_amount, good.getQuantity() + "");
        CheckBox cb_check = (CheckBox) mHolder.getView(R.id.cb_check);
        cb_check.setOnCheckedChangeListener(null);
        cb_check.setChecked(good.isChecked());
        cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                good.setChecked(((CheckBox) v).isChecked());
                notifyGoodsChange();
            }
        });
        mHolder.getView(R.id.tv_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity never drops below 1.
                if (good.getQuantity() > 1) {
                    changeQuantity(good, good.getQuantity() - 1);
                }
            }
        });
        mHolder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(good, good.getQuantity() + 1);
            }
        });
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", getDetailTitle()).putExtra("keyId", good.getId()));
            }
        });
    }

    /**
     * Saves the new quantity of the cart item; the row changes only once the server accepts it.
     */
    private void changeQuantity(final ProductCarBean.OderGood good, final int quantity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", good.getCart_item_id());
        params.put("quantity", quantity);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.MALL_EDIT_CAR, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    good.setQuantity(quantity);
                    notifyDataSetChanged();
                    notifyGoodsChange();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, false);
    }

    protected String getPriceText(ProductCarBean.OderGood good) {
        return good.getPrice() + " 积分";
    }

    /**
     * Title of the web page a row opens.
     */
    protected String getDetailTitle() {
        return "积分商品详情";
    }

    protected void notifyGoodsChange() {
        if (onGoodsChangeListener != null) {
            onGoodsChangeListener.goodsChange();
        }
    }

    public void setOnGoodsChangeListener(ShoppingScoreCartActivity.OnGoodsChangeListener onGoodsChangeListener) {
        this.onGoodsChangeListener = onGoodsChangeListener;
    }
}
