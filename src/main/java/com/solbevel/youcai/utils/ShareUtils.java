/*
 * Lets the user share content to external platforms (WeChat, Moments, Sina Weibo, QQ) through
 * ShareSDK's OnekeyShare, or to in-app destinations (the weibo editor and the chat picker). The
 * public entry points turn a null params map into an empty one and open a ShareDialog. Most
 * buttons then post the params to a server endpoint and build the share from the response; poster
 * shares instead download the returned image, save it under DCIM and share the local file. An
 * external share needs initShare, which creates a fresh OnekeyShare and stores the content fields,
 * and then startShare, which copies those fields into the SDK and shows its UI. Response callbacks
 * call these on the static instance that getInstance created last. mParams gathers request and
 * response values and is posted back with a platform code when the SDK reports success.
 */
package com.solbevel.youcai.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.activity.ChooseChatActivity;
import com.solbevel.youcai.activity.QuanTicketActivity;
import com.solbevel.youcai.activity.WeiboEditActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CommonEvent;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.ShareBean;
import com.solbevel.youcai.bean.ShareYoucaiBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.ShareDialog;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * 分享的工具类
 */

public class ShareUtils {

    /**
     * Used for dialogs, activity launches, broadcasts and HTTP requests. saveImgToSD casts it to
     * Activity, so the poster path needs an Activity context.
     */
    private Context context;

    /**
     * Only stores the context. oks stays null until initShare runs, so calling startShare first
     * would fail.
     */
    public ShareUtils(Context context) {
        this.context = context;
    }


    /**
     * 分享初始化
     *
     * @param title     标题
     * @param text      内容
     * @param imgUrl    图片链接
     * @param targetUrl 链接地址
     * @param arrayImg  多张图片
     */
    public void initShare(String title, String text, String imgUrl, String targetUrl, String[] arrayImg, String linkurl,String wxapp_url) {

        // A new OnekeyShare is built for every share, so settings such as the mini-program
        // callback do not carry over from an earlier share on the same object.
        oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // These values are read back through the getters in startShare. Title and text may be
        // null, as in the image-only shares built elsewhere in this class.
        setTitle(title);
        setText(text);
        setImageUrl(imgUrl);
        setTargetUrl(targetUrl);
        setArrayImage(arrayImg);
        setLink_url(linkurl);
        setWxapp_url(wxapp_url);
    }

