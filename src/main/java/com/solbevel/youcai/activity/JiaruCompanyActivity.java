/*
 * Lets the user join the company passed in the "keyBean" extra by filling in a name, a position
 * and a business-card photo, then posting them to the join endpoint. Tapping the card image opens
 * a single-choice album picker, and the chosen file is uploaded right away. If the upload returns
 * status 1, its path is stored, previewed and sent to the card-scan endpoint, whose result fills
 * the name and position fields. The submit button then reads those fields and the stored path at
 * that moment. A join status of 1 opens the success screen and closes this one.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CardBean;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.widget.SquareImageView;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 加入公司
 */
public class JiaruCompanyActivity extends BaseActivity {

    /**
     * Company to join, read from the intent in initData; while it is null the submit action
     * returns without sending anything.
     */
    private CompanySelfBean companySelfBean;
    private SquareImageView nameCardIv;
    /**
     * Server path of the uploaded card image, set only after an upload with status 1; until then
     * it stays empty and is sent that way with the join request.
     */
    private String img_namecard = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_join);
    }

    @Override
    protected void initView() {
        setTitleText("加入公司");
        setStatusBarColor(R.color.white);
        // onClickEvent treats nav_right_text as the submit action for this right-hand button.
        setRightButtonText("提交", "#3B7EEE");
        nameCardIv = this.findViewById(R.id.nameCardIv);
    }

    @Override
    protected void bindEvent() {
        // Taps on the card image arrive in onClickEvent's nameCardIv case, which opens the picker.
        nameCardIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        companySelfBean = (CompanySelfBean) getIntent().getSerializableExtra("keyBean");
        // The company name is shown only when a bean was passed; without one the name view keeps
        // its layout text.
        if (companySelfBean != null) {
            TextView companyNameTv = findViewById(R.id.companyNameTv);
            companyNameTv.setText(companySelfBean.getCompany_name());
        }
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_text:
                if (companySelfBean == null) {
                    return;
                } else {
                    // The name and position are read from the edit texts at submit time, so they
                    // hold whatever the card scan filled in or the user typed over it.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("company_id", companySelfBean.getCompany_id());
                    map.put("company_name", companySelfBean.getCompany_name());
                    map.put("business_card_positive", img_namecard);
                    map.put("real_name", ((EditText) findViewById(R.id.userNameEt)).getText().toString());
                    map.put("zhiwei", ((EditText) findViewById(R.id.zhiweiEt)).getText().toString());
                    joinCompany(map);
                }
                break;
            case R.id.nameCardIv:
                selectPic();
                break;
        }
    }

    private void joinCompany(HashMap<String, Object> map) {
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.JOIN_COMPANY, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                // Only status 1 moves on. Any other status, and onFailed, leave the form as it is
                // with no message.
                if (baseResult.getStatus() == 1) {
                    Intent intent = new Intent(mContext, CreateCompanySuccessActivity.class);
                    startActivity(intent);
                    // Finishing after the success screen starts means Back does not return to the
                    // submitted form.
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private void selectPic() {
        // The picker allows one image, offers the camera, shows two columns and uses a dark theme
        // with green bars.
        Album.image(mContext)
                .singleChoice()
                .camera(true)
                .columnCount(2)
                .widget(
                        Widget.newDarkBuilder(mContext)
                                .title("选择图片")
                                .statusBarColor(Color.parseColor("#06be6a"))
                                .navigationBarColor(Color.parseColor("#06be6a"))
                                .toolBarColor(Color.parseColor("#06be6a"))
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // Because of singleChoice, index 0 is the single chosen file, and its
                        // upload uses request code 0.
                        String realPath = result.get(0).getPath();
                        upLoadImage(0, new File(realPath));
                    }
                }).start();
    }

    private void upLoadImage(int requestCode, File file) {
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
        // The part is named "Filedata", and the file is always labelled image.jpg with type
        // image/jpg, whatever its real name.
        requestJavaBean.add("Filedata", new FileBinary(file, "image.jpg", "image/jpg"));
        HttpServer.getInstance().addRequest(this, requestCode, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // The path is stored before the preview and scan, so the scan runs only after
                    // a successful upload, and submit then sends this path.
                    img_namecard = StringUtil.addPrestrIf(baseResult.getJsonObject().optString("path"));
                    Glide.with(mContext).load(StringUtil.addPrestrIf(img_namecard)).into(nameCardIv);
                    scanNamecard(img_namecard);
                } else {
                    // A non-1 upload status shows the server's message and keeps any earlier path.
                    showToast(baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    private void scanNamecard(String img) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("img_url", StringUtil.addPrestrIf(img));
        RequestJavaBean<BaseResult<CardBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.SCAN_NAME_CARD,
                RequestMethod.POST, new TypeToken<BaseResult<CardBean>>() {}.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<CardBean>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<CardBean>> response) {
                BaseResult<CardBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // On status 1 the scanned name and position replace whatever is already in the
                    // two fields. Other statuses leave them untouched.
                    CardBean cardBean = baseResult.getDs();
                    EditText userNameEt = findViewById(R.id.userNameEt);
                    EditText zhiweiEt = findViewById(R.id.zhiweiEt);
                    userNameEt.setText(cardBean.getNick_name() + "");
                    zhiweiEt.setText(cardBean.getZhiwei());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<CardBean>> response) {

            }
        }, true, false);
    }
}
