/*
 * Form for applying for or editing an enterprise account; when a "keyBean" extra is present, its
 * fields are pre-filled and the title switches to editing, otherwise only the mobile number is
 * taken from the logged-in user. initData asks for a tip text and for the list of plan types, and
 * the two requests finish in any order. The plan list is expected to hold two entries: index 0
 * drives the VIP card and index 1 the free card, and the chosen card's type is kept in mType. A
 * logo picked from the album is uploaded at once and its returned path kept in logoUrl. The
 * industry is chosen in HangyeCategoryActivity and comes back through onActivityResult. Submitting
 * sends every field, and the plan type in the server's reply picks the next screen.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.QiyehaoDetialBean;
import com.solbevel.youcai.bean.QiyehaoTypeBean;
import com.solbevel.youcai.bean.TipsBean;
import com.solbevel.youcai.bean.UserInfo;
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

public class QiyehaoKaitongActivity extends BaseActivity {

    /**
     * Non-null only when editing an existing account; it decides the title and which fields get
     * pre-filled.
     */
    private QiyehaoDetialBean mQiyehaoDetailBean;
    private TextView hangyeTv;
    /**
     * Request code matched in onActivityResult to tell the industry picker's result apart.
     */
    private final int REQUEST_HANGYE = 11;
    private ImageView logoIv;
    /**
     * Logo value sent on submit: the bean's logo when editing, replaced by the uploaded path after
     * a successful upload, and null for a new application with no upload.
     */
    private String logoUrl;
    private LinearLayout typeVipLl;
    private LinearLayout typeFreeLl;
    /**
     * Plan list from the server, null until it loads; index 0 belongs to typeVipLl and index 1 to
     * typeFreeLl.
     */
    private ArrayList<QiyehaoTypeBean> typeBeans;
    /**
     * Plan type sent as "type"; it keeps the int default of 0 until the plan list loads or a card
     * is tapped.
     */
    private int mType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiyehao_kaitong);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        hangyeTv = findViewById(R.id.hangyeTv);
        logoIv = findViewById(R.id.logoIv);
        typeVipLl = findViewById(R.id.typeVipLl);
        typeFreeLl = findViewById(R.id.typeFreeLl);

    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.xieyiTv).setOnClickListener(this);
        findViewById(R.id.kaitongBtnTv).setOnClickListener(this);
        findViewById(R.id.hangyeRl).setOnClickListener(this);
        findViewById(R.id.showQuanyiTv).setOnClickListener(this);
        findViewById(R.id.quyiLl).setOnClickListener(this);
        logoIv.setOnClickListener(this);
        typeVipLl.setOnClickListener(this);
        typeFreeLl.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mQiyehaoDetailBean = (QiyehaoDetialBean) getIntent().getSerializableExtra("keyBean");
        if (mQiyehaoDetailBean != null) {
            setTitleText("编辑企业号");
            EditText userNameEt = (EditText) findViewById(R.id.userNameEt);
            userNameEt.setText(mQiyehaoDetailBean.getContact_name());
            EditText companyNameEt = (EditText) findViewById(R.id.companyNameEt);
            companyNameEt.setText(mQiyehaoDetailBean.getEnterprise_name());
            EditText contentEt = (EditText) findViewById(R.id.contentEt);
            contentEt.setText(mQiyehaoDetailBean.getDescription());
            TextView mobileEt = (TextView) findViewById(R.id.mobileEt);
            mobileEt.setText(mQiyehaoDetailBean.getMobile());
            hangyeTv.setText(mQiyehaoDetailBean.getTags());

            Glide.with(mContext).load(StringUtil.addPrestrIf(mQiyehaoDetailBean.getLogo())).into((ImageView) findViewById(R.id.logoIv));
            // Keeps the bean's logo value as received, so an unchanged logo is sent back on submit
            // without a new upload.
            logoUrl = mQiyehaoDetailBean.getLogo();
        } else {
            setTitleText("申请企业号");
            UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
            if (userInfo != null) {
                TextView mobileEt = (TextView) findViewById(R.id.mobileEt);
                mobileEt.setText(userInfo.getMobile());

            }
        }
        // Tip text and plan list load independently; neither depends on the other's result.
        getWengxintishi(17);
        getQiyehaoTypeList();

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.hangyeRl:
                // Passes the current industry text as "keyContent" and waits for the result under
                // REQUEST_HANGYE.
                startActivityForResult(new Intent(mContext, HangyeCategoryActivity.class).putExtra("keyContent", hangyeTv.getText().toString()), REQUEST_HANGYE);
                break;
            case R.id.kaitongBtnTv: //开通企业号
                submitQiyehao();
                break;
            case R.id.logoIv:
                selectNameCard();
                break;
            case R.id.xieyiTv:
                startActivity(new Intent(mContext, ProtolWebViewActivity.class));
                break;
            case R.id.showQuanyiTv:
            case R.id.quyiLl:
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "企业号权益"));
                break;
            case R.id.typeVipLl:
                // Taps before the plan list has loaded are ignored. A disabled card marks the
                // current choice, and the other card is re-enabled so the user can switch back.
                if(typeBeans!=null){
                    typeVipLl.setEnabled(false);
                    typeFreeLl.setEnabled(true);
                    mType= typeBeans.get(0).getType();
                }
                break;
            case R.id.typeFreeLl:
                if(typeBeans!=null){
                    typeFreeLl.setEnabled(false);
                    typeVipLl.setEnabled(true);
                    mType= typeBeans.get(1).getType();
                }
                break;
        }
    }

    private void submitQiyehao() {
        // The dialog is dismissed in both onSucceed and onFailed, so every reply closes it.
        showProgressDialog();
        HashMap<String, Object> hmap = new HashMap<>();
        // All values are read from the views at tap time; the mobile field is a TextView, so its
        // value comes only from the bean or the user info.
        hmap.put("type", mType);
        EditText companyNameEt = (EditText) findViewById(R.id.companyNameEt);
        hmap.put("enterprise_name", companyNameEt.getText().toString());
        EditText userNameEt = (EditText) findViewById(R.id.userNameEt);
        hmap.put("contact_name", userNameEt.getText().toString());
        TextView mobileEt = (TextView) findViewById(R.id.mobileEt);
        hmap.put("mobile", mobileEt.getText().toString());
        hmap.put("logo", logoUrl);
        hmap.put("tags", hangyeTv.getText().toString());
        EditText contentEt = (EditText) findViewById(R.id.contentEt);
        hmap.put("description", contentEt.getText().toString());

        RequestJavaBean reqeust=new RequestJavaBean(UrlConstants.EDIT_QIYEHAO, RequestMethod.POST, new TypeToken<BaseResult<QiyehaoDetialBean>>(){}.getType());
        reqeust.addEncryptMap(hmap);
        HttpServer.getInstance().addRequest(mContext, 0, reqeust, new RequestListener<BaseResult<QiyehaoDetialBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QiyehaoDetialBean>> response) {
                dissmissProgressDialog();
                BaseResult<QiyehaoDetialBean> realJson = response.get();
                if (realJson.getStatus() == 1) {
                    QiyehaoDetialBean bean=realJson.getDs();
                    // A reply of type 0 leads to the status page and any other type to the order
                    // page. finish removes this form, so Back does not return to a form that has
                    // already been submitted.
                    if(bean.getType()==0){
                        startActivity(new Intent(mContext, QiyehaoFeedBackActivity.class)
                                .putExtra("keyBean",bean)
                        );
                        finish();
                    }else{
                        startActivity(new Intent(mContext, QiyehaoOrderActivity.class)
                                .putExtra("keyBean",bean)
                        );
                        finish();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<QiyehaoDetialBean>> response) {
                dissmissProgressDialog();
            }
        }, true, false);


    }


    private void selectNameCard() {
        Album.image(mContext)
                .singleChoice()
                .camera(true)
                .columnCount(2)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // The album can return an empty list, for example when the user cancels,
                        // so the first entry is used only if it exists.
                        if (result != null && result.size() > 0) {
                            // The preview shows the local file right away, before the upload ends;
                            // if the upload fails, logoUrl keeps its previous value although the
                            // new image is on screen.
                            GlideUtil.load(mContext, result.get(0).getPath()).into(logoIv);
                            File file = new File(result.get(0).getPath());
                            uploadFile(file);
                        }
                    }
                })
                .start();
    }


    private void getWengxintishi(int type) {
        HashMap<String, Object> hmap = new HashMap<>();
        hmap.put("type", type);
        RequestJavaBean reqeust=new RequestJavaBean(UrlConstants.GET_TIPS, RequestMethod.POST, new TypeToken<BaseResult<TipsBean>>(){}.getType());
        reqeust.addEncryptMap(hmap);
        HttpServer.getInstance().addRequest(this, 0, reqeust, new RequestListener<BaseResult<TipsBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<TipsBean>> response) {
                BaseResult<TipsBean> realJson = response.get();
                if (realJson.getStatus() == 1) {
                    TipsBean bean = realJson.getDs();
                    TextView tipTv = (TextView) findViewById(R.id.tipTv);
                    tipTv.setText(bean.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<TipsBean>> response) {

            }
        }, true, false);
    }

    /**
     * On success with exactly two entries, this fills both cards and preselects index 0 by
     * disabling its card and copying its type into mType.
     */
    public void getQiyehaoTypeList() {
        RequestJavaBean reqeust=new RequestJavaBean(UrlConstants.GET_QIYEHAO_TYPE, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<QiyehaoTypeBean>>>(){}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, reqeust, new RequestListener<BaseResult<ArrayList<QiyehaoTypeBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<QiyehaoTypeBean>>> response) {
                BaseResult<ArrayList<QiyehaoTypeBean>> realJson = response.get();
                if (realJson.getStatus() == 1) {
                    typeBeans = realJson.getDs();
                    if(typeBeans!=null&&typeBeans.size()==2){
                        ((TextView) findViewById(R.id.typeVipText)).setText(typeBeans.get(0).getTitle());
                        ((TextView) findViewById(R.id.typeVipPrice)).setText(typeBeans.get(0).getPrice());
                        ((TextView) findViewById(R.id.typeFreeText)).setText(typeBeans.get(1).getTitle());
                        ((TextView) findViewById(R.id.typeFreePrice)).setText(typeBeans.get(1).getPrice());
                        typeVipLl.setEnabled(false);
                        typeFreeLl.setEnabled(true);
                        mType= typeBeans.get(0).getType();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<QiyehaoTypeBean>>> response) {

            }
        }, true, true);
    }

    /**
     * 上传logo图片
     */
    private void uploadFile(File file1) {
        RequestJavaBean reqeust=new RequestJavaBean(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
        // The file is sent under the form field "Filedata" with a fixed name "image.jpg" and type
        // "image/jpg", whatever the picked file's real format.
        reqeust.add("Filedata", new FileBinary(file1,"image.jpg", "image/jpg"));
        HttpServer.getInstance().addRequest(this, 0, reqeust, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult realJson = response.get();
                if (realJson.getStatus() == 1) {
                    // The server's "path" is read from the reply's JSON object and passed through
                    // addPrestrIf before it is stored for submission.
                    logoUrl = StringUtil.addPrestrIf(realJson.getJsonObject().optString("path"));
                } else {
                    showToast(realJson.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_HANGYE && data != null) {
            String content = data.getStringExtra("keyContent");
            // A trailing comma from the picker is removed, for example "a,b," becomes "a,b"; only
            // one comma is stripped.
            if (content.endsWith(",")){
                content=content.substring(0,content.length()-1);
            }
            hangyeTv.setText(content);
        }
        // super runs after the industry result is handled, for every request code, including ones
        // this class ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
