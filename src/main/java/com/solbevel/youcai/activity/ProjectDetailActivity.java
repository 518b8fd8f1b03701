/*
 * Shows the detail screen for one project, whose id arrives as the string extra "id". Startup
 * fires three requests: an ad banner, a list of related projects built from mParams, and the
 * detail record. Once the detail arrives it fills the header views and then clicks the selected
 * section tab, or the intro tab if none is selected. That tab's handler renders the section's HTML
 * in the WebView or shows a permission prompt, chosen by a per-section status code. The shared
 * field detail stays null until that request succeeds, so every handler that needs it checks it
 * first. A successful membership purchase refreshes the stored user info, posts a login event and
 * shows a success dialog.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ProjectListNewAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.bean.ProjectDetail;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.MarqueeTextView;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds on the BaseActivity hooks initView, bindEvent, initData and onClickEvent. Clicks from
 * views that register this activity as their listener are handled in onClickEvent.
 */
public class ProjectDetailActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ProjectListNewAdapter projectAdapter;
    /**
     * Query sent with the related-project list request. The "type" entry is replaced by the
     * intent's "category" extra when that extra is non-empty.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    /**
     * Only read here, never advanced, so each list response takes the page-1 path in
     * requestInvestmentProject and replaces the adapter's contents.
     */
    private int mCurrentPage = 1;
    /**
     * The section tab last chosen, kept disabled while selected. loadProjectMsg clicks it again so
     * the same section redraws with fresh detail data.
     */
    private View selectedView;
    /**
     * First element of the detail response. It is null until loadProjectMsg succeeds, and the
     * click handlers and section renderers depend on it.
     */
    private ProjectDetail detail;
    private TextView tv_status_tip, tv_status;
    private TextView tvOpenBP;
    private WebView webView;
    private LinearLayout ll_status;
    private RelativeLayout rl_permission;

    private RoundedImageView projectIv;
    private TextView statusTv;
    private MarqueeTextView tv_name;
    private TextView tv_mubiao;
    private TextView tv_gufen;
    private TextView tv_renshu;
    private TextView tv_info;
    /**
     * Intro tab, clicked by loadProjectMsg when no tab has been selected yet, so the intro section
     * is the first one shown.
     */
    private View introView;

    /**
     * Only sets the layout; the views are looked up later in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
    }

    /**
     * Left empty because each request in this activity passes its own RequestListener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void initView() {
        // Shows the right-hand nav button, which is used for sharing, and gives the screen a
        // transparent status bar with dark mode turned off.
        setRightButtonVisibility(true);
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.darkMode(this,false);
        findViewById(R.id.tvOpenBP).setOnClickListener(this);
        findViewById(R.id.nav_right_button).setOnClickListener(this);
        findViewById(R.id.llBack).setOnClickListener(this);
        tvOpenBP = (TextView) findViewById(R.id.tvOpenBP);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The list is laid out with nested scrolling off, so its scrolling is left to the
        // enclosing layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        projectIv = (RoundedImageView) findViewById(R.id.iv_pic);
        statusTv = (TextView) findViewById(R.id.project_state_tv);
        tv_name = (MarqueeTextView) findViewById(R.id.tv_name);
        tv_mubiao  = (TextView) findViewById(R.id.tv_mubiao);
        tv_gufen  = (TextView) findViewById(R.id.tv_gufen);
        tv_renshu  = (TextView) findViewById(R.id.tv_renshu);
        tv_info  = (TextView) findViewById(R.id.tv_info);

        tv_status_tip = (TextView) findViewById(R.id.tv_status_tip);
        tv_status = (TextView) findViewById(R.id.tv_status);
        webView = (WebView) findViewById(R.id.webView);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        rl_permission = (RelativeLayout) findViewById(R.id.rl_permission);

        // Wide viewport plus overview mode fits the injected HTML to the view width. The view is
        // made non-focusable so it does not take focus from the screen.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollbarFadingEnabled(false);		// 关闭滚动条的褪色效果 (默认为true)
        webView.setFocusable(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);	// 滚动到边界后不显示发光效果

        introView = findViewById(R.id.project_intro_tv);

        // The page index is sent as a string built from mCurrentPage, which gives "1" here, with
        // 12 items per page and the other filters as empty strings.
        mParams.put("pageindex", "" + mCurrentPage);
        mParams.put("pagesize", "12");
        mParams.put("type","");
        mParams.put("rongzi_status","");
        mParams.put("sort_type","");
        // A "category" extra that is null or empty leaves "type" as the empty string set just
        // above.
        if (getIntent() != null) {
            if (!StringUtil.isEmpty(getIntent().getStringExtra("category"))) {
                mParams.put("type",getIntent().getStringExtra("category"));
            }
        }

        projectAdapter = new ProjectListNewAdapter(mContext);
        // Turns off the adapter's flag named IfShowYuejianTime for every row in this list.
        projectAdapter.setIfShowYuejianTime(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(projectAdapter);

        // Tapping a related project first passes the login check, then goes through
        // loadUserInfo(Project), which opens that project in a new instance of this activity.
        projectAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<Project>() {

            @Override
            public void onItemClick(View view, Project data){
                if (LoginUtils.checkLogin(mContext)) {
                    loadUserInfo(data);
                }
            }
        });

    }

    /**
     * Returns quietly when there is no stored token. Otherwise it posts an encrypted get_user_info
     * request with the token's user id and token. On status 1 it saves the returned UserInfo and
     * starts this activity for the tapped project. Other statuses and failures do nothing.
     */
    protected void loadUserInfo(Project data) {
        if (NewMaterialApplication.getInstance().getUserToken() == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> r = response.get();
                if (r.getStatus() == 1) {
                    UserInfo userInfo = r.getDs();
                    NewMaterialApplication.getInstance().saveUserInfo(userInfo);

                    Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                    // Passed as a String because loadProjectMsg reads it with getStringExtra. An
                    // extra stored as a number would be read back there as null.
                    intent.putExtra("id", ""+data.getId());
                    startActivity(intent);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, true);
    }

    /**
     * Maps four known status labels to a background colour and the same text. For example "成功项目"
     * gets #ff9f17 with that label. Any other value, including null (the equals calls are on the
     * constants), hides the view.
     */
    public void setStatusTv(String statusTxt, TextView statusTv) {
        statusTv.setVisibility(View.VISIBLE);

        String color = "#ff0000";
        String status = "";
        if ("过往项目".equals(statusTxt)) {
            color = "#8a8a8a";
            status = "过往项目";
        } else if ("成功项目".equals(statusTxt)) {
            color = "#ff9f17";
            status = "成功项目";
        } else if ("预热项目".equals(statusTxt)) {
            color = "#de117b";
            status = "预热项目";
        } else if ("正在融资".equals(statusTxt)) {
            color = "#e81b42";
            status = "正在融资";
        } else {
            color = "#ffffff";
            status = "";
            // The hidden view still gets the white background and empty text below, so it carries
            // nothing over if it is reused.
            statusTv.setVisibility(View.GONE);
        }
        statusTv.setBackgroundColor(Color.parseColor(color));
        statusTv.setText(status);
    }

    /**
     * Registers the two section tabs, the investment and appointment entries, the VIP button and
     * the share row with this activity's listener.
     */
    @Override
    protected void bindEvent() {
        findViewById(R.id.project_intro_tv).setOnClickListener(this);
        findViewById(R.id.project_business_plan_tv).setOnClickListener(this);
        findViewById(R.id.project_investment_tv).setOnClickListener(this);
        findViewById(R.id.tv_beVIP).setOnClickListener(this);
        findViewById(R.id.tv_yuejian).setOnClickListener(this);
        findViewById(R.id.llShare).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Three independent requests. Only loadProjectMsg sets detail, and the other two fill the
        // banner and the related-project list.
        initGuangGao();
        requestInvestmentProject();
        loadProjectMsg();
    }

    /**
     * The token is optional: without a stored UserToken only the id is sent, and with one, user_id
     * and token are added. The reply is a list, and only its first element is used.
     */
    private void loadProjectMsg() {
        UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("id"));
        if (userToken != null) {
            params.put("user_id", userToken.getUser_id());
            params.put("token", userToken.getToken());
        }
        RequestJavaBean<BaseResult<ArrayList<ProjectDetail>>> request = new RequestJavaBean(UrlConstants.PROJECT_DETAIL_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ProjectDetail>>>() {}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<ProjectDetail>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ProjectDetail>>> response) {
                BaseResult<ArrayList<ProjectDetail>> r = response.get();
                // Status must be 1 and the list non-empty. Otherwise the header stays untouched
                // and detail keeps its previous value, which is null on first load.
                if (r.getStatus() == 1 && r.getDs() != null && !r.getDs().isEmpty()) {
                    detail = r.getDs().get(0);

                    ImageLoader.getInstance().displayImage(detail.getImg_url(),projectIv);
                    setStatusTv(detail.getRongzi_status_name(),statusTv);
                    tv_name.setText(detail.getTitle());
                    // Target amount gets the suffix 万 and the offered share gets %. For example,
                    // values 500 and 10 display as 500万 and 10%.
                    tv_mubiao.setText(detail.getRzmubiao()+"万");
                    tv_gufen.setText(detail.getChuranggufen()+"%");
                    tv_renshu.setText(detail.getClick());
                    // performClick still runs the listener even though changeBtnState has disabled
                    // this view. That lets the selected section redraw with the new detail.
                    if (selectedView != null) {
                        selectedView.performClick();
                    } else {
                        if (introView != null) {
                            introView.performClick();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ProjectDetail>>> response) {

            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        switch(v.getId()) {
            // The tab is marked selected even when detail is still null. Its content appears once
            // loadProjectMsg succeeds and clicks it again.
            case R.id.project_intro_tv:
                changeBtnState(v);
                if (detail != null) {
                    showQingkuang();
                }
                break;
            // Needs login. The purchase dialog is built with request(2), and a result of 0 reloads
            // user info with the success dialog.
            case R.id.tv_beVIP:
                if (LoginUtils.checkLogin(mContext)) {
                    new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                        @Override
                        public void payResult(int result, String message) {
                            if(result==0) {
                                loadUserInfo(true);
                            }
                        }
                    }).request(2).show();
                }
                break;
            case R.id.project_business_plan_tv:
                changeBtnState(v);
                if (detail != null) {
                    showJihua();
                }
                break;
            // Opens InvestmentProjectActivity with from=项目详情 and the project id as the string
            // keyId, as the tv_yuejian case below also does.
            case R.id.project_investment_tv:
                if (LoginUtils.checkLogin(this) && detail != null) {
                    Intent intent = new Intent(this, InvestmentProjectActivity.class);
                    intent.putExtra("from", "项目详情");
                    intent.putExtra("keyId",""+detail.getId());
                    startActivity(intent);
                }
                break;
            // The nav button and the share row run the same share call, keyed by article_id, and
            // only once detail has loaded.
            case R.id.nav_right_button:
                if (this.detail != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", this.detail.getId());
                    ShareUtils.getInstance(ProjectDetailActivity.this).shareDetailCommon(params);
                }
                break;
            case R.id.llShare:
                if (this.detail != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", this.detail.getId());
                    ShareUtils.getInstance(ProjectDetailActivity.this).shareDetailCommon(params);
                }
                break;
            case R.id.llBack:

                finish();
                break;
            case R.id.tv_yuejian:
                if (LoginUtils.checkLogin(this)) {
                    if (detail != null) {
                        startActivity(new Intent(this, InvestmentProjectActivity.class).putExtra("from", "项目详情").putExtra("keyId", "" + detail.getId()));
                    }
                }
                break;
        }
    }

    /**
     * Builds a centred, full-width dialog that ignores touches outside it. The close icon only
     * dismisses. The image dismisses, then opens CommonWebViewActivity with a title if the user
     * passes the login check.
     */
    private Dialog createSuccessDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = (ImageView) contentView.findViewById(R.id.closeIv);
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        closeIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", "邀请好友送会员");
                    mContext.startActivity(intent);
                }
            }
        });
        return dialog;
    }

    /**
     * Refresh used after a membership purchase. It reads the user id from the stored UserInfo and
     * the token from the stored UserToken. On status 1 it saves the new info and posts
     * LoginStatusEvent(1) on RxBus so subscribers can update, then shows the success dialog when
     * showDialog is true.
     */
    protected void loadUserInfo(boolean showDialog) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<UserInfo>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> r = response.get();
                if (r.getStatus() == 1) {
                    UserInfo userInfo = r.getDs();
                    NewMaterialApplication.getInstance().saveUserInfo(userInfo);
                    RxBus.getDefault().post(new LoginStatusEvent(1));

                    if (showDialog) {
                        Dialog dialog = createSuccessDialog();
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, true);
    }

    /**
     * Renders the business-plan section by jihua_status. 0 shows the HTML, 1 prompts investor
     * verification, 2 prompts buying VIP, and 3 prompts a VIP upgrade. Any other value leaves the
     * views as they were.
     */
    private void showJihua() {
        if (detail.getJihua_status() == 0) {
            ll_status.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (detail != null) {
                // Minimal page shell. It fixes the scale at device width, limits images to the
                // view width, wraps long words, and gives table cells solid borders.
                String body = "<!DOCTYPE html>" +
                        "<html>" +
                        "<head>" +
                        "<meta charset=\"utf-8\">" +
                        "<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;\"" +
                        "name=\"viewport\"/>" +
                        "<meta content=\"telephone=no\"name=\"format-detection\"/>" +
                        "<meta content=\"email=no\"name=\"format-detection\"/>" +
                        "<style type=\"text/css\">" +
                        "a,button,input{-webkit-tap-highlight-color:rgba(0,0,0,0);" +
                        "-webkit-tap-highlight-color:transparent}" +
                        "img{max-width:100%}" +
                        "*{word-wrap:break-word}" +
                        "td{border-style:solid}" +
                        "</style>" +
                        "</head>" +
                        "<body></body>" +
                        "</html>";
                // The content is inserted at the index where "</body>" starts, so it lands inside
                // the empty body element. It is loaded with an empty base URL as UTF-8 HTML.
                int index = body.indexOf("</body>");
                StringBuilder sb = new StringBuilder(body);
                sb.insert(index, detail.getShangye_jihua());
                webView.loadDataWithBaseURL("", sb.toString(), "text/html", "UTF-8", "");
            }
        } else if (detail.getJihua_status() == 1) {
            ll_status.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            tv_status_tip.setText("完成投资人认证才可以查看");
            tv_status.setText("去认证");
            // Each render replaces the listener, so the action button always matches the status
            // currently shown.
            tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vertificateAccount();
                }
            });
        } else if (detail.getJihua_status() == 2) {
            ll_status.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            tv_status_tip.setText("VIP才可以查看");
            tv_status.setText("购买会员");
            tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginUtils.checkLogin(mContext)) {
                        new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int result, String message) {
                                if(result==0) {
                                    // Same purchase flow as the tv_beVIP button: a result of 0
                                    // reloads user info and shows the success dialog.
                                    loadUserInfo(true);
                                }
                            }
                        }).request(2).show();
                    }
                }
            });
        } else if (detail.getJihua_status() == 3) {
            ll_status.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            tv_status_tip.setText("升级VIP继续查看");
            tv_status.setText("升级会员");
            tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginUtils.checkLogin(mContext)) {
                        new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int result, String message) {
                                if(result==0) {
                                    loadUserInfo(true);
                                }
                            }
                        }).request(2).show();
                    }
                }
            });
        }
    }

    /**
     * Same scheme as showJihua but for the project-overview content and qingkuang_status. Only
     * codes 0 to 2 are handled, with no upgrade state.
     */
    private void showQingkuang() {
        if (detail.getQingkuang_status() == 0) {
            ll_status.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (detail != null) {
                String body = "<!DOCTYPE html>" +
                        "<html>" +
                        "<head>" +
                        "<meta charset=\"utf-8\">" +
                        "<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;\"" +
                        "name=\"viewport\"/>" +
                        "<meta content=\"telephone=no\"name=\"format-detection\"/>" +
                        "<meta content=\"email=no\"name=\"format-detection\"/>" +
                        "<style type=\"text/css\">" +
                        "a,button,input{-webkit-tap-highlight-color:rgba(0,0,0,0);" +
                        "-webkit-tap-highlight-color:transparent}" +
                        "img{max-width:100%}" +
                        "*{word-wrap:break-word}" +
                        "td{border-style:solid}" +
                        "</style>" +
                        "</head>" +
                        "<body></body>" +
                        "</html>";
                int index = body.indexOf("</body>");
                StringBuilder sb = new StringBuilder(body);
                // The overview HTML comes from getXiangmu_qingkang and goes into the same shell at
                // the same insertion point.
                sb.insert(index, detail.getXiangmu_qingkang());
                webView.loadDataWithBaseURL("", sb.toString(), "text/html", "UTF-8", "");
            }
        } else if (detail.getQingkuang_status() == 1) {
            ll_status.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            tv_status_tip.setText("完成投资人认证才可以查看");
            tv_status.setText("去认证");
            tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vertificateAccount();
                }
            });
        } else if (detail.getQingkuang_status() == 2) {
            ll_status.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            tv_status_tip.setText("VIP才可以查看");
            tv_status.setText("买会员");
            tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginUtils.checkLogin(mContext)) {
                        new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int result, String message) {
                                if(result==0) {
                                    loadUserInfo(true);
                                }
                            }
                        }).request(2).show();
                    }
                }
            });
        }
    }

    /**
     * Without stored UserInfo it asks for login, opens LoginActivity and closes this screen. With
     * UserInfo, a renzheng_status of 2 only shows the under-review toast. Status 0 with both
     * sections' content null clears stored user data and goes to login. Any other case opens
     * InvestorVertificateActivity.
     */
    private void vertificateAccount() {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo == null) {
            showToast("请先登录后操作");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            // This combination is reported to the user as an expired login, and the stored session
            // is dropped before the login screen opens.
            if (userInfo.getRenzheng_status() == 0 && detail.getShangye_jihua() == null && detail.getXiangmu_qingkang() == null) {
                showToast("登录过期，请重新登录后操作");
                NewMaterialApplication.getInstance().clearUserData();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                if (userInfo.getRenzheng_status() == 2) {
                    showToast("账号审核中");
                } else {
                    showToast("请先完成投资人认证");
                    startActivity(new Intent(this, InvestorVertificateActivity.class));
                }
            }
        }
    }

    /**
     * Shows the WebView and hides the permission layout, then swaps which tab is disabled. For
     * example, moving from intro to plan re-enables intro and disables plan.
     */
    private void changeBtnState(View v) {
        webView.setVisibility(View.VISIBLE);
        rl_permission.setVisibility(View.GONE);
        if (selectedView != null) {
            selectedView.setEnabled(true);
        }

        v.setEnabled(false);
        selectedView = v;
    }

    @Override
    protected void onResume() {
        // The banner auto-scroll runs only while the screen is in the foreground and is paused in
        // onPause.
        super.onResume();
        ((MZBannerView) findViewById(R.id.bannerMiddle)).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((MZBannerView) findViewById(R.id.bannerMiddle)).pause();
    }

    /**
     * Requests the ad places listed in "places". An empty list leaves a blank banner. A single
     * page shows no indicator and does not auto-scroll. Two or more turn on the indicator and
     * start scrolling.
     */
    private void initGuangGao() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("places", "67");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> request = new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> r = response.get();
                if (r.getStatus() == 1) {
                    ArrayList<HomeBanner> list = r.getDs();
                    if (list != null) {
                        MZBannerView bannerMiddle = (MZBannerView) findViewById(R.id.bannerMiddle);
                        bannerMiddle.setIndicatorVisible(false);
                        bannerMiddle.setPages(list, new DefaultBannerHolderCreateor());
                        if (list.size() > 1) {
                            bannerMiddle.setIndicatorVisible(true);
                            bannerMiddle.start();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }

    /**
     * Sends the shared mParams query. On status 1, page 1 clears the adapter before the new rows
     * are appended, so a repeat load replaces rather than duplicates the list.
     */
    private void requestInvestmentProject() {
        RequestJavaBean<BaseResult<ArrayList<Project>>> request = new RequestJavaBean(UrlConstants.PROJECT_LIST_URL , RequestMethod.POST,new TypeToken<BaseResult<ArrayList<Project>>>(){}.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<Project>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Project>>> response) {
                BaseResult<ArrayList<Project>> r = response.get();
                if (r.getStatus() == 1) {
                    ArrayList<Project>list = r.getDs();
                    if (mCurrentPage == 1) {
                        projectAdapter.clear();
                    }
                    projectAdapter.addData(list);
                    list.size();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Project>>> response) {

            }
        }, true, false);
    }

}
