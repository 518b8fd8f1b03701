/*
 * Lists subscription accounts (DingYueHaoBean) in a ListView. Each row shows an image, title,
 * summary and a subscribe control whose look depends on hasding. Tapping the control on an
 * unsubscribed row posts a subscribe request, and when the reply status is 1 the adapter marks
 * that bean subscribed and redraws. Tapping a row opens one of three activities chosen from the
 * subscription state and the title given at construction. Both tap paths first require
 * LoginUtils.checkLogin to pass.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.DingYueHaoList2Activity;
import com.solbevel.youcai.activity.DingyuehaoDetailActivity;
import com.solbevel.youcai.activity.QiyehaoMainActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MeitiQiyeHaoAdapter extends BaseAdapter {

    private ArrayList<DingYueHaoBean> list = null;
    private Context mContext;
    /**
     * Compared with 媒体号 on row taps to choose where a subscribed row leads. It must be non-null
     * because equals is called on it.
     */
    private String title;

    public MeitiQiyeHaoAdapter(Context mContext, ArrayList<DingYueHaoBean> list, String title) {
        this.mContext = mContext;
        this.list = list;
        this.title = title;
    }

    /**
     * Replaces the list reference and refreshes; a null list shows as empty.
     */
    public void changeDataSet(ArrayList<DingYueHaoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_letter_list, null);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ll_status = (LinearLayout) convertView.findViewById(R.id.ll_status);
            holder.tv_zhaiyao = (TextView) convertView.findViewById(R.id.tv_zhaiyao);
            holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(list.get(position).getImg_url(), holder.iv_pic);
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_zhaiyao.setText(list.get(position).getContent());
        // hasding 0 means not subscribed: the control is clickable and shows the orange 加订阅 label.
        // Any other value shows the grey 已订阅 label and turns clicks on the control off.
        if (list.get(position).getHasding() == 0) {
            holder.ll_status.setClickable(true);
            holder.iv_status.setImageResource(R.drawable.img_order);
            holder.tv_status.setText("加订阅");
            holder.tv_status.setTextColor(Color.parseColor("#FFA32E"));
            holder.ll_status.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (LoginUtils.checkLogin(mContext)) {
                        dingyue(position);
                    }
                }
            });
        } else {
            holder.ll_status.setClickable(false);
            holder.iv_status.setImageResource(R.drawable.img_normal);
            holder.tv_status.setText("已订阅");
            holder.tv_status.setTextColor(Color.parseColor("#C9C6C0"));
            // For a subscribed row, the first bind writes an isHasIn flag and a messageId entry
            // keyed by the bean id. For example, id "12" gives the keys isHasIn12 and messageId12.
            // Later binds skip the write because the flag is already true.
            if (!PreferencesUtils.getBoolean(mContext, "isHasIn" + list.get(position).getId())) {
                PreferencesUtils.putBoolean(mContext, "isHasIn" + list.get(position).getId(), true);
                PreferencesUtils.putString(mContext, "messageId" + list.get(position).getId(),
                        list.get(position).getId());
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mContext)) {
                    // The bean is looked up by position when the row is tapped, so the handler
                    // acts on the current list contents.
                    DingYueHaoBean bean = list.get(position);
                    // hasding 1 with title 媒体号 opens DingYueHaoList2Activity with the bean and
                    // keyType 0. hasding 1 with any other title opens QiyehaoMainActivity with the
                    // id. Any other hasding opens DingyuehaoDetailActivity with the title, the id
                    // and event 1.
                    if (bean.getHasding() == 1) {
                        if (title.equals("媒体号")) {
                            Intent intent = new Intent(mContext, DingYueHaoList2Activity.class);
                            intent.putExtra("bean", bean);
                            intent.putExtra("keyType", 0);
                            mContext.startActivity(intent);
                        } else {
                            mContext.startActivity(new Intent(mContext, QiyehaoMainActivity.class).putExtra("keyId", bean.getId()));
                        }
                    } else {
                        Intent intent = new Intent(mContext, DingyuehaoDetailActivity.class);
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("keyId", bean.getId());
                        intent.putExtra("event", 1);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Posts user_id, token and the row's id to DO_DINGYUE, with the parameters added through
     * addEncryptMap. It reads the user token directly, so it relies on callers having passed
     * checkLogin first.
     */
    protected void dingyue(final int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        map.put("id", list.get(position).getId());
        RequestJavaBean request = new RequestJavaBean<>(UrlConstants.DO_DINGYUE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // Only reply status 1 marks the bean subscribed. Other statuses and failed
                // requests leave the row as it was. position is the index captured when the
                // request was sent, so the update lands on whichever bean sits at that index when
                // the reply arrives.
                if (response.get().getStatus() == 1) {
                    list.get(position).setHasding(1);
                    notifyDataSetChanged();
                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);


    }

    final static class ViewHolder {
        ImageView iv_pic;
        TextView tv_title;
        ImageView iv_status;
        TextView tv_status;
        LinearLayout ll_status;
        TextView tv_zhaiyao;
    }

}
