/*
 * Lets a user ask to join a company, using the "keyId" and "title" intent extras for the company.
 * Picking a name-card image previews it, uploads it, then sends the returned URL to a scan
 * request. The scan result prefills the name and position fields and can raise a mismatch dialog.
 * The submit button posts the company id and title, the card URL and the two typed fields. A
 * status of 1 opens a confirmation screen and closes this one. nameCardUrl is the state shared by
 * upload and submit; it is written only by a successful upload.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CardBean;
import com.solbevel.youcai.bean.RenzhengBean;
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

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 企业号用户认证
 */
public class UserInfoRenzhengActivity extends BaseActivity {

    /**
     * Mismatch dialog, built on first need in showNoPatchDialog and reused for every later
     * mismatch in this activity.
     */
    private Dialog dialog;

    /**
     * Starts as an empty string and is replaced only after an upload returns status 1; whatever it
     * holds when the button is tapped is sent as "cards".
     */
    private String nameCardUrl = "";
    /**
     * Preview of the chosen card image, filled by Glide as soon as a file is picked.
     */
    private ImageView cardIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_renzheng);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("加入公司");
        NewMaterialApplication.getInstance().addTempPages(this);

        TextView companyNameTv = findViewById(R.id.companyNameTv);
        // The same "title" extra is later sent as enterprise_name and compared with the company
        // name read from the scanned card.
        companyNameTv.setText(getIntent().getStringExtra("title"));
        cardIv = findViewById(R.id.cardIv);
    }

    @Override
    protected void bindEvent() {
        // Both views report to onClickEvent through this activity as listener.
        findViewById(R.id.cardIv).setOnClickListener(this);
        findViewById(R.id.nextBtnTv).setOnClickListener(this);
    }

    /**
     * Nothing is loaded on entry; every request here starts from a tap.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.cardIv:
                selectNameCard();
                break;
            case R.id.nextBtnTv:
                submitRenzheng();
                break;
        }
    }

    /**
     * Field values are read at tap time and trimmed, so empty inputs go out as empty strings. The
     * card URL is whatever the last successful upload left, or "" if none did.
     */
    private void submitRenzheng() {
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.JOIN_QIYE, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("enterprise_id", getIntent().getStringExtra("keyId"));
        params.put("cards", nameCardUrl);
        params.put("real_name", ((EditText) findViewById(R.id.userNameEt)).getText().toString().trim());
        params.put("enterprise_name", getIntent().getStringExtra("title"));
        params.put("zhiwei", ((EditText) findViewById(R.id.zhiweiEt)).getText().toString().trim());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                // Only status 1 moves on; any other status, and onFailed, leave the form as it is.
                if (baseResult.getStatus() == 1) {
                    // The confirmation screen gets the waiting-for-review text as "keyContent",
                    // and finish() keeps Back from returning to this form.
                    startActivity(new Intent(mContext, CommitFeedBackActivity.class).putExtra("keyContent",  "请等待审核通过，谢谢"));
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private void showHongbaoDialog(RenzhengBean renzhengBean) {
        Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_hongbao_qiyehao, null);

        TextView companyNameTv = inflate.findViewById(R.id.companyNameTv);
        companyNameTv.setText(renzhengBean.getCompany_name());

        inflate.findViewById(R.id.contentRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(mContext, HongbaoResultActivity.class)
                        .putExtra("keyBean", renzhengBean)
                        .putExtra("keyId", getIntent().getStringExtra("keyId")));
            }
        });
        dialog.setContentView(inflate);
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Single-choice picker with a camera option in a two-column grid; only the first returned file
     * is used.
     */
    private void selectNameCard() {
        Album.image(mContext)
                .singleChoice()
                .camera(true)
                .columnCount(2)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // An empty or null result, or a file without a path, is ignored and
                        // nothing is uploaded.
                        if (result != null && result.size() > 0) {
                            if (!StringUtil.isEmpty(result.get(0).getPath())) {
                                // The preview is shown before the upload finishes, so after a
                                // failed upload the image stays visible while nameCardUrl keeps
                                // its old value.
                                GlideUtil.load(mContext, result.get(0).getPath()).into(cardIv);
                                uploadFile(new File(result.get(0).getPath()));
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Sends the file as multipart field "Filedata" under the fixed name image.jpg and type
     * image/jpg, whatever the picked file really is.
     */
    private void uploadFile(File bitmapFile) {
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
        requestBean.add("Filedata", new FileBinary(bitmapFile, "image.jpg", "image/jpg"));
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    JSONObject jsonObject = result.getJsonObject();
                    // The server's "path" goes through StringUtil.addPrestrIf before being stored.
                    // That stored value is used both for the scan request and for the later
                    // submit.
                    nameCardUrl = StringUtil.addPrestrIf(jsonObject.optString("path"));
                    scanNameCard(nameCardUrl);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * The parameter shadows the field of the same name; the scan only reads the value and does not
     * change the field.
     */
    private void scanNameCard(String nameCardUrl) {
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.SCAN_PIC, RequestMethod.POST
                , new TypeToken<BaseResult<CardBean>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("img_url", nameCardUrl);
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<CardBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CardBean>> response) {
                BaseResult<CardBean> cardBeanBaseResult = response.get();
                if (cardBeanBaseResult.getStatus() == 1) {
                    // A null data object skips the prefill, so the user fills both fields by hand.
                    CardBean cardBean = cardBeanBaseResult.getDs();
                    if (cardBean != null) {
                        ((TextView) findViewById(R.id.userNameEt)).setText(cardBean.getNick_name());
                        ((TextView) findViewById(R.id.zhiweiEt)).setText(cardBean.getZhiwei());
                        // Any company name on the scanned card that differs from the "title" extra
                        // opens the mismatch dialog. The fields above are still filled in and
                        // submitting is not blocked. A null company name counts as a mismatch.
                        if (!TextUtils.equals(cardBean.getCompany_name(), getIntent().getStringExtra("title"))) {
                            showNoPatchDialog();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<CardBean>> response) {

            }
        }, true, true);
    }

    private void showNoPatchDialog() {
        // The view and button listener are set up once; later calls only show the existing dialog
        // again.
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.CustomDialog);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_no_patch, null);
            inflate.findViewById(R.id.btnTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(inflate);
        }
        // The scan reply arrives asynchronously, so the activity may already be destroyed; showing
        // a dialog on a destroyed activity's window can fail.
        if (!isDestroyed()) {
            dialog.show();
        }
    }
}
