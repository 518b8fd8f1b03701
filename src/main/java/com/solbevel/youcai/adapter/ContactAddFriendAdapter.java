/*
 * Binds GroupMemberBean rows in a list of people the user can add as friends, plus an empty-state
 * row that links to WeiboMainActivity. setListType picks which search the list serves; that choice
 * decides the extra detail line on each row and is sent as from_type. setType(1) switches rows
 * into card mode. Tapping the add button posts an add-friend request through HttpServer: a refusal
 * opens one of two dialogs, and a success marks the member as pending and refreshes the list.
 * Tapping a member row opens its detail page in CommonWebViewActivity.
 */
package com.solbevel.youcai.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.AddStatusBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class ContactAddFriendAdapter extends BaseDelegateAdapter<GroupMemberBean> {
    /**
     * A value of 1 switches member rows to card mode in onBindHolder; any other value keeps the
     * normal row.
     */
    private int type;
    /**
     * Set to 1, 3 or 2 by setListType; the inline comments mark these as products, customers and
     * peers. It picks the empty-state view type and the detail line shown on each row, and it is
     * sent as from_type.
     */
    private int listType=2;
    /**
     * These are the view type ids for the empty-state row. getLayoutId maps both to
     * item_emp_friend, and onBindHolder gives both the same click.
     */
    private int LAYOUT_FRIEND_MAYBE = 10;
    private int LAYOUT_FRIEND_OTHER = 11;
    public ContactAddFriendAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }
    @Override
    public int getItemViewType(GroupMemberBean info, int position) {
        // A row whose id is the placeholder string stands for an empty result and gets an
        // empty-state view type chosen by listType. Every other row uses the base class's
        // mViewType.
        if (info.getId() == "没有数据") {
            if(listType==2){
                return LAYOUT_FRIEND_MAYBE;
            }else{
                return LAYOUT_FRIEND_OTHER;
            }
        }
        return mViewType;
    }
    @Override
    public int getLayoutId(int viewType) {
        // Any view type other than the two empty-state ids, including mViewType, falls through to
        // the member row layout.
        if (viewType == LAYOUT_FRIEND_MAYBE) {
            return R.layout.item_emp_friend;
        }else if (viewType == LAYOUT_FRIEND_OTHER) {
            return R.layout.item_emp_friend;
        } else {
            return R.layout.item_add_friend;

        }
    }

    @Override
    public void onBindHolder(BaseViewHolder mHolder, GroupMemberBean info, int position) {
        // An empty-state row gets only one handler, which opens WeiboMainActivity with keyPosition
        // 1.
        if (mHolder.getItemViewType() == LAYOUT_FRIEND_MAYBE) {
            mHolder.getView(R.id.addFriendTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, WeiboMainActivity.class).putExtra("keyPosition",1));
                }
            });
        }else if (mHolder.getItemViewType() == LAYOUT_FRIEND_OTHER) {
            mHolder.getView(R.id.addFriendTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, WeiboMainActivity.class).putExtra("keyPosition",1));
                }
            });
        }else{
            mHolder.setImageUrl(mContext, R.id.iv_header, getDatas().get(position).getImg_url())
                    .setText(R.id.tv_name, getDatas().get(position).getName());
            // The crown image is shown only when the member has a VIP image path, and that path
            // goes through StringUtil.addPrestrIf before it is loaded.
            if(!StringUtil.isEmpty(getDatas().get(position).getUser_vip_img())) {
                mHolder.setVisiable(R.id.huangguanIv, true);
                mHolder.setImageUrl(mContext, R.id.huangguanIv, StringUtil.addPrestrIf(getDatas().get(position).getUser_vip_img()));
            } else {
                mHolder.setVisiable(R.id.huangguanIv, false);
            }
            // All three optional detail lines are hidden first, so a recycled holder does not keep
            // lines from its previous row. The listType branch below shows again only the lines it
            // fills.
            mHolder.getView(R.id.tv_hangye).setVisibility(View.GONE);
            mHolder.getView(R.id.tv_common_friend).setVisibility(View.GONE);
            mHolder.getView(R.id.tv_zhiwei).setVisibility(View.GONE);
            if (listType == 1) {//找产品
            } else if (listType == 3) {//找客户
                if (!StringUtil.isEmpty(getDatas().get(position).getHangye())) {
                    mHolder.getView(R.id.tv_hangye).setVisibility(View.VISIBLE);
                    mHolder.setText(R.id.tv_hangye, "行业：" + getDatas().get(position).getHangye());
                }
            } else if (listType == 2) {//找同行
                // The count line appears only for a positive count; for example, a count of 3
                // shows "有3位共同好友".
                if (getDatas().get(position).getCommon_friends_count() > 0) {
                    mHolder.getView(R.id.tv_common_friend).setVisibility(View.VISIBLE);
                    mHolder.setText(R.id.tv_common_friend, "有" + getDatas().get(position).getCommon_friends_count() + "位共同好友");
                }

                // Job title and company are joined as "title | company" when both are present.
                // Either one is shown alone when only it is present, and the line stays hidden
                // when both are empty.
                if (StringUtil.isEmpty(getDatas().get(position).getZhiwei()) && !StringUtil.isEmpty(getDatas().get(position).getCompany_name())) {
                    mHolder.getView(R.id.tv_zhiwei).setVisibility(View.VISIBLE);
                    mHolder.setText(R.id.tv_zhiwei, getDatas().get(position).getCompany_name());
                } else if (!StringUtil.isEmpty(getDatas().get(position).getZhiwei()) && StringUtil.isEmpty(getDatas().get(position).getCompany_name())) {
                    mHolder.getView(R.id.tv_zhiwei).setVisibility(View.VISIBLE);
                    mHolder.setText(R.id.tv_zhiwei, getDatas().get(position).getZhiwei());
                } else if (!StringUtil.isEmpty(getDatas().get(position).getZhiwei()) && !StringUtil.isEmpty(getDatas().get(position).getCompany_name())) {
                    mHolder.getView(R.id.tv_zhiwei).setVisibility(View.VISIBLE);
                    mHolder.setText(R.id.tv_zhiwei, getDatas().get(position).getZhiwei() + " | " + getDatas().get(position).getCompany_name());
                } else {
                    mHolder.getView(R.id.tv_zhiwei).setVisibility(View.GONE);
                }
            }
            // Card mode hides the add button, reuses tv_hangye for the main product, and replaces
            // the avatar with getAvatar(), overriding what was set above.
            if (type == 1) {//名片
                mHolder.setVisiable(R.id.tv_add, false);
                mHolder.setVisiable(R.id.tv_hangye, true);
                mHolder.setImageUrl(mContext, R.id.iv_header, getDatas().get(position).getAvatar());
                mHolder.setText(R.id.tv_hangye, "主营产品：" + getDatas().get(position).getProduct());
            }

            //好友状态（switch_status：0显示加好友按钮1申请中2通过3拒绝）
            mHolder.itemView.setOnClickListener(null);
            mHolder.getView(R.id.tv_add).setOnClickListener(null);
            // The listeners were cleared just above, so a holder recycled from a status-0 row
            // keeps no live add button. Status 0 enables the button; 1, 2 and 3 show a disabled
            // label, and 3 shows the remark in place of the content. Any other value leaves
            // tv_add's text and enabled state as the holder last had them.
            switch (getDatas().get(position).getSwitch_status()) {
                case 0:
                    mHolder.setText(R.id.tv_content, getDatas().get(position).getContent());
                    mHolder.setText(R.id.tv_add, "+ 好友");
                    mHolder.setEnable(R.id.tv_add, true);
                    mHolder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addFriend(mHolder);
                        }
                    });

                    break;
                case 1:
                    mHolder.setText(R.id.tv_content, getDatas().get(position).getContent());
                    mHolder.setText(R.id.tv_add, "审核中");
                    mHolder.setEnable(R.id.tv_add, false);
                    break;
                case 2:
                    mHolder.setText(R.id.tv_content, getDatas().get(position).getContent());
                    mHolder.setText(R.id.tv_add, "已通过");
                    mHolder.setEnable(R.id.tv_add, false);
                    break;
                case 3:
                    mHolder.setText(R.id.tv_content, getDatas().get(position).getRemark());
                    mHolder.setText(R.id.tv_add, "不通过");
                    mHolder.setEnable(R.id.tv_add, false);
                    break;
            }

            // Visibility follows getContent even for status 3, where the text shown is the remark,
            // so an empty content hides the remark as well.
            if (!StringUtil.isEmpty(getDatas().get(position).getContent())) {
                mHolder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            } else {
                mHolder.getView(R.id.tv_content).setVisibility(View.GONE);
            }

            // Tapping the row opens the card detail web page, titled "名片详情页", for the id of the
            // info bound here.
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupMemberBean b = info;
                    mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                            .putExtra("title", "名片详情页")
                            .putExtra("keyId", b.getId()));
                }
            });
        }
    }

    /**
     * The row is read by adapter position when the request is built, and that same member is
     * updated when the reply arrives.
     */
    private void addFriend(BaseViewHolder mHolder) {
        HashMap<String, Object> hashMap = new HashMap();
        final GroupMemberBean member = getDatas().get(mHolder.getAdapterPosition());
        // The request body carries the member id and listType as from_type, and it goes through
        // addEncryptMap before being sent.
        hashMap.put("id", member.getId());
        hashMap.put("from_type", listType);
        RequestJavaBean<BaseResult<AddStatusBean>> requestBean = new RequestJavaBean<BaseResult<AddStatusBean>>(UrlConstants.GET_ADD_FRIEND,
                RequestMethod.POST, new TypeToken<BaseResult<AddStatusBean>>() {
        }.getType());
        requestBean.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<AddStatusBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<AddStatusBean>> response) {
                BaseResult<AddStatusBean> result = response.get();
                // Status 1 means the server handled the request. Then a ds with success 0 means
                // the add was refused: the VIP dialog opens when is_vip is 1, and the purchase
                // dialog opens otherwise. A null ds or any other success value counts as success,
                // so the member moves to status 1 and rebinds as pending. Any other status shows
                // the server's msg as a toast.
                if (result.getStatus() == 1) {
                    AddStatusBean ds = result.getDs();
                    if (ds != null && ds.getSuccess() == 0) {//加好友不成功
                        if(ds.getIs_vip()==1){//VIP
                            showVipDialog();
                        }else{
                            showDialog();
                        }
                    } else {//加好友成功
                        member.setSwitch_status(1);
                        notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showShort(mContext,result.getMsg());
                }
            }
            @Override
            public void onFailed(int what, Response<BaseResult<AddStatusBean>> response) {

            }
        }, true, true);
    }
        /**
         * This dialog is for a refused non-VIP user. kaitongTv opens HuiyuanBuyActivity, and the
         * underlined yaoqingTv asks ShareUtils for an invite share link to WechatMoments with
         * channel "invite". Each action dismisses the dialog first.
         */
        private void showDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_friend, null);
        TextView yaoqingTv = (TextView) view.findViewById(R.id.yaoqingTv);
        yaoqingTv.setText(Html.fromHtml("<u>分享可继续查看/添加</u>"));
        view.findViewById(R.id.kaitongTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mContext.startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
            }
        });

        view.findViewById(R.id.yaoqingTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("channel", "invite");
                ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, hashMap);
            }
        });
        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Besides the close icon, a tap outside the dialog also dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Works like showDialog, but no handler is set for kaitongTv, so only the share link and the
     * close icon act.
     */
    private void showVipDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_friend_vip, null);
        TextView yaoqingTv = (TextView) view.findViewById(R.id.yaoqingTv);
        yaoqingTv.setText(Html.fromHtml("<u>分享可继续查看/添加</u>"));

        view.findViewById(R.id.yaoqingTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("channel", "invite");
                ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, hashMap);
            }
        });
        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Maps a tab index to listType: 0 to 1, 1 to 3 and 2 to 2. Any other index leaves listType
     * unchanged. It does not call notifyDataSetChanged, so rows already bound keep their old
     * detail lines until they are bound again.
     */
    public void setListType(int position) {
        switch (position){
            case 0:
             this.listType=1;
                break;
            case 1:
                this.listType=3;
                break;
            case 2:
                this.listType=2;
                break;
            default:
                break;
        }
    }
}
