/*
 * Collects a request for an expert consultation and posts it to ZHIXUN_ZHUANJIA. Contact fields
 * are prefilled from the cached UserInfo. The industry is chosen through CommonSelectActivity and
 * an expert through ChooseZhuanjiaActivity, which only opens once an industry is shown; both
 * results return in onActivityResult, with the expert's id kept in mProfessorId. submit checks the
 * required fields in a fixed order, sends them with mProfessorId as article_id, and moves to a
 * feedback screen on success.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SelectMode;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 智能推荐专家
 */
public class ZhinengTuijianProfessorActivity extends BaseActivity
{
    /**
     * Id of the chosen expert, sent as article_id. It stays null until the expert screen returns
     * RESULT_OK with data, and submit does not require it.
     */
    private String mProfessorId;
    /**
     * Request codes matched in onActivityResult; they must stay distinct.
     */
    private final int GET_PROFESSOR = 0x01;
    private final int GET_LINGYU = 0x02;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zhineng_tuijian);
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initView()
    {
        setStatusBarColor(R.color.white);//设置状态栏颜色
        setTitleText("智能推荐专家");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");

        // Prefills the four contact fields from the cached profile; the user can still edit them
        // before submitting.
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        ((EditText) findViewById(R.id.companyNameEt)).setText(userInfo.getCompany_name());
        ((EditText) findViewById(R.id.userNameEt)).setText(userInfo.getNick_name());
        ((EditText) findViewById(R.id.mobileEt)).setText(userInfo.getMobile());
        ((EditText) findViewById(R.id.emailEt)).setText(userInfo.getEmail());
    }

    @Override
    protected void bindEvent()
    {
        findViewById(R.id.comfirmTv).setOnClickListener(this);
        findViewById(R.id.professorTv).setOnClickListener(this);
        findViewById(R.id.lingyuTv).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            // Title-bar share action: shares SHARE_LIST_LINK with the channel set to this screen's
            // name.
            case R.id.nav_right_button:
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "智能推荐专家");
                ShareUtils.getInstance(mContext).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                break;

            case R.id.comfirmTv:
                submit();
                break;

            case R.id.professorTv:
                // The expert list is opened with the industry text, so choosing an expert is
                // refused with a toast until an industry is shown.
                String title = ((TextView) findViewById(R.id.lingyuTv)).getText().toString().trim();
                if (StringUtil.isEmpty(title))
                {
                    showToast("请先选择行业！");
                    return;
                }
                intent = new Intent(mContext, ChooseZhuanjiaActivity.class)
                        .putExtra("keyContent", title);
                startActivityForResult(intent, GET_PROFESSOR);
                break;

            case R.id.lingyuTv:
                // Single-select list for the industry, seeded with the current text; the choice
                // comes back as a list under keyBean.
                intent = new Intent(ZhinengTuijianProfessorActivity.this, CommonSelectActivity.class)
                        .putExtra("title", "选择行业")
                        .putExtra("KEY_MODE", SelectMode.SINGLE_SINGLE)
                        .putExtra("keyContent", ((TextView) findViewById(R.id.lingyuTv)).getText().toString());
                startActivityForResult(intent, GET_LINGYU);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            String title;
            switch (requestCode)
            {
                case GET_PROFESSOR:
                    if (null != data)
                    {
                        // keyId is stored even when no title comes back; an empty title shows the
                        // system-recommendation label instead of a name.
                        mProfessorId = data.getStringExtra("keyId");
                        title = data.getStringExtra("title");
                        if (!StringUtil.isEmpty(title))
                        {
                            ((TextView) findViewById(R.id.professorTv)).setText(title);
                        }
                        else
                        {
                            ((TextView) findViewById(R.id.professorTv)).setText("系统智能推荐");
                        }
                    }
                    break;
                case GET_LINGYU://获取领域
                    if (data != null)
                    {
                        @SuppressWarnings("unchecked")
                        ArrayList<SortItem> datas = (ArrayList<SortItem>) data.getSerializableExtra("keyBean");
                        // Only the first selected item's value is shown, which fits the
                        // single-select mode used to open the screen. An empty or missing list
                        // leaves the text unchanged.
                        if (datas != null && datas.size() > 0)
                        {
                            ((TextView) findViewById(R.id.lingyuTv)).setText(datas.get(0).getValue());
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * All values are trimmed, so whitespace-only input counts as empty. The seven checks run in
     * order and stop at the first empty field with its own toast; the expert choice is not
     * checked.
     */
    private void submit()
    {
        String company_name = ((EditText) findViewById(R.id.companyNameEt)).getText().toString().trim();
        String nick_name = ((EditText) findViewById(R.id.userNameEt)).getText().toString().trim();
        String mobile = ((EditText) findViewById(R.id.mobileEt)).getText().toString().trim();
        String email = ((EditText) findViewById(R.id.emailEt)).getText().toString().trim();
        String hangye = ((TextView) findViewById(R.id.lingyuTv)).getText().toString().trim();
        String content = ((EditText) findViewById(R.id.contentEt)).getText().toString().trim();
        String other_demand = ((EditText) findViewById(R.id.demandEt)).getText().toString().trim();

        if (StringUtil.isEmpty(company_name))
        {
            showToast("请填写企业名称！");
            return;
        }

        if (StringUtil.isEmpty(nick_name))
        {
            showToast("请填写联系人！");
            return;
        }

        if (StringUtil.isEmpty(mobile))
        {
            showToast("请填写联系电话！");
            return;
        }

        if (StringUtil.isEmpty(email))
        {
            showToast("请填写邮箱！");
            return;
        }

        if (StringUtil.isEmpty(hangye))
        {
            showToast("请选择行业！");
            return;
        }

        if (StringUtil.isEmpty(content))
        {
            showToast("请填写问题描述！");
            return;
        }

        if (StringUtil.isEmpty(other_demand))
        {
            showToast("请填写对专家的要求！");
            return;
        }

        Map<String, Object> dataMissionParams = new HashMap<String, Object>();
        dataMissionParams.put("company_name", company_name);
        dataMissionParams.put("nick_name", nick_name);
        dataMissionParams.put("mobile", mobile);
        dataMissionParams.put("email", email);
        dataMissionParams.put("hangye", hangye);
        dataMissionParams.put("article_id", this.mProfessorId);
        dataMissionParams.put("content", content);
        dataMissionParams.put("other_demand", other_demand);

        RequestJavaBean<BaseResult> reJavaBean = new RequestJavaBean<>(
                UrlConstants.ZHIXUN_ZHUANJIA, RequestMethod.POST,
                BaseResult.class);
        reJavaBean.addEncryptMap(dataMissionParams);
        HttpServer.getInstance().addRequest(mContext, 0, reJavaBean, new RequestListener<BaseResult>()
        {
            @Override
            public void onSucceed(int what, Response<BaseResult> response)
            {
                BaseResult result = response.get();

                // Only status 1 moves on: the feedback screen opens with KEY_PLACE 97 and a
                // message that an adviser will be in touch, and this form closes. Other statuses
                // and onFailed leave the form as it is.
                if (result.getStatus() == 1)
                {
                    startActivity(new Intent(mContext, CommitFeedBackActivity.class)
                            .putExtra("KEY_PLACE", 97)
                            .putExtra("keyContent", "我们的专家顾问会尽快与您联系，感谢您的理解与支持"));
                    finish();
                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult> response)
            {

            }
        }, true, true);
    }
}
