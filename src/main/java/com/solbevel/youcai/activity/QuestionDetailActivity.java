/*
 * Shows one question and its answers in a pull-to-refresh list, and lets the user answer, reply to
 * an answer, accept or delete answers, delete their own question, and share. initData puts the
 * intent's "keyId" into the shared params map and calls loadDetail, which fetches the question,
 * fills the list header through bindView and replaces the adapter's rows. Each answer, accept or
 * delete request that returns status 1 calls loadDetail again, so the list is always rebuilt from
 * the server's reply. commentId links the adapter's reply callback to the submit button.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.AutoBannerAdapter;
import com.solbevel.youcai.adapter.QuestionDetailAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.OnCommentItemClickListener;
import com.solbevel.youcai.bean.AnswerBeanList;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.QuestionDetailBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.swipeview.AutoViewPager;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionDetailActivity extends BaseActivity {
    /**
     * A pull-down reloads the whole detail through loadDetail; bottom auto-loading is switched off
     * because the answers come in one response.
     */
    private PullToRefreshAutoLoadListView mListView;
    /**
     * Holds only "id" taken from the intent, and every loadDetail call reuses it, so each refresh
     * fetches the same question.
     */
    private HashMap<String, Object> params;
    /**
     * Answer id the next submit replies to. onAnser sets it and opening the bottom answer bar
     * resets it, so a later top-level answer is not posted as a reply.
     */
    private String commentId;
    private EditText et_input;
    private TextView tv_commit, tv_cancle, tv_toAnswer, tv_yaoqing;
    private QuestionDetailAdapter adapter;
    /**
     * Stays null until the first loadDetail success; answer and cainaAnswer read its id.
     */
    private QuestionDetailBean detailBean;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_org;
    private TextView tv_reward;
    private TextView tv_content;
    private RoundedImageView iv_header_question;
    /**
     * Bottom bar with the answer button; it is hidden while the input is open and shown again by
     * cancel.
     */
    private LinearLayout answerLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
    }


    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("详细");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);
        et_input = findViewById(R.id.et_input);
        tv_commit = findViewById(R.id.tv_commit);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_toAnswer = findViewById(R.id.tv_toAnswer);
        tv_yaoqing = findViewById(R.id.tv_yaoqing);
        answerLl = findViewById(R.id.answerLl);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDetail();
            }
        });
        // There is no paging: all answers arrive with the detail, so there is never a next page to
        // load.
        mListView.setHasMore(false);
        // The header is added before setAdapter, which ListView required on older Android
        // versions.
        initHeader();
        //监听键盘的开关
        KeyboardUtils.initInputLayout(mContext, findViewById(R.id.rootRl));
        adapter = new QuestionDetailAdapter(this);
        adapter.setListener(new OnAdapterItemClick());
        mListView.setAdapter(adapter);
        // An empty field shows cancel and hides commit, and any typed text does the reverse, so
        // the commit button appears only once something is typed.
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtil.isEmpty(s.toString())) {//为空
                    tv_cancle.setVisibility(View.VISIBLE);
                    tv_commit.setVisibility(View.GONE);
                } else {
                    tv_cancle.setVisibility(View.GONE);
                    tv_commit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Inflates the header once; its views are kept in fields and filled later by bindView on each
     * load.
     */
    private void initHeader() {
        ListView listView = mListView.getRefreshableView();
        LayoutInflater inflater = LayoutInflater.from(this);
        //添加头部
        View header = inflater.inflate(R.layout.header_question_detail, null);
        tv_name = header.findViewById(R.id.tv_name);
        tv_time = header.findViewById(R.id.tv_time);
        tv_org = header.findViewById(R.id.tv_org);
        tv_reward = header.findViewById(R.id.tv_reward);
        tv_content = header.findViewById(R.id.tv_content);
        iv_header_question = header.findViewById(R.id.iv_header_question);
        // The header becomes the list's first row, above the adapter's answer rows.
        listView.addHeaderView(header);
    }

    @Override
    protected void initData() {
        initBanner();
        params = new HashMap<>();
        // A missing "keyId" extra leaves the id as null in the request.
        params.put("id", getIntent().getStringExtra("keyId"));
        loadDetail();
    }

    /**
     * Requests the ad list for place "19". The banner is set up only when status is 1 and the list
     * is not empty; otherwise, and on failure, the banner view stays as laid out.
     */
    private void initBanner() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("place", "19");

        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> request = new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> homeBanners = result.getDs();
                    if (homeBanners != null && homeBanners.size() > 0) {
                        AutoViewPager viewPager = (AutoViewPager) findViewById(R.id.banner);
                        viewPager.setRate(360, 65);
                        AutoBannerAdapter pagerAdapter = new AutoBannerAdapter(mContext, homeBanners);
                        viewPager.init(pagerAdapter, 5000);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }

    /**
     * Rows are built as accepted answers first, then all answers. Only the first element of each
     * part gets a category, marking where that part starts: one accepted answer plus three others
     * give four rows, with row 0 set to category 1 and row 1 set to category 2.
     */
    private void loadDetail() {
        RequestJavaBean<BaseResult<QuestionDetailBean>> request = new RequestJavaBean<BaseResult<QuestionDetailBean>>(UrlConstants.GET_QUEST_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<QuestionDetailBean>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<QuestionDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QuestionDetailBean>> response) {
                BaseResult<QuestionDetailBean> result = response.get();
                // detailBean is parsed from the raw JSON before the status check, so it is
                // replaced even when status is not 1.
                detailBean = new Gson().fromJson(result.getJsonObject().toString(), QuestionDetailBean.class);
                if (result.getStatus() == 1) {
                    ArrayList<AnswerBeanList> list = new ArrayList<>();
                    if (detailBean.getAccept_answer() != null && detailBean.getAccept_answer().size() > 0) {
                        detailBean.getAccept_answer().get(0).setCategory(1);
                        list.addAll(detailBean.getAccept_answer());
                    }
                    if (detailBean.getAll_answer_list() != null && detailBean.getAll_answer_list().size() > 0) {
                        detailBean.getAll_answer_list().get(0).setCategory(2);
                        list.addAll(detailBean.getAll_answer_list());
                    }
                    bindView(detailBean);
                    //是自己发表的问答
                    if (NewMaterialApplication.getInstance().isLogin() && NewMaterialApplication.getInstance().getUserInfo().getUser_id().equals(detailBean.getUser_id())) {
                        setRightButtonLeftDrawable(R.drawable.icon_delete_wen);
                        tv_toAnswer.setVisibility(View.GONE);
                    }
                    // An accept_id of "0" is treated as no accepted answer; any other value tells
                    // the adapter one is accepted.
                    if ("0".equals(detailBean.getAccept_id())) {
                        adapter.setHasAccepte(false);
                    } else {
                        adapter.setHasAccepte(true);
                    }
                    adapter.setUserId(detailBean.getUser_id());
                    // Clearing before adding replaces the rows, so repeated reloads do not
                    // duplicate answers.
                    adapter.clear();
                    adapter.addData(list);
                }
                // Both spinners stop on any success response, even a non-1 status, and onFailed
                // stops them too.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<QuestionDetailBean>> response) {
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }

    /**
     * The reward text is set only when non-empty, so an earlier value stays otherwise. The avatar
     * opens the member page with the author's user id and KEY_FROM_TYPE 5.
     */
    private void bindView(final QuestionDetailBean detailBean) {
        if (!StringUtil.isEmpty(detailBean.getReward_show())) {
            //悬赏分案例显示
            ((TextView) findViewById(R.id.priceTv)).setText(detailBean.getReward_show());
        }
        ((TextView) findViewById(R.id.categoryTv)).setText(detailBean.getCategory_title());
        ((TextView) findViewById(R.id.countCyTv)).setText(detailBean.getClick() + "人参与");
        ((TextView) findViewById(R.id.countHdTv)).setText(detailBean.getAnswer_count() + "个回答");
        tv_name.setText(detailBean.getNick_name());
        tv_time.setText(detailBean.getAdd_time());
        // Company and position are joined with one space.
        tv_org.setText(detailBean.getCompany_name() + " " + detailBean.getZhiwei());
        tv_content.setText(detailBean.getContent());
        ImageLoader.getInstance().displayImage(detailBean.getAvatar(), iv_header_question);
        iv_header_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QuestionDetailActivity.this, GroupMemberDetailActivity.class)
                        .putExtra("keyId", detailBean.getUser_id()).putExtra("KEY_FROM_TYPE", 5));
            }
        });
    }

    @Override
    protected void bindEvent() {
        tv_toAnswer.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        tv_yaoqing.setOnClickListener(this);
    }

    /**
     * Created on the first delete click and reused for later ones.
     */
    ActionSheetDialog dialog;

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // The share button and the invite button run the same code: share with article_id set
            // to the question's keyId and type 1.
            case R.id.nav_right_button://分享
            case R.id.tv_yaoqing:
                HashMap<String, Object> sharePara = new HashMap<>();
                sharePara.put("article_id", getIntent().getStringExtra("keyId"));
                sharePara.put("type", 1);
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_URL, sharePara);
                break;
            case R.id.nav_right_button_left://删除
                if (dialog == null) {
                    dialog = new ActionSheetDialog(this).builder().addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    String questionId = getIntent().getStringExtra("keyId");
                                    deleteQuestion(questionId);
                                }
                            }).setTitle("确定删除？").create();
                }
                // Showing a dialog on a destroyed activity throws a window error, so the show is
                // skipped then.
                if (!isDestroyed()) {
                    dialog.show();
                }
                break;
            // Cancel clears the text, brings back the answer bar and hides the keyboard; commentId
            // is left as it is until the next open.
            case R.id.tv_cancle://取消
                et_input.setText("");
                answerLl.setVisibility(View.VISIBLE);
                //隐藏键盘
                KeyboardUtils.getInstance(this).hideKeyboard(et_input);
                break;
            case R.id.tv_commit://提交回答
                // A null commentId posts a top-level answer; a set one posts a reply to that
                // answer.
                answer(commentId);
                break;
            case R.id.tv_toAnswer:
                if (LoginUtils.checkLogin(this)) {
                    // Resetting here stops an earlier reply target from carrying over into a
                    // top-level answer.
                    commentId = null;
                    answerLl.setVisibility(View.GONE);
                    // The field is made focusable in touch mode before requestFocus so the focus
                    // request can take effect and the keyboard can attach.
                    et_input.setFocusable(true);
                    et_input.setFocusableInTouchMode(true);
                    et_input.requestFocus();
                    KeyboardUtils.getInstance(this).showKeyboard(et_input);
                }
                break;
        }
    }

    //删除问题
    private void deleteQuestion(String questionId) {
        // On status 1 shows the server's message, returns RESULT_OK to the caller and closes the
        // screen; failures and other statuses change nothing.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", questionId);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.QUESTION_DEL_question, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                final BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    showToast(result.getMsg());
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    //采纳答案
    private void cainaAnswer(String answerId) {
        // Reads detailBean's id; answer rows that trigger this exist only after loadDetail has
        // filled the adapter, so detailBean is set by then.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", detailBean.getId());
        params.put("answer_id", answerId);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.QUESTION_ACCEPTE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                final BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    loadDetail();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    //删除答案
    private void delAnswer(String id) {
        // Takes the answer's id; on status 1 the detail reloads so the removed row disappears.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.QUESTION_DEL, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                final BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    loadDetail();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    //回复答案
    private void answer(String answerId) {
        HashMap<String, Object> params = new HashMap<>();
        // Also depends on detailBean being loaded, and does nothing before that. The content is
        // trimmed, so whitespace-only text posts as empty.
        if (detailBean == null) {
            return;
        }
        params.put("question_id", detailBean.getId());
        params.put("answer_id", answerId);
        params.put("content", et_input.getText().toString().trim());
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.QUESTION_ANSWER, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                final BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    // Clearing the field fires the text watcher, which swaps commit back to
                    // cancel.
                    et_input.setText("");
                    loadDetail();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    /**
     * Each request here passes its own listener, so these base callbacks have nothing to handle.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {
    }

    /**
     * 重写点击回调
     */
    class OnAdapterItemClick implements OnCommentItemClickListener {
        @Override
        public void onAnser(String answerId) {
            // Stores the tapped answer's id so the next submit posts a reply to it, then opens the
            // input the same way the answer button does, without its login check.
            commentId = answerId;
            answerLl.setVisibility(View.GONE);
            et_input.setFocusable(true);
            et_input.setFocusableInTouchMode(true);
            et_input.requestFocus();
            KeyboardUtils.getInstance(QuestionDetailActivity.this).showKeyboard(et_input);
        }

        @Override
        public void onDelAnser(String id) {
            // A new dialog is built for each tap so the confirm action carries this answer's id.
            final ActionSheetDialog dialog = new ActionSheetDialog(QuestionDetailActivity.this).builder().addSheetItem("确定删除", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            delAnswer(id);
                        }
                    }).setTitle("删除这条内容？");
            dialog.create().show();
        }

        @Override
        public void onCainaAnswer(String answerId) {
            // Accepts at once without a confirmation dialog; a status-1 reply reloads the detail.
            cainaAnswer(answerId);
        }

    }
}
