package com.solbevel.youcai.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.PosterBean;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen posters: "keyBean" is the poster list, "keyPosition" the one to open on; the user
 * pages through them and can save the shown poster to the gallery or share it.
 */
public class PosterDetailActivity extends BaseActivity {

    /**
     * Folder under the public DCIM directory where saved posters go, as for the youcai posters.
     */
    public static final String DIR_PATH = "Youcai_onepic";
    private ArrayList<PosterBean> posterBeans;
    private ViewPager viewPager;
    private TextView scoreTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_detail);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        posterBeans = (ArrayList<PosterBean>) getIntent().getSerializableExtra("keyBean");
        if (posterBeans == null) {
            posterBeans = new ArrayList<>();
        }
        scoreTv = (TextView) findViewById(R.id.scoreTv);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return posterBeans.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(mContext).load(StringUtil.addPrestrIf(posterBeans.get(position).getImg_url())).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showScore(position);
            }
        });
        int position = getIntent().getIntExtra("keyPosition", 0);
        if (position >= 0 && position < posterBeans.size()) {
            viewPager.setCurrentItem(position, false);
        }
        showScore(viewPager.getCurrentItem());
    }

    /**
     * A poster with share points says how many points sharing it earns.
     */
    private void showScore(int position) {
        if (position < posterBeans.size() && posterBeans.get(position).getShare_point() != 0) {
            scoreTv.setVisibility(View.VISIBLE);
            scoreTv.setText("分享获" + posterBeans.get(position).getShare_point() + "积分");
        } else {
            scoreTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.closeBtn).setOnClickListener(this);
        findViewById(R.id.downLoadBtn).setOnClickListener(this);
        findViewById(R.id.shareBtn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
        if (posterBeans.isEmpty() && v.getId() != R.id.closeBtn) {
            return;
        }
        switch (v.getId()) {
            case R.id.closeBtn:
                finish();
                break;
            case R.id.downLoadBtn:
                final String url = StringUtil.addPrestrIf(posterBeans.get(viewPager.getCurrentItem()).getImg_url());
                PermissionUtil.with(this).rationale("需要存储权限才能保存图片到本地").permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .start(new OnPermissionResult() {
                            @Override
                            public void succeed() {
                                downloadFile(url);
                            }
                        });
                break;
            case R.id.shareBtn:
                HomeBanner homeBanner = new HomeBanner();
                homeBanner.setImg_url(StringUtil.addPrestrIf(posterBeans.get(viewPager.getCurrentItem()).getImg_url()));
                ShareUtils.getInstance(this).showShareDialog(homeBanner);
                break;
        }
    }

    private void downloadFile(String url) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + DIR_PATH + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        DownloadRequest request = NoHttp.createDownloadRequest(url, path, true);
        HttpServer.getInstance().addDownload(100, request, new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                dissmissProgressDialog();
                ToastUtil.showShort(PosterDetailActivity.this, "保存出错！");
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                showProgressDialog();
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
            }

            @Override
            public void onFinish(int what, String filePath) {
                dissmissProgressDialog();
                ToastUtil.showShort(PosterDetailActivity.this, "保存成功");
                File file = new File(filePath);
                if (file.exists()) {
                    // Lets the media scanner index the file so it shows up in the gallery.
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
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
