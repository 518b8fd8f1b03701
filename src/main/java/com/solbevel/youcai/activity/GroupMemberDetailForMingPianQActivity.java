package com.solbevel.youcai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.AddStatusBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactMemberDetailBean;
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.DemandSimpleFragment;
import com.solbevel.youcai.fragment.GongyingSimpleFragment;
import com.solbevel.youcai.fragment.QiyexingxiFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.ActionSheetXmlDialog;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.imgpreview.ImageDetailsActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupMemberDetailForMingPianQActivity extends BaseActivity {
    private final int REQUEST_VIDEO_PERMISSION = 10;
    private ContactMemberDetailBean contactMemberDetailBean;
    private ActionSheetXmlDialog mDialogMore;
    private TextView btnOneTv;
    private TextView btnTwoTv;
    private boolean isSelf;
    private ImageView iv_vip_logo;
    private ImageView iv_renzhen_logo;
    private TextView renzhengStateTv;
    private TextView goToRenzhengTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingpian_detail);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("名片");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        iv_vip_logo = findViewById(R.id.iv_vip_logo);
        iv_renzhen_logo = findViewById(R.id.iv_renzhen_logo);
        renzhengStateTv = findViewById(R.id.renzhengStateTv);
        goToRenzhengTv = findViewById(R.id.goToRenzhengTv);
        // The "verify too" prompt depends on the viewer's own card status, not on the card being
        // shown. It is visible only when that status is 0 (unverified) or 3 (rejected), which are
        // the two states that the goToRenzhengTv click handles.
        if (LoginUtils.checkLogin(mContext)) {
            int card_renzheng_status = NewMaterialApplication.getInstance().getUserInfo().getCard_renzheng_status();
            if (card_renzheng_status == 0 || card_renzheng_status == 3) {
                goToRenzhengTv.setVisibility(View.VISIBLE);
                goToRenzhengTv.setText("我也去认证");
            } else {
                goToRenzhengTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.iv_header).setOnClickListener(this);
        findViewById(R.id.goToRenzhengTv).setOnClickListener(this);
        findViewById(R.id.kaitongBtnTv).setOnClickListener(this);
        iv_vip_logo.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not once in initData. This lets the relationship buttons and
        // verification state pick up changes made on screens this activity launched.
        loadMemberDetail(false);
    }

    int online;

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.goToRenzhengTv:
                if (!LoginUtils.checkLogin(mContext)) {
                    return;
                }
                // Status 0 opens the verification form, and status 3 opens the status page for the
                // viewer's own user id. Statuses 1 and 2 do nothing, because the link is hidden
                // for them in initView.
                int card_renzheng_status = NewMaterialApplication.getInstance().getUserInfo().getCard_renzheng_status();
                if (card_renzheng_status == 0) {
                    startActivity(new Intent(mContext, ZhichangRenzhengActivity.class));
                } else if (card_renzheng_status == 3) {
                    startActivity(new Intent(mContext, MingpianRenzhengStatusActivity.class).putExtra("keyId", NewMaterialApplication.getInstance().getUserInfo().getUser_id()));
                }
                break;
            case R.id.iv_header:
                if (contactMemberDetailBean != null) {
                    ArrayList<WeiboBean.WeiboAlbum> keyImgList = new ArrayList<>();
                    // WeiboAlbum is an inner class, so it needs an enclosing WeiboBean instance.
                    // The avatar URL is used as both the thumbnail and the original, and it is the
                    // only image, at position 0.
                    WeiboBean.WeiboAlbum weiboAlbum = new WeiboBean().new WeiboAlbum();
                    weiboAlbum.setThumb_path(contactMemberDetailBean.getAvatar());
                    weiboAlbum.setOriginal_path(contactMemberDetailBean.getAvatar());
                    keyImgList.add(weiboAlbum);
                    Intent intent = new Intent(mContext, ImageDetailsActivity.class);
                    intent.putExtra("keyImgList", keyImgList);
                    intent.putExtra("keyPosition", 0);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//加载自定义的动画效果
                }
                break;
            case R.id.iv_vip_logo:
                // addPrestrIf is applied before comparing, so the icon URL is matched in its
                // prefixed form. Both the https and the http spelling of the black-diamond logo
                // open its intro page. Every other logo goes to the membership purchase screen,
                // and only for a logged-in user.
                String user_vip_img = StringUtil.addPrestrIf(NewMaterialApplication.getInstance().getUserInfo().getUser_vip_img());
                if (user_vip_img.equals("https://m.app.example/images/viplogo/8.png") || user_vip_img.equals("http://m.app.example/images/viplogo/8.png")) {
                    mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "黑钻VIP"));
                } else {
                    if (LoginUtils.checkLogin(mContext)) {
                        startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
                    }
                }
                break;
            case R.id.kaitongBtnTv:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "开通名片墙会员"));
                }
                break;
            case R.id.ll_fensi:
                if (contactMemberDetailBean != null) {
                    Intent it = new Intent(this, WeiboUserListActivity.class);
                    it.putExtra("keyType", 4);
                    it.putExtra("title", contactMemberDetailBean.getWeibo_name());
                    startActivity(it);
                }
                break;
            case R.id.ll_focus:
                if (contactMemberDetailBean != null) {
                    Intent it = new Intent(this, WeiboUserListActivity.class);
                    it.putExtra("keyType", 3);
                    it.putExtra("title", contactMemberDetailBean.getWeibo_name());
                    startActivity(it);
                }
                break;
            case R.id.ll_weibo:
                if (contactMemberDetailBean != null) {
                    Intent it = new Intent(this, WeiboUserInfoActivity.class);
                    it.putExtra("title", contactMemberDetailBean.getWeibo_name());
                    startActivity(it);
                }
                break;
            case R.id.ll_weibo_vip:
                //微博会员介绍
                Intent it = new Intent(mContext, CommonWebViewActivity.class);
                it.putExtra("title", "微博会员介绍");
                startActivity(it);
                break;
            case R.id.nav_right_button:
                // The more-menu view and its listeners are built on first use and then reused.
                // Later taps only show the existing dialog again.
                if (mDialogMore == null) {
                    View viewMore = LayoutInflater.from(this).inflate(R.layout.dialog_more, null);
                    viewMore.findViewById(R.id.item_tuijian).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialogMore.dismiss();

                            HashMap<String, Object> params = new HashMap<>();
                            params.put("channel", "名片墙个人主页");
                            // The share category is the keyId from the intent, not the loaded
                            // bean's id, so sharing works before the detail request returns.
                            params.put("category", getIntent().getStringExtra("keyId"));
                            // 获取ShareData
                            ShareUtils.getInstance(mContext).shareListCommon(params);
                        }
                    });
                    viewMore.findViewById(R.id.item_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialogMore.dismiss();
                            new ActionSheetDialog(mContext).builder()
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            deleteFriend();
                                        }
                                    })
                                    .setTitle("提示：同时会删除与该联系人的聊天记录！")
                                    .create().show();

                        }
                    });
                    viewMore.findViewById(R.id.item_delete_history).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialogMore.dismiss();
                            new ActionSheetDialog(mContext).builder()
                                    .setTitle("清空聊天记录")
                                    .addSheetItem("确认", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                        }
                                    })
                                    .create().show();
                        }
                    });

                    mDialogMore = new ActionSheetXmlDialog(this).builder(viewMore);
                }
                mDialogMore.show();
                break;
            case R.id.rl_more:
                //查看更多 请求更多详情
                if (contactMemberDetailBean != null) {
                    startActivity(new Intent(this, GroupMemberMoreDetailActivity.class).putExtra("keyId", contactMemberDetailBean.getId()).putExtra("keyContent", contactMemberDetailBean.getFriend_source()));
                }
                break;
            case R.id.rl_profile:
                //个人中心
                if (contactMemberDetailBean != null) {
                    if (isSelf) {
                        //个人详情
                        if (StringUtil.isEmpty(getIntent().getStringExtra("keygroupid"))) {
                            startActivity(new Intent(this, UserInfoActivity.class));
                        } else {
                            if (StringUtil.isEmpty(getIntent().getStringExtra("KEY_MEMBER_ID"))) {
                                startActivity(new Intent(this, ContactMemberCardActivity.class).putExtra("keyId", "-" + getIntent().getStringExtra("keyId")).putExtra("KEY_FROM_TYPE", getIntent().getIntExtra("KEY_FROM_TYPE", 1)).putExtra("keygroupid", getIntent().getStringExtra("keygroupid")));
                            } else {
                                startActivity(new Intent(this, ContactMemberInfoActivity.class).putExtra("keyId", getIntent().getStringExtra("KEY_MEMBER_ID")).putExtra("KEY_FROM_TYPE", getIntent().getIntExtra("KEY_FROM_TYPE", 1)).putExtra("keygroupid", getIntent().getStringExtra("keygroupid")));
                            }
                        }
                    } else {
                        //个人名片
                        if (StringUtil.isEmpty(getIntent().getStringExtra("KEY_MEMBER_ID"))) {
                            startActivity(new Intent(this, ContactMemberCardActivity.class).putExtra("keyId", "-" + getIntent().getStringExtra("keyId")).putExtra("KEY_FROM_TYPE", getIntent().getIntExtra("KEY_FROM_TYPE", 1)).putExtra("keygroupid", getIntent().getStringExtra("keygroupid")));
                        } else {
                            startActivity(new Intent(this, ContactMemberCardActivity.class).putExtra("keyId", getIntent().getStringExtra("KEY_MEMBER_ID")).putExtra("KEY_FROM_TYPE", getIntent().getIntExtra("KEY_FROM_TYPE", 1)).putExtra("keygroupid", getIntent().getStringExtra("keygroupid")));
                        }
                    }
                }
                break;
            case R.id.rl_weibo_info:
                if (contactMemberDetailBean != null) {
                    startActivity(new Intent(this, WeiboUserInfoActivity.class).putExtra("title", contactMemberDetailBean.getWeibo_name()));
                }
                break;
            case R.id.tv_jujueadd:
                //拒绝
                if (contactMemberDetailBean != null) {
                    final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_refuse, null);
                    EditText et_content = view.findViewById(R.id.et_content);
                    view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            refuseAddFriend(et_content.getText().toString());
                        }
                    });
                    dialog.setContentView(view);
                    dialog.setCanceledOnTouchOutside(false);
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    // Sets the dialog width to the full screen width minus 40dp. On a 1080px
                    // screen at density 3 that is 1080 - 120 = 960px.
                    params.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 40);
                    dialog.getWindow().setAttributes(params);
                    // Checks isDestroyed before showing, because showing a dialog on a destroyed
                    // activity's window throws.
                    if (!isDestroyed()) {
                        dialog.show();
                    }
                }
                break;
            case R.id.tv_sendMessage:
                //发消息
                if (contactMemberDetailBean != null) {
                    // Mirrors the button logic in bindView. Statuses 0 and 3 send a request, and
                    // status 1 with switch_type 2 accepts it. Status 2 and every other combination
                    // fall through without any action.
                    if (contactMemberDetailBean.getSwitch_status() == 0 || contactMemberDetailBean.getSwitch_status() == 3) {
                        addFriend();
                    } else if (contactMemberDetailBean.getSwitch_status() == 1) {
                        if (contactMemberDetailBean.getSwitch_type() == 2) {
                            agreeAddFriend();
                        }
                    } else if (contactMemberDetailBean.getSwitch_status() == 2) {
                    }
                }
                break;
            case R.id.tv_sendVideo:
                //视频聊天
                if (LoginUtils.checkLogin(this)) {
                    if (contactMemberDetailBean != null) {
                        // Only shows the VIP dialog when weiboM is 0 or below. For positive values
                        // this branch takes no action.
                        if (NewMaterialApplication.getInstance().getUserInfo().getWeiboM() <= 0) {
                            showVipDialog();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Rejects a pending request. It posts to the same endpoint as agreeAddFriend, with status 0
     * and the typed remark, which may be empty. On success it sets the local status back to 0 and
     * redraws the add-friend button without another server round trip. A failed request changes
     * nothing.
     */
    private void refuseAddFriend(String text) {
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.SHENGHE_TONGGUO, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", contactMemberDetailBean.getId());
        params.put("status", 0);
        params.put("remark", text);
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // Keeps the cached bean in step with the buttons, so the tv_sendMessage branch
                    // in onClickEvent sees status 0 and calls addFriend.
                    contactMemberDetailBean.setSwitch_status(0);
                    btnOneTv.setBackgroundResource(R.drawable.bg_round_green_6);
                    btnOneTv.setTextColor(Color.parseColor("#ffffff"));
                    btnOneTv.setText("添加好友");
                    btnOneTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addFriend();
                        }
                    });
                    //添加好友
                    btnTwoTv.setVisibility(View.GONE);
                } else {
                    showToast(baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {


            }
        }, true, true);
    }

    /**
     * Accepts a pending request with status 1 on the shared review endpoint. On success the local
     * status becomes 2, and the buttons are set to the same friend layout that bindView draws for
     * status 2, without a reload. If you change one of these two places, change the other to
     * match.
     */
    private void agreeAddFriend() {
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.SHENGHE_TONGGUO, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", contactMemberDetailBean.getId());
        params.put("status", 1);
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // Status 2 makes the tv_sendMessage branch in onClickEvent do nothing, the
                    // same as the friend buttons drawn here.
                    contactMemberDetailBean.setSwitch_status(2);
                    btnOneTv.setBackgroundResource(R.drawable.bg_round_green_6);
                    btnOneTv.setTextColor(Color.parseColor("#ffffff"));
                    btnOneTv.setText("发消息");
                    btnTwoTv.setVisibility(View.VISIBLE);
                    btnTwoTv.setBackgroundResource(R.drawable.bg_round_green_stroke_6);
                    btnTwoTv.setTextColor(Color.parseColor("#06be6a"));
                    btnTwoTv.setText("视频聊天");
                    btnOneTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    btnTwoTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //视频聊天
                            if (NewMaterialApplication.getInstance().getUserInfo().getWeiboM() <= 0) {
                                showVipDialog();
                            }
                        }
                    });
                    findViewById(R.id.mobileTipTv).setVisibility(View.GONE);
                } else {
                    showToast(baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private void startVideoCall() {
    }

    /**
     * Deletes the friendship shown on this card and closes the screen on success. The confirm
     * sheet tells the user that the chat history is removed as well. The progress dialog is
     * dismissed on both success and failure.
     */
    private void deleteFriend() {
        showProgressDialog();
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.DEL_FRIEND, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", contactMemberDetailBean.getId());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                dissmissProgressDialog();
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    finish();
                } else {
                    showToast(baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                dissmissProgressDialog();
            }
        }, true, false);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    //开通会员跳转
    private void showVipDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vip_message, null);
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_toVip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent it = new Intent(GroupMemberDetailForMingPianQActivity.this, CommonWebViewActivity.class);
                it.putExtra("title", "微博会员介绍");
                startActivity(it);
            }
        });
        dialog.setContentView(view);
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * 添加好友
     */
    private void addFriend() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", contactMemberDetailBean.getId());
        params.put("from_type", getIntent().getIntExtra("KEY_FROM_TYPE", 1));
        // Reads KEY_FROM_TYPE again with the same default of 1, so this check and the from_type
        // value sent above always agree.
        if (getIntent().getIntExtra("KEY_FROM_TYPE", 1) == 0) {
            params.put("from_group_id", getIntent().getStringExtra("keygroupid"));
        }
        RequestJavaBean<BaseResult<AddStatusBean>> requestBean = new RequestJavaBean(UrlConstants.GET_ADD_FRIEND, RequestMethod.POST, new TypeToken<BaseResult<AddStatusBean>>() {
        }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<AddStatusBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<AddStatusBean>> response) {
                BaseResult<AddStatusBean> result = response.get();
                if (result.getStatus() == 1) {
                    AddStatusBean addStatusBean = result.getDs();
                    if (addStatusBean != null && addStatusBean.getSuccess() == 0) {
                        if (addStatusBean.getIs_vip() == 1) {
                            //限制
                            showVipDialogLimit();
                        } else {
                            //弹框
                            showDialog();
                        }
                    } else {
                        loadMemberDetail(false);
                    }
                } else {
                    ToastUtil.showShort(mContext, result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<AddStatusBean>> response) {

            }
        }, true, true);
    }

    //添加好友弹框
    private void showDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View dv = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_friend, null);
        TextView yaoqingTv = (TextView) dv.findViewById(R.id.yaoqingTv);
        yaoqingTv.setText(Html.fromHtml("<u>分享可继续查看/添加</u>"));
        dv.findViewById(R.id.kaitongTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mContext.startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
            }
        });
        dv.findViewById(R.id.yaoqingTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "invite");
                ShareUtils.getInstance(mContext)
                        .getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, params);
            }
        });
        dv.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dv);
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    //添加好友弹框(vip限制过的)
    private void showVipDialogLimit() {
        Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View dv = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_friend_vip, null);
        TextView yaoqingTv = (TextView) dv.findViewById(R.id.yaoqingTv);
        yaoqingTv.setText(Html.fromHtml("<u>分享可继续查看/添加</u>"));
        dv.findViewById(R.id.yaoqingTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "invite");
                ShareUtils.getInstance(mContext)
                        .getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, params);
            }
        });
        dv.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dv);
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 999 triggers a reload without the success dialog. Other request codes leave
        // the screen as it is.
        if (requestCode == 999) {
            loadMemberDetail(false);
        }
    }

    // 支付成功弹框
    private Dialog createSuccessDialog() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.closeIv);
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        // 设置它的ContentView
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置为居中
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 邀请好友送会员
                if (LoginUtils.checkLogin(mContext)) {
                    Intent it = new Intent(mContext, CommonWebViewActivity.class);
                    it.putExtra("title", "邀请好友送会员");
                    mContext.startActivity(it);
                }
            }
        });
        return dialog;
    }

    // 加载成员详情并刷新界面
    private void loadMemberDetail(final boolean isShowSuccessDialog) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("keyId"));
        params.put("group_id", getIntent().getStringExtra("keygroupid"));
        RequestJavaBean<BaseResult<ContactMemberDetailBean>> requestBean = new RequestJavaBean(UrlConstants.GET_USER_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<ContactMemberDetailBean>>() {
        }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ContactMemberDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ContactMemberDetailBean>> response) {
                BaseResult<ContactMemberDetailBean> result = response.get();
                if (result.getStatus() == 1) {
                    ContactMemberDetailBean memberDetailBean = result.getDs();
                    contactMemberDetailBean = memberDetailBean;
                    bindView();
                    if (isShowSuccessDialog) {
                        createSuccessDialog().show();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ContactMemberDetailBean>> response) {

            }
        }, true, true);
    }

    private void bindView() {
        //设置头像
        ImageLoader.getInstance().displayImage(contactMemberDetailBean.getAvatar(), (RoundedImageView) findViewById(R.id.iv_header));
        ((TextView) findViewById(R.id.tv_name)).setText(contactMemberDetailBean.getNick_name());
        ((TextView) findViewById(R.id.tv_weibo)).setText(contactMemberDetailBean.getZhiwei() + "  " + contactMemberDetailBean.getCompany_name());
        ((TextView) findViewById(R.id.mobileTv1)).setText(contactMemberDetailBean.getMobile());
        // Shows the mobile tip first. The friends branch below, and the self check further down,
        // hide it again, so this line must stay above them.
        findViewById(R.id.mobileTipTv).setVisibility(View.VISIBLE);

        // btnOneTv and btnTwoTv are looked up only here. refuseAddFriend and agreeAddFriend
        // restyle them later, so those calls depend on bindView having run at least once.
        btnOneTv = findViewById(R.id.btnOneTv);
        btnTwoTv = findViewById(R.id.btnTwoTv);
        // The button pair is driven by switch_status. Values 0 and 3 show "add friend". Value 1 is
        // a pending request: with switch_type 2 it shows agree and refuse, and with any other type
        // it shows a grey "待通过" label. Value 2 means already friends, so it shows message and
        // video. Any other value leaves both buttons untouched.
        if (contactMemberDetailBean.getSwitch_status() == 0 || contactMemberDetailBean.getSwitch_status() == 3) {
            btnOneTv.setBackgroundResource(R.drawable.bg_round_green_6);
            btnOneTv.setTextColor(Color.parseColor("#ffffff"));
            btnOneTv.setText("添加好友");
            btnOneTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFriend();
                }
            });
            //添加好友
            btnTwoTv.setVisibility(View.GONE);
        } else if (contactMemberDetailBean.getSwitch_status() == 1) {//对方要加我
            if (contactMemberDetailBean.getSwitch_type() == 2) {//需要审核
                btnOneTv.setBackgroundResource(R.drawable.bg_round_green_6);
                btnOneTv.setTextColor(Color.parseColor("#ffffff"));
                btnOneTv.setText("同意");
                btnTwoTv.setVisibility(View.VISIBLE);
                btnTwoTv.setBackgroundResource(R.drawable.bg_round_grey_6);
                btnTwoTv.setTextColor(Color.parseColor("#ffffff"));
                btnTwoTv.setText("拒绝");
                btnOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //同意
                        agreeAddFriend();
                    }
                });
                btnTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
                        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_refuse, null);
                        EditText et_content = view.findViewById(R.id.et_content);
                        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                refuseAddFriend(et_content.getText().toString());
                            }
                        });
                        dialog.setContentView(view);
                        dialog.setCanceledOnTouchOutside(false);
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        params.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 40);
                        dialog.getWindow().setAttributes(params);
                        if (!isDestroyed()) {
                            dialog.show();
                        }
                    }
                });
            } else {
                //待通过
                btnOneTv.setBackgroundResource(R.drawable.bg_round_grey_6);
                btnOneTv.setTextColor(Color.parseColor("#ffffff"));
                btnOneTv.setText("待通过");
                btnTwoTv.setVisibility(View.GONE);
            }
        } else if (contactMemberDetailBean.getSwitch_status() == 2) {//已加为好友 1v1聊天
            btnOneTv.setBackgroundResource(R.drawable.bg_round_green_6);
            btnOneTv.setTextColor(Color.parseColor("#ffffff"));
            btnOneTv.setText("发消息");
            btnTwoTv.setVisibility(View.VISIBLE);
            btnTwoTv.setBackgroundResource(R.drawable.bg_round_green_stroke_6);
            btnTwoTv.setTextColor(Color.parseColor("#06be6a"));
            btnTwoTv.setText("视频聊天");
            btnOneTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            btnTwoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //视频聊天
                    if (NewMaterialApplication.getInstance().getUserInfo().getWeiboM() <= 0) {
                        showVipDialog();
                    }
                }
            });
            findViewById(R.id.mobileTipTv).setVisibility(View.GONE);
        }
        // The card verification code maps 0 to unverified, 1 to pending, 2 to verified and 3 to
        // rejected. Only 2 gets the blue colour; the others use orange. Any other value leaves the
        // label text and colour as they were.
        int card_renzheng_status = contactMemberDetailBean.getCard_renzheng_status();
        switch (card_renzheng_status) {
            case 0:
                renzhengStateTv.setText("该名片未认证");
                renzhengStateTv.setTextColor(Color.parseColor("#FD7A27"));
                break;
            case 1:
                renzhengStateTv.setText("该名片待审核");
                renzhengStateTv.setTextColor(Color.parseColor("#FD7A27"));
                break;
            case 2:
                renzhengStateTv.setText("该名片已认证");
                renzhengStateTv.setTextColor(Color.parseColor("#2773F1"));
                break;
            case 3:
                renzhengStateTv.setText("该名片认证不通过");
                renzhengStateTv.setTextColor(Color.parseColor("#FD7A27"));
                break;
        }
        if (NewMaterialApplication.getInstance().getUserInfo() != null) {
            if (!StringUtil.isEmpty(contactMemberDetailBean.getMingpian_vip_img())) {
                iv_vip_logo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(contactMemberDetailBean.getMingpian_vip_img()), iv_vip_logo);
            } else {
                iv_vip_logo.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(contactMemberDetailBean.getRenzheng_img())) {
                iv_renzhen_logo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(contactMemberDetailBean.getRenzheng_img()), iv_renzhen_logo);
            } else {
                iv_renzhen_logo.setVisibility(View.GONE);
            }

            // Sets isSelf, which decides where the rl_profile click leads. This branch only runs
            // while the application holds user info, so isSelf keeps its earlier value (false at
            // first) when no user is loaded. It also runs after the relationship buttons are set,
            // so it hides mobileTipTv for one's own card even in the states where those buttons
            // showed it.
            if (contactMemberDetailBean.getId().equals(NewMaterialApplication.getInstance().getUserInfo().getUser_id())) {
                isSelf = true;
                findViewById(R.id.mobileTipTv).setVisibility(View.GONE);
            } else {
                isSelf = false;
            }
        }


        // The three checks run in order, and the last match wins. Province alone gives "P", city
        // alone gives "C", and both give "P • C", for example "浙江 • 杭州". If both are empty, the
        // view keeps its previous text.
        if (!StringUtil.isEmpty(contactMemberDetailBean.getProvince())) {
            ((TextView) findViewById(R.id.tv_address)).setText(contactMemberDetailBean.getProvince());
        }
        if (!StringUtil.isEmpty(contactMemberDetailBean.getCity())) {
            ((TextView) findViewById(R.id.tv_address)).setText(contactMemberDetailBean.getCity());
        }
        if (!StringUtil.isEmpty(contactMemberDetailBean.getProvince()) && !StringUtil.isEmpty(contactMemberDetailBean.getCity())) {
            ((TextView) findViewById(R.id.tv_address)).setText(contactMemberDetailBean.getProvince() + " • " + contactMemberDetailBean.getCity());
        }

        // The three tabs and the three fragments are added in the same order: company, supply,
        // demand. setupWithViewPager pairs them by position, so keep the two orders the same.
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // 设置Tab的名字
        tabLayout.addTab(tabLayout.newTab().setText("公司"));
        tabLayout.addTab(tabLayout.newTab().setText("发布的供应"));
        tabLayout.addTab(tabLayout.newTab().setText("发布的需求"));
        ViewPager viewPager = findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter commonViewPagerFragmentAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        // The company tab gets the member id through its own factory, while the other two tabs
        // read it from the Bundle below.
        QiyexingxiFragment qiyexingxiFragment = (QiyexingxiFragment) QiyexingxiFragment.create(contactMemberDetailBean.getId());
        commonViewPagerFragmentAdapter.addFragment(qiyexingxiFragment, "公司");
        GongyingSimpleFragment gongyingSimpleFragment = new GongyingSimpleFragment();
        DemandSimpleFragment demandSimpleFragment = new DemandSimpleFragment();
        Bundle bundle = new Bundle();
        // The same Bundle object is handed to both the supply and demand fragments, so both are
        // keyed by the same user id. The id string must parse as a decimal int: for example "1024"
        // becomes 1024, while a non-numeric id throws NumberFormatException here.
        bundle.putInt("by_user_id", Integer.parseInt(contactMemberDetailBean.getId()));
        gongyingSimpleFragment.setArguments(bundle);
        demandSimpleFragment.setArguments(bundle);
        commonViewPagerFragmentAdapter.addFragment(gongyingSimpleFragment, "发布的供应");
        commonViewPagerFragmentAdapter.addFragment(demandSimpleFragment, "发布的需求");
        viewPager.setAdapter(commonViewPagerFragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

}
