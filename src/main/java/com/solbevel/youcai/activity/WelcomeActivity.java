/*
 * Acts as the launch screen. On first launch it shows a consent dialog that cannot be dismissed,
 * with tappable links to the service agreement and privacy policy, and once the user confirms (a
 * flag saved in preferences) later launches go straight to MainActivity. A second path loads an ad
 * banner from a cached JSON string or a POST request and displays it through the image loader.
 * When the image finishes loading, a countdown runs in timeTv and then routes to MainActivity or
 * SplashActivity. The application-wide isClikAd flag is shared across these paths: onResume clears
 * it, tapping the ad sets it, and each delayed navigation checks it so that a tap and the timer
 * don't both navigate.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.online.youcai.R;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.emotionkeyboard.SharedPreferencedUtils;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends Activity {

    private ImageView imageView;
    /**
     * Last banner parsed from the cache or the server; the image click listener reads it and
     * forwards it to MainActivity.
     */
    HomeBanner banner;
    /**
     * Countdown length in seconds, taken from the server's qidongtu_time field; 0 (unset or
     * missing) is replaced with 5 before the countdown starts.
     */
    private int time;
    private TextView timeTv;
    /**
     * Subscription of the running countdown, set in onSubscribe and disposed on completion, error
     * or destroy.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        imageView = (ImageView) findViewById(R.id.imageView);
        timeTv = (TextView) findViewById(R.id.timeTv);
        // The policy grant is reported to MobSDK as accepted on every create, before the consent
        // check below.
        MobSDK.submitPolicyGrantResult(true,null);
        // Users who already tapped confirm skip the dialog and go directly to MainActivity; finish
        // removes this screen from the back stack.
        if (PreferencesUtils.getBoolean(this, "KEY_HAS_ALLOW_XIEYI_POLICY") == false){
            showUserXieyiAndPolicy();
        }else{
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }

    /**
     * Returns the range of the first occurrence of tipsStr in content, with x as start (inclusive)
     * and y as end (exclusive). For content "ab《X》c" and tipsStr "《X》", x = 2 and y = 5. tipsStr
     * must occur in content, because otherwise indexOf gives -1 and the range is not valid for
     * setSpan.
     */
    private Point getStartAndEnd(String content, String tipsStr){
        Point point = new Point();
        point.x = content.indexOf(tipsStr);
        point.y = content.indexOf(tipsStr) + tipsStr.length();
        return point;
    }

    /**
     * Builds and shows the consent dialog. Each of the two TextViews gets the same pair of links,
     * one per document, and each link opens CommonWebViewActivity with a title extra from the
     * user_xieyi or user_yinsi string resource.
     */
    private void showUserXieyiAndPolicy(){
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi_policy,null);
        // Cancel closes the activity without saving consent, so the dialog appears again on the
        // next launch.
        contentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        contentView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // onCreate checks this stored flag, so writing it before navigating lets later
                // launches bypass the dialog.
                PreferencesUtils.putBoolean(WelcomeActivity.this,"KEY_HAS_ALLOW_XIEYI_POLICY",true);
                startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
                finish();
            }
        });
        //提示语
        TextView topText = contentView.findViewById(R.id.topText);
        // A transparent highlight stops the TextView from painting a colored box over a link while
        // it is pressed.
        topText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder topStr = new SpannableStringBuilder();
        topStr.append("有材企业版是由示例公司（以下简称“我们”）研发和运营的面向新材料企业的Saas 服务系统平台。我们将通过《有材企业版用户服务协议》和《有材企业版隐私政策》帮助您了解我们收集使用、存储和共享个人信息的情况，以及您所享有的相关权利。");
        // The range is computed against the same literal that was just appended to an empty
        // builder, so indexes in the literal match indexes in topStr. Changing one string without
        // the other would misplace the spans.
        Point topXieyi = getStartAndEnd("有材企业版是由示例公司（以下简称“我们”）研发和运营的面向新材料企业的Saas 服务系统平台。我们将通过《有材企业版用户服务协议》和《有材企业版隐私政策》帮助您了解我们收集使用、存储和共享个人信息的情况，以及您所享有的相关权利。","《有材企业版用户服务协议》");
        topStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(WelcomeActivity.this, CommonWebViewActivity.class).putExtra("title",getString(R.string.user_xieyi)));
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removing the underline leaves the ForegroundColorSpan below as the only link
                // styling.
                ds.setUnderlineText(false);
            }
        }, topXieyi.x, topXieyi.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either edge.
        topStr.setSpan(new ForegroundColorSpan(Color.parseColor("#2F63F4")), topXieyi.x, topXieyi.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Point topYinsi = getStartAndEnd("有材企业版是由示例公司（以下简称“我们”）研发和运营的面向新材料企业的Saas 服务系统平台。我们将通过《有材企业版用户服务协议》和《有材企业版隐私政策》帮助您了解我们收集使用、存储和共享个人信息的情况，以及您所享有的相关权利。","《有材企业版隐私政策》");
        topStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(WelcomeActivity.this, CommonWebViewActivity.class).putExtra("title",getString(R.string.user_yinsi)));
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, topYinsi.x, topYinsi.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        topStr.setSpan(new ForegroundColorSpan(Color.parseColor("#2F63F4")), topYinsi.x, topYinsi.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for taps to reach the ClickableSpan onClick handlers.
        topText.setMovementMethod(LinkMovementMethod.getInstance());
        topText.setText(topStr);
        //协议和隐私政策
        TextView textConentView = contentView.findViewById(R.id.tvContent);
        textConentView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder styledString = new SpannableStringBuilder();
        styledString.append("您可以通过阅读完整版 《有材企业版用户服务协议》及《有材企业版隐私政策》了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。");
        // This text has a space before the first bracket; offsets still come from indexOf, so no
        // manual adjustment is needed.
        Point start1 = getStartAndEnd("您可以通过阅读完整版 《有材企业版用户服务协议》及《有材企业版隐私政策》了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。","《有材企业版用户服务协议》");
        styledString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(WelcomeActivity.this, CommonWebViewActivity.class).putExtra("title",getString(R.string.user_xieyi)));
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start1.x, start1.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledString.setSpan(new ForegroundColorSpan(Color.parseColor("#2F63F4")), start1.x, start1.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Point start2 = getStartAndEnd("您可以通过阅读完整版 《有材企业版用户服务协议》及《有材企业版隐私政策》了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。","《有材企业版隐私政策》");
        styledString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(WelcomeActivity.this, CommonWebViewActivity.class).putExtra("title",getString(R.string.user_yinsi)));
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start2.x, start2.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledString.setSpan(new ForegroundColorSpan(Color.parseColor("#2F63F4")), start2.x, start2.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textConentView.setMovementMethod(LinkMovementMethod.getInstance());
        textConentView.setText(styledString);

        dialog.setContentView(contentView);
        // Touch-outside and back-key cancellation are both disabled, so the user must pick cancel
        // or confirm.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);//不能取消弹窗
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The width is 4/5 of the screen, multiplied before dividing in integer math, for example
        // 1080 * 4 / 5 = 864 pixels.
        layoutParams.width = ScreenUtils.getScreenWidth(this) * 4 / 5;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        // Showing is skipped when the activity is already destroyed, since a dialog needs a live
        // window to attach to.
        if (!isDestroyed()){
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that later ticks don't update timeTv after the activity is gone.
        if (mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    /**
     * Shows the ad cached as JSON under "welcome_ad". If the cache is empty or parsing throws,
     * navigation happens at once with no countdown. Otherwise the countdown begins only when the
     * image listener reports completion.
     */
    private void loadAdPage() {
        String ret = SharedPreferencedUtils.getString(this, "welcome_ad");
        if(!StringUtil.isEmpty(ret)){
            try {
                banner = new Gson().fromJson(ret, HomeBanner.class);
                if(banner != null){
                    // Posting with zero delay runs the display on a later turn of the current
                    // thread's message loop rather than inline.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.getInstance().displayImage(banner.getImg_url(), imageView, ImageLoadOption.getnullImgOption(),
                                    new AnimateFirstDisplayListener());
                        }
                    },0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                toMainorLeedActivity(0, false);
            }
        }else{
            toMainorLeedActivity(0, false);
        }
    }

    /**
     * Requests the ad for place "35" with encrypted parameters. Only the first banner of a
     * response with status 1 is used, round-tripped through JSON into a HomeBanner. An empty list,
     * empty JSON, a parse error or a request failure each lead to immediate navigation.
     */
    private void initWelcomeAD() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("place", "35");
        final RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {}.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(WelcomeActivity.this, 0, requestBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> bean = response.get();
                if(bean.getStatus() == 1) {
                    ArrayList<HomeBanner> arr = bean.getDs();
                    if(arr != null && arr.size() > 0) {
                        String ret = new Gson().toJson(arr.get(0));
                        // optInt returns 0 when the field is missing, and the image listener later
                        // turns that into a 5-second countdown.
                        time = bean.getJsonObject().optInt("qidongtu_time");
                        if(!StringUtil.isEmpty(ret)){
                            try {
                                banner = new Gson().fromJson(ret, HomeBanner.class);
                                if(banner != null){
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ImageLoader.getInstance().displayImage(banner.getImg_url(), imageView, ImageLoadOption.getnullImgOption(),
                                                    new AnimateFirstDisplayListener());
                                        }
                                    },0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                toMainorLeedActivity(0, false);
                            }
                        }else{
                            toMainorLeedActivity(0, false);
                        }
                    }else {
                        toMainorLeedActivity(0, false);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                toMainorLeedActivity(0, false);
            }
        }, true, false);
    }

    /**
     * Routes away from the welcome screen. With isShowTime false it waits delay milliseconds. With
     * isShowTime true, delay is a number of seconds counted down in timeTv, followed by a further
     * 1000 ms wait. In both cases navigation happens only if the ad has not been clicked, going to
     * MainActivity when the saved lastVersion equals the current version name and to
     * SplashActivity otherwise.
     */
    private void toMainorLeedActivity(final int delay, boolean isShowTime) {
        if (!isShowTime){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 跳主页
                    if(!NewMaterialApplication.getInstance().isClikAd()){
                        if (PreferencesUtils.getString(WelcomeActivity.this, "lastVersion", "").equals(AppUtils.getVersionName(WelcomeActivity.this))){
                            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        }else{
                            startActivity(new Intent(WelcomeActivity.this, SplashActivity.class));
                        }
                        WelcomeActivity.this.finish();
                    }
                }
            }, delay);
            return;
        }else{
            // interval emits 0, 1, 2 and so on, one per second, with the first after one second;
            // take(delay) stops after delay items, and with delay 0 it completes at once.
            Observable.interval(1,1,TimeUnit.SECONDS)
                    .take(delay)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(@NonNull Long aLong) throws Exception {
                            // Converts the tick index to seconds remaining: with delay 5 the
                            // values shown are 4, 3, 2, 1, 0.
                            return delay -aLong -1;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // The subscription is saved so that onDestroy and the terminal
                            // callbacks can dispose it.
                            mDisposable = d;
                            timeTv.setVisibility(View.VISIBLE);
                            // The first label shows the full delay, because the first tick arrives
                            // only one second later.
                            timeTv.setText("跳过广告 "+ delay+" 秒");
                        }

                        @Override
                        public void onNext(@NonNull Long count) {
                            Logger.e(count+"秒");
                            timeTv.setText("跳过广告 "+ count+" 秒");
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (mDisposable != null && mDisposable.isDisposed() == false){
                                mDisposable.dispose();
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (mDisposable != null && mDisposable.isDisposed() == false){
                                mDisposable.dispose();
                            }
                            // The extra second keeps the final "0" label visible before leaving.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 跳主页
                                    if(!NewMaterialApplication.getInstance().isClikAd()){
                                        if (PreferencesUtils.getString(WelcomeActivity.this, "lastVersion", "").equals(AppUtils.getVersionName(WelcomeActivity.this))){
                                            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                                        }else{
                                            startActivity(new Intent(WelcomeActivity.this, SplashActivity.class));
                                        }
                                        WelcomeActivity.this.finish();
                                    }
                                }
                            }, 1000);
                        }
                    });
        }


    }

    /**
     * Image loader callback that fades in a newly loaded ad image, makes the ad tappable and
     * starts the countdown. Each display call creates a fresh listener, so displayedImages tracks
     * URIs only within one listener.
     */
    class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The fade runs only the first time a URI completes for this listener; repeats are
                // shown without animation.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }

            // The listener goes on the activity's imageView field, not the local one above. Click
            // handling and the countdown are set up even when loadedImage is null.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 条转到广告页
                    if(banner != null && !NewMaterialApplication.getInstance().isClikAd()) {
                        // Setting the flag first makes the pending countdown runnable skip its own
                        // navigation.
                        NewMaterialApplication.getInstance().setClikAd(true);
                        // The tapped banner is passed to MainActivity as the "keyBean" extra.
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class).putExtra("keyBean", banner));
                        finish();
                    }
                }
            });

            // Zero means no duration was received, so 5 seconds is used instead.
            if(time == 0){
                time = 5;
            }
            toMainorLeedActivity(time, true);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            super.onLoadingFailed(imageUri, view, failReason);
            // A failed image load skips the countdown and navigates immediately.
            toMainorLeedActivity(0, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // The flag is cleared on every resume, so an earlier ad click does not block the
        // navigation runnables.
        NewMaterialApplication.getInstance().setClikAd(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * The back key is consumed by returning true, so it neither finishes this activity nor reaches
     * the default handling; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK: // 处理返回键
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
