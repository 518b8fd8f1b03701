/*
 * Lets the user apply to join the entry identified by the keyId intent extra. On start it makes
 * two independent requests: one for the entry's details, which fill the header, and one for the
 * user's existing company record, which prefills the form. The hangye, lingyu, region and logo
 * choices are kept in fields as the user changes them, and join() reads those fields and the edit
 * texts into one encrypted POST. A picked logo is uploaded at once, and the path that comes back
 * replaces logoUrl. On a status-1 join reply the screen opens a feedback screen and finishes.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanyBean;
import com.solbevel.youcai.bean.Picker;
import com.solbevel.youcai.bean.QiyeDetailBean;
import com.solbevel.youcai.bean.SelectMode;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetPicker;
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

public class JoinQiyeMingluActivity extends BaseActivity {

    /**
     * Set only when getQiyeDetail gets status 1 with a non-null body. It stays null until then,
     * and the lingyu tap checks for that.
     */
    private QiyeDetailBean detailBean;
    /**
     * Built on the first region tap and reused afterwards, so its default area comes from
     * companyBean as it stood at that first tap.
     */
    private ActionSheetPicker actionSheetPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_option_fill);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("申请加入企业名录");

        // Cached because both the company-record callback and the logo picker load images into
        // this view.
        imgLogoIv = (ImageView) findViewById(R.id.imgLogoIv);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.lingyuRl).setOnClickListener(this);
        findViewById(R.id.imgLogoIv).setOnClickListener(this);
        findViewById(R.id.hangyeRl).setOnClickListener(this);
        findViewById(R.id.diquRl).setOnClickListener(this);
        findViewById(R.id.joinTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The two callbacks may arrive in either order. Each one fills different views, so neither
        // depends on the other.
        getQiyeDetail();
        getCompanyIf();
    }

    private void getQiyeDetail() {
        RequestJavaBean<BaseResult<QiyeDetailBean>> mRequestJavaBean = new RequestJavaBean<>(UrlConstants.GET_QIYEML_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<QiyeDetailBean>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        // join() sends the same keyId extra again as id.
        map.put("id", getIntent().getStringExtra("keyId"));
        mRequestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, mRequestJavaBean, new RequestListener<BaseResult<QiyeDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QiyeDetailBean>> response) {
                BaseResult<QiyeDetailBean> baseResult = response.get();
                // Only status 1 is used. Any other status, or a null body, leaves the header views
                // unfilled.
                if (baseResult.getStatus() == 1) {
                    detailBean = baseResult.getDs();
                    if (detailBean != null) {
                        bindView();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<QiyeDetailBean>> response) {

            }
        }, true, true);
    }

    private CompanyBean companyBean;
    private String logoUrl;
    private ImageView imgLogoIv;
    private String provice = "", city = "", distrit = "";

    private void bindView() {
        Glide.with(mContext).load(StringUtil.addPrestrIf(detailBean.getImg_url())).into((ImageView) findViewById(R.id.logoIv));
        Glide.with(mContext).load(StringUtil.addPrestrIf(detailBean.getIcon_url())).into((ImageView) findViewById(R.id.iconIv));

        ((TextView) findViewById(R.id.titleTv)).setText(detailBean.getTitle());
        ((TextView) findViewById(R.id.productTv)).setText(detailBean.getRemark());
        ((TextView) findViewById(R.id.lingyuCountTv)).setText("" + detailBean.getLingyu_count());
        ((TextView) findViewById(R.id.qiyeCountTv)).setText("" + detailBean.getMember_count());
        ((TextView) findViewById(R.id.clickCountTv)).setText("" + detailBean.getClick());
    }


    private void getCompanyIf() {
        // The reply is read as a raw BaseResult, and the obj field is parsed with Gson by hand
        // instead of through a TypeToken.
        RequestJavaBean mRequestJavaBean = new RequestJavaBean<>(UrlConstants.GET_USER_COMPANY, RequestMethod.POST, BaseResult.class);
        HttpServer.getInstance().addRequest(this, 0, mRequestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    String json = baseResult.getJsonObject().optString("obj");
                    companyBean = new Gson().fromJson(json, CompanyBean.class);
                    // If obj is missing or parses to null, the form stays blank and the seeded
                    // fields keep their empty defaults.
                    if (companyBean != null) {
                        ((EditText) findViewById(R.id.titleEt)).setText(companyBean.getTitle());
                        logoUrl = companyBean.getImg_url();
                        Glide.with(mContext).load(StringUtil.addPrestrIf(logoUrl)).into(imgLogoIv);
                        ((EditText) findViewById(R.id.userNameEt)).setText(companyBean.getContact());
                        ((EditText) findViewById(R.id.zhiweiEt)).setText(companyBean.getZhiwei());
                        ((TextView) findViewById(R.id.hangyeTv)).setText(companyBean.getHangye());
                        // hangyeStr and the three region fields are seeded from the record, so
                        // join() resends them unchanged if the user never reselects them.
                        hangyeStr = companyBean.getHangye();
                        ((TextView) findViewById(R.id.diquTv)).setText(companyBean.getProvince() + " " + companyBean.getCity() + " " + companyBean.getDistrict());
                        provice = companyBean.getProvince();
                        city = companyBean.getCity();
                        distrit = companyBean.getDistrict();
                        ((EditText) findViewById(R.id.productEt)).setText(companyBean.getProduct());
                        ((EditText) findViewById(R.id.jianjieEt)).setText(companyBean.getContent());
                        // The mobile number comes from the logged-in user, not from the company
                        // record.
                        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                        ((TextView) findViewById(R.id.mobileEt)).setText(userInfo.getMobile());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, false);
    }

    /**
     * These codes tell the two selector results apart in onActivityResult.
     */
    private final int REQUEST_LINGYU = 100, REQUEST_HANGYE = 102;

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lingyuRl:
                // This needs detailBean, so a tap before getQiyeDetail succeeds is ignored. The
                // current lingyu text is passed so the selector can show existing choices.
                if (detailBean == null) {
                    break;
                }
                // The selector gets the id from detailBean, not from the intent extra.
                startActivityForResult(new Intent(this, CommonSelectActivity.class).putExtra("title", "选择细分领域").putExtra("KEY_MODE", SelectMode.DOUBLE_MULTI).putExtra("keyId", detailBean.getId()).putExtra("keyContent", ((TextView) findViewById(R.id.lingyuTv)).getText().toString()), REQUEST_LINGYU);
                break;
            case R.id.imgLogoIv:
                selectLogo();
                break;
            case R.id.hangyeRl:
                // The current hangye text is passed as keyContent. The chosen value comes back
                // under the same key and is handled in the REQUEST_HANGYE branch.
                startActivityForResult(new Intent(mContext, HangyeCategoryActivity.class).putExtra("keyCount", 5).putExtra("keyContent", ((TextView) findViewById(R.id.hangyeTv)).getText().toString()), REQUEST_HANGYE);
                break;
            case R.id.diquRl:
                if (actionSheetPicker == null) {
                    // The picker is created once per activity, so this listener and its default
                    // area are attached only on the first tap.
                    actionSheetPicker = new ActionSheetPicker(mContext).builder().setPicker(new Picker(2)).setComfirmListener(new ActionSheetPicker.ComfirmListener() {
                        @Override
                        public void result(ArrayList<SortItem> sortItems) {
                            // Each level is overwritten only if the picker returned it. For
                            // example, a two-item result updates provice and city but keeps the
                            // previous distrit, and the label shows all three.
                            if (sortItems.size() > 0) {
                                provice = sortItems.get(0).getItem();
                            }
                            if (sortItems.size() > 1) {
                                city = sortItems.get(1).getItem();
                            }
                            if (sortItems.size() > 2) {
                                distrit = sortItems.get(2).getItem();
                            }
                            ((TextView) findViewById(R.id.diquTv)).setText(provice + " " + city + " " + distrit);
                        }
                    });
                    // Without a company record the picker opens on its own default area.
                    if (companyBean != null) {
                        actionSheetPicker.setDefaultAreaPickItem(companyBean.getProvince(), companyBean.getCity(), companyBean.getDistrict());
                    }
                }
                actionSheetPicker.show();
                break;
            case R.id.joinTv:
                join();
                break;

        }

    }

    /**
     * Unlike hangye and region, lingyu is not seeded from the company record. tag_ids is therefore
     * "" unless the user picks from the lingyu selector.
     */
    private String lingyuStr = "", lingyuIds = "";
    private String hangyeStr = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled selector changes nothing, so the previous values and labels stay.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_HANGYE) {
                if (data != null) {
                    hangyeStr = data.getStringExtra("keyContent");
                    // One trailing comma is stripped, so "a,b," becomes "a,b". A null result is
                    // passed to setText as is.
                    if (hangyeStr != null && hangyeStr.endsWith(",")) {
                        hangyeStr = hangyeStr.substring(0, hangyeStr.length() - 1);
                    }
                    ((TextView) findViewById(R.id.hangyeTv)).setText(hangyeStr);
                }
            } else if (requestCode == REQUEST_LINGYU) {
                if (data != null) {
                    ArrayList<SortItem> resultBeen = (ArrayList<SortItem>) data.getSerializableExtra("keyBean");
                    // An empty or missing list keeps the previous lingyu selection. This check
                    // also guarantees the trims below have at least one comma to remove.
                    if (resultBeen != null && resultBeen.size() > 0) {
                        lingyuStr = "";
                        lingyuIds = "";
                        for (SortItem mMingluVlassPriseBean : resultBeen) {
                            lingyuStr += mMingluVlassPriseBean.getItem() + ",";
                            lingyuIds += mMingluVlassPriseBean.getId() + ",";
                        }
                        // Items A (id 3) and B (id 7) build "A,B," and "3,7,". Dropping the last
                        // character gives "A,B" and "3,7".
                        lingyuStr = lingyuStr.substring(0, lingyuStr.length() - 1);
                        lingyuIds = lingyuIds.substring(0, lingyuIds.length() - 1);
                        ((TextView) findViewById(R.id.lingyuTv)).setText(lingyuStr);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Allows one image, either from the gallery or from the camera.
     */
    private void selectLogo() {
        Album.image(mContext)
                .singleChoice()
                .camera(true)
                .columnCount(2)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        if (result != null && result.size() > 0) {
                            // The preview shows the local file right away. logoUrl changes only if
                            // the upload later returns status 1.
                            GlideUtil.load(mContext, result.get(0).getPath()).into(imgLogoIv);
                            File file = new File(result.get(0).getPath());
                            uploadFile(file);
                        }
                    }
                })
                .start();
    }

    private void uploadFile(File file) {
        RequestJavaBean<BaseResult> baseResultRequestJavaBean = new RequestJavaBean(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
        // The form part is always named Filedata, with a fixed file name and image/jpg type,
        // whatever the picked file is.
        baseResultRequestJavaBean.add("Filedata", new FileBinary(file, "image.jpg", "image/jpg"));
        HttpServer.getInstance().addRequest(this, 0, baseResultRequestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // This path is stored with addPrestrIf already applied. The logo from the
                    // company record is stored without it.
                    logoUrl = StringUtil.addPrestrIf(baseResult.getJsonObject().optString("path"));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private void join() {
        HashMap<String, Object> map = new HashMap<>();
        String title = ((EditText) findViewById(R.id.titleEt)).getText().toString().trim();
        // The title is the only field checked. Trimming means a title made only of spaces is
        // rejected too.
        if (StringUtil.isEmpty(title)) {
            showToast("企业名称不能为空!");
            return;
        }
        map.put("id", getIntent().getStringExtra("keyId"));
        map.put("title", title);
        // logoUrl is null if there was no company record and no successful upload.
        map.put("img_url", logoUrl);
        map.put("contact", ((EditText) findViewById(R.id.userNameEt)).getText().toString().trim());
        map.put("hangye", hangyeStr);
        map.put("tag_ids", lingyuIds);
        map.put("province", provice);
        map.put("city", city);
        map.put("district", distrit);
        map.put("product", ((EditText) findViewById(R.id.productEt)).getText().toString().trim());
        map.put("content", ((EditText) findViewById(R.id.jianjieEt)).getText().toString().trim());
        map.put("contact_mobile", ((EditText) findViewById(R.id.mobileEt)).getText().toString().trim());
        map.put("zhiwei", ((EditText) findViewById(R.id.zhiweiEt)).getText().toString().trim());
        RequestJavaBean<BaseResult> mRequestJavaBean = new RequestJavaBean<>(UrlConstants.JOIN_ENTERPRISE_CONTACT, RequestMethod.POST, BaseResult.class);
        mRequestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, mRequestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // finish() removes this form, so going back from the feedback screen does not
                    // return here.
                    startActivity(new Intent(mContext, CommitFeedBackActivity.class).putExtra("KEY_PLACE", 110).putExtra("keyContent", "请等待审核通过，谢谢！"));
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

}
