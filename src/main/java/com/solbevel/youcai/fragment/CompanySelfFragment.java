/*
 * Shows the logged-in user's company membership and the actions that fit its review status. A
 * reload starts from onResume, a pull on the refresh layout or an RxBus event, and always goes
 * through updateUserInfo. That method checks login, fetches and saves the user info, and only then
 * asks for the company list. Before that request, initUiState hides every section; the list
 * callback then shows only the views that suit the first company's check_status. The callback
 * keeps that company and its status in companySelfBean and mType, and the click handlers read them
 * to build intents or to quit the company.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.AddCailiaoActivity;
import com.solbevel.youcai.activity.AddDeviceServiceOtherActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.CreateCompanyActivity;
import com.solbevel.youcai.activity.EditCMFActivity;
import com.solbevel.youcai.activity.SearchCompanyActivity;
import com.solbevel.youcai.activity.YuangongManageActivity;
import com.solbevel.youcai.activity.ZhuanjiaoUserListActivity;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanyEvent;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.utils.ViewUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公司相关详情
 */
public class CompanySelfFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout rlZeroPart;
    /**
     * Shown for each of the statuses 1, 2 and 3, since it holds the company row with logo, name
     * and status text.
     */
    private RelativeLayout rlOnePart;
    private RelativeLayout rlTwoPart;//审核不通过时显示
    private RelativeLayout rlThreePart;//发布产品入口
    private RelativeLayout rlFourPart;//发布电子招贴入口
    /**
     * Holds the first company of the most recent non-empty list response. It stays null until such
     * a response arrives and keeps its old value when a later response has an empty list.
     */
    private CompanySelfBean companySelfBean;
    /**
     * A pull reruns updateUserInfo. The spinner is stopped by finishRefresh in the user-info and
     * company-list callbacks, on failure as well as on success.
     */
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 0 没有加入公司
     * 1 通过
     * 2 拒绝
     * 3 审核中
     */
    int mType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_ attributes on the XML root are not
        // applied against the container.
        return inflater.inflate(R.layout.fragment_company_self, null);
    }


    @Override
    protected void initView(View view) {
        rlZeroPart = (RelativeLayout) view.findViewById(R.id.rlZeroPart);
        rlOnePart = (RelativeLayout) view.findViewById(R.id.rlOnePart);
        rlTwoPart = (RelativeLayout) view.findViewById(R.id.rlTwoPart);
        rlThreePart = (RelativeLayout) view.findViewById(R.id.rlThreePart);
        rlFourPart = (RelativeLayout) view.findViewById(R.id.rlFourPart);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        // A pull restarts the whole chain: user info first, then the company list.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
               updateUserInfo();
            }
        });
    }

    /**
     * Nothing loads here; onResume starts the first load through updateUserInfo.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent(View view) {
        // Every clickable view shares this fragment as listener, and onClick tells them apart by
        // view id.
        view.findViewById(R.id.companyCreateTv).setOnClickListener(this);
        view.findViewById(R.id.fabuProductTv).setOnClickListener(this);
        view.findViewById(R.id.editTv).setOnClickListener(this);
        view.findViewById(R.id.switchTv).setOnClickListener(this);
        view.findViewById(R.id.exitTv).setOnClickListener(this);
        view.findViewById(R.id.retryTv).setOnClickListener(this);
        view.findViewById(R.id.showDetailTv).setOnClickListener(this);
        view.findViewById(R.id.companyDetailRl).setOnClickListener(this);
        view.findViewById(R.id.yuangongManageRl).setOnClickListener(this);
        view.findViewById(R.id.ruzhuTv).setOnClickListener(this);
        view.findViewById(R.id.addProductTv).setOnClickListener(this);
        view.findViewById(R.id.addElectricPoster).setOnClickListener(this);
        view.findViewById(R.id.companyDetailRl).setOnClickListener(this);

        // A CompanyEvent posted on the RxBus reloads user info and then the company list. The
        // returned registration is handed to add.
        add(RxBus.getDefault().register(CompanyEvent.class, new Consumer<CompanyEvent>() {
            @Override
            public void accept(CompanyEvent companyEvent) throws Exception {
                updateUserInfo();
            }
        }));

        // An UpdatePageEvent triggers the same reload chain as a CompanyEvent.
        add(RxBus.getDefault().register(UpdatePageEvent.class, new Consumer<UpdatePageEvent>() {
            @Override
            public void accept(UpdatePageEvent companyEvent) throws Exception {
                updateUserInfo();
            }
        }));
    }

    /**
     * Resetting the views before the request means that views shown for an earlier status do not
     * stay visible when the new status is different.
     */
    private void getCompanyDetail() {
        initUiState();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("my_type", 1);//1（1我管理的2我加入的）
        hashMap.put("check_status", 0);
        getSelfCompanyList(hashMap);
    }

    private void getSelfCompanyList(HashMap<String, Object> hashMap) {

        // The TypeToken keeps the full generic type, so Gson parses the body into a BaseResult
        // holding an ArrayList of CompanySelfBean rather than generic maps.
        Type type = new TypeToken<BaseResult<ArrayList<CompanySelfBean>>>() {}.getType();
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_CLG_COMPANY_LIST, RequestMethod.POST, type);
        requestJavaBean.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CompanySelfBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                BaseResult<ArrayList<CompanySelfBean>> baseResult = response.get();
                // A status other than 1 only stops the spinner. Because initUiState has already
                // hidden everything, the page then shows neither the company row nor the
                // no-company block.
                if(baseResult.getStatus() == 1) {
                    ArrayList<CompanySelfBean> list = baseResult.getDs();
                    // Glide rejects loads for a destroyed activity, so this single check guards
                    // both image loads below.
                    boolean isDestroyed = ViewUtil.isDestroy(getActivity());
                    smartRefreshLayout.finishRefresh();
                    // Only the first element is used. A null or empty list shows the no-company
                    // block instead.
                    if(list != null && list.size() > 0) {
                        companySelfBean = list.get(0);
                        if (!TextUtils.isEmpty(companySelfBean.getRenzheng_img())) {
                            if (!isDestroyed) {
                                Glide.with(mContext).load(StringUtil.addPrestrIf(companySelfBean.getRenzheng_img())).into((ImageView) mView.findViewById(R.id.imgRuzhuType));
                            }
                        }else{
                            mView.findViewById(R.id.imgRuzhuType).setVisibility(View.GONE);
                        }
                        mView.findViewById(R.id.contentRl).setVisibility(View.VISIBLE);
                        // Only is_renzheng 1 changes this text; any other value leaves it as the
                        // layout or an earlier load set it.
                        if(companySelfBean.getIs_renzheng() == 1){
                            TextView tvRenzhenStatus = mView.findViewById(R.id.tvRenzhenStatus);
                            tvRenzhenStatus.setText("已认证");
                        }
                        mType = companySelfBean.getCheck_status();
                        // Status 1 (approved): the creator gets the full set of editing,
                        // publishing, staff and hand-over entries. Other members get
                        // publishing, the poster entry and the quit button.
                        if(mType == 1) {
                            UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                            // The user id in the saved UserInfo is a string, parsed here with
                            // Integer.valueOf, so a non-numeric id throws NumberFormatException.
                            // For example, create_user_id 42 and user_id "42" select the creator
                            // branch. loadUserInfo saved this UserInfo just before the list
                            // request.
                            if (companySelfBean.getCreate_user_id() == Integer.valueOf(userInfo.getUser_id())) {
                                //创始人、管理员
                                mView.findViewById(R.id.fabuProductTv).setVisibility(View.VISIBLE);
                                rlOnePart.setVisibility(View.VISIBLE);
                                mView.findViewById(R.id.editTv).setVisibility(View.VISIBLE);
                                rlThreePart.setVisibility(View.VISIBLE);
                                mView.findViewById(R.id.addProductTv).setVisibility(View.VISIBLE);
                                rlFourPart.setVisibility(View.VISIBLE);
                                mView.findViewById(R.id.addElectricPoster).setVisibility(View.VISIBLE);
                                mView.findViewById(R.id.switchTv).setVisibility(View.VISIBLE);
                                mView.findViewById(R.id.yuangongManageRl).setVisibility(View.VISIBLE);
                                TextView contentTv = mView.findViewById(R.id.contentTv);
                                // With member_count 5 this reads "我是该企业管理员 | 已加入5个员工".
                                contentTv.setText("我是该企业管理员" + " | 已加入" + companySelfBean.getMember_count() + "个员工");
                            } else {
                                mView.findViewById(R.id.fabuProductTv).setVisibility(View.VISIBLE);
                                mView.findViewById(R.id.exitTv).setVisibility(View.VISIBLE);
                                rlOnePart.setVisibility(View.VISIBLE);
                                TextView contentTv = mView.findViewById(R.id.contentTv);
                                contentTv.setText("已加入" + companySelfBean.getMember_count() + "个员工");
                                // initUiState does not reset addProductTv, so it is hidden here
                                // explicitly. Otherwise it could stay visible from a creator view
                                // in an earlier load.
                                rlThreePart.setVisibility(View.GONE);
                                mView.findViewById(R.id.addProductTv).setVisibility(View.GONE);
                                rlFourPart.setVisibility(View.VISIBLE);
                                mView.findViewById(R.id.addElectricPoster).setVisibility(View.VISIBLE);
                            }
                        }else if(mType == 2){
                            //拒绝
                            rlOnePart.setVisibility(View.VISIBLE);
                            // The retry entry and the reason link are the only actions offered for
                            // a rejected application.
                            mView.findViewById(R.id.retryTv).setVisibility(View.VISIBLE);
                            rlTwoPart.setVisibility(View.VISIBLE);
                            // A rejected company gets no detail link: the row stops taking clicks
                            // and its arrow is hidden.
                            mView.findViewById(R.id.companyDetailRl).setClickable(false);
                            // The reason dialog behind this link reads check_reason from the saved
                            // UserInfo, not from the company bean.
                            mView.findViewById(R.id.showDetailTv).setVisibility(View.VISIBLE);
                            mView.findViewById(R.id.arrowIv).setVisibility(View.GONE);
                            TextView contentTv = mView.findViewById(R.id.contentTv);
                            contentTv.setText("审核不通过");
                        }else if(mType == 3){
                            //审核中
                            rlOnePart.setVisibility(View.VISIBLE);
                            // A pending company shows only its row and the joining marker, with no
                            // arrow and no clicks on the row.
                            mView.findViewById(R.id.arrowIv).setVisibility(View.GONE);
                            mView.findViewById(R.id.joiningTv).setVisibility(View.VISIBLE);
                            mView.findViewById(R.id.companyDetailRl).setClickable(false);
                            TextView contentTv = mView.findViewById(R.id.contentTv);
                            contentTv.setText("审核中");
                        }
                        // This runs for every status. A check_status outside 1 to 3 matches no
                        // branch above, so only the content row, the logo and the name appear.
                        if (!isDestroyed) {
                            Glide.with(mContext).load(StringUtil.addPrestrIf(companySelfBean.getMain_pic())).into((ImageView) mView.findViewById(R.id.logoIv));
                        }
                        TextView companyNameTv = mView.findViewById(R.id.companyNameTv);
                        companyNameTv.setText(companySelfBean.getCompany_name());
                    }else{
                        // The no-company block is the only section shown when the list is null or
                        // empty.
                        mView.findViewById(R.id.noCompanyLl).setVisibility(View.VISIBLE);
                    }
                } else {
                    // The request went through but returned a status other than 1, so only the
                    // spinner is stopped.
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                // On a failed request the spinner stops and the views stay as initUiState left
                // them.
                smartRefreshLayout.finishRefresh();
            }
        }, true, false);
    }

    /**
     * The type goes into the arguments under keyType, which the system keeps when it recreates the
     * fragment.
     */
    public static CompanySelfFragment create(int type) {
        CompanySelfFragment fragment = new CompanySelfFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("keyType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge count comes from the UserInfo cached before this resume's reload. The reload
        // then runs getCompanyDetail, and initUiState inside it hides the badge again.
        int applyCount = NewMaterialApplication.getInstance().getUserInfo().getJoin_company_apply_count();
        if(applyCount > 0){
            mView.findViewById(R.id.tvYuangongApplyCount).setVisibility(View.VISIBLE);
            ((TextView)mView.findViewById(R.id.tvYuangongApplyCount)).setText(""+NewMaterialApplication.getInstance().getUserInfo().getJoin_company_apply_count());
        }else{
            mView.findViewById(R.id.tvYuangongApplyCount).setVisibility(View.GONE);
        }
        // Every resume refetches user info and then the company list, so the page reflects changes
        // made on the screens this one opens.
        updateUserInfo();
    }

    /**
     * Puts the page in a neutral state where each status branch turns on only what it needs.
     * imgRuzhuType, addProductTv and addElectricPoster are not among the views reset here.
     */
    private void initUiState() {
        rlZeroPart.setVisibility(View.GONE);
        rlOnePart.setVisibility(View.GONE);
        rlTwoPart.setVisibility(View.GONE);
        rlThreePart.setVisibility(View.GONE);
        rlFourPart.setVisibility(View.GONE);
        mView.findViewById(R.id.noCompanyLl).setVisibility(View.GONE);
        mView.findViewById(R.id.contentRl).setVisibility(View.GONE);
        mView.findViewById(R.id.fabuProductTv).setVisibility(View.GONE);
        mView.findViewById(R.id.editTv).setVisibility(View.GONE);
        mView.findViewById(R.id.exitTv).setVisibility(View.GONE);
        mView.findViewById(R.id.retryTv).setVisibility(View.GONE);
        mView.findViewById(R.id.joiningTv).setVisibility(View.GONE);
        mView.findViewById(R.id.switchTv).setVisibility(View.GONE);
        mView.findViewById(R.id.showDetailTv).setVisibility(View.GONE);
        mView.findViewById(R.id.yuangongManageRl).setVisibility(View.GONE);
        mView.findViewById(R.id.tvYuangongApplyCount).setVisibility(View.GONE);
        mView.findViewById(R.id.ruzhuTv).setVisibility(View.GONE);
    }

    private void updateUserInfo() {
        // When checkLogin returns false, no request is sent.
        if (!LoginUtils.checkLogin(mContext)) {
            return;
        }
        loadUserInfo();
    }

    /**
     * The order matters. The new UserInfo must be saved before getCompanyDetail, because the
     * creator check reads the saved user id, and the reason dialog and the badge read the saved
     * info too.
     */
    protected void loadUserInfo() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", "get_user_info");
        // The user id and token come from the stored token object, not from the UserInfo this
        // request replaces.
        hashMap.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        hashMap.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());

        Type type = new TypeToken<BaseResult<UserInfo>>() {}.getType();
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.USER_API_URL, RequestMethod.POST, type);
        requestJavaBean.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                // A status other than 1 stops the spinner without loading the company list. The
                // views keep their previous state, because initUiState only runs inside
                // getCompanyDetail.
                if (result.getStatus() == 1) {
                    UserInfo newUser = result.getDs();
                    NewMaterialApplication.getInstance().saveUserInfo(newUser);
                    getCompanyDetail();
                } else {
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
                smartRefreshLayout.finishRefresh();
            }
        }, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addProductTv:
                //发布零部件
                if (!LoginUtils.checkLogin(mContext)) {
                    return;
                }
                showAddProductTypeDialog();
                break;
            case R.id.addElectricPoster:
                //电子招贴
                if (!LoginUtils.checkLogin(mContext)) {
                    return;
                }
                ToastUtil.show(mContext, "请到PC端上传电子宣传册",Toast.LENGTH_SHORT);
                break;
            case R.id.yuangongManageRl:
                //员工管理
                startActivity(new Intent(mContext, YuangongManageActivity.class)
                        .putExtra("keyId",companySelfBean.getCompany_id()));
                break;
            case R.id.companyCreateTv:
                //创建企业
                startActivity(new Intent(mContext, SearchCompanyActivity.class));
                break;
            case R.id.companyDetailRl:
                if (companySelfBean != null) {
                    // The company id is passed as a String under keyId, unlike the int id sent by
                    // the staff and hand-over entries.
                    mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title","材料馆企业详情")
                            .putExtra("keyId",companySelfBean.getCompany_id()+""));
                }
                break;
            case R.id.fabuProductTv:
                if (!LoginUtils.checkLogin(mContext)) {
                    return;
                }
                // Opens the publish screen with keyType 0 and passes no company id.
                startActivity(new Intent(mContext, EditCMFActivity.class).putExtra("keyType", 0));
                break;
            case R.id.editTv:
                //编辑企业
                if (companySelfBean != null) {
                    // The edit screen gets keyType 2 and no company id.
                    startActivity(new Intent(mContext, CreateCompanyActivity.class).putExtra("keyType", 2));
                }
                break;
            case R.id.exitTv:
                //退出企业
                if (companySelfBean != null) {
                    // Quitting uses the id of the company currently shown; tuiChuCompany reloads
                    // the list on success.
                    tuiChuCompany(companySelfBean.getCompany_id());
                }
                break;
            case R.id.retryTv:
                //重新申请加入
                if (companySelfBean != null) {
                    // Retrying opens the same search screen as creating a company.
                    startActivity(new Intent(mContext, SearchCompanyActivity.class));
                }
                break;
            case R.id.showDetailTv:
                //查看原因
                String desc = NewMaterialApplication.getInstance().getUserInfo().getCheck_reason();
                // The dialog falls back to "未知原因" when the saved reason is null or empty.
                new MaterialDialog.Builder(mContext)
                        .title("查看原因")
                        .content(TextUtils.isEmpty(desc) ? "未知原因" : desc)
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.switchTv:
                //转交管理员
                if (companySelfBean != null) {
                    // The hand-over list gets the company id as an int under keyId.
                    startActivity(new Intent(mContext, ZhuanjiaoUserListActivity.class).putExtra("keyId", companySelfBean.getCompany_id()));
                }
                break;
            case R.id.ruzhuTv:
                //入驻
                if (!LoginUtils.checkLogin(mContext)) {
                    return;
                }
                // The web view opens with only a title taken from a string resource.
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title",getString(R.string.page_ruzhu_clg)));
                break;
        }
    }
    /**
     * Builds a dialog pinned to the bottom edge with one close button and four entries. Each entry
     * dismisses the dialog before starting its activity. The last three entries open the same
     * activity and differ only by keyPosition 0, 1 or 2.
     */
    private void showAddProductTypeDialog() {
        final Dialog mCameraDialog = new Dialog(mContext, R.style.CustomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_product, null);
        contentView.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCameraDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tvCailiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCameraDialog.dismiss();
                startActivity(new Intent(mContext, AddCailiaoActivity.class));
            }
        });
        contentView.findViewById(R.id.tvShebei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCameraDialog.dismiss();
                startActivity(new Intent(mContext, AddDeviceServiceOtherActivity.class).putExtra("keyPosition",0));
            }
        });
        contentView.findViewById(R.id.tvFuwu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCameraDialog.dismiss();
                startActivity(new Intent(mContext, AddDeviceServiceOtherActivity.class).putExtra("keyPosition",1));
            }
        });
        contentView.findViewById(R.id.tvOther).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCameraDialog.dismiss();
                startActivity(new Intent(mContext, AddDeviceServiceOtherActivity.class).putExtra("keyPosition",2));
            }
        });

        // The content view must be set before the window attributes are changed, and the width and
        // height below only take effect once setAttributes writes them back.
        mCameraDialog.setContentView(contentView);
        mCameraDialog.setCanceledOnTouchOutside(true);
        Window window = mCameraDialog.getWindow();
        // Bottom gravity, full screen width and wrapped height together make the dialog span the
        // bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(mContext);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Showing a dialog for an activity that is gone fails with a bad window token, so show is
        // skipped then.
        if (!getActivity().isDestroyed()) {
            mCameraDialog.show();
        }
    }
    /**
     * Posts the company id to the quit endpoint, parsing the reply as a raw BaseResult.
     */
    private void tuiChuCompany(int companyId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("company_id", companyId);

        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.QUIT_COMPANY, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // On any delivered response, whatever its status, the list is requested again with
                // check_status set to mType, the status of the company just quit, rather than the
                // 0 that getCompanyDetail sends. This path calls getSelfCompanyList directly
                // without initUiState, so the views shown for the current state are not hidden
                // first.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("my_type", 1);
                hashMap.put("check_status", mType);
                getSelfCompanyList(hashMap);
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }
}
