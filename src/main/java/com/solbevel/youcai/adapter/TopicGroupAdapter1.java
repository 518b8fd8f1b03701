/*
 * Binds topic-group rows into weibo_item_topic and lets the user join a group from the list.
 * onBindHolder fills the image, title and a line that joins the member and article counts, then
 * sets the join button from join_status. Only a status of exactly 1 disables the button. Tapping
 * an enabled button calls joinGroup, which sends an encrypted POST with the group id. When the
 * server reports status 1, joinGroup marks the bean joined, redraws the list, posts a refresh
 * event on RxBus, shows the server message and records an analytics event. Tapping the row itself
 * opens the group detail screen.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.activity.TopicGroupDetialActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TopicGroupBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.WeiboDiscoverFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ToastUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Properties;

public class TopicGroupAdapter1 extends BaseDelegateAdapter<TopicGroupBean> {

    public TopicGroupAdapter1(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final TopicGroupBean bean, int position) {
        holder.setImageUrl(mContext, R.id.headerIv, bean.getImg_url())
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.messageTv, bean.getMember_count() + "人加入  " + bean.getArticle_count() + "条讨论");

        // Any join_status other than 0 shows the joined label, but only exactly 1 takes the
        // disabling branch below. A status of 2, for example, shows the joined label while the
        // button stays enabled and still calls joinGroup.
        holder.setText(R.id.joinTv, bean.getJoin_status() == 0 ? "+ 加入" : "已加入");
        if (bean.getJoin_status() == 1) {
            holder.setEnable(R.id.joinTv, false);
            // Holders are reused, so the listener must be cleared here. Otherwise a row that was
            // last bound to an unjoined group would keep a listener that calls joinGroup for that
            // earlier bean.
            holder.getView(R.id.joinTv).setOnClickListener(null);
        } else {
            holder.setEnable(R.id.joinTv, true);
            holder.getView(R.id.joinTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    joinGroup(bean);
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group id is passed to the detail screen under the "keyId" extra.
                mContext.startActivity(new Intent(mContext, TopicGroupDetialActivity.class).putExtra("keyId", bean.getId()));
            }
        });
    }

    @Override
    public int getItemViewType(TopicGroupBean bean, int position) {
        // Every item reports view type 0, whatever viewType was passed to the constructor.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.weibo_item_topic;
    }

    /**
     * The request carries only the group id, added through addEncryptMap. The bean is captured so
     * the callback can update that same object in place.
     */
    private void joinGroup(final TopicGroupBean bean) {
        RequestJavaBean request = new RequestJavaBean(UrlConstants.JOIN_GROUP, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", bean.getId());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // Only a response status of 1 counts as success. Any other status, and the empty
                // onFailed, leave the bean unchanged.
                if (response.get().getStatus() == 1) {
                    bean.setJoin_status(1);
                    // Changing the bean and then redrawing makes the next bind show the joined
                    // label and disable the button.
                    notifyDataSetChanged();
                    //通知刷新微博页面
                    RxBus.getDefault().post(new UpDataPageEvent(WeiboDiscoverFragment.class.getSimpleName()));
                    ToastUtil.showShort(mContext, response.get().getMsg());
                    Properties properties = new Properties();
                    // The id is concatenated into a String because Properties stores string
                    // values.
                    properties.setProperty("id", bean.getId()+"");
                    StatService.trackCustomKVEvent(mContext, EventId.EVENT_ADD_TOPIC, properties);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

}
