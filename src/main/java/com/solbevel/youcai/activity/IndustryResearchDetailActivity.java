/*
 * Shows one research report, chosen by the "id" intent extra, and lets the user share it, contact
 * service, buy the report or a membership, download the file as a PDF and open it. loadDetailMsg
 * stores the server record in the detail field and fills the header views, the HTML body WebView
 * and the download button label. Share and download clicks do nothing until that field is set. A
 * download click passes a login check and a storage-permission check into dealPay, which branches
 * on canDown and hasbuy to the membership ad, the pay sheet or gotoNext. gotoNext either opens the
 * file already saved under a per-user name in the public NewMaterial directory, or downloads it
 * there with NoHttp and then opens it.
 */
package com.solbevel.youcai.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.IndustryResearchDetail;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PayUtils;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetPaylDialog;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class IndustryResearchDetailActivity extends BaseActivity {
    /**
     * Public external storage directory the reports are downloaded to.
     */
    public static final String DIR_PATH = "NewMaterial";
    /**
     * Joins the user id and the title in getFileName; for example, user 42 and title "Steel" give
     * "42==Steel.pdf".
     */
    public static final String SPERATOR = "==";
    public static final int LOGIN_REQUESTCODE = 7;
    private ImageView detailIv;
    private TextView nameTv;
    private TextView timeTv;
    private TextView downloadCountTv;
    private TextView mDownloadTv;
    private TextView industryTv;
    private TextView typeTv;
    private TextView pageCountTv;

    /**
     * Report record set by loadDetailMsg from the first element of the response list, and null
     * until then. onClickEvent checks it before share and download. dealPay, getFileName and the
     * methods they call dereference it directly, so they must only run after it is set.
     */
    private IndustryResearchDetail detail;
    /**
     * Membership ad overlay. dealPay shows it when canDown is 0. Its close and buy buttons and the
     * back key in onKeyDown hide it, and so does the invite button when the user is logged in.
     */
    private RelativeLayout rl_ad;
    private ImageView iv_close;
    private TextView tv_kaiqivip;
    private TextView tv_canyuvip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry_research_detail);
    }

    /**
     * The activity itself is registered as click listener for the nav button, the service text and
     * the download button, and the switch in onClickEvent handles those three ids. The ad's three
     * buttons get their own anonymous listeners.
     */
    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setRightButtonDrawable(R.drawable.icon_share_black, "\u5206\u4eab");
        findViewById(R.id.nav_right_button).setOnClickListener(this);
        setTitleText("\u7814\u62a5\u8be6\u60c5");
        detailIv = (ImageView) findViewById(R.id.research_head_iv);
        nameTv = (TextView) findViewById(R.id.research_name_tv);
        industryTv = (TextView) findViewById(R.id.research_industry_tv);
        timeTv = (TextView) findViewById(R.id.research_time_tv);
        pageCountTv = (TextView) findViewById(R.id.research_pagecount_tv);
        typeTv = (TextView) findViewById(R.id.research_type_tv);
        downloadCountTv = (TextView) findViewById(R.id.research_download_count_tv);
        findViewById(R.id.research_service_tv).setOnClickListener(this);

        mDownloadTv = (TextView) findViewById(R.id.research_download_tv);
        mDownloadTv.setOnClickListener(this);

        rl_ad = findViewById(R.id.rl_ad);
        iv_close = findViewById(R.id.iv_close);
        tv_kaiqivip = findViewById(R.id.tv_kaiqivip);
        tv_canyuvip = findViewById(R.id.tv_canyuvip);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_ad.setVisibility(View.GONE);
            }
        });
        // Hides the ad before the login check, then opens HuiyuanBuyDialog with request(3). Status
        // 0 from its callback calls loadUserInfo(true), which refreshes the stored user and then
        // shows the success dialog.
        tv_kaiqivip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_ad.setVisibility(View.GONE);
                // Buy a VIP membership
                if (LoginUtils.checkLogin(mContext)) {
                    new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                        @Override
                        public void payResult(int status, String message) {
                            if (status == 0) {
                                // Refresh the user info after a successful payment
                                loadUserInfo(true);
                            }
                        }
                    }).request(3).show();
                }
            }
        });
        // Unlike the buy button, this one hides the ad only after the login check passes, so a
        // user who is not logged in keeps seeing it.
        tv_canyuvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(IndustryResearchDetailActivity.this)) {
                    rl_ad.setVisibility(View.GONE);
                    Intent intent = new Intent(IndustryResearchDetailActivity.this, CommonWebViewActivity.class);
                    intent.putExtra("title", "\u9080\u8bf7\u597d\u53cb\u9001\u4f1a\u5458");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a centered, full-width dialog that ignores touches outside it, so only the close icon
     * or the image can dismiss it. Tapping the image also opens the invite web page when the user
     * is logged in.
     */
    private Dialog createSuccessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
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
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", "\u9080\u8bf7\u597d\u53cb\u9001\u4f1a\u5458");
                    mContext.startActivity(intent);
                }
            }
        });
        return dialog;
    }

    /**
     * Reloads the user info; shows the success dialog when a VIP was just bought.
     */
    protected void loadUserInfo(final boolean isbuyvip) {
        // Reads user_id from the stored user info and the token from the stored user token, so it
        // needs a logged-in session. The params are added through addEncryptMap before the request
        // is sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean request = new RequestJavaBean(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<UserInfo>>() {

            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                // Only status 1 is handled. The saved user info is replaced and
                // LoginStatusEvent(1) is posted on RxBus for any subscribers. Any other status, or
                // a failure, leaves the stored state unchanged and shows no dialog.
                if (result.getStatus() == 1) {
                    UserInfo info = result.getDs();
                    NewMaterialApplication.getInstance().saveUserInfo(info);
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    if (isbuyvip) {
                        Dialog dialog = createSuccessDialog();
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, true);
    }

    /**
     * Checks for the file at getFilePath(getFileName()), so the result depends on both the current
     * user and the report title. The button label is set in both cases. When the file is missing,
     * the plain download label is also stored in btnTitle so onCancel can restore it. Returns
     * whether the file exists.
     */
    private boolean checkDownLoadStatus() {
        // The report counts as downloaded when its file exists locally
        File file = new File(getFilePath(getFileName()));
        if (file.exists()) {
            mDownloadTv.setText("\u9605\u8bfb\u7814\u62a5");
            return true;
        }
        btnTitle = "\u7b80\u7248\u4e0b\u8f7d";
        mDownloadTv.setText(btnTitle);
        return false;
    }

    /**
     * Last download-button label set by loadDetailMsg or checkDownLoadStatus. It starts empty, so
     * a cancel before either of them runs would leave the button with no text.
     */
    private String btnTitle = "";

    /**
     * Wraps the report's HTML content in a fixed page shell. The shell sets a device-width
     * viewport without user scaling, turns off phone and email detection, and caps images at 100%
     * width. The page is loaded as UTF-8 text/html with an empty base URL.
     */
    private void initContentWebView(IndustryResearchDetail detail) {
        WebView wv = (WebView) findViewById(R.id.research_content_webview);
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new WebChromeClient());
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.setScrollbarFadingEnabled(false);
        wv.setFocusable(false);
        wv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta " +
                "content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;\"name=\"viewport\"/><meta content=\"telephone=no\"name=\"format-detection\"/><meta " +
                "content=\"email=no\"name=\"format-detection\"/><style type=\"text/css\">a,button," +
                "input{-webkit-tap-highlight-color:rgba(0,0,0,0);-webkit-tap-highlight-color:transparent}img{max-width:100%}*{word-wrap:break-word}td{border-style:solid}</style></head><body></body></html>");
        // indexOf finds the closing body tag of the fixed shell, so the content is inserted inside
        // the empty body element.
        sb.insert(sb.indexOf("</body>"), detail.getContent());
        wv.loadDataWithBaseURL("", sb.toString(), "text/html", "UTF-8", "");
    }

    @Override
    protected void initData() {
        loadDetailMsg();
    }

    private void loadDetailMsg() {
        HashMap<String, Object> params = new HashMap<>();
        // The report id comes from the "id" intent extra. user_id and token are added only when
        // the user is logged in, so anonymous users can still load the detail.
        params.put("id", getIntent().getStringExtra("id"));
        if (NewMaterialApplication.getInstance().isLogin()) {
            params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
            params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        }
        RequestJavaBean request = new RequestJavaBean(UrlConstants.INDUSTRY_RESEARCH_DETAIL_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<IndustryResearchDetail>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<IndustryResearchDetail>>>() {

            public void onSucceed(int what, Response<BaseResult<ArrayList<IndustryResearchDetail>>> response) {
                BaseResult<ArrayList<IndustryResearchDetail>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<IndustryResearchDetail> data = result.getDs();
                    // Only the first record of the returned list is used.
                    detail = data.get(0);
                    // The image path from the record is relative and is prefixed with the
                    // application's server prefix.
                    ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + detail.getImg_url(), detailIv);
                    nameTv.setText(detail.getTitle());
                    industryTv.setText("\u6240\u5c5e\u884c\u4e1a\uff1a" + detail.getHangye());
                    timeTv.setText("\u65f6\u95f4\uff1a" + detail.getUpdate_time());
                    typeTv.setText("\u7c7b\u578b\uff1a" + detail.getYb_leixing());
                    // This text is replaced a few lines below by downNum, which substitutes "0"
                    // for a blank count.
                    downloadCountTv.setText(detail.getDown_num());
                    // A blank page count is shown as "0".
                    String pageNum = StringUtil.isBlank(detail.getYb_yema()) ? "0" : detail.getYb_yema();
                    pageCountTv.setText("\u9875\u7801\uff1a " + pageNum);
                    String downNum = StringUtil.isBlank(detail.getDown_num()) ? "0" : detail.getDown_num();
                    downloadCountTv.setText(downNum);
                    initContentWebView(detail);
                    // The label follows the same order as dealPay. canDown 0 gives the VIP-only
                    // label. Otherwise hasbuy 1 lets checkDownLoadStatus choose between the read
                    // and download labels, depending on whether the file exists. Anything else
                    // shows the price label: canDown 1, hasbuy 0 and price 9.9 put 9.9 in the buy
                    // text.
                    if (detail.getCanDown() == 0) {
                        btnTitle = "\u7b80\u7248\u4e0b\u8f7d\uff08VIP\u7279\u6743\uff09";
                        mDownloadTv.setText(btnTitle);
                    } else if (detail.getHasbuy() == 1) {
                        checkDownLoadStatus();
                    } else {
                        String buyTxt = "\u8d2d\u4e70 ( " + detail.getYb_price() + " \u5143 )";
                        mDownloadTv.setText(buyTxt);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<IndustryResearchDetail>>> response) {
            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.nav_right_button:
                // Share
                if (detail != null) {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("article_id", detail.getId());
                    ShareUtils.getInstance(this).shareDetailCommon(data);
                }
                break;
            case R.id.research_service_tv:
                // The service dialog receives this fixed number and uses it in the tel: URI for
                // the call intent.
                showKefuDialog("10000000000");
                break;
            case R.id.research_download_tv:
                // Download needs the storage permission
                if (detail != null && LoginUtils.checkLogin(this)) {
                    PermissionUtil.with(mContext)
                            .rationale("\u9700\u8981\u6743\u9650\u624d\u80fd\u6b63\u5e38\u4f7f\u7528\u8be5\u529f\u80fd")
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .start(new OnPermissionResult() {

                                @Override
                                public void succeed() {
                                    dealPay();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Chooses the action from the loaded detail. canDown 0 shows the membership ad, hasbuy 1 opens
     * or downloads the file, and anything else opens the pay sheet. canDown is checked first, so a
     * report with canDown 0 shows the ad even when hasbuy is 1.
     */
    private void dealPay() {
        if (detail.getCanDown() == 0) {
            // VIP only: show the membership ad
            rl_ad.setVisibility(View.VISIBLE);
        } else if (detail.getHasbuy() == 1) {// already bought
            gotoNext();
        } else {
            showPayDialog();
        }
    }

    /**
     * Shows the payment dialog for the report.
     */
    private void showPayDialog() {
        // The pay sheet gets the research order type, the report id as a string and the price, and
        // reports back through IPayCallBack. It is shown only while the activity is not destroyed,
        // so a late click does not try to show a dialog on a dead window.
        ActionSheetPaylDialog dialog = new ActionSheetPaylDialog(this)
                .builder(new IPayCallBack())
                .setPayMessage(PayUtils.OrderType.ORDER_TYPE_YANBAO.getValue(), detail.getId() + "", detail.getYb_price());
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * When the ad is showing, back hides it and consumes the event instead of leaving the
     * activity; otherwise default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key closes the membership ad first
        if (keyCode == KeyEvent.KEYCODE_BACK && rl_ad.isShown()){
            rl_ad.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a dialog with a call entry and a message entry; tapping outside it closes it. It is
     * shown only if the activity is not destroyed.
     */
    private void showKefuDialog(final String phone) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_kefu, null);
        RelativeLayout rl_phone = view.findViewById(R.id.rl_phone);
        RelativeLayout rl_liuyan = view.findViewById(R.id.rl_liuyan);
        final Dialog dialog = new Dialog(this, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When CALL_PHONE is not yet granted, the permission is requested with code 99 and
                // no call is placed. The call is placed only when the permission is already
                // granted at the time of the tap.
                if (ActivityCompat.checkSelfPermission(IndustryResearchDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(IndustryResearchDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 99);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        });
        rl_liuyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message entry needs a login. It then closes the dialog and opens
                // FeedBackActivity with the same report id taken from the intent.
                if (LoginUtils.checkLogin(IndustryResearchDetailActivity.this)) {
                    dialog.dismiss();
                    Intent intent = new Intent(IndustryResearchDetailActivity.this, FeedBackActivity.class);
                    intent.putExtra("from", "\u7814\u62a5\u7559\u8a00");
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    startActivity(intent);
                }
            }
        });
        if (!isDestroyed()){
            dialog.show();
        }
    }

    /**
     * Pay sheet callback. Status 0 sets RESULT_CANCELED and finishes this activity. The message is
     * shown as a toast for every status.
     */
    class IPayCallBack implements ActionSheetPaylDialog.PayCallBack {

        @Override
        public void payResult(int status, String message) {
            if (status == 0) {
                setResult(RESULT_CANCELED);
                finish();
            }
            showToast(message);
        }
    }

    /**
     * Posts the report id as a string, along with the user id and token, to PAY_YANBAO. The
     * response is not read in either callback. gotoNext sends it just before a download starts.
     */
    private void makeOrder() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("article_id", detail.getId() + "");
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean request = new RequestJavaBean(UrlConstants.PAY_YANBAO, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {

            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    /**
     * Opens the report if it is already downloaded, otherwise downloads it.
     */
    private void gotoNext() {
        // When the file already exists it is opened directly, without the counter or order
        // requests. Otherwise the counter and order requests are sent first, and the public
        // directory is created if it is missing.
        if (checkDownLoadStatus()) {
            startPDFReaderActivity();
        } else {
            addDownLoadNum();
            makeOrder();
            File publicDirectory = Environment.getExternalStoragePublicDirectory(DIR_PATH);
            if (!publicDirectory.exists() || !publicDirectory.isDirectory()) {
                publicDirectory.mkdirs();
            }
            // A blank file path shows a toast instead of starting a download.
            if (StringUtil.isBlank(detail.getFile_path())) {
                showToast("\u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u5df2\u635f\u574f!");
            } else {
                // The URL is the server prefix plus the record's file path. The file is saved in
                // the public directory under getFileName, the same name that checkDownLoadStatus
                // and startPDFReaderActivity look up.
                DownloadRequest request = NoHttp.createDownloadRequest(NewMaterialApplication.getInstance().getServerPre()
                        + detail.getFile_path(), publicDirectory.getAbsolutePath(), getFileName()
                        , false, true);
                // Download id 100. The button stays disabled from onStart until the download
                // finishes, fails or is cancelled, so it cannot start a second download meanwhile.
                // An error enables it again with a retry label. A cancel restores btnTitle. A
                // finish sets the read label and opens the file.
                HttpServer.getInstance().addDownload(100, request, new DownloadListener() {
                    @Override
                    public void onDownloadError(int what, Exception exception) {
                        mDownloadTv.setEnabled(true);
                        mDownloadTv.setText("\u91cd\u65b0\u4e0b\u8f7d");
                    }

                    @Override
                    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                        mDownloadTv.setEnabled(false);
                        mDownloadTv.setText("\u5f00\u59cb\u4e0b\u8f7d");
                    }

                    @Override
                    public void onProgress(int what, int progress, long fileCount, long speed) {
                        // Progress is shown as a percentage in the button text, for example 40
                        // gives the progress text followed by "40%".
                        mDownloadTv.setText("\u4e0b\u8f7d\u8fdb\u5ea6 " + progress + "%");
                    }

                    @Override
                    public void onFinish(int what, String filePath) {
                        mDownloadTv.setEnabled(true);
                        mDownloadTv.setText("\u9605\u8bfb\u7814\u62a5");
                        startPDFReaderActivity();
                    }

                    @Override
                    public void onCancel(int what) {
                        mDownloadTv.setEnabled(true);
                        mDownloadTv.setText(btnTitle);
                    }
                });
            }
        }
    }

    /**
     * Opens the downloaded PDF in an external viewer, falling back to FileDisplayActivity.
     */
    private void startPDFReaderActivity() {
        // Rebuilds the path from getFileName instead of using the path passed to onFinish, so it
        // relies on both producing the same name. The file is offered through ACTION_VIEW with a
        // file URI and the application/pdf type.
        String filePath = getFilePath(getFileName());
        File file = new File(filePath);
        if (file.exists()) {

            Uri path = Uri.fromFile(file);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                // No PDF viewer installed
                mContext.startActivity(new Intent(mContext, FileDisplayActivity.class)
                        .putExtra("KEY_FILE_PATH", filePath)
                        .putExtra("KEY_FILE_NAME", TextUtils.isEmpty(detail.getTitle()) ? "" : detail.getTitle()));
            }
        } else {
            // Reached when no file exists at the computed path.
            showToast("\u65e0\u6cd5\u8bfb\u53d6\u4e0b\u8f7d\u7684\u6587\u4ef6\uff01");
        }
    }

    /**
     * File name: user id, separator, report title and ".pdf".
     */
    private String getFileName() {
        // Reads the user token and the detail, so it needs a login and a loaded report. User 42
        // with title "Steel" gives "42==Steel.pdf", so two users on one device keep separate
        // files.
        return NewMaterialApplication.getInstance().getUserToken().getUser_id() + SPERATOR + detail.getTitle() + ".pdf";
    }

    /**
     * Full path of the given file in the download directory.
     */
    private String getFilePath(String fileName) {
        // Example: "42==Steel.pdf" resolves to the absolute path of the public NewMaterial
        // directory followed by "/42==Steel.pdf".
        return Environment.getExternalStoragePublicDirectory(DIR_PATH).getAbsolutePath() + "/" + fileName;
    }

    /**
     * Increases the report's download count on the server.
     */
    private void addDownLoadNum() {
        // Sends only the report id, with no user fields. The response is not read. gotoNext calls
        // this just before a download starts.
        HashMap<String, Object> params = new HashMap<>();
        params.put("article_id", detail.getId());
        RequestJavaBean request = new RequestJavaBean(UrlConstants.DOWNLOAD_COUNT_ADD, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {

            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * These activity-level callbacks have no body. Every request in this class passes its own
     * anonymous listener instead.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

}
