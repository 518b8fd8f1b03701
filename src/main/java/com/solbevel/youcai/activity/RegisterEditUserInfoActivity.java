/*
 * Activity form that a newly registered user must complete before using the app: initView fills
 * the fields from the application's cached UserInfo, and bindEvent wires the click handlers plus a
 * text watcher on the company field. Typing a company name requests matching companies and shows
 * them in the RecyclerView, and picking one fills the field. Dialogs, pickers and child activities
 * write their choices into TextViews or into the fields mGener, privacy_status and mingpianUrl,
 * and picking a business-card image uploads it and then scans it to prefill contact fields.
 * submitUserInfo reads all of that into one encrypted POST; on success loadUserInfo refetches the
 * profile, stores it in the application and finishes. The back key and the title back button only
 * show a toast, so submitting is the intended way to leave.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.PopCompanyAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CardBean;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.bean.Picker;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.WeiboChatFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.ActionSheetPicker;
import com.solbevel.youcai.view.GlideUtil;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 完善个人信息
 */
public class RegisterEditUserInfoActivity extends BaseActivity {
    private EditText mNameEt, et_weixin;
    private EditText mPhoneEt;
    private EditText mEmailEt, mJobEt, userinfo_weibo_name;
    private EditText mProductEt;
    private EditText mAddressEt;
    private EditText mCompanyEt;
    private RoundedImageView iv_header, cardIv;
    private RecyclerView recyclerView;
    private TextView tv_hangye, tv_borthday, tv_mingpiangk, tv_city, sexTv, productTv, baomiTv;

    /**
     * Holds the company search results shown in recyclerView; it is cleared on every edit of
     * mCompanyEt and refilled by showCompanyPop.
     */
    private PopCompanyAdapter companyAdapter;
    private ActionSheetDialog sexDialog;
    /**
     * Gender code sent as "sex": 0 for 男 (male) and 1 for 女 (female), set by initView from the
     * cached profile and by the sex dialog.
     */
    private int mGener;
    private UserInfo userInfo;
    private long mExitTime = 0;
    /**
     * Both pickers are built on their first tap and then reused, so their default selection comes
     * from userInfo as it was at that first tap.
     */
    private ActionSheetPicker timePicker, areaPicker;