    /**
     * 开始分享
     */
    public void startShare() {

        // The platform name must already be set through setPlatform. getShareUrl, saveImgToSD and
        // startShare(String, HomeBanner) each set it right before initShare.
        oks.setPlatform(getPlatform());//要分享的平台
        oks.setTitle(getTitle());//分享标题
        oks.setTitleUrl(getTargetUrl());//分享跳转链接

        oks.setText(getText()); //分享文本描述

        //分享网络地址，或本地地址
        if (getImageUrl() != null && getImageUrl().contains("http")) {
            // Any value containing "http" anywhere counts as a network image. Everything else,
            // including null, goes to setImagePath; for example, a saved poster path ending in
            // "/DCIM/123.jpeg" is shared as a local file.
            oks.setImageUrl(getImageUrl());
        } else {
            oks.setImagePath(getImageUrl());
        }

        // The same target URL serves as title link, share URL and QQ site URL. For image-only
        // shares it is the empty string passed by the callers.
        oks.setUrl(getTargetUrl());//微信好友
        oks.setComment("暂无评论");//用于QQ空间分享评论
        oks.setSite("有材");//用于QQ空间分享
        oks.setSiteUrl(getTargetUrl());//用于QQ空间
        // Every initShare call in this class passes null for the image array.
        oks.setImageArray(getArrayImage());

        // Mini-program customisation is added only when a wxapp URL came in. Only getShareUrl
        // passes a non-null value, taken from the server response.
        if (!TextUtils.isEmpty(getWxapp_url())) {
            // The callback runs for the chosen platform, but it changes the params only for WeChat
            // friends. Moments and the other platforms keep the ordinary link share.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    //当分享到微信好友的时
                    if (platform.getName().equals(PATFORM_WEIXING)) {
                        //小程序分享类型
                        shareParams.setShareType(11);
                        //设置原始ID
                        shareParams.setWxUserName(WXYuanshiID);
                        //调用分享接口后将会跳转到path对应的页面
                        shareParams.setWxPath(getWxapp_url());
                    }
                }
            });
        }

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.i("--------分享回调成功---------");
                // Every successful share posts an UpDataPageEvent tagged with this class's simple
                // name, so RxBus subscribers can refresh whether or not the status report below
                // runs.
                RxBus.getDefault().post(new UpDataPageEvent(ShareUtils.class.getSimpleName()));

                // mPop is set only by the four-argument shareListCommon that takes mPop and
                // goodId. When it is non-empty, the gift lookup runs after the share.
                if (!StringUtil.isEmpty(mPop))
                    getGiftMessage();

                // mParams starts as an empty map, so in practice the flag decides. It is cleared
                // only by startShare(String, HomeBanner) for a banner without a title and is not
                // set back to true on that object; getInstance builds a new object where it is
                // true again.
                if (mParams != null && canSetShareSuccessStatus)
                    //上报分享成功回调结果
                    setShareStatus(platform);

                // shareBean holds the last response from getXclShareUrl or getPosterShareUrl, so
                // the server's share_msg appears only after those paths.
                if (shareBean != null && !StringUtil.isEmpty(shareBean.getShare_msg()))
                    ToastUtil.showShort(context, shareBean.getShare_msg());

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.i("--------分享回调失败---------");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.i("--------分享回调取消---------");
            }
        });
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Reports a completed external share. The platform name is mapped to a type code and added to
     * mParams; for example, "WechatMoments" adds type=1 to whatever params and response fields
     * were already merged there. A name matching none of the four constants leaves any earlier
     * "type" entry in place.
     */
    private void setShareStatus(Platform platform) {

        RequestJavaBean<BaseResult> reqJavaBean = new RequestJavaBean<>(UrlConstants.SET_SHARE_STATUS, RequestMethod.POST, BaseResult.class);

//        type    分享的渠道类型  0：微信，1：朋友圈 3：微博   4：qq

        if (PATFORM_QQ.equals(platform.getName())) {

            mParams.put("type", 4);
        } else if (PATFORM_WEIXING.equals(platform.getName())) {

            mParams.put("type", 0);
        } else if (PATFORM_WEIXINGFRENT.equals(platform.getName())) {

            mParams.put("type", 1);
        } else if (PATFORM_SINAWEIBO.equals(platform.getName())) {

            mParams.put("type", 3);
        }
        // The whole accumulated map becomes the request body, including keys left over from
        // earlier shares made with this object.
        reqJavaBean.add(mParams);

        HttpServer.getInstance().addRequest(context, 0, reqJavaBean,
                new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {

                        // The broadcast and CommonEvent fire only after the server accepts the
                        // report. A failed report changes nothing.
                        context.sendBroadcast(new Intent("KEY_SHARE_SUCCESS"));
                        RxBus.getDefault().post(new CommonEvent());
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {
                    }
                }, true, false);
    }

    /**
     * The last ShareBean received from the in-app or poster request. onComplete reads its
     * share_msg, and getXclShareUrl reads its fields to build the intents.
     */
    private ShareBean shareBean;
    /**
     * Created by initShare and replaced on every call. It is null until the first initShare.
     */
    private OnekeyShare oks;
    /**
     * One of the PATFORM_* names. It is compared with Platform.getName() in the callbacks, so the
     * spelling must match the SDK's names.
     */
    private String platform; //分享到哪个平台
    private String title;   //分享标题
    private String text;   //分享内容
    private String imageUrl; //图片地址
    private String targetUrl; //跳转地址
    private String[] arrayImage; //多张大小图片地址
    private String link_url;  //分类的路径
    /**
     * When false, a successful share skips the status report. startShare(String, HomeBanner)
     * clears it for untitled banners.
     */
    private boolean canSetShareSuccessStatus = true;
    private String wxapp_url;  //微信小程序的路径
    /**
     * A non-empty value makes onComplete request gift information for goodId.
     */
    private String mPop;
    /**
     * Sent as "id" in the gift request, and passed as keyId to the weibo editor in getXclShareUrl.
     */
    private String goodId;
    /**
     * Kept in a field because the listeners set up in createGiftDialog dismiss the dialog through
     * this reference, not through their local variable.
     */
    private Dialog giftDialog;


    /**
     * Posts goodId to the gift endpoint. A dialog appears only when the status is 1 and has_gifts
     * is 1; optInt gives 0 for a missing key, so an absent flag shows nothing. Failures are
     * ignored.
     */
    private void getGiftMessage(){
        //id 传商品的id
        HashMap<String, Object> params = new HashMap();
        params.put("id", goodId);
        RequestJavaBean<BaseResult> reqJavaBean = new RequestJavaBean<>(UrlConstants.GET_GIFT_MESSAGE, RequestMethod.POST, BaseResult.class);
        reqJavaBean.add(params);

        HttpServer.getInstance().addRequest(context, 0, reqJavaBean,
                new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult result = response.get() ;
                        if (result.getStatus() == 1) {
                            JSONObject jsonObject = result.getJsonObject() ;
                            int has_gifts = jsonObject.optInt("has_gifts");
                            if(has_gifts == 1){
                                String gifts_title = jsonObject.optString("gifts_title");
                                // Assigned before show() because the close and goto listeners call
                                // giftDialog.dismiss(); this assignment is what makes those calls
                                // reach the right dialog.
                                giftDialog = createGiftDialog(gifts_title);
                                giftDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {
                    }
                }, true, false);

    }

    /**
     * Inflates dialog_gift with the given title and turns off dismissal on outside touch. The
     * listeners use the giftDialog field, so the caller must store the returned dialog there, as
     * getGiftMessage does.
     */
    private Dialog createGiftDialog(String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gift,null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvGoto = view.findViewById(R.id.tv_goto);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        final Dialog dialog = new Dialog(context, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        tvTitle.setText(title);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftDialog.dismiss();
            }
        });
        tvGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giftDialog.dismiss();
                // Closes the gift dialog, then opens the coupon screen with the title "我的优惠券".
                context.startActivity(new Intent(context, QuanTicketActivity.class).putExtra("title","我的优惠券"));
            }
        });

        return dialog;
    }

    public String getWxapp_url() {
        return wxapp_url;
    }

    public void setWxapp_url(String wxapp_url) {
        this.wxapp_url = wxapp_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String pingtai) {
        this.platform = pingtai;
    }

    public String[] getArrayImage() {
        return arrayImage;
    }

    public void setArrayImage(String[] arrayImage) {
        this.arrayImage = arrayImage;
    }


    /**
     * The object that the response callbacks act on. getInstance always overwrites it, so an async
     * response that arrives after another getInstance call shares through the newer object.
     */
    private static ShareUtils share = null;

    /**
     * Always returns a new object built on the given context and makes it the static instance; the
     * previous object is simply dropped.
     */
    public static ShareUtils getInstance(Context context) {
        if (share != null) {
            share = null;
        }
        share = new ShareUtils(context);
        return share;
    }

    /**
     * Passed to the ShareDialog constructor by showPosterShareDialog.
     */
    public static final int PLATFORM_OUTER = 1;

    private final int PLATFORM_INNER = 2;

    public static String WXYuanshiID = "YOUR_WX_MINIPROGRAM_ORIGINAL_ID";//微信小程序的原始ID
    /**
     * These strings must equal ShareSDK's Platform.getName() values, because both the customise
     * callback and setShareStatus compare against them with equals.
     */
    public static String PATFORM_QQ = "QQ";
    public static String PATFORM_WEIXING = "Wechat";
    public static String PATFORM_WEIXINGFRENT = "WechatMoments";
    public static String PATFORM_SINAWEIBO = "SinaWeibo";

    /**
     * Starts empty and only grows: each server-driven share merges its params with putAll, which
     * overwrites matching keys, and startShare(String, HomeBanner) adds link_url. Nothing removes
     * entries.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    /**
     * The ds payload of the last successful getShareUrl response.
     */
    private ShareYoucaiBean shareYoucaiBean;

    /**
     * Uses the list-share endpoint and goes through the url overload, so the contacts-channel
     * statistics event also applies here.
     */
    public void shareListCommon(HashMap<String, Object> params) {
        HashMap<String, Object> paramsSC = params;
        if (paramsSC == null) {
            paramsSC = new HashMap<>();
        }
        shareListCommon(UrlConstants.SHARE_LIST_LINK, paramsSC);
    }
    /**
     * Same endpoint, but it calls showShareDialog with the popType for the dialog and skips the
     * statistics check.
     */
    public void shareListCommon(HashMap<String, Object> params, int popType) {
        HashMap<String, Object> paramsSC = params;
        if (paramsSC == null) {
            paramsSC = new HashMap<>();
        }

        shareListCommon(UrlConstants.SHARE_LIST_LINK, paramsSC, popType);
    }

    /**
     * @param url    分享的地址
     * @param params
     */
    public void shareListCommon(String url, HashMap<String, Object> params) {
        // Null params become an empty map, because the dialog buttons later put share_type into
        // this map and merge it into mParams.
        HashMap<String, Object> paramsSC = params;
        if (paramsSC == null) {
            paramsSC = new HashMap<>();
        }
        // Only the "通讯录" channel is tracked. The id property is built by string concatenation, so
        // category 5 becomes "5", and a missing category becomes "null".
        if ("通讯录".equals(paramsSC.get("channel"))) {
            //SDK 的数据统计
            Properties properties = new Properties();
            properties.setProperty("id", paramsSC.get("category") + "");
            StatService.trackCustomKVEvent(context, EventId.EVENT_SHARE_GROUP, properties);
        }
        showShareDialog(url, paramsSC);
    }

    /**
     * mPop and goodId are stored on this object before the dialog opens. onComplete reads mPop to
     * decide on the gift lookup, and getXclShareUrl reads goodId for the weibo editor.
     */
    public void shareListCommon(String url1, String mPop, String goodId, HashMap<String, Object> params) {
        //id 传商品的id
        this.mPop = mPop;
        this.goodId = goodId;
        HashMap<String, Object> paramsSC = params;
        if (paramsSC == null) {
            paramsSC = new HashMap<>();
        }
        showShareDialog(url1, paramsSC,mPop);
    }

    /**
     * Skips the dialog: showDialog is passed to getShareUrl as the platform name. For example,
     * "Wechat" fetches the content and opens the WeChat share directly.
     */
    public void shareListCommon(String url, HashMap<String, Object> params, String showDialog) {
        HashMap<String, Object> paramsSC = params;
        if (paramsSC == null) {
            paramsSC = new HashMap<>();
        }
        getShareUrl(showDialog, url, paramsSC);
    }

    /**
     * Shows the dialog with the given popType. Its external buttons go through getShareUrl, and
     * its in-app buttons go through getXclShareUrl.
     */
    public void shareListCommon(String url, HashMap<String, Object> params, int popType) {
        HashMap<String, Object> paramsSC = params;
        if (paramsSC == null) {
            paramsSC = new HashMap<>();
        }
        showShareDialog(url, paramsSC, popType);
    }

    /**
     * The detail-share variant. It posts to SHARE_URL instead of the list-share link.
     */
    public void shareDetailCommon(HashMap<String, Object> params) {
        HashMap<String, Object> paramsSC = params;
        if (paramsSC == null) {
            paramsSC = new HashMap<>();
        }

        showShareDialog(UrlConstants.SHARE_URL, paramsSC);
    }

    /**
     * Direct detail share with no dialog; showDialog is the platform name, as in the
     * three-argument list overload.
     */
    public void shareDetailCommon(HashMap<String, Object> params, String showDialog) {
        HashMap<String, Object> paramsSC = params;
        if (paramsSC == null) {
            paramsSC = new HashMap<>();
        }
        getShareUrl(showDialog, UrlConstants.SHARE_URL, paramsSC);
    }

    /**
     * Poster variant: every choice first fetches and downloads an image from SHARE_URL before
     * sharing.
     */
    public void sharePosterCommon(HashMap<String, Object> params) {
        HashMap<String, Object> paramsSC = params;
        if (paramsSC == null) {
            paramsSC = new HashMap<>();
        }
        showPosterShareDialog(UrlConstants.SHARE_URL, paramsSC);
    }

    //海报的分享弹出框
    private void showPosterShareDialog(final String url, final HashMap<String, Object> params) {
        // Every button, including the two in-app ones, goes through getPosterShareUrl. "xclweibo"
        // and "xclchat" are markers that saveImgToSD checks after the download, not SDK platform
        // names.
        ShareDialog shareDialog = new ShareDialog(context, PLATFORM_OUTER);
        shareDialog.setOnShareDialogActionListenr(new ShareDialog.OnShareDialogActionListenr() {
            @Override
            public void onClickWechatCricle() {//点击微信朋友圈
                getPosterShareUrl(PATFORM_WEIXINGFRENT, url, params);
            }

            @Override
            public void onClickWechat() {//微信
                getPosterShareUrl(PATFORM_WEIXING, url, params);
            }

            @Override
            public void onClickSina() {//新浪微博
                getPosterShareUrl(PATFORM_SINAWEIBO, url, params);
            }

            @Override
            public void onClickQQ() {//qq
                getPosterShareUrl(PATFORM_QQ, url, params);
            }

            @Override
            public void onClickXclWeibo() {//站内微博
                getPosterShareUrl("xclweibo", url, params);
            }

            @Override
            public void onClickChat() {//站内聊天
                getPosterShareUrl("xclchat", url, params);

            }
        });
        shareDialog.show();
    }

    /**
     * 自定义展示分享信息，进行分享选择化分享
     *
     * @param banner
     */
    public void showShareDialog(final HomeBanner banner) {

        // The banner supplies the content directly, so no server request is made; external buttons
        // go to startShare(platform, banner).
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setOnShareDialogActionListenr(new ShareDialog.OnShareDialogActionListenr() {
            @Override
            public void onClickWechatCricle() {//点击微信朋友圈
                startShare(PATFORM_WEIXINGFRENT, banner);
            }

            @Override
            public void onClickWechat() {//微信
                startShare(PATFORM_WEIXING, banner);
            }

            @Override
            public void onClickSina() {//新浪微博
                startShare(PATFORM_SINAWEIBO, banner);
            }

            @Override
            public void onClickQQ() {//qq
                startShare(PATFORM_QQ, banner);
            }


            @Override
            public void onClickXclWeibo() {//站内微博

                //进入编辑页面
                ShareBean shareBean = new ShareBean();

                // Banners of type 2 carry a local image path in link_url; other types use img_url.
                // saveImgToSD repeats the same mapping.
                if (banner.getType() == 2) {
                    shareBean.setLocalImage(banner.getLink_url());
                } else {
                    shareBean.setImg(banner.getImg_url());
                }
                shareBean.setType(banner.getType());
                shareBean.setTitle(banner.getTitle());
                shareBean.setShare_id(banner.getShare_id());
                shareBean.setZhaiyao(banner.getShare_zhaiyao());

                // The extras are the keys the weibo editor reads: keyType, the ShareBean, and the
                // banner's share id.
                Intent intent = new Intent(context, WeiboEditActivity.class);
                intent.putExtra("keyType", 100);
                intent.putExtra("keyBean", shareBean);
                intent.putExtra("keyId", banner.getShare_id());
                context.startActivity(intent);
            }

            @Override
            public void onClickChat() {//站内聊天
                //进入选择聊天页面
                Intent intent = new Intent(context, ChooseChatActivity.class);
                intent.putExtra("keyType", 0);
                intent.putExtra("category", 1);//消息卡片
                intent.putExtra("shareType", banner.getType());
                // The banner itself is passed as keyBean, with its type as shareType.
                intent.putExtra("keyBean", banner);
                context.startActivity(intent);

            }
        });
        shareDialog.show();
    }

    //通用的分享对话框
    private void showShareDialog(final String url, final HashMap<String, Object> params) {

        // External buttons fetch the share content through getShareUrl. The in-app buttons write
        // share_type into the caller's params map, 1 for weibo and 2 for chat, before calling
        // getXclShareUrl.
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setOnShareDialogActionListenr(new ShareDialog.OnShareDialogActionListenr() {
            @Override
            public void onClickWechatCricle() {//点击微信朋友圈
                getShareUrl(PATFORM_WEIXINGFRENT, url, params);
            }

            @Override
            public void onClickWechat() {//微信
                getShareUrl(PATFORM_WEIXING, url, params);
            }

            @Override
            public void onClickSina() {//新浪微博
                getShareUrl(PATFORM_SINAWEIBO, url, params);
            }

            @Override
            public void onClickQQ() {//qq
                getShareUrl(PATFORM_QQ, url, params);
            }

            @Override
            public void onClickXclWeibo() {//站内微博
                // getXclShareUrl reads this value back to pick the destination. Because the map is
                // shared, the key stays in it and is sent with any later request from this dialog.
                params.put("share_type", 1);
                //获取分享的图片 标题 简介等
                getXclShareUrl(url, params);
            }

            @Override
            public void onClickChat() {//站内聊天
                params.put("share_type", 2);
                //获取分享的图片 标题 简介等
                getXclShareUrl(url, params);
            }
        });
        shareDialog.show();
    }


    /**
     * @param url
     * @param params
     * @param popType 传给分享框的展示类型
     */
    private void showShareDialog(final String url, final HashMap<String, Object> params, int popType) {

        // Same routing as the two-argument dialog; only the dialog's display type differs.
        ShareDialog shareDialog = new ShareDialog(context, popType);
        shareDialog.setOnShareDialogActionListenr(new ShareDialog.OnShareDialogActionListenr() {
            @Override
            public void onClickWechatCricle() {//点击微信朋友圈
                getShareUrl(PATFORM_WEIXINGFRENT, url, params);
            }

            @Override
            public void onClickWechat() {//微信
                getShareUrl(PATFORM_WEIXING, url, params);
            }

            @Override
            public void onClickSina() {//新浪微博
                getShareUrl(PATFORM_SINAWEIBO, url, params);
            }

            @Override
            public void onClickQQ() {//qq
                getShareUrl(PATFORM_QQ, url, params);
            }

            @Override
            public void onClickXclWeibo() {//站内微博
                params.put("share_type", 1);
                //获取分享的图片 标题 简介等
                getXclShareUrl(url, params);
            }

            @Override
            public void onClickChat() {//站内聊天
                params.put("share_type", 2);
                //获取分享的图片 标题 简介等
                getXclShareUrl(url, params);
            }
        });
        shareDialog.show();
    }

    private void showShareDialog(final String url, final HashMap<String, Object> params, String mPop) {

        // Same routing again, with mPop passed to the dialog constructor.
        ShareDialog shareDialog = new ShareDialog(context, mPop);
        shareDialog.setOnShareDialogActionListenr(new ShareDialog.OnShareDialogActionListenr() {
            @Override
            public void onClickWechatCricle() {//点击微信朋友圈
                getShareUrl(PATFORM_WEIXINGFRENT, url, params);
            }

            @Override
            public void onClickWechat() {//微信
                getShareUrl(PATFORM_WEIXING, url, params);
            }

            @Override
            public void onClickSina() {//新浪微博
                getShareUrl(PATFORM_SINAWEIBO, url, params);
            }

            @Override
            public void onClickQQ() {//qq
                getShareUrl(PATFORM_QQ, url, params);
            }

            @Override
            public void onClickXclWeibo() {//站内微博
                params.put("share_type", 1);
                //获取分享的图片 标题 简介等
                getXclShareUrl(url, params);
            }

            @Override
            public void onClickChat() {//站内聊天
                params.put("share_type", 2);
                //获取分享的图片 标题 简介等
                getXclShareUrl(url, params);
            }
        });
        shareDialog.show();
    }

    //站内分享
    private void getXclShareUrl(final String url, final HashMap<String, Object> params) {
        // Posts the params and parses a ShareBean. With status 1, share_type 1 opens the weibo
        // editor with goodId as keyId, and any other value opens the chat picker. The (int) cast
        // unboxes the Integer that the dialog put in.
        RequestJavaBean<ShareBean> reqJavaBean = new RequestJavaBean<>(url, RequestMethod.POST, ShareBean.class);
        reqJavaBean.add(params);

        HttpServer.getInstance().addRequest(context, 0, reqJavaBean,
                new RequestListener<ShareBean>() {
                    @Override
                    public void onSucceed(int what, Response<ShareBean> response) {
                        shareBean = response.get();
                        if (shareBean.getStatus() == 1) {
                            if ((int) params.get("share_type") == 1) {
                                //进入编辑页面
                                Intent intent = new Intent(context, WeiboEditActivity.class);
                                intent.putExtra("keyType", 100);
                                intent.putExtra("keyBean", shareBean);
                                intent.putExtra("keyId", goodId);  //商品id
                                context.startActivity(intent);
                            } else {
                                //分享个人主页名片
                                if ("个人主页".equals(params.get("channel"))) {
                                    HomeBanner banner = new HomeBanner();
                                    banner.setType(105);
                                    banner.setTitle(shareBean.getTitle().replace("您好，我是", ""));
                                    banner.setImg_url(shareBean.getImg());
                                    banner.setArticle_id(Integer.parseInt((String) params.get("category")));
                                    banner.setZhaiyao("[名片] " + banner.getTitle());

                                    context.startActivity(new Intent(context, ChooseChatActivity.class)
                                            .putExtra("keyType", 0)
                                            .putExtra("category", 1)
                                            .putExtra("shareType", 0)
                                            .putExtra("keyBean", banner));
                                    // Returning here keeps the generic chat launch below from also
                                    // running.
                                    return;
                                }
                                //进入聊天页面
                                HomeBanner banner = shareBean.getJumpDic();
                                banner.setTitle(shareBean.getTitle());
                                banner.setImg_url(shareBean.getImg());
                                banner.setZhaiyao(shareBean.getZhaiyao());


                                context.startActivity(new Intent(context, ChooseChatActivity.class)
                                        .putExtra("keyType", 0)
                                        .putExtra("category", 1)
                                        .putExtra("shareType", 1)
                                        .putExtra("keyBean", banner));
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<ShareBean> response) {

                    }
                }, true, true);
    }


    /**
     * 分享获取地址
     *
     * @param url
     */
    public void getShareUrl(final String platform, String url, final HashMap<String, Object> params) {

        // A TypeToken keeps the generic type, so the ds payload is parsed as ShareYoucaiBean and
        // not as a raw map.
        RequestJavaBean<BaseResult<ShareYoucaiBean>> reqJavaBean = new RequestJavaBean<>(url,
                RequestMethod.POST, new TypeToken<BaseResult<ShareYoucaiBean>>() {
        }.getType());
        reqJavaBean.add(params);

        HttpServer.getInstance().addRequest(context, 0, reqJavaBean,
                new RequestListener<BaseResult<ShareYoucaiBean>>() {

                    @Override
                    public void onSucceed(int what, Response<BaseResult<ShareYoucaiBean>> response) {
                        // The params are merged into mParams before the status check, so they are
                        // kept even when the server returns a status other than 1.
                        if (mParams == null)
                            mParams = new HashMap<>();
                        mParams.putAll(params);

                        BaseResult<ShareYoucaiBean> result = response.get();
                        if (result.getStatus() == 1) {
                            shareYoucaiBean = result.getDs();
                            String shareLinkUrl = shareYoucaiBean.getLink_url();
                            // A relative link gets the server prefix: "/s/1" becomes
                            // getServerPre() + "/s/1". Empty or absolute links stay as they are.
                            if (!TextUtils.isEmpty(shareLinkUrl) && !shareLinkUrl.startsWith("http")) {

                                shareLinkUrl = NewMaterialApplication.getInstance().getServerPre() + shareLinkUrl;
                            }
                            // Works on the static instance, not necessarily this object.
                            // setPlatform must run before startShare reads it.
                            share.setPlatform(platform);
                            if (StringUtil.isEmpty(shareYoucaiBean.getTitle())) {
                                // With no title, only the image is shared, with an empty target
                                // URL and no mini-program path.
                                share.initShare(null, null, shareYoucaiBean.getImg(), "", null, null, null);
                            } else {
                                // The prefixed link becomes the target URL. The unprefixed
                                // link_url from the response is stored separately as link_url.
                                share.initShare(shareYoucaiBean.getTitle(),
                                        shareYoucaiBean.getZhaiyao(),
                                        shareYoucaiBean.getImg(),
                                        shareLinkUrl, null, shareYoucaiBean.getLink_url(), shareYoucaiBean.getWxapp_url());
                            }
                            share.startShare();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ShareYoucaiBean>> response) {
                    }
                }, true, false);
    }


    /**
     * 发布分享到外部
     *
     * @param url
     */

    public void getPosterShareUrl(final String platform, String url, final HashMap<String, Object> params) {

        // Merges the params plus the response's api_name and id into mParams before the status
        // check, so setShareStatus later reports them. With status 1, the image is downloaded and
        // shared.
        RequestJavaBean<ShareBean> reqJavaBean = new RequestJavaBean<>(url, RequestMethod.POST, ShareBean.class);
        reqJavaBean.add(params);

        HttpServer.getInstance().addRequest(context, 0, reqJavaBean,
                new RequestListener<ShareBean>() {

                    @Override
                    public void onSucceed(int what, Response<ShareBean> response) {
                        if (mParams == null)
                            mParams = new HashMap<>();
                        mParams.putAll(params);

                        shareBean = response.get();
                        mParams.put("api_name", shareBean.getApi_name());
                        mParams.put("id", shareBean.getId());
                        if (shareBean.getStatus() == 1) {
                            String imgUrl = shareBean.getImg();
                            // Relative image paths get the server prefix, as in getShareUrl,
                            // before the download.
                            if (!StringUtil.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
                                imgUrl = NewMaterialApplication.getInstance().getServerPre() + imgUrl;
                            }
                            saveImgToSD(platform, imgUrl);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<ShareBean> response) {
                    }
                }, true, false);
    }

    /**
     * 根据Url获取图片
     *
     * @param imgUrl (str) - 网络图片的Url
     */
    public void saveImgToSD(final String platform, String imgUrl) {
        // Loads the image through Universal Image Loader with disk and memory caching. A failed or
        // cancelled load does nothing, so the user sees no share.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .build();

        ImageLoader.getInstance().loadImage(imgUrl, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, final Bitmap bitmap) {

                String[] permissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                // If write permission is missing, it is requested with request code 1 and this
                // share stops; the user has to choose again after granting it.
                if (ContextCompat.checkSelfPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //读写内存权限,请求授权
                    ActivityCompat.requestPermissions(((Activity) context), permissions, 1);
                } else {
                    // The file name is a hash of the image URI, so sharing the same image URL
                    // again reuses the same name, and the old file is deleted before rewriting.
                    String fileName = new HashCodeFileNameGenerator().generate(s);
                    String name = "";
                    String fullFileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
                    name = fileName + ".jpeg";
                    // Xiaomi devices save into DCIM/Camera, for example
                    // ".../DCIM/Camera/123.jpeg"; other brands save to ".../DCIM/123.jpeg".
                    if (Build.BRAND.equals("Xiaomi")) { // 小米手机
                        fullFileName = fullFileName + "Camera/" + name;
                    } else {
                        fullFileName = fullFileName + name;
                    }
                    File file = new File(fullFileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        // JPEG quality 90. The MediaStore insert runs only when compression
                        // succeeds; the scan broadcast and the share below run either way.
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                            fos.flush();
                            fos.close();
                            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
                        }
                        // A media-scan broadcast for the file URI, so gallery apps list the saved
                        // poster.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fullFileName)));
                        // The in-app weibo marker. A local type-2 banner is built so the same
                        // mapping as the banner dialog picks the local-image branch; title and
                        // share id are left unset.
                        if ("xclweibo".equals(platform)) {
                            HomeBanner banner = new HomeBanner();
                            banner.setType(2);
                            banner.setLink_url(file.getAbsolutePath());
                            //进入编辑页面
                            ShareBean shareBean = new ShareBean();

                            if (banner.getType() == 2) {
                                shareBean.setLocalImage(banner.getLink_url());
                            } else {
                                shareBean.setImg(banner.getImg_url());
                            }
                            shareBean.setType(banner.getType());
                            shareBean.setTitle(banner.getTitle());
                            shareBean.setShare_id(banner.getShare_id());
                            shareBean.setZhaiyao(banner.getShare_zhaiyao());

                            Intent intent = new Intent(context, WeiboEditActivity.class);
                            intent.putExtra("keyType", 100);
                            intent.putExtra("keyBean", shareBean);
                            intent.putExtra("keyId", banner.getShare_id());
                            context.startActivity(intent);

                        } else if ("xclchat".equals(platform)) {
                            //进入选择聊天页面
                            HomeBanner banner = new HomeBanner();
                            // The in-app chat marker. The chat picker gets a type-2 banner whose
                            // link_url is the saved file path.
                            banner.setType(2);
                            banner.setLink_url(file.getAbsolutePath());

                            Intent intent = new Intent(context, ChooseChatActivity.class);
                            intent.putExtra("keyType", 0);
                            intent.putExtra("category", 1);//消息卡片
                            intent.putExtra("shareType", banner.getType());
                            intent.putExtra("keyBean", banner);
                            context.startActivity(intent);
                        } else {
                            // External platforms get an image-only share of the saved file. Its
                            // path has no "http", so startShare uses setImagePath.
                            share.setPlatform(platform);
                            share.initShare(null, null, file.getAbsolutePath(), "", null, null, null);
                            share.startShare();
                        }
                    } catch (Exception e) {
                        // Any exception while writing, closing or launching ends the flow with the
                        // "分享失败！" toast.
                        Toast.makeText(context, "分享失败！", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    public void startShareImg() {
    }

    /**
     * 自定义分享
     */
    public void startShare(String patform, HomeBanner banner) {
        // Shares a banner without a server request. A banner without a title becomes an image-only
        // share and turns off the status report. A titled banner shares its link and stores
        // link_url in mParams for the report.
        share.setPlatform(patform);
        if (StringUtil.isEmpty(banner.getTitle())) {
            canSetShareSuccessStatus = false;
            // The image URL goes through StringUtil.addPrestrIf here, while the titled branch
            // passes img_url unchanged.
            share.initShare(null, null, StringUtil.addPrestrIf(banner.getImg_url()), "", null, null, null);
        } else {
            share.initShare(banner.getTitle(), banner.getShare_zhaiyao(), banner.getImg_url(), banner.getLink_url(),
                    null, null, null);
            mParams.put("link_url", banner.getLink_url());
        }
        share.startShare();
    }
}
