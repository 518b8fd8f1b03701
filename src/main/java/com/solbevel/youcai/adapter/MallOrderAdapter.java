/*
 * Lists the user's mall orders, and each order row holds a nested list of its goods. listType
 * hides action buttons by list kind, and the remaining buttons open the order detail web page,
 * start payment for a result, or confirm delete or receipt through an action sheet. Delete and
 * receipt each post the order id through HttpServer. When the reply has status 1, the order is
 * removed from the data and the list is redrawn.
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
import com.solbevel.youcai.base.BaseDelegateAdapter;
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

public class MallOrderAdapter extends BaseAdapter<ProductCarBean.CarOrder> {

    /**
     * listType 1 hides receipt; 2 and 3 hide receipt, cancel and pay; 4 hides cancel and pay. Any
     * other value, including the default 0, leaves every button as the layout sets it.
     */
    private int listType;

    public MallOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
        return ViewHolder.get(mContext, convertView, parent, viewType, R.layout.item_order_mine);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, ProductCarBean.CarOrder info, int position) {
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

        // Each bind gives the nested RecyclerView a new vertical LinearLayoutManager and a new
        // ProductGoodsMineAdapter, which receives this order's goods list.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ProductGoodsMineAdapter adapter = new ProductGoodsMineAdapter(mContext);
        adapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                // Tapping any goods item opens the detail page of the whole order. The order is
                // looked up by the holder's current position at click time, not by the position
                // captured when the row was bound.
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "订单详情").putExtra("keyId", getDatas().get(holder.getPosition()).getId()).putExtra("keyShow", -1));
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.addData(getDatas().get(position).getGoodsList());
        holder.getView(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent only after the user taps "确定" in the confirmation
                // sheet.
                new ActionSheetDialog(mContext).builder()
                        .addSheetItem("确定", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                cancle(holder);
                            }
                        })
                        .setTitle("确定删除订单？").create().show();
            }
        });
        // Starting the pay screen with request code 1000 requires mContext to be an Activity, and
        // the hosting Activity receives the result.
        holder.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).startActivityForResult(new Intent(mContext, OrderResultActivity.class)
                        .putExtra("keyId", getDatas().get(holder.getPosition()).getId())
                        .putExtra("keyContent", getDatas().get(holder.getPosition()).getTotal()), 1000);
            }
        });

        holder.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "订单详情").putExtra("keyId", getDatas().get(holder.getPosition()).getId()).putExtra("keyShow", -1));
            }
        });
        holder.getView(R.id.tv_shouhuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionSheetDialog(mContext).builder()
                        .addSheetItem("确认收货", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                shouhuo(holder);
                            }
                        })
                        .setTitle("确认已收到货？").create().show();
            }
        });
    }

    /**
     * This only stores the value and does not refresh, so it has to be set before the rows are
     * bound for the buttons to follow it.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * 收货
     */
    private void shouhuo(final ViewHolder mHolder) {
        // The order is read from the holder's position when the request is built, and its id is
        // the only field sent.
        HashMap<String, Object> map = new HashMap<>();
        final ProductCarBean.CarOrder order = getDatas().get(mHolder.getPosition());
        map.put("id", order.getId());

        RequestJavaBean mRequest = new RequestJavaBean<>(UrlConstants.MALL_COMFIRM_ACCEPT, RequestMethod.POST, BaseResult.class);
        // The parameters go through addEncryptMap instead of being added as plain fields.
        mRequest.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    // The order captured when the request was built is removed, even if the list
                    // changed while the request was running.
                    getDatas().remove(order);
                    notifyDataSetChanged();
                }
            }

            // On failure nothing happens, and the order stays in the list.
            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * 删除
     */
    private void cancle(final ViewHolder mHolder) {
        // Follows the same steps as shouhuo, but posts to the order cancel URL instead.
        HashMap<String, Object> map = new HashMap<>();
        final ProductCarBean.CarOrder order = getDatas().get(mHolder.getPosition());
        map.put("id", order.getId());

        RequestJavaBean mRequest = new RequestJavaBean<>(UrlConstants.MALL_ORDER_CANCLE, RequestMethod.POST, BaseResult.class);
        mRequest.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    // The order object captured before the request is the one removed, so it is
                    // found even if its position has changed.
                    getDatas().remove(order);
                    notifyDataSetChanged();
                }
            }

            // A failed cancel leaves the list unchanged and shows nothing to the user.
            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }
}
