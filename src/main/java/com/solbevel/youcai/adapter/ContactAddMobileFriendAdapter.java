/*
 * Shows phone contacts in a RecyclerView with sticky letter headers, and lets the user act on each
 * contact according to its id and switch_status. onBindViewHolder first resets each recycled row,
 * then picks one of five looks. An id of "0" gets an invite button that runs sendYaoqingMessage,
 * then getMessageBody, and ends in a prefilled SMS. Status 0 gets an add button that asks for SMS
 * permission and then calls addFriend. Statuses 1 to 3 only show a state label. addFriend's
 * response either opens showDialog or showVipDialog, or moves the row to status 1 and redraws the
 * list. The header methods and getPositionForSection all key rows by the first character that
 * getSelling returns for local_name.
 */
package com.solbevel.youcai.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.AddStatusBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.CharacterParser;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

import org.json.JSONException;

public class ContactAddMobileFriendAdapter extends RecycleBaseAdapter<GroupMemberBean> implements StickyRecyclerHeadersAdapter<ViewHolderRecycleBase> {
    public ContactAddMobileFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_add_mobile_friend, parent, false),viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // The holder keeps the position of its latest bind. The click handlers below read it
        // through getmPosition at click time, not the position parameter captured here.
        mHolder.setmPosition(position);
        mHolder.setImage(R.id.iv_header, getDatas().get(position).getImg_url())
                .setText(R.id.tv_name, getDatas().get(position).getName())
        .setText(R.id.tv_localName, getDatas().get(position).getLocal_name());

        // Rows with a non-empty user_vip_img load that image into vipIv. The two setGone calls
        // pass false and true for the two cases.
        if(!StringUtil.isEmpty(getDatas().get(position).getUser_vip_img())){
            mHolder.setGone(R.id.vipIv,false);
            mHolder.setImage(R.id.vipIv, getDatas().get(position).getUser_vip_img());
        }else{
            mHolder.setGone(R.id.vipIv,true);
        }
        // Rows are recycled, so visibility that a branch below changed for an earlier item is
        // restored first: name and content are shown and the letter badge is hidden.
        mHolder.getView(R.id.tv_name).setVisibility(View.VISIBLE);
        mHolder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
        mHolder.getView(R.id.tv_header).setVisibility(View.GONE);
        // Listeners are cleared for the same reason. Statuses 1 to 3 never set a button listener
        // and id "0" rows never set a row listener, so without this reset a reused row could still
        // react with the handler of its previous item.
        mHolder.getConvertView().setOnClickListener(null);
        mHolder.getView(R.id.tv_add).setOnClickListener(null);

        // Contacts without an avatar URL get the first character of local_name as a text badge.
        // The check needs at least two characters, so "A" gets no badge while "Anna" shows "A".
        if(StringUtil.isEmpty(getDatas().get(position).getImg_url()) && getDatas().get(position).getLocal_name().length()>1){
            mHolder.getView(R.id.tv_header).setVisibility(View.VISIBLE);
            mHolder.setText(R.id.tv_header,getDatas().get(position).getLocal_name().substring(0,1));
        }

        // Id "0" marks a contact with no account. The name is hidden, a fixed message fills the
        // content line, and the button invites instead of adding.
        if("0".equals(getDatas().get(position).getId())){
            mHolder.getView(R.id.tv_name).setVisibility(View.GONE);
            mHolder.setText(R.id.tv_content,"暂未开通通讯录");
            mHolder.setText(R.id.tv_add,"邀请");

            mHolder.getView(R.id.tv_add).setBackgroundResource(R.drawable.bg_round_blue);
            mHolder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read at click time through the holder's stored position, so
                    // after a rebind the invite goes to the item now shown.
                    sendYaoqingMessage(getDatas().get(mHolder.getmPosition()));
                }
            });
        }else if(getDatas().get(position).getSwitch_status() == 0){
            if(StringUtil.isEmpty(getDatas().get(position).getContent())){
                mHolder.getView(R.id.tv_content).setVisibility(View.GONE);
            }
            // An empty content hides the line above. setText still runs so the view keeps no stale
            // text from a previous item.
            mHolder.setText(R.id.tv_content,getDatas().get(position).getContent());
            mHolder.setText(R.id.tv_add,"加好友");

            mHolder.getView(R.id.tv_add).setBackgroundResource(R.drawable.bg_round_green);
            mHolder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtil.with(mContext)
                            .rationale("需要权限才能正常使用该功能")
                            .permission(Manifest.permission.SEND_SMS)
                            .start(new OnPermissionResult() {
                                @Override
                                public void succeed() {
                                    addFriend(mHolder); //请求添加朋友
                                }
                            });
                }
            });
        }else if(getDatas().get(position).getSwitch_status() == 1){
            if(StringUtil.isEmpty(getDatas().get(position).getContent())){
                mHolder.getView(R.id.tv_content).setVisibility(View.GONE);
            }
            mHolder.setText(R.id.tv_content,getDatas().get(position).getContent());
            mHolder.setText(R.id.tv_add,"审核中");

            mHolder.getView(R.id.tv_add).setBackgroundResource(R.drawable.bg_round_orange);
        }else if(getDatas().get(position).getSwitch_status() == 2){
            if(StringUtil.isEmpty(getDatas().get(position).getContent())){
                mHolder.getView(R.id.tv_content).setVisibility(View.GONE);
            }
            mHolder.setText(R.id.tv_content,getDatas().get(position).getContent());
            mHolder.setText(R.id.tv_add,"已通过");

            mHolder.getView(R.id.tv_add).setBackgroundResource(R.drawable.bg_round_gray_tongguo);
        }else if(getDatas().get(position).getSwitch_status() == 3){
            // Status 3 shows remark instead of content in the same view, under a rejected label.
            if(StringUtil.isEmpty(getDatas().get(position).getRemark())){
                mHolder.getView(R.id.tv_content).setVisibility(View.GONE);
            }
            mHolder.setText(R.id.tv_content,getDatas().get(position).getRemark());
            mHolder.setText(R.id.tv_add,"不通过");

            mHolder.getView(R.id.tv_add).setBackgroundResource(R.drawable.bg_round_red_un);
        }

        // Only registered users (id != "0") open the member detail page
        if(!"0".equals(getDatas().get(position).getId())){
            mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail page gets the contact id, read at click time, and a source type
                    // of 4.
                    mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                            .putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId()).putExtra("KEY_FROM_TYPE",4));
                }
            });
        }
    }

    /**
     * 发送短信
     */
    private void sendYaoqingMessage(final GroupMemberBean groupMemberBean) {
        // Both SEND_SMS and READ_CONTACTS must be granted before the invite text is fetched,
        // because the chain continues only from succeed.
        PermissionUtil.with(mContext)
                .rationale("需要权限才能正常使用该功能")
                .permission(Manifest.permission.SEND_SMS,Manifest.permission.READ_CONTACTS)
                .start(new OnPermissionResult() {
                    @Override
                    public void succeed() {
                        getMessageBody(groupMemberBean);
                    }
                });
    }

    /**
     * 获取短信内容
     */
    private void getMessageBody(final GroupMemberBean groupMemberBean) {
        // Asks the server for invite text for this contact's local_name, then opens an SMS
        // addressed to the contact's mobile.
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_SEND_MESSAGE, RequestMethod.POST, BaseResult.class);

        HashMap<String, Object> map = new HashMap<>();

        map.put("name",groupMemberBean.getLocal_name());

        requestJavaBean.addEncryptMap(map);

        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                // Only status 1 opens the SMS screen. Other statuses, and onFailed, show nothing.
                if(baseResult.getStatus() == 1){
                    // ACTION_SENDTO with an smsto: URI hands the message to the user's SMS app to
                    // send, rather than sending it from here.
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    sendIntent.setData(Uri.parse("smsto:" + groupMemberBean.getMobile()));
                    // If the JSON has no "content" key, a JSONException is thrown and printed, and
                    // the SMS screen still opens, just without a prefilled body.
                    try {
                        sendIntent.putExtra("sms_body", baseResult.getJsonObject().getString("content"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mContext.startActivity(sendIntent);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,true);

    }

    /**
     * 添加朋友
     */
    private void addFriend(final ViewHolderRecycleBase mHolder) {
        HashMap<String,Object> map = new HashMap<>();
        // The member is looked up once from the holder's position and kept final, so the response
        // updates this same bean even if rows move before it arrives.
        final GroupMemberBean member = getDatas().get(mHolder.getmPosition());
        map.put("id",member.getId());
        // from_type 4 is the same value passed as KEY_FROM_TYPE when the detail page is opened.
        map.put("from_type",4);

        // A TypeToken keeps the full generic type BaseResult<AddStatusBean>, which a plain class
        // literal would lose to erasure, so ds can come back as an AddStatusBean.
        RequestJavaBean<BaseResult<AddStatusBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_ADD_FRIEND,
                RequestMethod.POST,new TypeToken<BaseResult<AddStatusBean>>(){}.getType());

        requestJavaBean.addEncryptMap(map);

        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<AddStatusBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<AddStatusBean>> response) {
                BaseResult<AddStatusBean> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    AddStatusBean addStatusBean = baseResult.getDs();
                    // A success value of 0 means the add did not go through. An is_vip of 1 picks
                    // the VIP dialog, and any other value picks the regular one.
                    if(addStatusBean != null && addStatusBean.getSuccess() == 0){
                        //添加通话录记录失败
                        if(addStatusBean.getIs_vip() == 1){ //VIP
                            showVipDialog();
                        }else{
                            showDialog();
                        }
                    }else{
                        // A null ds, or any success other than 0, counts as sent. The bean moves
                        // to status 1 and the whole list redraws, so this row rebinds with the
                        // pending label and no add listener.
                        member.setSwitch_status(1);
                        notifyDataSetChanged();
                    }
                }else{
                    // For any status other than 1, the server's msg is shown as a short toast.
                    ToastUtil.showShort(mContext,baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<AddStatusBean>> response) {

            }
        },true,true);
    }

    /**
     * Dialog for non-VIP users. kaitongTv closes it and opens HuiyuanBuyActivity, yaoqingTv closes
     * it and starts a share with channel "invite", and imgClose or a touch outside just closes it.
     */
    private void showDialog(){
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_friend, null);

        TextView yaoqingTv = (TextView) dialogView.findViewById(R.id.yaoqingTv);
        // Html.fromHtml renders the <u> tag, so the share text appears underlined like a link.
        yaoqingTv.setText(Html.fromHtml("<u>分享可继续查看/添加</u>"));

        dialogView.findViewById(R.id.kaitongTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                mContext.startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
            }
        });

        dialogView.findViewById(R.id.yaoqingTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                HashMap<String,Object> paramas = new HashMap<>();
                paramas.put("channel","invite");

                ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK,paramas);
            }
        });

        ImageView imgClose = (ImageView) dialogView.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.show();

    }

    /**
     * Follows the same pattern as showDialog, but uses dialog_add_friend_vip and sets no kaitongTv
     * handler, so this dialog only offers share and close.
     */
    private void showVipDialog(){
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_friend_vip, null);

        TextView yaoqingTv = (TextView) dialogView.findViewById(R.id.yaoqingTv);
        yaoqingTv.setText(Html.fromHtml("<u>分享可继续查看/添加</u>"));

        dialogView.findViewById(R.id.yaoqingTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HashMap<String,Object> paramas = new HashMap<>();
                paramas.put("channel","invite");

                ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK,paramas);
            }
        });

        ImageView imgClose = (ImageView) dialogView.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the first char of getSelling's result for local_name, widened to long.
        // The sticky-header library starts a new header wherever this id changes between rows, so
        // equal keys need to sit next to each other in the data.
        return CharacterParser.getInstance().getSelling(mDatas.get(position).getLocal_name()).toCharArray()[0];
    }

    @Override
    public ViewHolderRecycleBase onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_char, parent, false);
        return new ViewHolderRecycleBase(view,0);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolderRecycleBase holder, int position) {
        // The header text is that same first character, taken as a one-character substring so it
        // matches getHeaderId.
        holder.setText(R.id.tv_char,CharacterParser.getInstance().getSelling(mDatas.get(position).getLocal_name()).substring(0, 1));
    }

    /**
     * Scans from the top for the first row whose header character equals section and returns its
     * index, or -1 if none matches. For example, with header chars B, B, D, section D gives 2 and
     * C gives -1.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getItemCount(); i++) {
            if (CharacterParser.getInstance().getSelling(mDatas.get(i).getLocal_name()).toCharArray()[0] == section) {
                return i;
            }
        }

        return -1;
    }
}
