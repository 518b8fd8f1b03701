/*
 * Shows the settings for one contact group received as a serializable "keyBean" extra, and lets
 * the user edit the group or leave it. An is_owner value of 1 decides both the label on the delete
 * row and which request a confirmed tap sends: owners delete the group, and everyone else quits
 * it. Both requests post the group id in an encrypted map. On a status of 1, each shows the server
 * message, sets RESULT_OK and closes the screen.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 群设置
 */
public class ContactSettingActivity extends WeiboBaseActivity {

    /**
     * Read once in initView from the intent; the click handler and both request methods read it
     * afterwards.
     */
    private ContactGroupDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_setting);
    }

    @Override
    protected void initView() {
        detailBean = (ContactGroupDetailBean) getIntent().getSerializableExtra("keyBean");
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        // Only an is_owner of exactly 1 counts as owner; any other value, including 0, gets the
        // quit label and the quit request.
        if (detailBean.getIs_owner() == 1) {
            //群主
            titleTv.setText("删除通讯录");
        } else {
            titleTv.setText("退出通讯录");
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rl_setting).setOnClickListener(this);
        findViewById(R.id.rl_delete).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_setting:
                if (detailBean != null) {
                    // The same bean is passed on so the edit screen starts from the current
                    // values. The screen is started without asking for a result, so this screen
                    // does not refresh from that edit.
                    startActivity(new Intent(this, ContactCreateActivity.class).putExtra("keyBean", detailBean));
                }
                break;
            case R.id.rl_delete:
                if (detailBean != null) {
                    // Nothing is sent at this point. Only the red item's listener in the action
                    // sheet calls deleteGroup or logoutGroup, so the user must confirm first.
                    if (detailBean.getIs_owner() == 1) {
                        new ActionSheetDialog(this).builder().setTitle("删除" + detailBean.getTitle() + "?")
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                deleteGroup();
                                            }
                                        }).create().show();
                    } else {
                        new ActionSheetDialog(this).builder().setTitle("退出" + detailBean.getTitle() + "?")
                                .addSheetItem("退出", ActionSheetDialog.SheetItemColor.Red,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                logoutGroup();
                                            }
                                        }).create().show();
                    }
                }
                break;
        }
    }

    /**
     * Asks the server to remove the current user from the group. When the status is not 1, or the
     * request fails, nothing is shown here and the screen stays open.
     */
    private void logoutGroup() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", detailBean.getId());
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_QUIT, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(ContactSettingActivity.this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult bean = response.get();
                // A status of 1 is the only case that reports success to the caller. The caller
                // receives RESULT_OK with no data and must reload the group itself.
                if (bean.getStatus() == 1) {
                    showToast(bean.getMsg());
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Uses the same flow as logoutGroup but posts to the group-delete URL with a false final flag.
     * Success again shows the message, sets RESULT_OK and finishes, and any other outcome leaves
     * the screen as it is.
     */
    private void deleteGroup() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", detailBean.getId());
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_DELETE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(ContactSettingActivity.this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult bean = response.get();
                if (bean.getStatus() == 1) {
                    showToast(bean.getMsg());
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    /**
     * Each request above carries its own listener, so these activity-level callbacks receive
     * nothing from this screen.
     */
    @Override
    public void onSucceed(int what, Response response) {
    }

    @Override
    public void onFailed(int what, Response response) {
    }

}
