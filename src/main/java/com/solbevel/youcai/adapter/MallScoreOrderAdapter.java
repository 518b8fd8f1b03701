/*
 * Shows a user's points-mall orders as rows, each holding a nested vertical list of its goods and
 * a set of action buttons. An adapter-wide list type decides which buttons are hidden when a row
 * is bound. Cancel and confirm-receipt both ask for confirmation in an action sheet, then post the
 * order id to the server; when the reply status is 1 the order is removed from the shared data
 * list and the whole list is redrawn. Pay opens the order result screen for a result with request
 * code 1000, and detail opens a web view for the order.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.OrderResultActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 积分商城订单
 */
public class MallScoreOrderAdapter extends BaseAdapter<ProductCarBean.CarOrder> {
    /**
     * Selects which buttons bind hides: 1 hides receipt; 2 and 3 hide receipt, cancel and pay; 4
     * hides cancel and pay; any other value, including the default 0, hides none.
     */
    private int listType;

    public MallScoreOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
        return ViewHolder.get(mContext, convertView, parent, viewType, R.layout.item_order_mine);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ProductCarBean.CarOrder carOrder, int position) {
        // Buttons are only ever hidden here, never shown again, so the result relies on listType
        // being the same for every row and set before rows are bound.
        if (listType == 1) {
            holder.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
        } else if (listType == 2) {
            holder.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
            holder.getView(R.id.tv_cancle).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay).setVisibility(View.GONE);
        } else if (listType == 3) {
            holder.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
            holder.getView(R.id.tv_cancle).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay).setVisibility(View.GONE);
        } else if (listType == 4) {
            holder.getView(R.id.tv_cancle).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay).setVisibility(View.GONE);
        }
        // A fresh inner adapter is made on each bind, so a recycled row does not keep goods from
        // the order it showed before.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ProductScoreGoodsMineAdapter productGoodsMineAdapter = new ProductScoreGoodsMineAdapter(mContext);
        recyclerView.setAdapter(productGoodsMineAdapter);
        // Goods are read from the data list at the bind position, so the nested list matches the
        // order this row shows.
        productGoodsMineAdapter.addData(getDatas().get(position).getGoodsList());

        // The click handlers look up the order through the holder's position at click time, not
        // through the position passed to this method.
        holder.getView(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ActionSheetDialog(mContext).builder()
                        .addSheetItem("确定", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                cancle(holder);
                            }
                        }).setTitle("确定删除订单？").create().show();
            }
        });

        // The Activity cast requires the adapter to be built with an Activity context; the hosting
        // screen receives the result under request code 1000.
        holder.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).startActivityForResult(new Intent(mContext, OrderResultActivity.class)
                                .putExtra("keyId", getDatas().get(holder.getPosition()).getId())
                                .putExtra("keyContent", getDatas().get(holder.getPosition()).getTotal())
                        , 1000);
            }
        });

        holder.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the order id and a fixed title to the shared web view screen.
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "订单详情")
                        .putExtra("keyId", getDatas().get(holder.getPosition()).getId())
                        .putExtra("keyShow", -1));
            }
        });
        holder.getView(R.id.tv_shouhuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ActionSheetDialog(mContext).builder()
                        .addSheetItem("确认收货", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                shouhuo(holder);
                            }
                        }).setTitle("确认已收到货？").create().show();
            }
        });
    }

    /**
     * Does not refresh the list, so a new type only affects rows bound after the call.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Sends the receipt confirmation for the row's order as an encrypted POST map holding only its
     * id. onFailed is empty, so on failure or a status other than 1 the order stays in the list.
     */
    private void shouhuo(ViewHolder holder) {
        HashMap<String, Object> map = new HashMap<>();
        final ProductCarBean.CarOrder order = getDatas().get(holder.getPosition());
        map.put("id", order.getId());
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.MALL_COMFIRM_ACCEPT, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    // Removes the order captured when the request was sent, so list changes
                    // during the request do not matter.
                    getDatas().remove(order);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Same request flow as shouhuo but against the cancel endpoint; the cancel button's sheet asks
     * whether to delete the order, and success drops it from the list.
     */
    private void cancle(ViewHolder holder) {
        HashMap<String, Object> map = new HashMap<>();
        final ProductCarBean.CarOrder order = getDatas().get(holder.getPosition());
        map.put("id", order.getId());
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.MALL_ORDER_CANCLE, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    getDatas().remove(order);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }
}
