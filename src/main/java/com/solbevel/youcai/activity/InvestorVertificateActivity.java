/*
 * Collects an investor's verification details on one form and posts them to the server. initView
 * fills the form from the application's cached UserInfo and shows a status message, and
 * onClickEvent sends taps to pickers, the name-card picker or the save action. A picked name card
 * goes through selectNameCard, then uploadFile, then scanNameCard, each started from the previous
 * step's success callback. The upload stores the server path in nameCardUrl, and the scan fills
 * form fields. Picker results come back through onActivityResult into item_list1, item_list2 and
 * arrPosition, which are passed back in when a picker is reopened. saveVertificateInfo checks the
 * required fields and posts an encrypted map.
 */
package com.solbevel.youcai.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CardBean;
import com.solbevel.youcai.bean.TipsBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialogWeel;
import com.solbevel.youcai.view.ActionSheetPicker;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.constants.ValueConstants;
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

/**
 * 投资人验证页面
 */
public class InvestorVertificateActivity extends PickImgActivity {
    private EditText mNameEt;// 姓名
    private EditText mMobileEt; // 手机号码
    private EditText mWeiXinEt; // 微信号
    private EditText mEmailEt;
    private EditText mCompanyEt; // 公司
    private EditText mJobEt; // 职位
    private EditText mPhoneEt; // 联系电话
    private EditText mAddressEt;        // 地址
    private TextView tvChuangyeJingli;
    private EditText mInstitutionNameEt; // 投资机构名称
    private ImageView header;   // 头像
    private TextView infoTv;
    private TextView tvProvince;
    private LinearLayout llProvince;

