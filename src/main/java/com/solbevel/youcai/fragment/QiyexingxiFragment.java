/*
 * Shows a company's details for a given user id. create stores the id in the arguments. initData
 * marks the page as the viewer's own when a logged-in user's id equals that id, then requests the
 * company record. When the record is missing or has company id 0, the state layout swaps the
 * content for an empty view, offering a create-company button only on the viewer's own page;
 * otherwise bindMessage fills the layout's fields and links. The self flag is set before the
 * request is queued because the callback reads it.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.EnterpriseDetailActivityForClg;
import com.solbevel.youcai.activity.SearchCompanyActivity;
import com.solbevel.youcai.base.BaseNewFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.QiyeMessage;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.StateLayout;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 企业详情
 */
public class QiyexingxiFragment extends BaseNewFragment {
    /**
     * Wraps the container view so it can be swapped for an empty-state view.
     */
    private StateLayout stateLayout;
    /**
     * True only when a logged-in user is viewing the page created for their own user id.
     */
    private boolean self;


    /**
     * The id is later compared with the logged-in user's id and sent as the id parameter of the
     * request.
     */
    public static Fragment create(String id) {
        QiyexingxiFragment fragment = new QiyexingxiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyId", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        stateLayout = new StateLayout(mContext);
        stateLayout.bindView(mView.findViewById(R.id.container));
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments nothing is requested, and the layout keeps its initial content.
        if (bundle != null) {
            String keyId = bundle.getString("keyId");
            if (NewMaterialApplication.getInstance().isLogin()) {
                if (NewMaterialApplication.getInstance().getUserInfo().getUser_id().equals(keyId)) {
                    self = true;
                }
            }
            loadQiyeMessage(keyId);
        }
    }

    private void loadQiyeMessage(String id) {
        RequestJavaBean<BaseResult<QiyeMessage>> mRequest = new RequestJavaBean<>(UrlConstants.GET_QIYE_MESSAGE, RequestMethod.POST, new TypeToken<BaseResult<QiyeMessage>>() {
        }.getType());
        // The single id parameter is added and committed before the request is queued.
        mRequest.addEncryptMap("id", id).commitEncryptMap();
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<QiyeMessage>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QiyeMessage>> response) {
                BaseResult<QiyeMessage> data = response.get();
                if (data.getStatus() == 1) {
                    QiyeMessage ds = data.getDs();
                    // Company id 0 is handled like a missing record, so a user without a company
                    // sees the empty state.
                    if (ds == null || ds.getCompany_id() == 0) {
                        if (self) {
                            //显示创建企业
                            View view = LayoutInflater.from(mContext).inflate(R.layout.empty_kong_gongsi_create, null);
                            view.findViewById(R.id.btnCreate).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(mContext, SearchCompanyActivity.class));
                                }
                            });
                            stateLayout.showReplaceView(view);
                        } else {
                            stateLayout.showReplaceView(LayoutInflater.from(mContext).inflate(R.layout.empty_kong, null));
                        }
                        // Returning here keeps bindMessage from running on an empty record.
                        return;
                    }
                    bindMessage(ds);
                }
            }

            // A failed request, like a non-1 status, leaves the screen unchanged.
            @Override
            public void onFailed(int what, Response<BaseResult<QiyeMessage>> response) {

            }
        }, true, false);
    }

    private void bindMessage(QiyeMessage messgae) {
        // Image paths go through StringUtil.addPrestrIf before Glide loads them into the header
        // and type views.
        Glide.with(mContext).load(StringUtil.addPrestrIf(messgae.getMain_pic())).into((ImageView) mView.findViewById(R.id.headerIv));
        Glide.with(mContext).load(StringUtil.addPrestrIf(messgae.getTpl_type_img())).into((ImageView) mView.findViewById(R.id.typeIv));
        ((TextView) mView.findViewById(R.id.titleTv)).setText(messgae.getCompany_name());
        ((TextView) mView.findViewById(R.id.tagTv)).setText(messgae.getCompany_type());
        ((TextView) mView.findViewById(R.id.telTv)).setText(messgae.getTel());
        ((TextView) mView.findViewById(R.id.addressTv)).setText(messgae.getAddress());
        // The description is rendered as HTML only when present; otherwise the layout's own text
        // stays.
        if(!StringUtil.isEmpty(messgae.getDec())){
            ((TextView) mView.findViewById(R.id.descTv)).setText(Html.fromHtml(messgae.getDec()));
        }
        mView.findViewById(R.id.lookMoreTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is opened by company id, not by the user id this fragment was
                // created with.
                startActivity(new Intent(mContext, EnterpriseDetailActivityForClg.class).putExtra("keyId", messgae.getCompany_id()));
            }
        });

        // The protocol entry appears only on the viewer's own page and only when the template type
        // is 0; otherwise it keeps its layout visibility.
        if (self && messgae.getTpl_type() == 0) {
            mView.findViewById(R.id.showPotocal).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.showPotocal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the web view at a fixed relative link with keyId 0; the new-task flag
                    // starts it in a new task.
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "link_url页面").putExtra("link_url", "/app/clg/ruzhu.aspx").putExtra("keyId", 0).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        }
    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected int setContentResId() {
        return R.layout.fragment_qiye_xingxi;
    }
}
