/*
 * Shows and edits one contact member's card. getContactInfo fetches the member using the "keyId"
 * and "keyType" extras, then fills the text fields, the avatar and the adapter's extra fields, and
 * keeps the parsed record in bean. City and hangye are chosen through a dialog and
 * HangyeCategoryActivity rather than typed. Confirming sends every field plus each adapter item to
 * CONTACT_MEMBER_UPDATE. The activity closes with RESULT_OK once the server answers with status 1.
 * Avatar slot 0 in the image and URL maps is shared with the parent class and is read back as
 * img_url on submit.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ContactCardItemAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberDetailBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.view.ActionSheetAreaDialog;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ContactMemberInfoActivity extends PickImgExtendsWeiboBaseActivity {
    /**
     * Request code passed with the update call, so onSucceed can tell that reply apart from other
     * requests routed to this activity.
     */
    private final int UPDATE_INFO = 10;
    private final int GET_HANGYE = 11;

    private ContactCardItemAdapter adapter;

    private TextView tv_city, tv_hangye;
    private EditText et_name, et_mobile, et_company, et_zhiwei, et_email, et_weixin;

    private RoundedImageView iv_avatar;
    private RecyclerView recyclerView;

    /**
     * Null until getContactInfo succeeds. onClickEvent checks it before submitting because
     * upDateContactInfo needs bean.getId().
     */
    private GroupMemberDetailBean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_card_wansan);
    }

    @Override
    protected void initView() {
        setTitleText("完善我的名片");
        setRightButtonText("确定");

        iv_avatar = findViewById(R.id.iv_avatar);
        et_name = findViewById(R.id.et_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_company = findViewById(R.id.et_company);
        et_zhiwei = findViewById(R.id.et_zhiwei);
        et_email = findViewById(R.id.et_email);
        et_weixin = findViewById(R.id.et_weixin);
        tv_city = findViewById(R.id.tv_city);
        tv_hangye = findViewById(R.id.tv_hangye);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        adapter = new ContactCardItemAdapter(this, true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
        findViewById(R.id.rl_hangye).setOnClickListener(this);
        findViewById(R.id.rl_city).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getContactInfo();
    }

    private void getContactInfo() {
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("id", getIntent().getStringExtra("keyId"));
        // keyType falls back to 0 when the extra is absent.
        mParams.put("type", getIntent().getIntExtra("keyType", 0));
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.CONTACT_GROUP_MEMBER_DETAIL, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(mParams);
        // The reply goes to the inline listener below, not to this activity's onSucceed, so its
        // what value of 0 never meets the UPDATE_INFO check.
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                // Any status other than 1 leaves the form empty and bean null, so confirming then
                // does nothing.
                if (baseResult.getStatus() == 1) {
                    try {
                        // The "member" entry is read as a JSON string and parsed by Gson. A
                        // missing key raises JSONException, which is caught below and leaves bean
                        // unset.
                        bean = new Gson().fromJson(baseResult.getJsonObject().getString("member"), GroupMemberDetailBean.class);
                        if (bean != null) {
                            ImageLoader.getInstance().displayImage(bean.getImg_url(), iv_avatar, ImageLoadOption.getUserIconDefaultOption());
                            et_name.setText(bean.getName());
                            et_mobile.setText(bean.getMobile());
                            et_company.setText(bean.getCompany());
                            et_zhiwei.setText(bean.getZhiwei());
                            et_email.setText(bean.getEmail());
                            et_weixin.setText(bean.getWeixin());
                            tv_city.setText(bean.getCity());
                            tv_hangye.setText(bean.getHangye());

                            // These fields become adapter items whose names and values are later
                            // sent as extra keys on update.
                            adapter.addData(bean.getFields());

                            // Slot 0 ties the avatar view to the URL map entry. Seeding that entry
                            // with getRealImg_Url means an unchanged avatar is resubmitted with
                            // its stored URL instead of being sent empty.
                            Map imageMap = new HashMap<>();
                            imageMap.put(0, iv_avatar);
                            setImageMap(imageMap);
                            getUrlMap().put(0, bean.getRealImg_Url());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private void upDateContactInfo() {
        HashMap<String, Object> mParams = new HashMap<>();

        // Whatever URL slot 0 holds at submit time, starting from the one seeded in
        // getContactInfo.
        String img_url = getUrlMap().get(0);
        String name = et_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String company = et_company.getText().toString().trim();
        String zhiwei = et_zhiwei.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String weixin = et_weixin.getText().toString().trim();
        String city = tv_city.getText().toString().trim();
        String hangye = tv_hangye.getText().toString().trim();

        mParams.put("id", bean.getId());
        mParams.put("img_url", img_url);
        mParams.put("name", name);
        mParams.put("mobile", mobile);
        mParams.put("company", company);
        mParams.put("zhiwei", zhiwei);
        mParams.put("email", email);
        mParams.put("weixin", weixin);
        mParams.put("city", city);
        mParams.put("hangye", hangye);

        // Each item is put under its own name after the fixed keys. An item named like a fixed
        // key, for example "name", therefore overwrites that value, and among duplicate names the
        // last one wins.
        List<SortItem> items = adapter.getDatas();
        for (SortItem item : items) {
            mParams.put(item.getName(), item.getValue());
        }

        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.CONTACT_MEMBER_UPDATE, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(mParams);
        // Passing this as the listener routes the reply to onSucceed below with what equal to
        // UPDATE_INFO.
        HttpServer.getInstance().addRequest(this, UPDATE_INFO, requestJavaBean, this, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // The title-bar button and the in-page confirm button submit the same way.
            case R.id.nav_right_text:
            case R.id.tv_comfirm:
                // No update is sent before the member detail has loaded.
                if (bean != null) {
                    upDateContactInfo();
                }
                break;
            case R.id.rl_city:
                new ActionSheetAreaDialog(this).builder()
                        .setComfirmListener(new ActionSheetAreaDialog.ComfirmListener() {
                            @Override
                            public void result(String province, String city, String area) {
                                tv_city.setText(city);
                            }
                        }).show();
                break;
            case R.id.rl_hangye:
                // The current hangye text goes along as "keyContent", and the chosen one comes
                // back under the same key. 300 is the request code matched in onActivityResult.
                startActivityForResult(new Intent(this, HangyeCategoryActivity.class).putExtra("keyContent", tv_hangye.getText().toString()), 300);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three checks must pass; a cancelled pick or missing data keeps the old text.
        if (300 == requestCode && resultCode == Activity.RESULT_OK && null != data) {
            String hangye = data.getStringExtra("keyContent");
            tv_hangye.setText(hangye);
        }
        // super runs for every result, so results for other request codes still reach the parent
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (what == UPDATE_INFO) {
            BaseResult baseResult = (BaseResult) response.get();
            // On any other status the screen stays open and shows no message.
            if (baseResult.getStatus() == 1) {
                showToast(baseResult.getMsg());
                // RESULT_OK is set before finishing so the caller sees a successful update.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
