/*
 * Lets the user pick one image, shows it, and uploads it right away. The confirm tap then sends a
 * title and the uploaded image's server path to publish a poster. The upload fills the shared
 * imgUrl field, and the confirm tap reads it, so confirming before an upload returns status 1
 * stops at the missing-poster check. A successful submit closes the screen, and a server error
 * shows its message.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.GlideUtil;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PosterMakerActivity extends BaseActivity {

    /**
     * Server path of the last successfully uploaded image, already passed through addPrestrIf. It
     * stays empty until then, and a failed or rejected upload leaves the previous value in place.
     */
    private String imgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_maker);
    }

    @Override protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("制作海报");
    }

    @Override protected void bindEvent() {
        findViewById(R.id.comfirmTv).setOnClickListener(this);
        findViewById(R.id.imgIv).setOnClickListener(this);
    }

    @Override protected void initData() {

    }

    @Override protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.comfirmTv:
                upLoadPoster();
                break;
            case R.id.imgIv:
                selectPoster();
                break;
        }
    }

    /**
     * Opens a single-choice image picker in a two-column grid. The result list is checked for null
     * and emptiness before its first entry is used.
     */
    private void selectPoster() {
        Album.image(mContext)
                .singleChoice()
                .columnCount(2)

                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        if (result != null && result.size() > 0) {
                            // Shows the chosen local file in the tapped view before the upload
                            // starts, falling back to the add-image drawable if it cannot be
                            // loaded.
                            GlideUtil.load(mContext, result.get(0).getPath()).apply(RequestOptions.errorOf(R.drawable.bg_add))
                            .into((ImageView) findViewById(R.id.imgIv));
                            uploadFile(new File(result.get(0).getPath()));
                        }
                    }
                }).start();
    }

    private void uploadFile(File file) {
        RequestJavaBean javaBean = new RequestJavaBean(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
        // The file is sent under the form field Filedata with the fixed name image.jpg and type
        // image/jpg, whatever the picked file's real format.
        javaBean.add("Filedata", new FileBinary(file, "image.jpg","image/jpg"));
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult>() {
            @Override public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                // Status 1 means success. The path is read from the response's JSON object and
                // prefixed before it is kept for submission.
                if (baseResult.getStatus() == 1) {
                    imgUrl = StringUtil.addPrestrIf(baseResult.getJsonObject().optString("path"));
                }else {
                    showToast(baseResult.getMsg());
                }
            }

            @Override public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * 上传海报
     */
    private void upLoadPoster() {
        String title = ((EditText) findViewById(R.id.titleEt)).getText().toString().trim();

        // The image check runs before the title check, so when both are missing only the poster
        // prompt shows.
        if (StringUtil.isBlank(imgUrl)) {
            showToast("请上传海报！");
            return;
        }
        if (StringUtil.isBlank(title)) {
            showToast("请填写标题！");
            return;
        }

        RequestJavaBean javaBean = new RequestJavaBean(UrlConstants.UP_POSTER, RequestMethod.POST, BaseResult.class);
        Map<String,Object> params = new HashMap<>();
        params.put("title", title);
        params.put("img_url", imgUrl);
        // Title and image path are passed through addEncryptMap as one map instead of plain add
        // calls.
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    finish();
                }else {
                    showToast(baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                showToast("上传失败");
            }
        }, true, true);
    }




}