    private UserInfo userInfo;
    private RoundedImageView cardIv;
    /**
     * Server path of the name card. It starts as UserInfo.getMingpian, is replaced by the "path"
     * from a successful upload, and is sent as "mingpian" when saving.
     */
    private String nameCardUrl;
    /**
     * Registered with PickImgActivity under key 0 in initView. saveVertificateInfo reads that same
     * key from getUrlMap() as the avatar.
     */
    private RoundedImageView iv_header;
    private ActionSheetPicker areaPicker;
    private TextView tvGuanzhuLingyu,tvInvestJieduan,tvDanbiKetou,tvInvestAnli;
    /**
     * Selected positions for the focus-field picker (item_list1) and the stage picker
     * (item_list2). Each is sent to ItemListActivity as "positionList" and replaced by the list
     * that comes back, so earlier choices reappear when the picker is reopened.
     */
    private ArrayList<Integer> item_list1=new ArrayList<>();
    private ArrayList<Integer> item_list2=new ArrayList<>();
    /**
     * Only index 0 is read or written. It holds the chosen position for the single-investment
     * amount, and -1 means nothing is chosen yet.
     */
    private int[] arrPosition=new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investor_vertificate);
    }

    @Override
    protected void initView() {
        setTitleText("认证投资人");
        KeyboardUtils.initFloatLayout(mContext, findViewById(R.id.llContent));

        TextView save = findViewById(R.id.vertificate_save_btn);
        save.setOnClickListener(this);

        mNameEt = findViewById(R.id.vertificate_name_et);
        mMobileEt = findViewById(R.id.mobile_number_et);
        mWeiXinEt = findViewById(R.id.vertificate_weixin_et);
        mEmailEt = findViewById(R.id.vertificate_email_et);
        mCompanyEt = findViewById(R.id.vertificate_company_et);
        mJobEt = findViewById(R.id.vertificate_job_et);
        mPhoneEt = findViewById(R.id.vertificate_phone_et);
        mInstitutionNameEt = findViewById(R.id.institution_name_et);
        mAddressEt = findViewById(R.id.vertificate_address_et);
        header = findViewById(R.id.iv_head);
        cardIv = findViewById(R.id.cardIv);

        infoTv = findViewById(R.id.vertificate_info_tv);
        tvProvince = findViewById(R.id.province_tv);
        llProvince = findViewById(R.id.ll_provice);

        tvGuanzhuLingyu = findViewById(R.id.tvGuanzhuLingyu);
        tvInvestJieduan = findViewById(R.id.tvInvestJieduan);
        tvDanbiKetou = findViewById(R.id.tvDanbiKetou);
        tvInvestAnli = findViewById(R.id.touzi_anli_et);
        tvChuangyeJingli = findViewById(R.id.chuangye_jingli_et);


        userInfo = NewMaterialApplication.getInstance().getUserInfo();
        iv_header = (RoundedImageView) findViewById(R.id.iv_header);
        ImageLoader.getInstance().displayImage(userInfo.getAvatar(), iv_header, ImageLoadOption.getUserIconDefaultOption());
        // Key 0 must match the getUrlMap().get(0) lookup in saveVertificateInfo, or the saved
        // avatar would not be the image picked into iv_header.
        Map<Integer, ImageView> maps = new HashMap<>();
        maps.put(0, iv_header);
        setImageViews(maps);

        if (userInfo != null) {
            mNameEt.setText(userInfo.getNick_name());
            mMobileEt.setText(userInfo.getMobile());
            mWeiXinEt.setText(userInfo.getWeixin());
            mEmailEt.setText(userInfo.getEmail());
            mCompanyEt.setText(userInfo.getCompany_name());
            mJobEt.setText(userInfo.getZhiwei());
            mPhoneEt.setText(userInfo.getTelphone());
            mAddressEt.setText(userInfo.getAddress());
            if (StringUtil.isEmpty(userInfo.getAvatar())) {
                ImageLoader.getInstance().displayImage("drawable://2131231507", header);
            } else {
                ImageLoader.getInstance().displayImage(userInfo.getAvatar(), header);
            }

            // Seeding the field from the saved card means saving without picking a new card
            // resends the existing one.
            nameCardUrl = userInfo.getMingpian();
            // With no saved card only the "add" prompt shows; with a card, the card image and the
            // reload link show instead.
            if (StringUtil.isEmpty(userInfo.getMingpian())) {
                findViewById(R.id.addCardLl).setVisibility(View.VISIBLE);
                findViewById(R.id.cardIv).setVisibility(View.GONE);
                findViewById(R.id.reloadTv).setVisibility(View.GONE);
            } else {
                findViewById(R.id.addCardLl).setVisibility(View.GONE);
                findViewById(R.id.cardIv).setVisibility(View.VISIBLE);
                findViewById(R.id.reloadTv).setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(userInfo.getMingpian()), cardIv);
            }

            // A status of 0 shows the verified message and 2 shows the under-review message. Any
            // other value shows the prompt to complete the data and relabels the save button
            // "完成认证".
            if (userInfo.getRenzheng_status() == 0) {
                infoTv.setText("您已通过投资人验证");
            } else if (userInfo.getRenzheng_status() == 2) {
                infoTv.setText("您的认证信息正在审核中");
            } else {
                infoTv.setText("完善以下资料，您才可以看到相关融资项目信息");
                save.setText("完成认证");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void bindEvent() {
        // The save button's listener is set in initView, so bindEvent only wires the card, picker
        // and province rows.
        findViewById(R.id.addCardLl).setOnClickListener(this);
        findViewById(R.id.reloadTv).setOnClickListener(this);
        findViewById(R.id.llGuanzhuLingyu).setOnClickListener(this);
        findViewById(R.id.llInvestJieduan).setOnClickListener(this);
        findViewById(R.id.llDanbiKetou).setOnClickListener(this);
        llProvince.setOnClickListener(this);
    }

    /**
     * Posts the uploaded image URL as "img_url" to SCAN_PIC, and the TypeToken parses the reply
     * into BaseResult<CardBean>. On status 1 with a non-null bean, it overwrites name, company,
     * job, address and email, replacing anything the user typed there. Mobile and WeChat are left
     * alone, and failures change nothing.
     */
    private void scanNameCard(String HeadPic) {
        RequestJavaBean request = new RequestJavaBean(UrlConstants.SCAN_PIC, RequestMethod.POST, new TypeToken<BaseResult<CardBean>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("img_url", HeadPic);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<CardBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CardBean>> response) {
                BaseResult<CardBean> result = response.get();
                if (result.getStatus() == 1) {
                    CardBean bean = result.getDs();
                    if (bean != null) {
                        mNameEt.setText(bean.getNick_name());
                        mCompanyEt.setText(bean.getCompany_name());
                        mJobEt.setText(bean.getZhiwei());
                        mAddressEt.setText(bean.getAddress());
                        mEmailEt.setText(bean.getEmail());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<CardBean>> response) {

            }
        }, true, true);
    }

    @Override
    protected void initData() {
        // Loads only the tips panel; the form's contents come from the cached UserInfo in
        // initView.
        getWengxintishi(6);
    }

    @Override
    protected void onClickEvent(View v) {
        Intent intent;
        switch (v.getId()) {
            //保存
            case R.id.nav_right_text:
            case R.id.vertificate_save_btn:
                // The nav-bar text and the save button both save, and only after
                // LoginUtils.checkLogin returns true.
                if (LoginUtils.checkLogin(this)) {
                    saveVertificateInfo();
                }
                break;
            case R.id.addCardLl:
            case R.id.reloadTv:
                selectNameCard();
                break;
            case R.id.ll_provice:
                if (LoginUtils.checkLogin(this)) {
                    new ActionSheetDialogWeel(this).builder().setComfirmListener(new ActionSheetDialogWeel.ComfirmListener() {
                        @Override
                        public void result(String province, String city) {
                            // Writes "province city" with one space between. saveVertificateInfo
                            // splits on that space to get the province and city, so this format
                            // must not change.
                            tvProvince.setText(province + " " + city);
                        }
                    }).show();
                }
                break;
            case R.id.llGuanzhuLingyu:
                // Each picker's request code is sent both as the result code and as the
                // "requestCode" extra, and onActivityResult matches on 118, 119 and 120. The two
                // list pickers get type 1 plus their saved position list; the amount picker gets a
                // single "position" instead.
                intent=new Intent(this,ItemListActivity.class);
                intent.putExtra("requestCode", 118);
                intent.putExtra("title", "选择领域");
                intent.putExtra("type", 1);
                intent.putExtra("positionList", item_list1);
                startActivityForResult(intent,118);
                break;
            case R.id.llInvestJieduan:
                intent=new Intent(this,ItemListActivity.class);
                intent.putExtra("requestCode", 119);
                intent.putExtra("title", "选择阶段");
                intent.putExtra("type", 1);
                intent.putExtra("positionList", item_list2);
                startActivityForResult(intent,119);
                break;
            case R.id.llDanbiKetou:
                intent=new Intent(this,ItemListActivity.class);
                intent.putExtra("requestCode", 120);
                intent.putExtra("title", "选择额度");
                intent.putExtra("position", arrPosition[0]);
                startActivityForResult(intent,120);
                break;
        }
    }

    //获取到图片
    private void selectNameCard() {
        // Offers a single image with a camera option in a two-column grid. On a non-empty result
        // it shows the first file locally at once, then uploads it. A null or empty result leaves
        // the view unchanged.
        Album.image(mContext)// 选择图片。
                .singleChoice()
                .camera(true)
                .columnCount(2)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        if (result != null && result.size() > 0) {
                            findViewById(R.id.addCardLl).setVisibility(View.GONE);
                            cardIv.setVisibility(View.VISIBLE);
                            findViewById(R.id.reloadTv).setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(result.get(0).getPath(), cardIv);
                            uploadFile(new File(result.get(0).getPath()));
                        }
                    }
                })
                .start();
    }

    /**
     * Set by clipNameCard to a file named by the current millisecond time in the external storage
     * root. It is read back when the crop result arrives under REQUEST_CUT_NAMECARD.
     */
    private Uri tempNameCardUri;
    private final int REQUEST_CUT_NAMECARD = 13;
    /**
     * 裁切图片
     */
    public void clipNameCard(Uri uri) {
        // Launches the system crop action on the given image, with the output written to
        // tempNameCardUri as JPEG. On Android N and later, read access to the source URI is
        // granted through the flag.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.putExtra("crop", "true");

        intent.putExtra("circleCrop", false);
        intent.putExtra("scale", "false");
        tempNameCardUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory()
                .getPath() + File.separator + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempNameCardUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 返回格式
        startActivityForResult(intent, REQUEST_CUT_NAMECARD);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the crop branch requires RESULT_OK. The picker branches below act whenever data is
        // non-null, whatever the result code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CUT_NAMECARD) {
                findViewById(R.id.addCardLl).setVisibility(View.GONE);
                cardIv.setVisibility(View.VISIBLE);
                findViewById(R.id.reloadTv).setVisibility(View.VISIBLE);
                // The cropped file's path goes to SmartCropperActivity as "keyUrl". That activity
                // is started normally, not for a result.
                startActivity(new Intent(mContext, SmartCropperActivity.class).putExtra("keyUrl", tempNameCardUri.getPath()));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        }
        if(requestCode==118){
            if(data!=null){
                // The whole list is replaced by the returned one, and the label shows the returned
                // "value" text, which is empty if it is missing.
                item_list1=data.getExtras().getIntegerArrayList("positionList");
                String result = data.getExtras().getString("value", "");
                tvGuanzhuLingyu.setText(result);
            }
        }else if(requestCode==119){
            if(data!=null){
                item_list2=data.getExtras().getIntegerArrayList("positionList");
                String result = data.getExtras().getString("value", "");
                tvInvestJieduan.setText(result);
            }
        }else if(requestCode==120){
            if(data!=null) {
                // A missing "position" extra resets the selection to -1, meaning none.
                arrPosition[0] = data.getExtras().getInt("position", -1);
                String result = data.getExtras().getString("value", "");
                tvDanbiKetou.setText(result);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the file as the multipart field "Filedata", always named image.jpg. On status 1 it
     * stores the returned "path" in nameCardUrl and then asks the server to scan that image;
     * otherwise it toasts the server message. A network failure is silent: the card is still shown
     * locally, but nameCardUrl keeps its previous value.
     */
    private void uploadFile(File file) {
        RequestJavaBean request = new RequestJavaBean(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
        request.add("Filedata", new FileBinary(file,"image.jpg","image/jpg"));
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response response) {
                BaseResult result = (BaseResult) response.get();
                if (result.getStatus() == 1) {
                    nameCardUrl = result.getJsonObject().optString("path");
                    scanNameCard(StringUtil.addPrestrIf(nameCardUrl));
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response response) {

            }
        }, true, true);
    }

    /**
     * Left empty because every request here passes its own listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Reads the fields and splits the province label on a space, so "广东 深圳" gives arr = ["广东",
     * "深圳"], which is sent as province and shiqu. Checks run in order (name, mobile, email,
     * company, job, province, institution, focus field), and the first empty one shows its toast
     * and stops the save.
     */
    private void saveVertificateInfo() {
        String strName = mNameEt.getText().toString();
        String strMobile = mMobileEt.getText().toString();
        String strEmail = mEmailEt.getText().toString();
        String strCompany = mCompanyEt.getText().toString();
        String strJob = mJobEt.getText().toString();
        String strProvince = tvProvince.getText().toString();
        String[] arr=strProvince.split(" ");
        for(int i=0;i<arr.length;i++){
            Log.i("TAG","-----标签:"+arr[i]);
        }
        String strInstitutionName = mInstitutionNameEt.getText().toString();
        String strGuanzhuLingyu=tvGuanzhuLingyu.getText().toString();

        if (TextUtils.isEmpty(strName)) {
            showToast("请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(strMobile)) {
            showToast("请填写联系电话");
            return;
        }
        if (TextUtils.isEmpty(strEmail)) {
            showToast("请填写您的邮箱");
            return;
        }
        if (TextUtils.isEmpty(strCompany)) {
            showToast("请填写您的公司");
            return;
        }
        if (TextUtils.isEmpty(strJob)) {
            showToast("请填写您的职位");
            return;
        }
        if (TextUtils.isEmpty(strProvince)) {
            showToast("请选择省份");
            return;
        }
        if (TextUtils.isEmpty(strInstitutionName)) {
            showToast("请填写投资机构名称");
            return;
        }
        if (TextUtils.isEmpty(strGuanzhuLingyu)) {
            showToast("请选择关注领域");
            return;
        }

        // With no stored token, nothing is sent and no message is shown.
        UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
        if (userToken != null) {
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("user_id", userToken.getUser_id());
            maps.put("token", userToken.getToken());
            maps.put("avatar", getUrlMap().get(0));
            maps.put("mingpian", nameCardUrl);
            maps.put("email", strEmail);
            // The name field is sent under "contact".
            maps.put("contact", strName);
            maps.put("company_name", strCompany);
            maps.put("zhiwei", strJob);
            maps.put("mobile", strMobile);
            maps.put("province", arr[0]);
            maps.put("shiqu", arr[1]);
            maps.put("guanzhu_tags", strGuanzhuLingyu);
            maps.put("touzijieduan", tvInvestJieduan.getText().toString());
            maps.put("danbiketou", tvDanbiKetou.getText().toString());
            maps.put("touzianli", tvInvestAnli.getText().toString());
            maps.put("chuangyejingli", tvChuangyeJingli.getText().toString());

            RequestJavaBean request = new RequestJavaBean(UrlConstants.INVESTOR_RENZHENG, RequestMethod.POST, BaseResult.class);
            request.addEncryptMap(maps);
            HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
                @Override
                public void onSucceed(int what, Response response) {
                    BaseResult result = (BaseResult) response.get();
                    // On status 1, the cached UserInfo gets the new card path so the next visit
                    // shows it. Any other status does nothing, not even a toast.
                    if (result.getStatus() == 1) {
                        NewMaterialApplication.getInstance().getUserInfo().setMingpian(nameCardUrl);
                        // When opened with from = "注册", the activity stays open and offers to go
                        // to FabuActivity to publish. Otherwise it toasts the server message and
                        // closes.
                        if ("注册".equals(getIntent().getStringExtra("from"))) {
                            AlertDialog dialog = new AlertDialog.Builder(InvestorVertificateActivity.this).
                                    setMessage("是否发布投资人信息？").
                                    setPositiveButton("立即发布", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(InvestorVertificateActivity.this, FabuActivity.class);
                                            // ITEM_INVESTOR tells FabuActivity which kind of post to
                                            // open.
                                            intent.putExtra("item", ValueConstants.ITEM_INVESTOR);
                                            startActivity(intent);
                                        }
                                    }).
                                    setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                            // The reply can arrive after the activity is destroyed, and showing a
                            // dialog attached to a destroyed activity fails. In that case the
                            // dialog is skipped.
                            if (!isDestroyed()) dialog.show();
                        } else {
                            showToast(result.getMsg());
                            finish();
                        }
                    }
                }

                @Override
                public void onFailed(int what, Response response) {

                }
            }, true, true);
        }
    }

    /**
     * Posts the given type to GET_TIPS and fills the tips text, phone and mail labels from the
     * returned TipsBean. The WeChat row is hidden when no WeChat value comes back. On a non-1
     * status or a failure, the panel keeps its layout defaults.
     */
    private void getWengxintishi(int type) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", type);
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_TIPS, RequestMethod.POST, new TypeToken<BaseResult<TipsBean>>() {
        }.getType());
        request.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<TipsBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<TipsBean>> response) {
                BaseResult<TipsBean> bean = response.get();
                if (bean.getStatus() == 1) {
                    TipsBean dataset = bean.getDs();

                    ((TextView) findViewById(R.id.tipsTv)).setText(dataset.getInfo());
                    ((TextView) findViewById(R.id.telTv)).setText(dataset.getTel());
                    ((TextView) findViewById(R.id.mailTv)).setText(dataset.getEmail());
                    if (StringUtil.isEmpty(dataset.getWeixin())) {
                        findViewById(R.id.weixinLl).setVisibility(View.GONE);
                    } else {
                        ((TextView) findViewById(R.id.weixinTv)).setText(dataset.getWeixin());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<TipsBean>> response) {

            }
        }, true, false);
    }
}
