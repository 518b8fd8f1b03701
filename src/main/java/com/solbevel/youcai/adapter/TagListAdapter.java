/*
 * Shows subscribable tags as list rows whose button subscribes or unsubscribes through POST
 * requests, and changes a row only after the server answers with success. A title ending in the
 * suffix "jhoneDiy" marks a custom tag: the suffix is removed for display and for the request, and
 * an extra badge view is shown. Binding reads the bean's choose flag to pick the button text and
 * colour, and the click handler reads the same flag to pick the request. Each success callback
 * updates the bound bean and calls notifyDataSetChanged, so the next bind redraws the button from
 * the new flag.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingyueTagBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class TagListAdapter extends BaseAdapter<DingyueTagBean> {
    public TagListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, viewType, R.layout.item_dingyue_tag);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final DingyueTagBean tagBean, int position) {
        // For example, "AIjhoneDiy" shows as "AI" with the badge visible, while "AI" shows
        // unchanged with the badge gone; replace removes every occurrence of the marker, not only
        // the trailing one.
        if (tagBean.getTitle().endsWith("jhoneDiy")) {
            holder.setText(R.id.tv_tag, tagBean.getTitle().replace("jhoneDiy", ""));
            holder.getView(R.id.tv_tag_diy).setVisibility(View.VISIBLE);
        } else {
            holder.setText(R.id.tv_tag, tagBean.getTitle());
            holder.getView(R.id.tv_tag_diy).setVisibility(View.GONE);
        }

        // Only choose == 1 counts as subscribed; any other value renders the grey-free blue "+ 订阅"
        // prompt.
        if (tagBean.getChoose() == 1) {
            holder.setText(R.id.tv_add, "已订阅");
            ((TextView) holder.getView(R.id.tv_add)).setTextColor(Color.parseColor("#e2e2e2"));
        } else {
            holder.setText(R.id.tv_add, "+ 订阅");
            ((TextView) holder.getView(R.id.tv_add)).setTextColor(Color.parseColor("#2d8fff"));
        }

        // The listener is set again on every bind, so a recycled row always acts on the bean it
        // was last bound to.
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unsubscribing always goes through dealDingyue with the stored id, marker or not;
                // only an unsubscribed custom tag takes the text-based path, which stores the
                // tag_id the server returns for later use.
                if (tagBean.getChoose() == 1) {
                    dealDingyue(0, tagBean);
                } else {

                    if (tagBean.getTitle().endsWith("jhoneDiy")) {
                        dealDiyDingyue(tagBean);
                    } else {
                        dealDingyue(1, tagBean);
                    }
                }
            }
        });
    }

    /**
     * 订阅
     */
    private void dealDiyDingyue(final DingyueTagBean tagBean) {
        HashMap<String, Object> map = new HashMap<>();
        // The server receives the tag text without the marker, not an id.
        map.put("tag", tagBean.getTitle().replace("jhoneDiy", ""));
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(UrlConstants.BIND_TAG_DIY, RequestMethod.POST, BaseResult.class);
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // Only status 1 changes the bean; any other status leaves the row as it was.
                if (result.getStatus() == 1) {
                    tagBean.setChoose(1);
                    // optInt yields 0 when the response has no tag_id, and that 0 would then be
                    // sent by a later unsubscribe.
                    tagBean.setId(result.getJsonObject().optInt("tag_id"));
                    // Redraws every row, which rebinds this one with the new flag and button text.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    /**
     * 订阅
     *
     * @param type 0取消，1订阅
     */
    private void dealDingyue(final int type, final DingyueTagBean tagBean) {
        HashMap<String, Object> map = new HashMap<>();
        // type is sent as "status": 0 for unsubscribe, 1 for subscribe, together with the bean's
        // current id.
        map.put("status", type);
        map.put("tag_id", tagBean.getId());
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(UrlConstants.BIND_TAG, RequestMethod.POST, BaseResult.class);
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    // Type 0 clears the flag; any other type sets it to 1, so the flag always ends
                    // as 0 or 1.
                    if (type == 0) {
                        tagBean.setChoose(0);
                    } else {
                        tagBean.setChoose(1);
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }
}
