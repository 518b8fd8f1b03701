/*
 * Edits the user's profile card. The screen is a header section with the editable fields and the
 * avatar, followed by a two-column grid of recommended products, both inside one vlayout
 * DelegateAdapter. initData loads the recommended products, and when that request ends, whether it
 * succeeds or fails, the header's avatar view is registered with PickImgActivity as image slot 0.
 * Slot 0 in the URL map is also filled with the current avatar if it is still empty. Tapping Save
 * sends the avatar update and the profile update. When the profile update succeeds, the user info
 * is fetched again, stored in the application, and the screen finishes with RESULT_OK. The
 * header's recommend row opens SetTuijianChanpingActivity, and an OK result from it reloads the
 * product grid.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.MingpianEditHeaderAdapter;
import com.solbevel.youcai.adapter.TuijianChanpinAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TuijianChanpinBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 名片编辑
 */

public class MingpianEditActivity extends PickImgActivity {
    /**
     * Request code that matches the result of SetTuijianChanpingActivity in onActivityResult.
     */
    private final int PERSION_PRODUCT = 11;
    /**
     * User info read once in initView. It fills the header, supplies the id for the product query
     * and gives the fallback avatar URL.
     */
    private UserInfo userInfo;
    private MingpianEditHeaderAdapter headerAdapter;
    private TuijianChanpinAdapter tuijianChanpinAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingpian_edit);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("名片编辑");
        userInfo = NewMaterialApplication.getInstance().getUserInfo();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        headerAdapter = new MingpianEditHeaderAdapter(mContext, 10);
        headerAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object params) {
                if(view.getId() == R.id.setTuijianLl){
                    // Passes the products currently shown as the "keyContent" extra, so the
                    // chooser starts from the current selection.
                    startActivityForResult(new Intent(mContext, SetTuijianChanpingActivity.class).putExtra("keyContent", tuijianChanpinAdapter.getDatas()), PERSION_PRODUCT);
                }
            }
        });
        headerAdapter.addData(userInfo);
        delegateAdapter.addAdapter(headerAdapter);

        // Two columns with a 15dp margin on every side and a 10dp gap between items. Auto-expand
        // is off, so an odd last item keeps a single column's width.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        int margin = ScreenUtils.dpToPxInt(mContext, 15);
        gridLayoutHelper.setMargin(margin, margin, margin, margin);
        gridLayoutHelper.setGap(ScreenUtils.dpToPxInt(mContext, 10));
        gridLayoutHelper.setAutoExpand(false);
        tuijianChanpinAdapter = new TuijianChanpinAdapter(mContext, 20, gridLayoutHelper);
        delegateAdapter.addAdapter(tuijianChanpinAdapter);

        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
        // The activity is the click listener here; onClickEvent handles the tvSave id.
        findViewById(R.id.tvSave).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getChanping();
    }

    private void getChanping() {
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_REC_PRODUCT, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TuijianChanpinBean>>>(){}.getType());
        HashMap<String, Object> params = new HashMap<>();
        // Asks for the recommended products of this user's id with type 0.
        params.put("id", userInfo.getUser_id());
        params.put("type", 0);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<TuijianChanpinBean>>>() {
            @Override
            public void onSucceed(int requstCode, Response<BaseResult<ArrayList<TuijianChanpinBean>>> response) {
                // Registering the avatar view here, in both callbacks, makes avatar picking work
                // even if the product request fails. The URL in slot 0 is only seeded when empty,
                // so an image the user has already picked is kept.
                Map pickImgs = new HashMap<>();
                pickImgs.put(0, headerAdapter.getAvatarView());
                setImageViews(pickImgs);
                if (StringUtil.isEmpty(getUrlMap().get(0))) {
                    getUrlMap().put(0, userInfo.getRelateAvatar());
                }

                BaseResult<ArrayList<TuijianChanpinBean>> baseResult = response.get();
                // Only status 1 replaces the grid; any other status leaves the products that are
                // already shown.
                if(baseResult.getStatus() == 1){
                    ArrayList<TuijianChanpinBean> datas = baseResult.getDs();
                    tuijianChanpinAdapter.changeData(datas);
                }
            }

            @Override
            public void onFailed(int requstCode, Response<BaseResult<ArrayList<TuijianChanpinBean>>> response) {
                Map pickImgs = new HashMap<>();
                pickImgs.put(0, headerAdapter.getAvatarView());
                setImageViews(pickImgs);
                if (StringUtil.isEmpty(getUrlMap().get(0))) {
                    getUrlMap().put(0, userInfo.getRelateAvatar());
                }
            }
        }, false, true);
    }

    @Override
    protected void onClickEvent(View v) {
        // Both requests are sent at once, without waiting for each other, and both take the avatar
        // from URL slot 0.
        if (v.getId() == R.id.tvSave) {
            upDateImg();
            submitUserInfo();
        }
    }

    private void submitUserInfo() {
        showProgressDialog();
        // Starts from the fields the header adapter collected and adds the avatar URL from slot 0.
        HashMap<String, Object> params = headerAdapter.getParams();
        params.put("avatar", getUrlMap().get(0));
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>(){}.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int requstCode, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> baseResult = response.get();
                // On success the progress dialog stays up until loadUserInfo finishes. On a non-1
                // status it is closed here and the screen stays open.
                if (baseResult.getStatus() == 1) {
                    loadUserInfo();
                }else{
                    dissmissProgressDialog();
                }
            }

            @Override
            public void onFailed(int requstCode, Response<BaseResult<UserInfo>> response) {
                dissmissProgressDialog();
            }
        }, true, false);
    }
    /**
     * 重新获取用户信息
     */
    protected void loadUserInfo() {
        // Identifies the user by the stored token's id and token, not by the userInfo snapshot.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>(){}.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int requstCode, Response<BaseResult<UserInfo>> response) {
                // The dialog is closed before anything else. Only status 1 stores the new info,
                // returns RESULT_OK and closes the screen; any other status leaves the user on the
                // form.
                dissmissProgressDialog();
                BaseResult<UserInfo> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(baseResult.getDs());
                    showToast("信息更新成功!");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int requstCode, Response<BaseResult<UserInfo>> response) {
                dissmissProgressDialog();
            }
        }, true, false);
    }

    /**
     * Sends user_id and token, and adds "avatar" only when slot 0 holds a non-empty URL. Both
     * callbacks ignore the response.
     */
    protected void upDateImg() {
        HashMap<String, Object> upDateImgMap = new HashMap<>();
        upDateImgMap.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        upDateImgMap.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        if(!StringUtil.isEmpty(getUrlMap().get(0))){
            upDateImgMap.put("avatar", getUrlMap().get(0));
        }
        // The response is parsed as a plain BaseResult, since nothing in it is read.
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.UPDATE_IMG, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(upDateImgMap);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onFailed(int requstCode, Response<BaseResult> response) {
            }

            @Override
            public void onSucceed(int requstCode, Response<BaseResult> response) {
            }
        }, true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with the PERSION_PRODUCT code reloads the grid. The super call below
        // still receives every result, including ones not matched here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PERSION_PRODUCT:
                    // Running getChanping again also registers the avatar view again, but slot 0
                    // is only filled if it is still empty, so an avatar already picked is kept.
                    getChanping();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
