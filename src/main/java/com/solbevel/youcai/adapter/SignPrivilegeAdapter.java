/*
 * Lists SignEntity.SignPrize entries with icon, title and needed count, and turns each entry's
 * status into the text and enabled state of its tv_task button. Tapping the button sends a POST to
 * UrlConstants.EXCHANGE_SIGN_PRIZE, with the entry's id in an encrypted parameter map. A reply
 * with status 1 is broadcast as an ExchangeSignPrizeEventBean on the default EventBus. The adapter
 * itself changes no data and leaves any refresh to subscribers.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ExchangeSignPrizeEventBean;
import com.solbevel.youcai.bean.SignEntity;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SignPrivilegeAdapter extends RecycleBaseAdapter<SignEntity.SignPrize> {

    public SignPrivilegeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_sign_privilege, and viewType is only handed on to the holder.
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_sign_privilege, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderRecycleBase holder2 = (ViewHolderRecycleBase) holder;
        holder2.setmPosition(position);
        holder2.setImage(R.id.iv_icon, getDatas().get(position).getImg_url())
               .setText(R.id.tv_title, getDatas().get(position).getTitle())
                .setText(R.id.tv_score, getDatas().get(position).getNeed_count() + "");
        // Status 0 locks the button, 1 enables it for exchange and 2 marks it as claimed. Any
        // other value sets neither text nor enabled state, so a recycled holder keeps what its
        // previous row set.
        if (getDatas().get(position).getStatus() == 0) {
            holder2.setText(R.id.tv_task, "未解锁");
            holder2.getView(R.id.tv_task).setEnabled(false);
        } else if (getDatas().get(position).getStatus() == 1) {
            holder2.setText(R.id.tv_task, "马上兑");
            holder2.getView(R.id.tv_task).setEnabled(true);
        } else if (getDatas().get(position).getStatus() == 2) {
            holder2.setText(R.id.tv_task, "已领取");
            holder2.getView(R.id.tv_task).setEnabled(false);
        }
        holder2.getView(R.id.tv_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is the position captured at bind time, and the id is read from
                // getDatas() at that index when the click happens.
                exchangeSignPrize(getDatas().get(position).getId());
            }
        });
    }

    private void exchangeSignPrize(int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.EXCHANGE_SIGN_PRIZE, RequestMethod.POST, new TypeToken<BaseResult>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // Only status 1 is broadcast. Other statuses and failed requests, where onFailed
                // is empty, post no event here.
                BaseResult taskEntity = response.get();
                int status = taskEntity.getStatus();
                if (status == 1) {
                    EventBus.getDefault().post(new ExchangeSignPrizeEventBean(status));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }
}
