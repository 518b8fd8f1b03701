/*
 * Lets a newly registered user pick one of nine roles, each mapped to a numeric user type, and
 * posts that type for the logged-in user. Tapping a role row highlights it and clears the previous
 * choice. "Next" needs a choice and a logged-in user, and once the server reports status 1 it
 * opens one of two follow-up screens depending on the type. A skip button opens the first
 * follow-up screen without posting anything.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

//阶段一
public class RegisterOneActvity extends BaseActivity {

    /**
     * Row labels and check marks for the nine roles; the n-th label and image belong to the n-th
     * clickable row.
     */
    private TextView tv_position_one, tv_position_two, tv_position_three, tv_position_four, tv_position_five, tv_position_six, tv_position_senven, tv_position_eight, tv_position_nign;
    private ImageView iv_position_one, iv_position_two, iv_position_three, iv_position_four, iv_position_five, iv_position_six, iv_position_senven, iv_position_eight, iv_position_nign;
    /**
     * The currently selected label and image, null until the first tap; changeStatus uses them to
     * undo the previous highlight.
     */
    private TextView currentTv;
    private ImageView currentImageView;
    /**
     * Selected user type; 0 means nothing chosen yet, which the next button rejects.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_one);
    }

    @Override
    protected void initView() {
        setTitleText("身份选择");
        setRightButtonText("跳过");
        findViewById(R.id.ll_position_one).setOnClickListener(this);
        findViewById(R.id.ll_position_two).setOnClickListener(this);
        findViewById(R.id.ll_position_three).setOnClickListener(this);
        findViewById(R.id.ll_position_four).setOnClickListener(this);
        findViewById(R.id.ll_position_five).setOnClickListener(this);
        findViewById(R.id.ll_position_six).setOnClickListener(this);
        findViewById(R.id.ll_position_seven).setOnClickListener(this);
        findViewById(R.id.ll_position_eight).setOnClickListener(this);
        findViewById(R.id.ll_position_nign).setOnClickListener(this);
        iv_position_one = (ImageView) findViewById(R.id.iv_position_one);
        iv_position_two = (ImageView) findViewById(R.id.iv_position_two);
        iv_position_three = (ImageView) findViewById(R.id.iv_position_three);
        iv_position_four = (ImageView) findViewById(R.id.iv_position_four);
        iv_position_five = (ImageView) findViewById(R.id.iv_position_five);
        iv_position_six = (ImageView) findViewById(R.id.iv_position_six);
        iv_position_senven = (ImageView) findViewById(R.id.iv_position_senven);
        iv_position_eight = (ImageView) findViewById(R.id.iv_position_eight);
        iv_position_nign = (ImageView) findViewById(R.id.iv_position_nign);
        tv_position_one = (TextView) findViewById(R.id.tv_position_one);
        tv_position_two = (TextView) findViewById(R.id.tv_position_two);
        tv_position_three = (TextView) findViewById(R.id.tv_position_three);
        tv_position_four = (TextView) findViewById(R.id.tv_position_four);
        tv_position_five = (TextView) findViewById(R.id.tv_position_five);
        tv_position_six = (TextView) findViewById(R.id.tv_position_six);
        tv_position_senven = (TextView) findViewById(R.id.tv_position_senven);
        tv_position_eight = (TextView) findViewById(R.id.tv_position_eight);
        tv_position_nign = (TextView) findViewById(R.id.tv_position_nign);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        // The next button is wired here rather than in initView, and its click is handled in
        // onClickEvent.
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onClickEvent(View v) {
        // Row order does not match type order: rows one to nine send types 1, 4, 5, 6, 7, 2, 3, 8,
        // 9. For example, the seventh row selects type 3.
        switch (v.getId()) {
            case R.id.ll_position_one:
                changeStatus(tv_position_one, iv_position_one, 1);
                break;
            case R.id.ll_position_two:
                changeStatus(tv_position_two, iv_position_two, 4);
                break;
            case R.id.ll_position_three:
                changeStatus(tv_position_three, iv_position_three, 5);
                break;
            case R.id.ll_position_four:
                changeStatus(tv_position_four, iv_position_four, 6);
                break;
            case R.id.ll_position_five:
                changeStatus(tv_position_five, iv_position_five, 7);
                break;
            case R.id.ll_position_six:
                changeStatus(tv_position_six, iv_position_six, 2);
                break;
            case R.id.ll_position_seven:
                changeStatus(tv_position_senven, iv_position_senven, 3);
                break;
            // Skip adds this screen to temp pages and opens the type-one follow-up screen without
            // sending any user type.
            case R.id.nav_right_text:
                //跳过
                NewMaterialApplication.getInstance().addTempPages(this);
                startActivity(new Intent(this, RegisterTwoTypeoneActivity.class));
                break;
            case R.id.ll_position_eight:
                changeStatus(tv_position_eight, iv_position_eight, 8);
                break;
            case R.id.ll_position_nign:
                changeStatus(tv_position_nign, iv_position_nign, 9);
                break;
            case R.id.tv_next:
                if (type == 0) {
                    showToast("请选择你的角色");
                    return;
                }
                // When the application holds no user info, only a toast appears and no request is
                // sent.
                if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                    changeUserType();
                } else {
                    showToast("未登录？");
                }
                break;
        }
    }

    /**
     * 跟新用户类型
     */
    private void changeUserType() {
        // Posts the user id and the chosen type. The type field is read again in the callback, so
        // tapping another row before the reply arrives changes which screen opens.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        map.put("user_type", type);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.CHANGE_USER_TYPE,
                RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    NewMaterialApplication.getInstance().addTempPages(RegisterOneActvity.this);
                    // Type 3, from the seventh row, leads to the type-two screen; every other type
                    // leads to the type-one screen.
                    if (type == 3) {
                        Intent intent = new Intent(RegisterOneActvity.this, RegisterTwoTypeTwoActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(RegisterOneActvity.this, RegisterTwoTypeoneActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * A row shows as selected when its label is enabled and its image is visible. The previously
     * selected pair is disabled and hidden first, so at most one row looks selected. Tapping the
     * same row again keeps it selected and the type unchanged.
     */
    public void changeStatus(final TextView currentTv, ImageView currentImageView, int type) {
        if (this.currentTv != null && this.currentImageView != null) {
            this.currentTv.setEnabled(false);
            this.currentImageView.setVisibility(View.INVISIBLE);
        }
        currentTv.setEnabled(true);
        currentImageView.setVisibility(View.VISIBLE);
        this.currentTv = currentTv;
        this.currentImageView = currentImageView;
        this.type = type;
    }
}
