/*
 * Shows a sign-up form for one meeting, identified by the "keyId" intent extra, and prefills the
 * contact fields from the stored user info. initData sends four independent asynchronous requests:
 * the meeting detail, which drives bindViews and decides which rows and which submit button are
 * shown; a phone number for the dial row; and two category lists that are handed to
 * CommonSelectActivity. Choice rows store their results either in the ruzhuStatus and
 * gongKaiStatus fields or in label TextViews, through onActivityResult. meetingSignUp reads
 * everything back from the fields and views at submit time. A successful sign-up opens a dialog
 * that routes onward depending on the "keyType" extra.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DuihuanmaResult;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.SelectMode;
import com.solbevel.youcai.bean.SignUpBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投资会议报名
 */
public class MeetingSignUpActivity extends BaseActivity
{

    /**
     * Starts at 1, so is_public is sent as 1 unless the user picks the second option in the
     * gongkaiRl sheet.
     */
    private int gongKaiStatus = 1;
    /**
     * Holds the int default 0, so has_ruzhu is sent as 0 until the user picks the first option in
     * the ruzhuRl sheet.
     */
    private int ruzhuStatus;
    /**
     * Read from the "keyId" extra in initData. It is sent as "id" to the detail and tel requests
     * and as "article_id" on sign-up.
     */
    private String meetingId;
    /**
     * Stays null until loadqiyeCategory succeeds. A picker opened before that receives null as its
     * keyBean extra.
     */
    private ArrayList<SortItem> mQiyeList;
    private ArrayList<SortItem> mhangyeList;
    /**
     * Null until the detail request returns a non-empty list. While it is null a submit click does
     * nothing, and bindViews and showDiaochaDialog both read it.
     */
    private InvestmentMeeting mInvestmentMeeting;
    /**
     * Filled asynchronously by getTel. Until then the sysTelTv row shows a toast instead of
     * dialing.
     */
    private String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_sign_up);
        NewMaterialApplication.getInstance().addTempPages(this);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("会议报名");
        KeyboardUtils.initFloatLayout(mContext, findViewById(R.id.rootLl));
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        // Without stored user info the fields stay as the layout defines them, and the user types
        // them in.
        if (userInfo != null) {
            ((EditText) findViewById(R.id.userNameEt)).setText(userInfo.getNick_name());
            ((EditText) findViewById(R.id.mobileEt)).setText(userInfo.getMobile());
            ((EditText) findViewById(R.id.emailEt)).setText(userInfo.getEmail());
            ((EditText) findViewById(R.id.companyNameEt)).setText(userInfo.getCompany_name());
            ((EditText) findViewById(R.id.zhiweiEt)).setText(userInfo.getZhiwei());
            ((EditText) findViewById(R.id.productEt)).setText(userInfo.getProduct());
        }

    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.zanzhuRl).setOnClickListener(this);
        findViewById(R.id.qiyeTypeRl).setOnClickListener(this);
        findViewById(R.id.hangyeTypeRl).setOnClickListener(this);
        findViewById(R.id.ruzhuRl).setOnClickListener(this);
        findViewById(R.id.gongkaiRl).setOnClickListener(this);
        findViewById(R.id.userBtnTv).setOnClickListener(this);
        findViewById(R.id.sysTelTv).setOnClickListener(this);
        findViewById(R.id.sysBtnTv).setOnClickListener(this);
        findViewById(R.id.baoMingXieyiTv).setOnClickListener(this);
        findViewById(R.id.tvExchange).setOnClickListener(this);
        findViewById(R.id.tvKnowJoinMember).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Must be assigned before the calls below, because loadMeetingDetail and getTel put it
        // into their request params.
        meetingId = getIntent().getStringExtra("keyId");

        // These requests are independent, so their callbacks can arrive in any order. The dial row
        // and the pickers tolerate missing data, and submit waits for the meeting detail.
        loadMeetingDetail();
        getTel(5);
        loadqiyeCategory();
        loadhangyeCategory();
    }

    private void loadMeetingDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", meetingId);
        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_MEETING_DETAIL, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> baseResult = response.get();
                // Binding happens only when the status is 1 and the list is non-empty. Otherwise
                // the form keeps its layout defaults and mInvestmentMeeting stays null, which
                // blocks submission.
                if (baseResult.getStatus() == 1) {
                    ArrayList<InvestmentMeeting> ds = baseResult.getDs();
                    if (ds != null && ds.size() > 0) {
                        // Only the first meeting in the list is used.
                        mInvestmentMeeting = ds.get(0);
                        bindViews();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {

            }
        }, true, true);
    }

    private void bindViews() {
        // can_exchange equal to 1 reveals the row holding vipCodeEt and tvExchange; any other
        // value hides it.
        if (mInvestmentMeeting.getCan_exchange() == 1) {
            findViewById(R.id.llOfficialVipValidate).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llOfficialVipValidate).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.titleTv)).setText(mInvestmentMeeting.getTitle());
        ((TextView) findViewById(R.id.timeTv)).setText(mInvestmentMeeting.getTime());
        ((TextView) findViewById(R.id.addressTv)).setText(mInvestmentMeeting.getLocation());
        ((TextView) findViewById(R.id.priceTv)).setText(mInvestmentMeeting.getCanhui_price_str());
        // is_sys equal to 1 keeps the full form and shows sysBtnLl. Any other value hides the
        // extra rows and shows userBtnTv instead. Both buttons lead to the same submit path.
        if (mInvestmentMeeting.getIs_sys() == 1) {
            findViewById(R.id.sysBtnLl).setVisibility(View.VISIBLE);
            findViewById(R.id.userBtnTv).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ruzhuRl).setVisibility(View.GONE);
            findViewById(R.id.zanzhuRl).setVisibility(View.GONE);
            findViewById(R.id.qiyeTypeRl).setVisibility(View.GONE);
            findViewById(R.id.hangyeTypeRl).setVisibility(View.GONE);
            findViewById(R.id.zhuyingRl).setVisibility(View.GONE);
            findViewById(R.id.emailRl).setVisibility(View.GONE);
            findViewById(R.id.sysBtnLl).setVisibility(View.GONE);
            findViewById(R.id.userBtnTv).setVisibility(View.VISIBLE);
        }
    }


    /**
     * 加载企业类型
     */
    private void loadqiyeCategory() {
        HashMap<String, Object> map = new HashMap<>();
        // The fixed id together with add_type 1 selects which list GET_MINGPIAN_SAIXUAN returns.
        // The id is the only difference from loadhangyeCategory.
        map.put("id", 3156);
        map.put("add_type", 1);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    // Any other status leaves mQiyeList null.
                    mQiyeList = result.getDs();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * 加载行业分类
     */
    private void loadhangyeCategory() {

        HashMap<String, Object> map = new HashMap<>();
        // Same request as loadqiyeCategory except for this fixed id. A failure leaves mhangyeList
        // null.
        map.put("id", 1892);
        map.put("add_type", 1);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    mhangyeList = result.getDs();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.userBtnTv:
            case R.id.sysBtnTv:
                // The agreement box must be checked first. If it is checked but the meeting detail
                // has not loaded, the click is silently ignored.
                if (((CheckBox) findViewById(R.id.agreeCb)).isChecked()) {
                    if (mInvestmentMeeting != null)
                        meetingSignUp();
                } else {
                    showToast("请阅读并同意协议！");
                }
                break;
            case R.id.ruzhuRl:
                // The first item sets ruzhuStatus to 1 and the second sets it to 0. The label text
                // only mirrors the choice, and meetingSignUp sends the field as has_ruzhu.
                new ActionSheetDialog(mContext).builder().setTitle("是否已经入驻材料馆").addSheetItem("是", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ruzhuStatus = 1;
                        ((TextView) findViewById(R.id.ruzhuTv)).setText("是");
                    }
                }).addSheetItem("否", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ruzhuStatus = 0;
                        ((TextView) findViewById(R.id.ruzhuTv)).setText("否");
                    }
                }).create().show();
                break;
            case R.id.gongkaiRl:
                // Same pattern as ruzhuRl: the first item sets gongKaiStatus to 1 and the second
                // sets it to 0. The field is sent as is_public.
                new ActionSheetDialog(mContext).builder().setTitle("是否愿意公开报名信息").addSheetItem("愿意", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        gongKaiStatus = 1;
                        ((TextView) findViewById(R.id.gongkaiTv)).setText("愿意");
                    }
                }).addSheetItem("不愿意", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        gongKaiStatus = 0;
                        ((TextView) findViewById(R.id.gongkaiTv)).setText("不愿意");
                    }
                }).create().show();
                break;
            case R.id.zanzhuRl:
                // Passes the current label text so the child screen can show what was entered
                // earlier. Its result comes back under REQUEST_ZANZHU.
                Intent intent = new Intent(mContext, ZanzhuActivity.class).putExtra("keyContent", ((TextView) findViewById(R.id.zanzahuTv)).getText().toString());
                startActivityForResult(intent, REQUEST_ZANZHU);
                break;
            case R.id.qiyeTypeRl:
                // SINGLE_SINGLE mode is used here, while the hangye picker uses SINGLE_MULTI. The
                // current label is passed as keyContent, and onActivityResult writes the returned
                // selection back to the label.
                startActivityForResult(new Intent(this, CommonSelectActivity.class).putExtra("title", "选择企业类型").putExtra("keyBean", mQiyeList).putExtra("KEY_MODE", SelectMode.SINGLE_SINGLE).putExtra("keyContent", ((TextView) findViewById(R.id.qiyeTv)).getText().toString()), REQUEST_QIEYTYPE);
                break;
            case R.id.hangyeTypeRl:
                startActivityForResult(new Intent(this, CommonSelectActivity.class).putExtra("title", "选择行业类型").putExtra("keyBean", mhangyeList).putExtra("KEY_MODE", SelectMode.SINGLE_MULTI).putExtra("keyContent", ((TextView) findViewById(R.id.hangyeTv)).getText().toString()), REQUEST_HANGYE_TYPE);
                break;
            case R.id.baoMingXieyiTv:
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.xieyi_baoming)));
                break;
            case R.id.sysTelTv:
                // tel is empty until getTel succeeds, so the method returns early with a toast
                // instead of dialing.
                if (StringUtil.isEmpty(tel)) {
                    showToast("请稍后再试");
                    return;
                }
                // ACTION_DIAL opens the dialer and needs no call permission.
                Intent toPhoneTell = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                toPhoneTell.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(toPhoneTell);
                break;
            case R.id.tvExchange:
                // This only checks the code with the server. The same vipCodeEt text is sent again
                // as ticket_code when the form is submitted.
                exchange();
                break;
            case R.id.tvKnowJoinMember:
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "了解如何加入会员"));
                break;
        }

    }

    /**
     * Only used to tell the three child screens apart in onActivityResult, so the values must stay
     * distinct.
     */
    private final int REQUEST_ZANZHU = 10;
    private final int REQUEST_QIEYTYPE = 11;
    private final int REQUEST_HANGYE_TYPE = 12;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled child screen leaves every label unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ZANZHU:
                    if (data != null) {
                        String content = data.getStringExtra("keyContent");
                        ((TextView) findViewById(R.id.zanzahuTv)).setText(content);
                    }
                    break;
                case REQUEST_QIEYTYPE:
                    if (data != null) {
                        // Only the first returned item's name is shown, matching the
                        // single-selection mode used to open this picker.
                        ArrayList<SortItem> keyBean = (ArrayList<SortItem>) data.getSerializableExtra("keyBean");
                        if (keyBean != null && keyBean.size() > 0) {
                            ((TextView) findViewById(R.id.qiyeTv)).setText(keyBean.get(0).getItem());
                        }
                    }
                    break;
                case REQUEST_HANGYE_TYPE:
                    if (data != null) {
                        ArrayList<SortItem> keyBean = (ArrayList<SortItem>) data.getSerializableExtra("keyBean");
                        if (keyBean != null && keyBean.size() > 0) {
                            // Joins the names with commas. For example, items A and B build
                            // "A,B,", and the trailing comma is then stripped to give "A,B".
                            StringBuilder keywords = new StringBuilder();
                            for (SortItem p : keyBean) {
                                keywords.append(p.getItem() + ",");
                            }
                            String keywordss = keywords.toString();
                            if (!StringUtil.isEmpty(keywordss)) {
                                if (keywordss.endsWith(",")) {
                                    keywordss = keywordss.substring(0, keywordss.length() - 1);
                                }
                            }
                            // If every name was empty, for example one item "" giving "," stripped
                            // to "", the label keeps its previous text.
                            if (!TextUtils.isEmpty(keywordss)) {
                                ((TextView) findViewById(R.id.hangyeTv)).setText("" + keywordss);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Called for every request code, after this class has handled the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The base callbacks are left empty because every request in this class passes its own
     * anonymous listener.
     */
    @Override
    public void onSucceed(int what, Response res) {

    }


    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Sends the given type together with meetingId, so meetingId must already be set. Unlike the
     * other requests, the status is not checked before reading the result.
     */
    public void getTel(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("id", meetingId);
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_TEL, RequestMethod.POST,
                BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult<String> baseResult = response.get();
                JSONObject jsonObject = baseResult.getJsonObject();
                // optString returns an empty string when the key is absent, which keeps tel empty
                // and makes the dial row show its toast.
                tel = jsonObject.optString("tel");
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }


    /**
     * All values are read from the views at submit time. Rows hidden by bindViews still send
     * whatever text their labels hold, and labels never picked send the layout's default text.
     */
    private void meetingSignUp() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("article_id", meetingId);
        params.put("contact", ((EditText) findViewById(R.id.userNameEt)).getText().toString());
        params.put("mobile", ((EditText) findViewById(R.id.mobileEt)).getText().toString());
        params.put("email", ((EditText) findViewById(R.id.emailEt)).getText().toString());
        params.put("company_name", ((EditText) findViewById(R.id.companyNameEt)).getText().toString());
        params.put("zhiwei", ((EditText) findViewById(R.id.zhiweiEt)).getText().toString());
        params.put("product", ((EditText) findViewById(R.id.productEt)).getText().toString());
        params.put("company_type", ((TextView) findViewById(R.id.qiyeTv)).getText().toString());
        params.put("hangye", ((TextView) findViewById(R.id.hangyeTv)).getText().toString());
        params.put("zanzhu_content", ((TextView) findViewById(R.id.zanzahuTv)).getText().toString());
        // Both are ints set only by the action sheets, or left at their field defaults.
        params.put("has_ruzhu", ruzhuStatus);
        params.put("is_public", gongKaiStatus);
        // Sent whether or not the code row is visible or the code was checked with exchange.
        params.put("ticket_code", ((EditText) findViewById(R.id.vipCodeEt)).getText().toString());

        RequestJavaBean<BaseResult<SignUpBean>> requestJavaBean = new RequestJavaBean<BaseResult<SignUpBean>>(UrlConstants.SIGNUP_API_URL_MEETING, RequestMethod.POST,
                new TypeToken<BaseResult<SignUpBean>>() {
                }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<SignUpBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<SignUpBean>> response) {
                BaseResult<SignUpBean> baseResult = response.get();
                // Only status 1 opens the follow-up dialog. Other statuses and failures get no
                // handling in this class.
                if (baseResult.getStatus() == 1) {
                    showDiaochaDialog();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<SignUpBean>> response) {

            }
        }, true, true);
    }

    private void exchange() {
        RequestJavaBean<BaseResult<DuihuanmaResult>> requestBean = new RequestJavaBean<BaseResult<DuihuanmaResult>>(UrlConstants.CHECK_DUIHUANMA_URL, RequestMethod.POST, new TypeToken<BaseResult<DuihuanmaResult>>() {
        }.getType());
        HashMap<String, Object> parms = new HashMap<>();
        // Reads keyId from the intent again; it is the same value initData stored in meetingId.
        parms.put("activity_id", getIntent().getStringExtra("keyId"));
        parms.put("code", ((EditText) findViewById(R.id.vipCodeEt)).getText().toString());
        requestBean.addEncryptMap(parms);

        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<DuihuanmaResult>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<DuihuanmaResult>> response) {
                BaseResult<DuihuanmaResult> baseResult = response.get();
                // Only status 1 shows the message returned inside ds.
                if (baseResult.getStatus() == 1) {
                    DuihuanmaResult duihuanmaResult = baseResult.getDs();
                    showToast("" + duihuanmaResult.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<DuihuanmaResult>> response) {

            }
        }, true, true);

    }

    private void showDiaochaDialog() {
        // Built only after a successful sign-up, so mInvestmentMeeting is non-null here.
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_diaocha, null);
        // A positive reduction shows the tip with the amount. Otherwise the tip keeps its layout
        // visibility.
        if (mInvestmentMeeting.getQuestionaire_reduction() > 0) {
            contentView.findViewById(R.id.shangjingTipTv).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.shangjingTipTv)).setText("填写立减¥" + mInvestmentMeeting.getQuestionaire_reduction());
        }
        contentView.findViewById(R.id.comfirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With keyType 1, keyId, keyBean and keyType 1 are forwarded to
                // MeetingXuqiuActivity. Otherwise only meetingId is sent. Unlike the cancel path,
                // this activity is not finished.
                dialog.dismiss();
                MeetingSignUpActivity mActivity = MeetingSignUpActivity.this;
                int keyTypeSignUp = MeetingSignUpActivity.this.getIntent().getIntExtra("keyType", 0);
                if (keyTypeSignUp == 1) {
                    mActivity.startActivity(new Intent(mActivity.mContext, MeetingXuqiuActivity.class).putExtra("keyId", MeetingSignUpActivity.this.getIntent().getStringExtra("keyId")).putExtra("keyBean", MeetingSignUpActivity.this.getIntent().getSerializableExtra("keyBean")).putExtra("keyType", 1));
                } else {
                    mActivity.startActivity(new Intent(mActivity.mContext, MeetingXuqiuActivity.class).putExtra("keyId", meetingId));
                }
            }
        });
        contentView.findViewById(R.id.cancleTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With keyType 1 the order detail screen gets keyBean, keyId and keyType.
                // Otherwise SignUpFeedbackActivity gets meetingId. This activity is then finished
                // in both cases.
                dialog.dismiss();
                int keyType = MeetingSignUpActivity.this.getIntent().getIntExtra("keyType", 0);
                if (keyType == 1) {
                    startActivity(new Intent(mContext, TicketOrderDetailActivity.class).putExtra("keyBean", MeetingSignUpActivity.this.getIntent().getSerializableExtra("keyBean")).putExtra("keyId", MeetingSignUpActivity.this.getIntent().getStringExtra("keyId")).putExtra("keyType", MeetingSignUpActivity.this.getIntent().getIntExtra("keyType", 0)));
                } else {
                    startActivity(new Intent(mContext, SignUpFeedbackActivity.class).putExtra("keyId", meetingId));
                }
                finish();
            }
        });

        dialog.setContentView(contentView);
        // Outside taps are ignored so the user picks one of the two buttons. Because setCancelable
        // is not called, the back key can still close the dialog without navigating anywhere.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is 4/5 of the screen, with the multiply done before the integer divide. For
        // example, 1080 px gives 1080 * 4 / 5 = 864 px.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext) * 4 / 5;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // The sign-up response can arrive after the activity has been destroyed, and showing a
        // dialog on a destroyed activity's window would fail.
        if (!isDestroyed()) {
            dialog.show();
        }
    }
}
