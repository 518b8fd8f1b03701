/*
 * Shows points-mall products in a RecyclerView. The row layout is grid or linear depending on the
 * RecyclerView's layout manager. Each row shows image, title and the price's integer part followed
 * by " 积分", with a struck-through original-price field. Tapping a row opens CommonWebViewActivity
 * with a fixed title and the product id as "keyId". addToCar posts the product with quantity 1; on
 * a status of 1, notifyCarCount bumps a stored cart count and broadcasts a change notice.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ProductBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class ProductScoreAdapter extends RecycleBaseAdapter<ProductBean> {

    public ProductScoreAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderRecycleBase holder;
        // The parent is always the RecyclerView here, so its layout manager decides the layout
        // once per holder: a GridLayoutManager gets the grid item and every other manager the
        // linear one.
        RecyclerView recyclerView = (RecyclerView) parent;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            holder = new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_product_grid_score, parent, false), viewType);
        } else {
            holder = new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_product_linear_score, parent, false), viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);

        mHolder.setImage(R.id.iv_img, getDatas().get(position).getImg_url());
        mHolder.setText(R.id.tv_title, getDatas().get(position).getTitle());
        // The price is split on a literal dot, escaped because split takes a regex, and only the
        // part before it is kept; "120.50" becomes "120 积分", and a price with no dot is shown
        // whole.
        mHolder.setText(R.id.tv_xianjia, getDatas().get(position).getPrice().split("\\.")[0] + " 积分");

        TextView textView = (TextView) mHolder.getView(R.id.tv_yuanjia);
        // The strike-through flag is applied on every bind; setFlags replaces the paint's other
        // flags, and the text itself is not set here.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        mHolder.getView(R.id.iv_car).setVisibility(View.GONE);


        // The listener looks the product up by the holder's stored position at tap time, so
        // recycled rows add the right item.
        mHolder.getView(R.id.iv_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToCar(getDatas().get(mHolder.getmPosition()).getId());
            }
        });

        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "积分商品详情").putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId()));
            }
        });

    }

    /**
     * id 商品id
     * quantity 购买数量
     * type 购买类型
     */
    private void addToCar(String productId) {
        // The request body carries the product id, a quantity of 1 and a type of 1.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", productId);
        map.put("quantity", 1);
        map.put("type", 1);
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.MALL_ADD_CAR, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(map);

        // The request uses what-code 0; the listener counts a success only when the server's
        // status is 1.
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    ProductScoreAdapter.this.notifyCarCount();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    //通知购物车数量改变
    private void notifyCarCount() {
        // The stored count is read with a default of 0, increased by one and written back; then a
        // "KEY_NOTIFY_CAR_COUNT" broadcast lets listeners refresh their badge, so one successful
        // add turns 0 into 1.
        int count = PreferencesUtils.getInt(mContext, "KEY_COUNT_SCORE", 0);
        PreferencesUtils.putInt(mContext, "KEY_COUNT_SCORE", count + 1);
        mContext.sendBroadcast(new Intent().setAction("KEY_NOTIFY_CAR_COUNT"));
    }

}
