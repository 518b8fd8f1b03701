/*
 * Binds a user's delivery addresses (name, phone, address and a default-address checkbox) and
 * wires three row actions. Delete and set-default post an encrypted request carrying the row's id,
 * and they change the local list only after the server answers with status 1. Edit opens
 * EditAddressActivity for a result with request code 100 and passes the bean as a Serializable
 * extra, so the host Activity must handle that result. Every action finds its row through the
 * position stored on the holder at bind time.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.EditAddressActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MineLocationBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.HashMap;

public class AddressAdapter extends RecycleBaseAdapter<MineLocationBean> {

    public AddressAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = mInflater.inflate(R.layout.item_address_mall, parent, false);
        ViewHolderRecycleBase holder = new ViewHolderRecycleBase(v, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, final int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) parentHolder;
        // Click handlers resolve the row through this stored position when they fire, so it must
        // match the current list index of the bound row.
        mHolder.setmPosition(position);
        mHolder.setText(R.id.tv_userName, getDatas().get(position).getAccept_name())
                .setText(R.id.tv_tel, getDatas().get(position).getMobile())
                .setText(R.id.tv_address, getDatas().get(position).getAddress());
        // An is_default of 1 gives a checked box labelled "默认地址"; any other value gives an
        // unchecked "设为默认". Both branches set the state because recycled holders would otherwise
        // keep the previous row's check.
        if (getDatas().get(position).getIs_default()==1){
            ((CheckBox)mHolder.getView(R.id.cb_check)).setChecked(true);
            ((CheckBox)mHolder.getView(R.id.cb_check)).setText("默认地址");
        }else {
            ((CheckBox)mHolder.getView(R.id.cb_check)).setChecked(false);
            ((CheckBox)mHolder.getView(R.id.cb_check)).setText("设为默认");
        }

        // Listeners are set again on every bind so that each one captures the holder now showing
        // this row.
        mHolder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAddress(mHolder);
            }
        });
        mHolder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editAddress(mHolder);
            }
        });
        mHolder.getView(R.id.tv_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItDefault(mHolder);
            }
        });

    }

    /**
     * The context must be an Activity and the bean must be Serializable, or the casts throw
     * ClassCastException; the result comes back under request code 100.
     */
    private void editAddress(final ViewHolderRecycleBase mHolder) {
        ((Activity)mContext).startActivityForResult(new Intent(mContext,EditAddressActivity.class)
        .putExtra("keyBean",(Serializable) getDatas().get(mHolder.getmPosition())),100);
    }

    private void deleteAddress(final ViewHolderRecycleBase mHolder) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The bean is captured before the request, so the later removal targets this object even
        // if positions shift while the request is running.
        final MineLocationBean deletedBean = getDatas().get(mHolder.getmPosition());
        map.put("id", deletedBean.getId());
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.MALL_DELETE_ADDRESS, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // Removal is by object, so with rows [A, B, C] deleting B leaves [A, C] no
                    // matter which index B holds when the response arrives.
                    getDatas().remove(deletedBean);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private void setItDefault(final ViewHolderRecycleBase mHolder) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", getDatas().get(mHolder.getmPosition()).getId());
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.MALL_DEFAULT_ADDRESS, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // Clearing every flag before setting one keeps exactly one local default.
                    // Example: defaults [1, 0, 0] and a tap on row 2 give [0, 0, 1].
                    for (MineLocationBean bean:getDatas()){
                        bean.setIs_default(0);
                    }
                    // Unlike delete, this reads the position at response time, so it relies on the
                    // list not having changed since the tap.
                    getDatas().get(mHolder.getmPosition()).setIs_default(1);
                    notifyDataSetChanged();
                }
            }

            // A failed request leaves every checkbox as it was.
            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

}
