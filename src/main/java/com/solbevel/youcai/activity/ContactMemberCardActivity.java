/*
 * Shows one contact member's business card fetched from the server and lets the viewer either edit
 * it, when it is their own card, or ask to exchange cards with its owner. initData calls
 * getContactInfo, which parses the "member" JSON into the shared bean field and calls bindViews to
 * fill the header, the action row and the adapter rows; bindViews also sets isSelf. onClickEvent
 * reads bean and isSelf to open the avatar viewer, share the card, open the edit screen, show the
 * membership purchase dialog or call exchangeCard. Every click branch checks bean first, so clicks
 * do nothing until a fetch has succeeded.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ContactCardItemAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.AddStatusBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberDetailBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.imgpreview.ImageDetailsActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 通讯录成员名片详情
 */
public class ContactMemberCardActivity extends WeiboBaseActivity {
    private TextView tv_status;
    private RecyclerView recyclerView;
    private ContactCardItemAdapter adapter;
    /**
     * Stays null until the first successful getContactInfo and is replaced on each later success;
     * onClickEvent and the tv_mobile_end listener read it.
     */
    private GroupMemberDetailBean bean;
    /**
     * Recomputed by every bindViews call, so it follows the most recently fetched card.
     */
    private boolean isSelf = false;
    /**
     * Passed as the request code to HuiyuanBuyDialog, and onSucceed acts only when what equals
     * this value.
     */
    private final int EXCHANGE_CARD = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_member_car);
    }

    @Override
    protected void initView() {
        // The share case in onClickEvent also matches nav_right_button, so this icon and rl_share
        // lead to the same share call.
        setRightButtonDrawable(R.drawable.share_icon);
        tv_status = (TextView) findViewById(R.id.tv_status);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        // Starts empty; bindViews clears it and adds the rows after each fetch.
        adapter = new ContactCardItemAdapter(this, false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        // Only these three ids are registered here; their clicks go to onClickEvent together with
        // nav_right_button.
        findViewById(R.id.rl_maybe).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        findViewById(R.id.iv_avatar).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Passes false, so the first load never shows the payment success dialog.
        getContactInfo(false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                if (bean != null) {
                    // The viewer takes a list, so the single avatar URL becomes a one-item album
                    // used as both thumbnail and original, opened at position 0.
                    ArrayList<WeiboBean.WeiboAlbum> photoList = new ArrayList<>();
                    // WeiboAlbum is an inner class, so it needs an enclosing WeiboBean instance to
                    // be created.
                    WeiboBean.WeiboAlbum album = (new WeiboBean()).new WeiboAlbum();
                    album.setThumb_path(bean.getImg_url());
                    album.setOriginal_path(bean.getImg_url());
                    photoList.add(album);

                    Intent intent = new Intent(mContext, ImageDetailsActivity.class);
                    intent.putExtra("keyImgList", photoList);
                    intent.putExtra("keyPosition", 0);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.nav_right_button:
            case R.id.rl_share:
                if (null != bean) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("channel", "通讯录名片");
                    // The card id is sent as the share category, with a fixed channel name for
                    // contact cards.
                    map.put("category", bean.getId());
                    ShareUtils.getInstance(this).shareListCommon(map);
                }
                break;
            case R.id.rl_maybe:
                if (bean != null) {
                    if (isSelf) {
                        // Request code 300 is matched in onActivityResult, which refetches the
                        // card when the edit screen returns RESULT_OK.
                        startActivityForResult(new Intent(this, ContactMemberInfoActivity.class).putExtra("keyBean", bean), 300);
                    } else {
                        // Status 2 is the exchanged state, the same one bindViews relabels as
                        // chat, so the click does nothing here.
                        if (bean.getSwitch_status() == 2) {
                            // 已交换名片，不做处理
                        } else {
                            // When pop_vip is 1, the purchase dialog is shown instead of
                            // exchanging; payResult ignores code and msg and always refetches with
                            // isShow true, so the success dialog appears after any reported
                            // result.
                            if (bean.getPop_vip() == 1) {
                                new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                                    @Override
                                    public void payResult(int code, String msg) {
                                        //刷新名片信息
                                        getContactInfo(true);
                                    }
                                }).request(EXCHANGE_CARD).show();
                            } else {
                                // Any other pop_vip value sends the exchange request at once.
                                exchangeCard(bean.getId());
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds a centered, full-width payment success dialog that an outside touch cannot dismiss;
     * only closeIv or img close it.
     */
    private Dialog createSuccessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);

        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        // Outside touches are ignored here, unlike the two add-friend dialogs, which allow them.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is already dismissed before the login check, so it closes even when
                // the web view does not open.
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", "邀请好友送会员");
                    mContext.startActivity(intent);
                }
            }
        });
        return dialog;
    }

    private void exchangeCard(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // from_type defaults to 1 when the launching intent omits KEY_FROM_TYPE; a value of 0 also
        // sends the group id taken from "keygroupid".
        map.put("from_type", getIntent().getIntExtra("KEY_FROM_TYPE", 1));
        if (getIntent().getIntExtra("KEY_FROM_TYPE", 1) == 0) {
            map.put("from_group_id", getIntent().getStringExtra("keygroupid"));
        }
        RequestJavaBean<BaseResult<AddStatusBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_ADD_FRIEND, RequestMethod.POST,
                new TypeToken<BaseResult<AddStatusBean>>() {
                }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<AddStatusBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<AddStatusBean>> response) {
                // This local bean is the response wrapper and hides the card field inside the
                // callback.
                BaseResult<AddStatusBean> bean = response.get();
                if (bean.getStatus() == 1) {
                    AddStatusBean addStatusBean = bean.getDs();
                    // A non-null ds with success 0 means the exchange was not made; is_vip then
                    // decides between the two dialogs. A null ds or a non-zero success shows the
                    // server message and refetches so the status label updates.
                    if (addStatusBean != null && addStatusBean.getSuccess() == 0) {
                        if (addStatusBean.getIs_vip() == 1) {
                            ContactMemberCardActivity.this.showVipDialog();
                        } else {
                            ContactMemberCardActivity.this.showDialog();
                        }
                    } else {
                        ContactMemberCardActivity.this.showToast(bean.getMsg());
                        ContactMemberCardActivity.this.getContactInfo(false);
                    }
                } else {
                    // A status other than 1 only shows the message; the card is not refetched.
                    ToastUtil.showShort(mContext, bean.getMsg());
                }
            }

            // Network failures are ignored, and the card stays as it was.
            @Override
            public void onFailed(int what, Response<BaseResult<AddStatusBean>> response) {

            }
        }, true, true);
    }

    /**
     * 添加失败未开通企业会员
     */
    private void showDialog() {
        // Shown when the exchange is refused for a viewer flagged as not a member; it offers both
        // a purchase button and an invite share link.
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_friend, null);
        ((TextView) view.findViewById(R.id.yaoqingTv)).setText(Html.fromHtml("<u>分享可继续查看/添加</u>"));
        // Opens the membership purchase screen after closing the dialog.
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

                HashMap<String, Object> map = new HashMap<>();
                map.put("channel", "invite");
                // Asks ShareUtils for an invite link aimed at WechatMoments, using the shared list
                // link and an "invite" channel.
                ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, map);
            }
        });
        ((ImageView) view.findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Unlike the success dialog, an outside touch closes this one.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // The reply can arrive after the activity has been destroyed, and showing a Dialog on a
        // destroyed activity's window throws, so the show is skipped.
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * 企业会员弹窗
     */
    private void showVipDialog() {
        // The same layout flow as showDialog, but without the purchase button, since the viewer is
        // flagged as a member.
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_friend_vip, null);
        ((TextView) view.findViewById(R.id.yaoqingTv)).setText(Html.fromHtml("<u>分享可继续查看/添加</u>"));
        view.findViewById(R.id.yaoqingTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                HashMap<String, Object> map = new HashMap<>();
                map.put("channel", "invite");
                ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, map);
            }
        });
        ((ImageView) view.findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    private void getContactInfo(boolean isShow) {
        HashMap<String, Object> map = new HashMap<>();
        // The card is chosen by "keyId" and "keyType" from the launching intent; keyType defaults
        // to 0.
        map.put("id", getIntent().getStringExtra("keyId"));
        map.put("type", getIntent().getIntExtra("keyType", 0));
        // The raw BaseResult type is used because the card is read by hand from the "member" key
        // of the JSON object.
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_MEMBER_DETAIL, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    try {
                        // getString throws JSONException when "member" is absent, and the catch
                        // then leaves the previous bean and views unchanged.
                        String dsJson = result.getJsonObject().getString("member");
                        // bean is replaced before bindViews, which reads only this field.
                        bean = new Gson().fromJson(dsJson, GroupMemberDetailBean.class);
                        bindViews();
                        if (isShow && !isDestroyed()) {
                            // As with the exchange dialogs, the show is skipped once the activity
                            // is destroyed.
                            createSuccessDialog().show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private void bindViews() {
        // The card counts as the viewer's own only when someone is logged in and the logged-in
        // user id equals the card's user_id; otherwise it is shown as another person's card.
        if (NewMaterialApplication.getInstance().isLogin() && NewMaterialApplication.getInstance().getUserToken().getUser_id().equals(bean.getUser_id())) {
            isSelf = true;
            setTitleText("我的名片");
            ((TextView) findViewById(R.id.tv_maybe)).setText("完善名片");
            ((ImageView) findViewById(R.id.iv_maybe)).setImageResource(R.drawable.icon_wansan);
        } else {
            isSelf = false;
            setTitleText("他的名片");
            ((TextView) findViewById(R.id.tv_maybe)).setText("交换名片");
            ((ImageView) findViewById(R.id.iv_maybe)).setImageResource(R.drawable.icon_card_exchange);
        }
        ImageLoader.getInstance().displayImage(bean.getImg_url(), (RoundedImageView) findViewById(R.id.iv_avatar), ImageLoadOption.getUserIconDefaultOption());
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) findViewById(R.id.tv_mobile)).setText(bean.getMobile());
        ((TextView) findViewById(R.id.tv_mail)).setText(bean.getEmail());
        ((TextView) findViewById(R.id.tv_zhiwei)).setText(bean.getZhiwei());
        ((TextView) findViewById(R.id.tv_company)).setText(bean.getCompany());
        // The hidden-number link calls exchangeCard directly, without the pop_vip and
        // switch_status checks used by the rl_maybe click.
        if (bean.getShow_mobile() == 0 && !isSelf) {// 不显示手机号码
            findViewById(R.id.tv_mobile_end).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_mobile_end).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exchangeCard(bean.getId());
                }
            });
        } else {
            // It is hidden again on refetch once the number becomes visible or the card is the
            // viewer's own.
            findViewById(R.id.tv_mobile_end).setVisibility(View.GONE);
        }
        if (!isSelf) {
            // Only statuses 1, 2 and 3 change the label; any other value leaves tv_status as it
            // was, and the viewer's own card never touches it.
            switch (bean.getSwitch_status()) {
                case 1:// 审核中
                    tv_status.setText("(审核中)");
                    break;
                case 2:// 成功
                    tv_status.setText("");
                    ((TextView) findViewById(R.id.tv_maybe)).setText("与他聊天");
                    ((ImageView) findViewById(R.id.iv_maybe)).setImageResource(R.drawable.icon_group_chat);
                    break;
                case 3:// 失败
                    tv_status.setText("(不通过)");
                    break;
            }
        }

        // Clearing first keeps refetches from duplicating rows; three fixed rows are followed by
        // the card's custom fields.
        adapter.clear();
        adapter.addData(new SortItem("行业", bean.getHangye()));
        adapter.addData(new SortItem("微信号", bean.getWeixin()));
        adapter.addData(new SortItem("常住地", bean.getCity()));
        adapter.addData(bean.getFields());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 300 is the edit screen's request code from onClickEvent; a cancelled edit does not
        // refetch.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            getContactInfo(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // Only the EXCHANGE_CARD request is handled; its response is cast to BaseResult, and a
        // status of 1 shows the message and reloads the card without the success dialog.
        if (what == EXCHANGE_CARD) {
            BaseResult result = (BaseResult) response.get();
            if (result.getStatus() == 1) {
                showToast(result.getMsg());
                getContactInfo(false);
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }


}
