/*
 * Shows one generated poster, fetched by the keyId extra, and lets the user save it to the public
 * DCIM folder or share it. onCreate wires the close, download and share buttons itself and then
 * starts loadPoster. A successful load stores the raw image path in imgUrl, and download and share
 * both read that field and prefix it with addPrestrIf, so until the load finishes they only show a
 * toast. Saving first needs the storage permission, shows a progress dialog while the file
 * downloads, and asks the media scanner to index the finished file. Every exit uses a fade
 * transition.
 */
package com.solbevel.youcai.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.PosterBuildBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PosterYoucaiDetailActivity extends BaseActivity {

    /**
     * Raw img_url from the poster response, without the prefix. It stays empty until loadPoster
     * succeeds with status 1.
     */
    private String imgUrl = "";
    /**
     * Folder name created under DCIM for saved posters.
     */
    public static final String DIR_PATH = "Youcai_onepic";
    /**
     * Created lazily by showProgressDialog and reused for later downloads.
     */
    protected ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_youcai_detail);
        setStatusBarColor(R.color.transparent);
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.downLoadBtn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The download only starts from succeed, once write access to shared storage has
                // been granted.
                PermissionUtil.with(PosterYoucaiDetailActivity.this).rationale("需要存储权限才能保存图片到本地").permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .start(new OnPermissionResult() {
                            @Override public void succeed() {
                                if (!StringUtil.isBlank(imgUrl)) {
                                    downloadFile(StringUtil.addPrestrIf(imgUrl));
                                }else {
                                    ToastUtil.showShort(PosterYoucaiDetailActivity.this, "正在加载海报，请稍等！");
                                }
                            }
                        });
            }
        });
        findViewById(R.id.shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // The share dialog takes a HomeBanner, so the prefixed poster URL is
                        // wrapped in one with only img_url set.
                        HomeBanner homeBanner=new HomeBanner();
                        homeBanner.setImg_url(StringUtil.addPrestrIf(imgUrl));
                        ShareUtils.getInstance(PosterYoucaiDetailActivity.this).showShareDialog(homeBanner);
                    }else {
                        ToastUtil.showShort(PosterYoucaiDetailActivity.this, "图片地址不存在！");
                    }
            }
        });
        String keyId = getIntent().getStringExtra("keyId");
        // Loading starts right after the buttons are wired; until it succeeds, they only show
        // toasts.
        loadPoster(keyId);
    }

    /**
     * 加载海报
     */
    private void loadPoster(String keyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", keyId);

        // The anonymous TypeToken subclass keeps the generic argument PosterBuildBean at runtime,
        // so the body can be parsed into BaseResult<PosterBuildBean>; a plain class literal would
        // lose it.
        Type type = new TypeToken<BaseResult<PosterBuildBean>>() {
        }.getType();
        RequestJavaBean javaBean = new RequestJavaBean(UrlConstants.GET_POSTER_BUILD, RequestMethod.POST, type);
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult<PosterBuildBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<PosterBuildBean>> response) {
                BaseResult<PosterBuildBean> baseResult = response.get();
                // Only status 1 is handled. Any other status, or a failed request, leaves imgUrl
                // empty, so the buttons keep showing their toasts.
                if (baseResult.getStatus() == 1) {
                    PosterBuildBean ds = baseResult.getDs();
                    imgUrl = ds.getImg_url();
                    Glide.with(PosterYoucaiDetailActivity.this).load(StringUtil.addPrestrIf(ds.getImg_url())).into((ImageView) findViewById(R.id.imageIv));
                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult<PosterBuildBean>> response) {
            }
        }, true, true);
    }

    @Override protected void initView() {

    }

    @Override protected void bindEvent() {

    }

    @Override protected void initData() {

    }

    @Override protected void onClickEvent(View v) {
    }

    /**
     * Replaces the base dialog with one showing a save-progress message. Back can cancel it, but a
     * touch outside cannot.
     */
    @Override protected void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("正在保存...");
        }
        mProgressDialog.show();
    }

    @Override protected void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 下载文件
     */
    private void downloadFile(String url) {
        // The target is DCIM/Youcai_onepic/ on shared storage, and mkdirs also creates any missing
        // parent folders.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + DIR_PATH + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        DownloadRequest request = NoHttp.createDownloadRequest(url, path, true);
        // Fixed id that the download listener callbacks receive as what.
        int downloadWhat = 100;
        HttpServer.getInstance().addDownload(downloadWhat, request, new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                ToastUtil.showShort(PosterYoucaiDetailActivity.this, "保存出错！");
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                // The dialog appears when the transfer actually starts, not when the request is
                // queued.
                showProgressDialog();
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
            }

            @Override
            public void onFinish(int what, String filePath) {
                dissmissProgressDialog();
                ToastUtil.showShort(PosterYoucaiDetailActivity.this, "保存成功");
                File file = new File(filePath);
                if (file.exists()) {
                    // Broadcasting the scan intent for the saved file lets the device's media
                    // index, and so gallery apps, list the new image.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
            }

            @Override
            public void onCancel(int what) {
                dissmissProgressDialog();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every exit path, including the close button, fades instead
        // of using the default transition.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

}
