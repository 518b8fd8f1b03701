/*
 * Shows a list of accounts, each with an avatar, name, title, follower count, an optional verified
 * logo and a follow button. Tapping a row opens GroupMemberDetailActivity for that account.
 * Tapping the follow button, active only while follow_status is 0, posts a follow request; when
 * the server reports status 1, the item is marked followed and the list redraws. Click handlers
 * read the position stored in the holder at bind time, so they act on the item most recently bound
 * to that view.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.WeiboContantBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class WeiboBigVAdapter extends RecycleBaseAdapter<WeiboContantBean> {
    public WeiboBigVAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weibo_bigv, parent, false);
        return new ViewHolderRecycleBase(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        WeiboContantBean bean = getDatas().get(position);
        mHolder.setImage(R.id.iv_header, bean.getAvatar())
                .setText(R.id.tv_userName, bean.getName())
                .setText(R.id.tv_zhiwei, bean.getZhiwei());
        // A sex of 0 uses the text ending in 他 (him); any other value uses 她 (her). For example,
        // 120 fans with sex 1 gives 120人关注了她.
        if (bean.getSex() == 0) {
            mHolder.setText(R.id.tv_focus, bean.getFans_count() + "人关注了他");
        } else {
            mHolder.setText(R.id.tv_focus, bean.getFans_count() + "人关注了她");
        }
        // The logo is shown only for a non-empty logo string. The else branch hides it so a reused
        // view does not keep the previous item's logo.
        if (!StringUtil.isEmpty(bean.getWeiboV_logo())) {
            mHolder.getView(R.id.iv_renzhen).setVisibility(View.VISIBLE);
            mHolder.setImage(R.id.iv_renzhen, bean.getWeiboV_logo());
        } else {
            mHolder.getView(R.id.iv_renzhen).setVisibility(View.GONE);
        }
        mHolder.getView(R.id.ll_add).setVisibility(View.VISIBLE);
        if (bean.getFollow_status() == 0) {
            mHolder.getView(R.id.ll_add).setEnabled(true);
            mHolder.setImage(R.id.iv_add, R.drawable.icon_weibo_add)
                    .setText(R.id.tv_add, "加关注");
            ((TextView) mHolder.getView(R.id.tv_add)).setTextColor(Color.parseColor("#FF992C"));
            mHolder.getView(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFocus(mHolder.getmPosition());
                }
            });
        } else {
            // The click listener set for an earlier unfollowed item may still be attached to this
            // reused view, and disabling ll_add is what keeps taps from reaching it.
            mHolder.getView(R.id.ll_add).setEnabled(false);
            mHolder.setImage(R.id.iv_add, R.drawable.icon_weibo_added)
                    .setText(R.id.tv_add, "已关注");
            ((TextView) mHolder.getView(R.id.tv_add)).setTextColor(Color.parseColor("#C2C2C2"));
        }
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWeiboInfoActivity(mHolder.getmPosition());
            }
        });
    }

    private void gotoWeiboInfoActivity(int position) {
        mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", getDatas().get(position).getId()).putExtra("KEY_FROM_TYPE", 6));
    }

    /**
     * Sends the id and status 1 as an encrypted map in a POST. Nothing changes locally until the
     * reply arrives, and the empty onFailed leaves the button showing 加关注 so it can be tapped
     * again.
     */
    private void addFocus(final int position) {
        HashMap<String, Object> map = new HashMap<>();
        final WeiboContantBean bean = getDatas().get(position);
        map.put("id", bean.getId());
        map.put("status", 1);
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.WEIBO_FOUCES_ON, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // The item captured here stays the same one even if the list changed
                // while the request was pending.
                if (response.get().getStatus() == 1) {
                        // Updating the bean and then calling notifyDataSetChanged rebinds the
                        // rows. The rebind takes the followed branch above and disables the
                        // button.
                        bean.setFollow_status(1);
                        notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }
}
