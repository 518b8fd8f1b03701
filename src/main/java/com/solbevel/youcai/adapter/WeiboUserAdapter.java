/*
 * Binds user rows with avatar, name, company and job, fan count, an optional verification badge,
 * an optional rank ribbon, a highlighted name with a logo for users whose WeiboM is positive, and
 * a follow button. Tapping a row opens GroupMemberDetailActivity for that user. Tapping the follow
 * button of a user not yet followed posts a follow request; a success status marks the bean as
 * followed and rebinds the list. Each view that can be toggled is set in both branches, so a
 * recycled row does not keep the previous user's badge, ribbon, colour or button state.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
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

public class WeiboUserAdapter extends BaseDelegateAdapter<WeiboContantBean> {
    /**
     * Read only at bind time, so a change made through setShowCaidai shows after the next rebind.
     */
    private boolean showCaidai = false;//是否显示排名

    public WeiboUserAdapter(Context context) {
        super(context);
    }


    @Override
    public int getItemViewType(WeiboContantBean contantBean, int position) {
        // Every row returns the same mViewType, so the whole list uses the one layout from
        // getLayoutId.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final WeiboContantBean contantBean,final int position) {
        holder.setImageUrl(mContext, R.id.iv_header, StringUtil.addPrestrIf(contantBean.getAvatar()))
                .setText(R.id.tv_userName, contantBean.getName())
                .setText(R.id.tv_zhiwei, contantBean.getCompany() + " " + contantBean.getZhiwei())
                .setText(R.id.tv_fensi_count, "粉丝：" + contantBean.getFans_count());
        // The follow area is made visible on every bind, whichever branch below runs.
        holder.getView(R.id.ll_add).setVisibility(View.VISIBLE);
        if(!StringUtil.isEmpty(contantBean.getWeiboV_logo())){
            holder.getView(R.id.iv_renzhen).setVisibility(View.VISIBLE);
            holder.setImageUrl(mContext,R.id.iv_renzhen,StringUtil.addPrestrIf(contantBean.getWeiboV_logo()));
        }else{
            holder.getView(R.id.iv_renzhen).setVisibility(View.GONE);
        }
        // The ribbon follows the adapter position, not any field of the bean: position 0 gets
        // icon_no1, position 2 gets icon_no3, and position 3 or later hides the ribbon.
        if (showCaidai) {
            switch (position) {
                case 0:
                    holder.setImageResource(R.id.iv_caidai, R.drawable.icon_no1);
                    holder.getView(R.id.iv_caidai).setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.setImageResource(R.id.iv_caidai, R.drawable.icon_no2);
                    holder.getView(R.id.iv_caidai).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.setImageResource(R.id.iv_caidai, R.drawable.icon_no3);
                    holder.getView(R.id.iv_caidai).setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.getView(R.id.iv_caidai).setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.getView(R.id.iv_caidai).setVisibility(View.GONE);
        }
        // A positive WeiboM turns the name orange and shows the logo; otherwise the colour is
        // reset to dark grey and the logo is hidden.
        if(contantBean.getWeiboM()>0){
            ((TextView)holder.getView(R.id.tv_userName)).setTextColor(Color.parseColor("#fe932a"));
            holder.getView(R.id.iv_m_logo).setVisibility(View.VISIBLE);
            holder.setImageUrl(mContext, R.id.iv_m_logo, StringUtil.addPrestrIf(contantBean.getWeiboM_logo()));
        }else{
            ((TextView)holder.getView(R.id.tv_userName)).setTextColor(Color.parseColor("#1e1e1e"));
            holder.getView(R.id.iv_m_logo).setVisibility(View.GONE);
        }
        // Only follow_status 0 gets a click listener. Any other value disables the area and shows
        // "已关注", so a listener left over from a recycled row cannot fire on taps.
        if (contantBean.getFollow_status() == 0) {
            holder.getView(R.id.ll_add).setEnabled(true);
            holder.setImageResource(R.id.iv_add, R.drawable.icon_weibo_add)
                    .setText(R.id.tv_add, "加关注");
            ((TextView)holder.getView(R.id.tv_add)).setTextColor(Color.parseColor("#FF992C"));
            holder.getView(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFocus(position);
                }
            });
        } else {
            holder.getView(R.id.ll_add).setEnabled(false);
            holder.setImageResource(R.id.iv_add, R.drawable.icon_weibo_added)
                    .setText(R.id.tv_add, "已关注");
            ((TextView)holder.getView(R.id.tv_add)).setTextColor(Color.parseColor("#C2C2C2"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWeiboInfoActivity(position);
            }
        });
    }

    /**
     * Opens the member detail screen with the user's id under "keyId" and the source type 6 under
     * "KEY_FROM_TYPE".
     */
    private void gotoWeiboInfoActivity(int pos) {
        mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                .putExtra("keyId", getDatas().get(pos).getId())
                .putExtra("KEY_FROM_TYPE", 6));

    }

    /**
     * Posts the user's id with status 1 to the follow URL. The map goes through addEncryptMap, and
     * the request uses what code 0.
     */
    private void addFocus(final int pos) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", getDatas().get(pos).getId());
        map.put("status", 1);
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_FOUCES_ON, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // Only status 1 changes local state. Any other status, and any failure, leaves the
                // button showing "加关注" and enabled.
                if (result.getStatus() == 1) {
                    getDatas().get(pos).setFollow_status(1);
                    // Rebinding all rows lets the tapped row take the disabled branch, now that
                    // its bean's follow_status is 1.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Does not notify the adapter, so the caller must refresh the list for the ribbons to change.
     */
    public void setShowCaidai(boolean showCaidai) {
        this.showCaidai = showCaidai;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_weibo_user;
    }
}
