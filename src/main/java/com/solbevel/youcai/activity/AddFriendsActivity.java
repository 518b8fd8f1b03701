/*
 * Lets the user invite contacts by sharing a list link, either through four share targets or by
 * SMS to a picked contact. The share buttons pass the same params to ShareUtils with a platform
 * name. The contacts button first asks for contact and SMS permissions, then fetches the link;
 * onSucceed builds msgBody from the reply and opens the contact picker. onActivityResult then
 * reads the chosen contact's number and opens an SMS composer with msgBody. The link must
 * therefore arrive before the picker returns, because msgBody is the state these steps share.
 */
package com.solbevel.youcai.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.ShareBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class AddFriendsActivity extends BaseActivity {
    /**
     * Built once in initData from the channel label and the current user's id, and shared by all
     * four share buttons and the link request.
     */
    private HashMap<String, Object> params;
    /**
     * Written by onSucceed and read by onActivityResult; it stays "" until a link reply has
     * arrived.
     */
    String msgBody = "";
    /**
     * GET_CONTACT is the request code that ties the contact picker to onActivityResult;
     * GET_SHARE_LINK below is the "what" value that routes the link reply in onSucceed.
     */
    private final int GET_CONTACT = 10;
    private final int GET_SHARE_LINK = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
    }

    @Override
    protected void initView() {
        setTitleText("添加朋友");
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rl_weixin).setOnClickListener(this);
        findViewById(R.id.rl_pyq).setOnClickListener(this);
        findViewById(R.id.rl_txl).setOnClickListener(this);
        findViewById(R.id.rl_qq).setOnClickListener(this);
        findViewById(R.id.rl_weibo).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        params.put("channel", "添加好友");
        params.put("category", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_pyq:
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params, "WechatMoments");
                break;
            case R.id.rl_qq:
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params, "QQ");
                break;
            case R.id.rl_txl:
                // Both the contacts and SMS permissions must be granted before the link is
                // fetched; no handler is given for a refusal.
                PermissionUtil.with(mContext)
                        .rationale("需要开启联系人和短信权限，才能正常使用该功能")
                        .permission(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS)
                        .start(new OnPermissionResult() {
                            @Override
                            public void succeed() {
                                getShareLink();
                            }
                        });
                break;
            case R.id.rl_weibo:
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params, "SinaWeibo");
                break;
            case R.id.rl_weixin:
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params, "Wechat");
                break;
        }
    }

    private void getShareLink() {
        RequestJavaBean<ShareBean> request = new RequestJavaBean<ShareBean>(UrlConstants.SHARE_LIST_LINK, RequestMethod.POST, ShareBean.class);
        request.addEncryptMap(params);
        // The activity itself is the listener, so the reply lands in its own onSucceed with "what"
        // equal to GET_SHARE_LINK.
        HttpServer.getInstance().addRequest(this, GET_SHARE_LINK, request, this, true, true);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        switch (reqCode) {
            case (GET_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    // Only an OK result is handled: the picked contact's URI is queried and its
                    // first row is read.
                    Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        String phone = getContactPhone(cursor);
                        sendSmsWithBody(phone, msgBody);
                    }
                }
                break;
        }
        super.onActivityResult(reqCode, resultCode, data);

    }

    // 读取联系人的号码
    private String getContactPhone(Cursor cursor) {
        // A nonzero HAS_PHONE_NUMBER triggers a query of that contact's phone rows. Each row of
        // type 2 overwrites result, so the last such number wins, and "" is returned when there is
        // none.
        int phoneColumn = cursor
                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                            + contactId, null, null);
            if (phone.moveToFirst()) {
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phone.getInt(typeindex);
                    String phoneNumber = phone.getString(index);
                    switch (phone_type) {
                        // 手机号码
                        case 2:
                            result = phoneNumber;
                            break;
                    }
                }
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
        return result;
    }

    public void sendSmsWithBody(String phoneNum, String msg) {
        // ACTION_SENDTO with an smsto: URI opens an SMS app addressed to the number with sms_body
        // prefilled; nothing is sent from here. An empty number still opens the composer, with no
        // recipient.
        Uri uri = Uri.parse("smsto:" + phoneNum);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", msg);
        startActivity(intent);
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case GET_SHARE_LINK:
                ShareBean bean = (ShareBean)response.get();
                String msgImage = bean.getImg();
                // The link joins the server prefix with the bean's msg: prefix P and msg /s/1 give
                // P/s/1. The body then puts the title, link and summary on three lines.
                String msgUrl = NewMaterialApplication.getInstance().getServerPre() + bean.getMsg();
                String msgTitle = bean.getTitle();
                String msgContent = bean.getZhaiyao();
                msgBody = msgTitle + "\n" //标题
                        + msgUrl + "\n" //链接
                        + msgContent; //正文
                // Opening the picker only here, after msgBody is set, keeps the order that
                // onActivityResult relies on.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, GET_CONTACT);
                break;
        }
    }

    /**
     * A failed link request leaves msgBody unchanged and opens no picker.
     */
    @Override
    public void onFailed(int what, Response response) {

    }
}
