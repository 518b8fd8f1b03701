/*
 * Runs the job-certification form for a business card. It prefills fields from the cached
 * UserInfo, lets the user pick categories in other screens, and posts everything to
 * SUBMIT_CARD_RENZHENG. Picking a card image starts a chain: selectNameCard previews the image,
 * uploadFile sends it and stores the returned path in mingpianUrl, and scanNameCard sends that URL
 * to SCAN_PIC and copies any non-empty recognised fields into the form. Category and product
 * screens are started with request codes, and their results come back through onActivityResult
 * into the matching TextViews.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CardBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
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

/**
 * 职场认证
 */
public class ZhichangRenzhengActivity extends BaseActivity
{
    /**
     * Request codes for the screens started from this form; onActivityResult branches on them, so
     * each must stay distinct. PERSION_PRODUCT is used for the product editor, and the other four
     * for HangyeCategoryNewActivity.
     */
    private final int HANGYE = 300;
    private final int QIYE_TYPE = 301;
    private final int GONGNENG = 302;
    private final int CAIZHI_TYPE = 303;
    private final int PERSION_PRODUCT = 304;
    private ImageView cardIv;
    private TextView hangyeTv;
    private TextView gongnengTypeTv;
    private TextView qiyeTypeTv;
    private TextView caizhiTypeTv;
    /**
     * Sent as privacy_status: 1 when the user agrees to make the information public, 0 when not.
     * It starts at 1, the same value the first dialog option sets, and is submitted unchanged if
     * the dialog is never opened.
     */
    private int privacy_status = 1;
    private final int REQUEST_HANGYE = 0x0b;
    private TextView baomiTv;
    /**
     * Server path of the card image, sent as mingpian. It is filled from the cached profile in
     * initView and replaced only when an upload returns status 1; it stays "" when neither
     * happens.
     */
    private String mingpianUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zhichang);
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initView()
    {
        setStatusBarColor(R.color.white);//设置状态栏颜色
        setTitleText("认证名片");
        KeyboardUtils.initFloatLayout(mContext, findViewById(R.id.root));

        cardIv = (ImageView) findViewById(R.id.cardIv);
        hangyeTv = (TextView) findViewById(R.id.hangyeTv);
        gongnengTypeTv = (TextView) findViewById(R.id.gongnengTypeTv);
        qiyeTypeTv = (TextView) findViewById(R.id.qiyeTypeTv);
        caizhiTypeTv = (TextView) findViewById(R.id.caizhiTypeTv);
        baomiTv = (TextView) findViewById(R.id.baomiTv);

        TextView tipTv = (TextView) findViewById(R.id.tipTv);
        // Indices 21 to 25 (end exclusive) cover exactly the "[认证]" marker in this text, so
        // editing the sentence means recounting them. INCLUSIVE_EXCLUSIVE lets text inserted at
        // the start of the span take the colour, but not text added at its end.
        SpannableString spannableString = new SpannableString("完成职场认证后，可在名片墙中展示，并带有 [认证] 标识，提高你的可信度！");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD7A27")), 21, 25, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipTv.setText(spannableString);

        // Prefill happens only when a profile is cached; with no user, every field keeps its
        // layout default and mingpianUrl stays "".
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo != null)
        {
            ((EditText) findViewById(R.id.userinfo_phone_et)).setText(userInfo.getMobile());
            ((EditText) findViewById(R.id.userinfo_name_et)).setText(userInfo.getNick_name());
            ((TextView) findViewById(R.id.qiyeTypeTv)).setText(userInfo.getCompany_type());
            ((EditText) findViewById(R.id.userinfo_company_et)).setText(userInfo.getCompany_name());
            ((EditText) findViewById(R.id.userinfo_email_et)).setText(userInfo.getEmail());
            ((EditText) findViewById(R.id.userinfo_job_et)).setText(userInfo.getZhiwei());
            ((TextView) findViewById(R.id.hangyeTv)).setText(userInfo.getHangye());
            ((TextView) findViewById(R.id.gongnengTypeTv)).setText(userInfo.getGongneng());
            ((TextView) findViewById(R.id.caizhiTypeTv)).setText(userInfo.getCaizhi());
            ((TextView) findViewById(R.id.productTv)).setText(userInfo.getProduct());
            this.mingpianUrl = userInfo.getMingpian();
            // A stored card is shown with ImageLoader after StringUtil.addPrestrIf, and the label
            // switches to the re-upload wording; otherwise the plain upload wording is shown.
            if (!StringUtil.isEmpty(userInfo.getMingpian()))
            {
                ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(userInfo.getMingpian()), cardIv);
                ((TextView) findViewById(R.id.shangchuangTv)).setText("重新上传名片");
            }else {
                ((TextView) findViewById(R.id.shangchuangTv)).setText("上传名片");
            }
        }
    }

    @Override
    protected void bindEvent()
    {
        // Registers this activity as the listener for each tappable view; the taps are handled in
        // onClickEvent by view id, so a view left out here never reaches its case.
        cardIv.setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.hangyeTv).setOnClickListener(this);
        findViewById(R.id.rl_qiye_type).setOnClickListener(this);
        findViewById(R.id.rl_gongneng_type).setOnClickListener(this);
        findViewById(R.id.rl_caizhi_type).setOnClickListener(this);
        findViewById(R.id.rl_product).setOnClickListener(this);
        findViewById(R.id.rl_baomi).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v)
    {
        switch (v.getId())
        {
            case R.id.cardIv:
                selectNameCard();
                break;
            case R.id.hangyeTv:
                {
                    // Each category picker gets a fixed category number plus the current text as
                    // keyContent, so the picker can start from what is already chosen. The reply
                    // comes back under the matching request code.
                    Intent intent = new Intent(mContext, HangyeCategoryNewActivity.class)
                            .putExtra("category", 1892)
                            .putExtra("keyContent", hangyeTv.getText().toString());
                    startActivityForResult(intent, HANGYE);
                }
                break;
            case R.id.rl_baomi:
                {
                    // Bottom sheet with two options; each one updates both privacy_status and
                    // baomiTv, so the value sent and the label shown stay in step.
                    new ActionSheetDialog(mContext)
                            .builder()
                            .setTitle("是否愿意公开信息")
                            .addSheetItem("愿意公开", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener()
                                    {
                                        @Override
                                        public void onClick(int which)
                                        {
                                            privacy_status = 1;
                                            baomiTv.setText("愿意公开");
                                        }
                                    })
                            .addSheetItem("不愿意公开", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener()
                                    {
                                        @Override
                                        public void onClick(int which)
                                        {
                                            privacy_status = 0;
                                            baomiTv.setText("不愿意公开");
                                        }
                                    })
                            .create().show();
                }
                break;
            case R.id.rl_product:
                // Seeds the editor from the cached profile, not from productTv, and with "" when
                // no user is cached.
                startActivityForResult(new Intent(this, EditContentActivity.class)
                        .putExtra("title", "主营产品")
                        .putExtra("keyContent", NewMaterialApplication.getInstance().getUserInfo() == null ? "" : NewMaterialApplication.getInstance().getUserInfo().getProduct()), PERSION_PRODUCT);
                break;
            case R.id.rl_qiye_type:
                {
                    Intent intent = new Intent(mContext, HangyeCategoryNewActivity.class)
                            .putExtra("category", 3156)
                            .putExtra("keyContent", qiyeTypeTv.getText().toString());
                    startActivityForResult(intent, QIYE_TYPE);
                }
                break;
            case R.id.rl_gongneng_type:
                {
                    Intent intent = new Intent(mContext, HangyeCategoryNewActivity.class)
                            .putExtra("category", 1893)
                            .putExtra("keyContent", gongnengTypeTv.getText().toString());
                    startActivityForResult(intent, GONGNENG);
                }
                break;
            case R.id.rl_caizhi_type:
                {
                    Intent intent = new Intent(mContext, HangyeCategoryNewActivity.class)
                            .putExtra("category", 1894)
                            .putExtra("keyContent", caizhiTypeTv.getText().toString());
                    startActivityForResult(intent, CAIZHI_TYPE);
                }
                break;
            case R.id.submitBtn:
                {
                    submitRenzheng();
                }
                break;
        }
    }


    private void submitRenzheng()
    {

        // No field is checked before sending, so empty text is posted as "". Values are read from
        // the views at tap time, which means edits and scan results made since initView are
        // included.
        Map<String, Object> dataMissionParams = new HashMap<String, Object>();

        dataMissionParams.put("mingpian", this.mingpianUrl);
        dataMissionParams.put("nick_name", ((EditText) findViewById(R.id.userinfo_name_et)).getText().toString());
        dataMissionParams.put("mobile", ((EditText) findViewById(R.id.userinfo_phone_et)).getText().toString());
        dataMissionParams.put("company_type", qiyeTypeTv.getText().toString());
        dataMissionParams.put("company_name", ((EditText) findViewById(R.id.userinfo_company_et)).getText().toString());
        dataMissionParams.put("email", ((EditText) findViewById(R.id.userinfo_email_et)).getText().toString());
        dataMissionParams.put("zhiwei", ((EditText) findViewById(R.id.userinfo_job_et)).getText().toString());
        dataMissionParams.put("hangye", ((TextView) findViewById(R.id.hangyeTv)).getText().toString());
        dataMissionParams.put("gongneng", gongnengTypeTv.getText().toString());
        dataMissionParams.put("caizhi", caizhiTypeTv.getText().toString());
        dataMissionParams.put("product", ((TextView) findViewById(R.id.productTv)).getText().toString());
        // article_id comes from the keyId extra of the starting Intent, and is 0 when that extra
        // is absent.
        dataMissionParams.put("article_id", this.getIntent().getIntExtra("keyId", 0));
        dataMissionParams.put("privacy_status", this.privacy_status);

        RequestJavaBean<BaseResult> reJavaBean = new RequestJavaBean<>(
                UrlConstants.SUBMIT_CARD_RENZHENG, RequestMethod.POST,
                BaseResult.class);
        reJavaBean.addEncryptMap(dataMissionParams);
        HttpServer.getInstance().addRequest(mContext, 0, reJavaBean, new RequestListener<BaseResult>()
        {
            @Override
            public void onSucceed(int what, Response<BaseResult> response)
            {
                BaseResult result = response.get();

                // Only status 1 counts as success: it opens the status screen for the cached
                // user's id, posts UpDataPageEvent on RxBus so listeners can refresh, and closes
                // this form. Any other status, and onFailed, leave the form open with no further
                // action here.
                if (result.getStatus() == 1)
                {
                    startActivity(new Intent(mContext, MingpianRenzhengStatusActivity.class)
                            .putExtra("keyId", NewMaterialApplication.getInstance().getUserInfo().getUser_id()));
                    RxBus.getDefault().post(new UpDataPageEvent());
                    finish();
                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult> response)
            {

            }
        }, true, true);
    }

    private void selectNameCard()
    {
        // Single-choice picker with camera and two columns. The callback only acts when at least
        // one file came back, and then uses the first one.
        Album.image(mContext) // Image selection.
                .singleChoice() // Single choice.
                .camera(true)
                .columnCount(2) // Display the number of columns.
                .onResult(new Action<ArrayList<AlbumFile>>()
                {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result)
                    {
                        // After user selected, call me.
                        if (result != null && result.size() > 0)
                        {
                            ((TextView) findViewById(R.id.shangchuangTv)).setText("重新上传名片");
                            // The local file is previewed with Glide right away, before the upload
                            // result is known; the stored card from initView was shown with
                            // ImageLoader instead.
                            GlideUtil.load(mContext, result.get(0).getPath())
                                    .into(cardIv);
                            uploadFile(new File(result.get(0).getPath()));
                        }
                    }
                }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only read for RESULT_OK; a cancelled screen leaves its field as it was.
        if (RESULT_OK == resultCode)
        {
            if (requestCode == HANGYE)
            {
                if (data != null)
                {
                    String keyContent = data.getStringExtra("keyContent");
                    // The industry picker's value may end with a comma; exactly one trailing comma
                    // is removed, so "A,B," becomes "A,B".
                    if (keyContent.endsWith(","))
                    {
                        keyContent = keyContent.substring(0, keyContent.length() - 1);
                    }
                    ((TextView) findViewById(R.id.hangyeTv)).setText(keyContent);
                }
            }
            else if (requestCode == QIYE_TYPE)
            {
                if (data != null)
                {
                    String keyContent = data.getStringExtra("keyContent");
                    qiyeTypeTv.setText(keyContent);
                }
            }
            else if (requestCode == GONGNENG)
            {
                if (data != null)
                {
                    String keyContent = data.getStringExtra("keyContent");
                    gongnengTypeTv.setText(keyContent);
                }
            }
            else if (requestCode == CAIZHI_TYPE)
            {
                if (data != null)
                {
                    String keyContent = data.getStringExtra("keyContent");
                    caizhiTypeTv.setText(keyContent);
                }
            }
            else if (requestCode == PERSION_PRODUCT)
            {
                if (data != null)
                {
                    String keyContent = data.getStringExtra("keyContent");
                    // Also writes the product into the cached UserInfo, when there is one, so
                    // reopening the editor starts from the new value.
                    if (NewMaterialApplication.getInstance().getUserInfo() != null)
                    {
                        NewMaterialApplication.getInstance().getUserInfo().setProduct(keyContent);
                    }
                    ((TextView) findViewById(R.id.productTv)).setText("" + keyContent);
                }
            }
        }
    }

    private void uploadFile(File file)
    {
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
        // The file is sent as the Filedata part with the fixed name image.jpg and type image/jpg,
        // whatever the picked file actually is.
        requestBean.add("Filedata", new FileBinary(file, "image.jpg", "image/jpg"));
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>()
        {
            @Override
            public void onSucceed(int what, Response<BaseResult> response)
            {
                BaseResult result = response.get();
                // On status 1, the path field of the response JSON is passed through
                // StringUtil.addPrestrIf, stored in mingpianUrl and sent straight to scanNameCard;
                // optString gives "" when path is missing. Any other status shows the server
                // message as a toast.
                if (result.getStatus() == 1)
                {
                    mingpianUrl = StringUtil.addPrestrIf(result.getJsonObject().optString("path"));
                    scanNameCard(mingpianUrl);
                }
                else
                {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response)
            {

            }
        }, true, true);
    }

    private void scanNameCard(String url)
    {
        // A TypeToken carries the full generic type BaseResult<CardBean>, which a plain class
        // literal cannot express, so the ds payload can be parsed as a CardBean.
        RequestJavaBean<BaseResult<CardBean>> reJavaBean = new RequestJavaBean<>(
                UrlConstants.SCAN_PIC, RequestMethod.POST,
                new TypeToken<BaseResult<CardBean>>()
                {
                }.getType());
        Map<String, Object> requestBean = new HashMap<>();
        requestBean.put("img_url", url);
        reJavaBean.addEncryptMap(requestBean);
        HttpServer.getInstance().addRequest(mContext, 0, reJavaBean, new RequestListener<BaseResult<CardBean>>()
        {
            @Override
            public void onSucceed(int what, Response<BaseResult<CardBean>> response)
            {
                BaseResult<CardBean> baseResult = response.get();
                if (baseResult.getStatus() == 1)
                {
                    CardBean data = baseResult.getDs();
                    if (data != null)
                    {
                        // Only non-empty recognised values overwrite the form, so a partial scan
                        // keeps the rest of what is already there, including text the user typed.
                        // The phone field is never touched by the scan.
                        if (!TextUtils.isEmpty(data.getNick_name()))
                        {
                            ((EditText) findViewById(R.id.userinfo_name_et)).setText(data.getNick_name());
                        }
                        if (!TextUtils.isEmpty(data.getCompany_name()))
                        {
                            ((EditText) findViewById(R.id.userinfo_company_et)).setText(data.getCompany_name());
                        }
                        if (!TextUtils.isEmpty(data.getEmail()))
                        {
                            ((EditText) findViewById(R.id.userinfo_email_et)).setText(data.getEmail());
                        }
                        if (!TextUtils.isEmpty(data.getZhiwei()))
                        {
                            ((EditText) findViewById(R.id.userinfo_job_et)).setText(data.getZhiwei());
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<CardBean>> response)
            {

            }
        }, true, true);
    }
}
