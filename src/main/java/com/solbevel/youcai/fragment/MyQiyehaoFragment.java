/*
 * Shows one enterprise account record fetched by a single POST. The reply decides whether the
 * create panel or the detail card is shown, and which actions on the card are visible. The fetched
 * bean is kept in a field that the click handlers, the leave dialog and the leave request read
 * later, so those actions act on whatever the last load returned. Leaving goes through a confirm
 * dialog and then a second POST; on success the card is swapped for the create panel. Several
 * actions open another screen and then finish the hosting activity.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.EnterpriseDetailActivity;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.activity.QiyehaoKaitongActivity;
import com.solbevel.youcai.activity.QiyehaoOrderActivity;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.QiyehaoDetialBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MyQiyehaoFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Set only by a load whose status is 1. It is null until then, and null again if the reply
     * carries no ds, which is why onClick checks it before use.
     */
    private QiyehaoDetialBean mQiyehaoDetailBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qiyehao_my, container, false);
    }

    @Override
    protected void bindEvent(View view) {

        // loadMyQiyehao makes each of these three views visible only for a particular record
        // state; all three share the onClick handler below.
        view.findViewById(R.id.showZhiyingTv).setOnClickListener(this);
        view.findViewById(R.id.editQiyehaoTv).setOnClickListener(this);
        view.findViewById(R.id.reShengqingTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // This is the only fetch on this screen, so the view reflects that single reply until a
        // leave request succeeds.
        loadMyQiyehao();
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Builds the whole view from the reply. If the reply status is not 1, or the request fails,
     * every view is left as inflated.
     */
    private void loadMyQiyehao() {
        // The anonymous TypeToken keeps the generic argument, so the parser can build
        // BaseResult<QiyehaoDetialBean>; a plain class literal would lose QiyehaoDetialBean.
        Type type = new TypeToken<BaseResult<QiyehaoDetialBean>>() {
        }.getType();
        RequestJavaBean<BaseResult<QiyehaoDetialBean>> requestJavaBean = new RequestJavaBean<BaseResult<QiyehaoDetialBean>>(UrlConstants.GET_QIYEHAO_SINGLE,
                RequestMethod.POST, type);
        HttpServer.getInstance()
                .addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<QiyehaoDetialBean>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<QiyehaoDetialBean>> response) {
                        BaseResult<QiyehaoDetialBean> bean = response.get();
                        if (bean.getStatus() == 1) {
                            mQiyehaoDetailBean = bean.getDs();
                            // A missing record and a record with an empty enterprise name are
                            // handled the same way: only the create panel is shown and given its
                            // click handler.
                            if (mQiyehaoDetailBean == null || StringUtil.isEmpty(mQiyehaoDetailBean.getEnterprise_name())) {
                                mView.findViewById(R.id.createRl).setVisibility(View.VISIBLE);
                                mView.findViewById(R.id.createQiyehaoTv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(mContext, QiyehaoKaitongActivity.class));
                                        // The hosting activity is closed after the new screen
                                        // starts, so going back from the application screen does
                                        // not return here.
                                        getActivity().finish();
                                    }
                                });
                            } else {
                                mView.findViewById(R.id.root).setVisibility(View.VISIBLE);
                                // Hidden first so that only the status 0 branch below shows it;
                                // the other states never offer leaving.
                                mView.findViewById(R.id.tuichuCompanyTv).setVisibility(View.GONE);
                                Glide.with(mContext).load(StringUtil.addPrestrIf(mQiyehaoDetailBean.getLogo())).into(((ImageView) mView.findViewById(R.id.logoIv)));
                                ((TextView) mView.findViewById(R.id.titleTv)).setText(mQiyehaoDetailBean.getEnterprise_name());
                                ((TextView) mView.findViewById(R.id.timeTv)).setText(mQiyehaoDetailBean.getAdd_time());
                                // Status 0 reveals the guide link and the leave link and makes the
                                // card open the enterprise detail screen. Type 0 also reveals the
                                // edit link; any other type gets a different status line and no
                                // edit link.
                                if (mQiyehaoDetailBean.getStatus() == 0) {//通过
                                    mView.findViewById(R.id.showZhiyingTv).setVisibility(View.VISIBLE);
                                    if (mQiyehaoDetailBean.getType() == 0) {
                                        ((TextView) mView.findViewById(R.id.statusTv)).setText("我是该企业管理员 | 已开通免费版");
                                        mView.findViewById(R.id.editQiyehaoTv).setVisibility(View.VISIBLE);
                                    } else {
                                        ((TextView) mView.findViewById(R.id.statusTv)).setText("我是该企业管理员 | 已开通付费版");
                                    }
                                    mView.findViewById(R.id.tuichuCompanyTv).setVisibility(View.VISIBLE);
                                    mView.findViewById(R.id.tuichuCompanyTv).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showTuichuDialog();
                                        }
                                    });
                                    mView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The field is read again at click time; this listener
                                            // is attached only in the status 0 branch.
                                            if (mQiyehaoDetailBean.getStatus() == 0) {
                                                startActivity(new Intent(mContext, EnterpriseDetailActivity.class).putExtra("keyId", mQiyehaoDetailBean.getEnterprise_id()));
                                            }
                                        }
                                    });
                                } else if (mQiyehaoDetailBean.getStatus() == 1) {
                                    ((TextView) mView.findViewById(R.id.statusTv)).setText(mQiyehaoDetailBean.getStatus_str());
                                    // The server's status text shown for status 1 is replaced by a
                                    // fixed message only when type is 1 and pay_status is 0. The
                                    // pay link then hands the whole bean to the order screen.
                                    if (mQiyehaoDetailBean.getType() == 1 && mQiyehaoDetailBean.getPay_status() == 0) {
                                        ((TextView) mView.findViewById(R.id.statusTv)).setText("您申请的付费版企业号还未完成付费！");
                                        mView.findViewById(R.id.toPayTv).setVisibility(View.VISIBLE);
                                        mView.findViewById(R.id.toPayTv).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(mContext, QiyehaoOrderActivity.class).putExtra("keyBean", mQiyehaoDetailBean));
                                                getActivity().finish();
                                            }
                                        });
                                    }
                                } else if (mQiyehaoDetailBean.getStatus() == 2) {
                                    ((TextView) mView.findViewById(R.id.statusTv)).setText(mQiyehaoDetailBean.getReject_reason());
                                    // The reapply link is handled by onClick with the stored bean.
                                    // Any status other than 0, 1 or 2 leaves the card showing only
                                    // logo, name and time.
                                    mView.findViewById(R.id.reShengqingTv).setVisibility(View.VISIBLE);
                                }

                            }

                        }
                    }

                    // A failed request shows nothing and retries nothing; the field keeps its
                    // previous value.
                    @Override
                    public void onFailed(int what, Response<BaseResult<QiyehaoDetialBean>> response) {

                    }
                }, true, true);
    }

    /**
     * A new dialog is built on each call. Cancel only closes it; confirm closes it and then sends
     * the leave request. Touching outside does not close it.
     */
    private void showTuichuDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_qiyehao_tuichu);
        dialog.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.comfirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tuichuQiyehao();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();

        // The multiplication runs before the integer division, so less is lost to truncation: a
        // 1079 px screen gives 4316/5 = 863, while dividing first would give 215*4 = 860.
        lp.width = ScreenUtils.getScreenWidth(mContext)*4/5;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        win.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showZhiyingTv:
                Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                // The same literal id is sent whatever record was loaded.
                intent.putExtra("id", 36827);
                startActivity(intent);

                break;
            // Editing and reapplying both open the application screen with the stored bean and
            // finish the host. If no bean was loaded, the click does nothing.
            case R.id.editQiyehaoTv://编辑企业号
            case R.id.reShengqingTv://重新申请
                if (mQiyehaoDetailBean != null) {
                    startActivity(new Intent(mContext, QiyehaoKaitongActivity.class).putExtra("keyBean", mQiyehaoDetailBean));
                    getActivity().finish();
                }

                break;
        }
    }

    /**
     * Sends enterprise_id from the stored bean in the encrypted map. This is reached only from the
     * dialog, and the dialog is reachable only through the status 0 branch, so the field is
     * non-null here.
     */
    private void tuichuQiyehao() {
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.TUICHU_QIYEHAO,
                RequestMethod.POST, BaseResult.class);
        HashMap<String,Object> map = new HashMap<>();
        map.put("enterprise_id",mQiyehaoDetailBean.getEnterprise_id());
        requestJavaBean.addEncryptMap(map);

        HttpServer.getInstance()
                .addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult bean = response.get();
                        // The card is hidden and the create panel gets the same handler as the
                        // empty-record case. The stored bean is not cleared, so onClick still sees
                        // the old record.
                        if (bean.getStatus() == 1) {
                            mView.findViewById(R.id.root).setVisibility(View.GONE);
                            mView.findViewById(R.id.createRl).setVisibility(View.VISIBLE);
                            mView.findViewById(R.id.createQiyehaoTv).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(mContext, QiyehaoKaitongActivity.class));
                                    getActivity().finish();
                                }
                            });
                        }
                    }

                    // A failed leave request changes nothing on screen.
                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {

                    }
                }, true, true);
    }


}
