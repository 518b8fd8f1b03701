/*
 * Lists topic groups in a vlayout delegate list, each row with an image, title, member and
 * discussion counts, and a join button. Binding reads join_status to show the button either as
 * joined and disabled or as an active join action that calls joinGroup. A successful join updates
 * the bean in place, redraws the list, and posts a page update event over RxBus. It then shows the
 * server message and records a custom statistics event.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.solbevel.youcai.view.HighlightTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class TopicGroupAdapter extends BaseDelegateAdapter<TopicGroupBean> {
    public TopicGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(TopicGroupBean bean, int viewType) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final TopicGroupBean bean, int i) {
        // The title view is cast to HighlightTextView, so the layout must use that view for
        // titleTv. The highlight is applied only when highLightText holds text.
        if (!TextUtils.isEmpty(highLightText)){
            ((HighlightTextView) holder.getView(R.id.titleTv)).setHighlightText(highLightText);
        }
        holder.setImageUrl(mContext, R.id.headerIv, bean.getImg_url())
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.messageTv, bean.getMember_count() + "人加入  " + bean.getArticle_count() + "条讨论");
        // Status 0 shows the join label and any other status shows the joined label, while only
        // status 1 disables the button.
        holder.setText(R.id.joinTv,bean.getJoin_status() == 0 ? "+ 加入" : "已加入");
        if (bean.getJoin_status() == 1) {
            holder.setEnable(R.id.joinTv,false);
            // The listener is cleared as well as the view disabled, so a recycled row never keeps
            // a join handler for another group.
            holder.getView(R.id.joinTv).setOnClickListener(null);
        } else {
            holder.setEnable(R.id.joinTv,true);
            holder.getView(R.id.joinTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    joinGroup(bean);
                }
            });
        }
        // Row taps open the group detail screen regardless of join state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, TopicGroupDetialActivity.class).putExtra("keyId", bean.getId()));
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.weibo_item_topic;
    }

    /**
     * Sends the group id as an encrypted POST to the join endpoint. Nothing changes locally unless
     * the reply has status 1, and failures are ignored.
     */
    private void joinGroup(final TopicGroupBean bean) {
        RequestJavaBean mRequest = new RequestJavaBean(UrlConstants.JOIN_GROUP, RequestMethod.POST, BaseResult.class);
        Map<String, Object> map = new HashMap<>();
        map.put("id", bean.getId());
        mRequest.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener() {
            @Override
            public void onSucceed(int what, Response response) {
                BaseResult mResult = (BaseResult) response.get();
                if (mResult.getStatus() == 1) {
                    // Setting join_status locally lets the rebind show the joined state without
                    // reloading from the server.
                    bean.setJoin_status(1);
                    notifyDataSetChanged();
                    // The event is tagged with WeiboDiscoverFragment's simple class name as its
                    // target page.
                    RxBus.getDefault().post(new UpDataPageEvent(WeiboDiscoverFragment.class.getSimpleName()));
                    ToastUtil.showShort(mContext, mResult.getMsg());
                    Properties properties = new Properties();
                    properties.setProperty("id", bean.getId() + "");
                    // The group id is recorded as a string property on the EVENT_ADD_TOPIC custom
                    // event.
                    StatService.trackCustomKVEvent(mContext, EventId.EVENT_ADD_TOPIC, properties);
                }
            }

            @Override
            public void onFailed(int what, Response response) {

            }
        }, true, true);
    }
}