    /**
     * Drives the company autocomplete: each change empties the suggestion list and, for non-empty
     * text, starts a new search. Code that fills mCompanyEt itself detaches this watcher first so
     * that setting the text does not start a search.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing comes before the request, so deleting all text leaves an empty list and no
            // request is sent.
            companyAdapter.clear();
            companyAdapter.notifyDataSetChanged();
            if (!StringUtil.isEmpty(s)) {
                requestCompanyList(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_edit_userinfo);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the user cannot leave the form this way; every other key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showToast("必须完善个人信息才能使用APP");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Privacy choice sent as "privacy_status": -1 until the user answers the rl_baomi dialog, then
     * 1 for "willing to disclose" and 0 for "unwilling".
     */
    private int privacy_status = -1;

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("完善个人信息");
        KeyboardUtils.initFloatLayout(mContext, findViewById(R.id.root));
        baomiTv = (TextView) findViewById(R.id.baomiTv);
        iv_header = (RoundedImageView) findViewById(R.id.iv_header);
        cardIv = (RoundedImageView) findViewById(R.id.cardIv);
        mNameEt = (EditText) findViewById(R.id.userinfo_name_et);
        mPhoneEt = (EditText) findViewById(R.id.userinfo_phone_et);
        tv_hangye = (TextView) findViewById(R.id.tv_hangye);
        mEmailEt = (EditText) findViewById(R.id.userinfo_email_et);
        mProductEt = (EditText) findViewById(R.id.etMainProduct);
        mCompanyEt = (EditText) findViewById(R.id.userinfo_company_et);
        userinfo_weibo_name = (EditText) findViewById(R.id.userinfo_weibo_name);
        mJobEt = (EditText) findViewById(R.id.userinfo_job_et);
        mAddressEt = (EditText) findViewById(R.id.userinfo_address_et);
        et_weixin = (EditText) findViewById(R.id.et_weixin);
        tv_borthday = (TextView) findViewById(R.id.tv_borthday);
        tv_mingpiangk = (TextView) findViewById(R.id.tv_mingpiangk);
        tv_city = (TextView) findViewById(R.id.tv_city);
        sexTv = (TextView) findViewById(R.id.sexTv);
        productTv = (TextView) findViewById(R.id.productTv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Vertical list used as the drop-down for company suggestions under mCompanyEt.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        companyAdapter = new PopCompanyAdapter(mContext);
        companyAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CompanySelfBean>() {
            @Override
            public void onItemClick(View view, CompanySelfBean entity) {
                recyclerView.setVisibility(View.GONE);
                mCompanyEt.removeTextChangedListener(textWatcher);
                mCompanyEt.setText(entity.getCompany_name());
                mCompanyEt.addTextChangedListener(textWatcher);
            }
        });
        recyclerView.setAdapter(companyAdapter);
        findViewById(R.id.submit_userinfo_btn).setOnClickListener(this);
        findViewById(R.id.sexTv).setOnClickListener(this);
        findViewById(R.id.renzhenTv).setOnClickListener(this);
        // Profile cached in the application; when it is null every field stays empty and the
        // defaults below are not set.
        userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            // A card verification status of 1 changes the background of the zhichangLl section to
            // a light grey.
            if (userInfo.getCard_renzheng_status() == 1) {
                findViewById(R.id.zhichangLl).setBackgroundColor(Color.parseColor("#F5F5F5"));
            }
            mNameEt.setText(userInfo.getNick_name());
            mPhoneEt.setText(userInfo.getMobile());
            mEmailEt.setText(userInfo.getEmail());
            mCompanyEt.setText(userInfo.getCompany_name());
            userinfo_weibo_name.setText(userInfo.getWeibo_name());
            mJobEt.setText(userInfo.getZhiwei());
            mAddressEt.setText(userInfo.getAddress());
            productTv.setText(userInfo.getProduct());
            // Server values can end with a comma, which is cut off before display, e.g. "A,B,"
            // becomes "A,B"; onActivityResult does the same for the category screen's result.
            String hangyeStr = userInfo.getHangye();
            if (!StringUtil.isEmpty(hangyeStr)) {
                if (hangyeStr.endsWith(",")) {
                    hangyeStr = hangyeStr.substring(0, hangyeStr.length() - 1);
                }
            }
            tv_hangye.setText(hangyeStr);
            // Sex 0 shows 男 and any other value shows 女, so mGener always ends up as 0 or 1.
            if (userInfo.getSex() == 0) {
                this.sexTv.setText("男");
                mGener = 0;
            } else {
                this.sexTv.setText("女");
                mGener = 1;
            }
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), iv_header, ImageLoadOption.getUserIconDefaultOption());
            // A stored card is shown through addPrestrIf and the label reads "re-upload card";
            // with no card the label reads "upload card".
            if (!StringUtil.isEmpty(userInfo.getMingpian())) {
                ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(userInfo.getMingpian()), cardIv);
                ((TextView) findViewById(R.id.shangchuangTv)).setText("重新上传名片");
            } else {
                ((TextView) findViewById(R.id.shangchuangTv)).setText("上传名片");
            }
            // Seeding mingpianUrl with the stored card means submitUserInfo sends the existing
            // card again when no new image is uploaded.
            mingpianUrl = userInfo.getMingpian();
            et_weixin.setText(userInfo.getWeixin());
            tv_borthday.setText(userInfo.getBirthday());
            // card_public 0 shows "visible to group members" and any other value shows "visible
            // after exchanging cards"; submitUserInfo maps the label back to 0 or 1 by comparing
            // this text.
            if (userInfo.getCard_public() == 0) {
                tv_mingpiangk.setText("群友可见");
            } else {
                tv_mingpiangk.setText("交换名片可见");
            }
            // Province, city and district are joined with single spaces and trimmed;
            // submitUserInfo splits this text on spaces to get the three parts back.
            tv_city.setText((userInfo.getProvince() + " " + userInfo.getCity() + " " + userInfo.getDistrict()).trim());
        }
    }

    /**
     * When the activity is destroyed it notifies other screens: an UpDataPageEvent for
     * WeiboChatFragment is posted only if the starting intent carried keyType 1 (the default is
     * 0), and two refresh broadcasts are always sent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        int type = getIntent().getIntExtra("keyType", 0);
        // 发送Event
        if (type==1){
            RxBus.getDefault().post(new UpDataPageEvent(WeiboChatFragment.class.getSimpleName()));
        }
        sendBroadcast(new Intent("UPDATE_CONTACTGROUPJIONE_DDETAILACTIVITY"));
        sendBroadcast(new Intent("refresh_data"));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void bindEvent() {
        // The title back button gives the same toast as the back key and does not close the
        // screen.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("必须完善个人信息才能使用APP");
            }
        });
        tv_hangye.setOnClickListener(this);
        cardIv.setOnClickListener(this);
        findViewById(R.id.rl_mingpian).setOnClickListener(this);
        findViewById(R.id.rl_product).setOnClickListener(this);
        findViewById(R.id.ll_borthday).setOnClickListener(this);
        findViewById(R.id.ll_city).setOnClickListener(this);
        findViewById(R.id.rl_baomi).setOnClickListener(this);
        // The watcher is attached here, so company text set before this point does not start a
        // search.
        mCompanyEt.addTextChangedListener(textWatcher);
        // Losing focus hides the suggestions; they appear again only after the next successful
        // search.
        mCompanyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requests the first page of up to 40 companies matching keyword with list_type 0, sending the
     * parameters as an encrypted map. On status 1 the result and the keyword that produced it go
     * to showCompanyPop; any other status or a failure leaves the list as it is.
     */
    private void requestCompanyList(final String keyword) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("pageindex", 1);
        data.put("keyword", keyword);
        data.put("pagesize", 40);
        data.put("list_type", 0);
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_CLG_COMPANY_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CompanySelfBean>>>() {
        }.getType());
        request.addEncryptMap(data);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<CompanySelfBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                BaseResult<ArrayList<CompanySelfBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<CompanySelfBean> list = baseResult.getDs();
                    showCompanyPop(keyword, list);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {

            }
        }, true, false);
    }

    /**
     * Hands the keyword and the new rows to the adapter and shows the list if it is not already
     * visible.
     */
    private void showCompanyPop(String keyword, ArrayList<CompanySelfBean> list) {
        companyAdapter.setKeyWord(keyword);
        companyAdapter.changeData(list);
        if (!recyclerView.isShown()) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
        // Handles every click registered with this activity, dispatching on view id; most cases
        // open a dialog, picker or child activity whose result updates a TextView or field that
        // submitUserInfo reads later.
        switch (v.getId()) {
            case R.id.rl_baomi:
                // Each choice sets privacy_status and the label; closing the dialog without a
                // choice leaves privacy_status unchanged.
                new ActionSheetDialog(mContext).builder()
                        .setTitle("是否愿意公开信息")
                        .addSheetItem("愿意公开", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        privacy_status = 1;
                                        baomiTv.setText("愿意公开");
                                    }
                                }).addSheetItem("不愿意公开", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                privacy_status = 0;
                                baomiTv.setText("不愿意公开");
                            }
                        }).create().show();
                break;
            case R.id.renzhenTv://认证
                // Reads the verification status from the application's UserInfo rather than the
                // userInfo field: status 0 opens the verification flow, and any other status opens
                // the status screen for the current user id.
                if (NewMaterialApplication.getInstance().getUserInfo().getCard_renzheng_status() == 0) {
                    //未认证
                    startActivity(new Intent(mContext, ZhichangRenzhengActivity.class));

                } else {
                    startActivity(new Intent(mContext, MingpianRenzhengStatusActivity.class).putExtra("keyId", NewMaterialApplication.getInstance().getUserInfo().getUser_id()));
                }

                break;
            case R.id.ll_borthday:
                if (timePicker == null) {
                    // The date picker's confirmed items are joined with "-" and the trailing dash
                    // is dropped, e.g. items 1990, 05 and 12 give "1990-05-12". Only tv_borthday
                    // is updated here.
                    timePicker = new ActionSheetPicker(this).builder()
                            .setPicker(new Picker(Picker.DATEPICKER))
                            .setDefaultDateTimePickItem(userInfo.getBirthday())
                            .setComfirmListener(new ActionSheetPicker.ComfirmListener() {
                                @Override
                                public void result(ArrayList<SortItem> checkedItems) {
                                    String timeString = "";
                                    for (SortItem i : checkedItems) {
                                        timeString += i.getItem() + "-";
                                    }
                                    tv_borthday.setText(timeString.substring(0, timeString.length() - 1));
                                }
                            });
                }
                timePicker.show();
                break;
            case R.id.ll_city:
                // Opens the area picker only when LoginUtils.checkLogin passes. Items are joined
                // with spaces and trimmed, e.g. province, city and district become "P C D", the
                // format submitUserInfo splits.
                if (LoginUtils.checkLogin(this)) {
                    if (areaPicker == null) {
                        areaPicker = new ActionSheetPicker(this).builder()
                                .setPicker(new Picker(Picker.AREAPICKER))
                                .setDefaultAreaPickItem(userInfo.getProvince(), userInfo.getCity(), userInfo.getDistrict())
                                .setComfirmListener(new ActionSheetPicker.ComfirmListener() {
                                    @Override
                                    public void result(ArrayList<SortItem> checkedItems) {
                                        String timeString = "";
                                        for (SortItem i : checkedItems) {
                                            timeString += i.getItem() + " ";
                                        }
                                        tv_city.setText(timeString.trim());
                                    }
                                });
                    }
                    areaPicker.show();
                }
                break;
            case R.id.rl_product:
                // The result comes back in onActivityResult under PERSION_PRODUCT. It is written
                // to the shared UserInfo and to mProductEt, and submit reads mProductEt.
                startActivityForResult(new Intent(this, EditContentActivity.class)
                        .putExtra("title", "主营产品")
                        .putExtra("keyContent", NewMaterialApplication.getInstance().getUserInfo().getProduct()), PERSION_PRODUCT);
                break;
            case R.id.rl_mingpian:
                // The two choices only change the label; that label text is the only state
                // submitUserInfo reads to decide card_public.
                new ActionSheetDialog(RegisterEditUserInfoActivity.this).builder()
                        .setTitle("请选择")
                        .addSheetItem("群友可见", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        tv_mingpiangk.setText("群友可见");
                                    }
                                }).addSheetItem("交换名片可见", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                tv_mingpiangk.setText("交换名片可见");
                            }
                        }).create().show();
                break;
            case R.id.cardIv:
                selectNameCard();
                break;
            case R.id.nav_right_text:
                finish();
                break;
            case R.id.tv_hangye:
                // Opens the industry chooser with category 1892 and the current text as its
                // preselection; the result returns under request code 300 and is handled in
                // onActivityResult.
                startActivityForResult(new Intent(this, HangyeCategoryNewActivity.class)
                        .putExtra("category", 1892)
                        .putExtra("keyContent", tv_hangye.getText().toString()), 300);
                break;
            case R.id.sexTv:
                // The sex dialog is built once and reused; each choice updates both the label and
                // mGener.
                if (sexDialog == null) {
                    sexDialog = new ActionSheetDialog(mContext).builder()
                            .setTitle("请选择性别")
                            .addSheetItem("男", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            sexTv.setText("男");
                                            mGener = 0;
                                        }
                                    }).addSheetItem("女", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            sexTv.setText("女");
                                            mGener = 1;
                                        }
                                    }).create();
                }
                // Showing a dialog on a destroyed activity throws a window error, so show is
                // skipped in that state.
                if (!isDestroyed()) {
                    sexDialog.show();
                }
                break;
            case R.id.submit_userinfo_btn:
                submitUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Request codes matched in onActivityResult; the industry chooser uses the literal 300 instead
     * of a constant.
     */
    private final int PERSION_PRODUCT = 11, REQUEST_CUT_NAMECARD = 13;


    /**
     * Opens a single-choice image picker with a camera option and two columns. The first chosen
     * file is previewed in cardIv right away and uploaded; a successful upload then triggers
     * scanNameCard.
     */
    private void selectNameCard(){
        Album.image(mContext)
                .singleChoice()
                .camera(true)
                .columnCount(2)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        if (result!=null && result.size()>0){
                            GlideUtil.load(mContext,result.get(0).getPath()).into(cardIv);
                            uploadFile(new File(result.get(0).getPath()));
                        }
                    }
                })
                .start();
    }

    private Uri tempNameCardUri;

    /**
     * 裁剪图片方法实现
     */
    public void clipNameCard(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("circleCrop", false);
        intent.putExtra("scale", "false");// 去黑边
        tempNameCardUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + ".jpg");
        // 裁剪后输出图片的地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempNameCardUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CUT_NAMECARD);
    }

    /**
     * Uploads the file as the multipart part "Filedata", named image.jpg. On status 1 the returned
     * "path" is passed through addPrestrIf, stored in mingpianUrl for submitUserInfo, and sent on
     * to the card scan; any other status shows the server message as a toast.
     */
    private void uploadFile(File file) {
        RequestJavaBean request = new RequestJavaBean(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
        request.add("Filedata", new FileBinary(file, "image.jpg", "image/jpg"));
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult r = response.get();
                if (r.getStatus() == 1) {
                    mingpianUrl = StringUtil.addPrestrIf(r.getJsonObject().optString("path"));
                    scanNameCard(mingpianUrl);
                } else {
                    showToast(r.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private String mingpianUrl = "";

    /**
     * Asks the server to read the uploaded card image at path. On status 1 with a non-null
     * CardBean it overwrites name, company, job, address and email, replacing whatever the user
     * had typed; phone, WeChat and the other fields are left alone.
     */
    private void scanNameCard(String path) {
        RequestJavaBean request = new RequestJavaBean<>(UrlConstants.SCAN_PIC, RequestMethod.POST, new TypeToken<BaseResult<CardBean>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("img_url", path);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<CardBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CardBean>> response) {
                BaseResult<CardBean> r = response.get();
                if (r.getStatus() == 1) {
                    CardBean bean = r.getDs();
                    if (bean != null) {
                        mNameEt.setText(bean.getNick_name());
                        // Detaching the watcher keeps the scanned company name from starting a
                        // search that would open the suggestion list.
                        mCompanyEt.removeTextChangedListener(textWatcher);
                        mCompanyEt.setText(bean.getCompany_name());
                        mCompanyEt.addTextChangedListener(textWatcher);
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

    /**
     * Collects the form into the encrypted "improve_user_info" request, using the user id and
     * token from the application. The progress dialog is dismissed on both success and failure;
     * only status 1 goes on to loadUserInfo, which closes the screen, so any other status leaves
     * the form open with no message.
     */
    private void submitUserInfo() {
        String nickname = mNameEt.getText().toString();// 昵称
        String phone = mPhoneEt.getText().toString();// 手机号码
        String email = mEmailEt.getText().toString();// 邮箱
        String product = mProductEt.getText().toString();
        String company = mCompanyEt.getText().toString();// 公司
        String job = mJobEt.getText().toString();// 职位
        String hangye = tv_hangye.getText().toString();// 行业
        String address = mAddressEt.getText().toString();// 地址
        String weiboName = userinfo_weibo_name.getText().toString();// 微博
        // The token is used without a null check, so a logged-in session is a precondition for
        // submitting.
        UserToken token = NewMaterialApplication.getInstance().getUserToken();
        HashMap<String, Object> data = new HashMap<>();
        data.put("action", "improve_user_info");
        data.put("user_id", token.getUser_id());
        data.put("token", token.getToken());
        data.put("email", email);
        data.put("nick_name", nickname);
        data.put("address", address);
        data.put("company_name", company);
        data.put("zhiwei", job);
        data.put("weibo_name", weiboName);
        data.put("product", product);
        data.put("sex", mGener);
        data.put("hangye", hangye);
        data.put("privacy_status", privacy_status);
        data.put("mingpian", mingpianUrl);
        data.put("mingpian_upload_type", 1);
        data.put("weixin", et_weixin.getText().toString().trim());
        // card_public is derived from the label: "visible to group members" gives 0, and any other
        // text, including an empty label, gives 1.
        if ("群友可见".equals(tv_mingpiangk.getText().toString().trim())) {
            data.put("card_public", 0);
        } else {
            data.put("card_public", 1);
        }
        // Splitting on spaces returns at least one element, e.g. "P C D" gives three parts, while
        // an empty label gives [""], so province is sent as "" and city and district are left out.
        String[] cityStr = tv_city.getText().toString().trim().split(" ");
        if (cityStr.length > 0) {
            data.put("province", cityStr[0]);
        }
        if (cityStr.length > 1) {
            data.put("city", cityStr[1]);
        }
        if (cityStr.length > 2) {
            data.put("district", cityStr[2]);
        }

        showProgressDialog();
        RequestJavaBean request = new RequestJavaBean(UrlConstants.IMPROVE_USER_INFO,
                RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        request.addEncryptMap(data);
        HttpServer.getInstance().addRequest(this, 0, request,
                new RequestListener<BaseResult<UserInfo>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                        dissmissProgressDialog();
                        BaseResult<UserInfo> bean = response.get();
                        if (bean.getStatus() == 1) {
                            loadUserInfo();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
                        dissmissProgressDialog();
                    }
                }, true, false);
    }

    /**
     * Refetches the full profile with "get_user_info" after a successful submit. On status 1 it
     * saves the result in the application so other screens see the updated profile, shows a
     * success toast, sets RESULT_OK and finishes; on any other outcome the screen stays open.
     */
    protected void loadUserInfo() {
        showProgressDialog();
        HashMap<String, Object> data = new HashMap<>();
        data.put("action", "get_user_info");
        data.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        data.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean request = new RequestJavaBean(UrlConstants.USER_API_URL,
                RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        request.addEncryptMap(data);
        HttpServer.getInstance().addRequest(mContext, 0, request,
                new RequestListener<BaseResult<UserInfo>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                        dissmissProgressDialog();
                        BaseResult<UserInfo> bean = response.get();
                        if (bean.getStatus() == 1) {
                            UserInfo user = bean.getDs();
                            NewMaterialApplication.getInstance().saveUserInfo(user);
                            NewMaterialApplication.getInstance().getUserInfo();
                            showToast("信息更新成功!");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
                        dissmissProgressDialog();
                    }
                }, true, false);
    }

    /**
     * Only RESULT_OK results are handled; cancelled child screens change nothing, and super is
     * called in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PERSION_PRODUCT:
                    if (data != null) {
                        String keyContent = data.getStringExtra("keyContent");
                        // The product text is written to the shared UserInfo, so the next product
                        // edit opens with this text, and to mProductEt, which submitUserInfo
                        // sends.
                        NewMaterialApplication.getInstance().getUserInfo().setProduct(keyContent);
                        mProductEt.setText(keyContent);
                        productTv.setText(keyContent);
                    }
                    break;
                case REQUEST_CUT_NAMECARD:
                    // 智能裁剪页面
                    startActivity(new Intent(mContext,SmartCropperActivity.class).putExtra("keyUrl",tempNameCardUri.getPath()));
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    break;
                case 300:
                    if (data!=null){
                        String category = data.getStringExtra("keyContent");
                        // Drops one trailing comma from the category list, e.g. "A,B," becomes
                        // "A,B", matching how initView shows the stored industry.
                        if (category.endsWith(",")) {
                            category = category.substring(0, category.length() - 1);
                        }
                        tv_hangye.setText(category);
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
