/*
 * Shows a list of investors in one of two modes chosen by the fragment arguments. With type 7
 * (TYPE_INVITE_TALK), it loads the investors tied to the meetingId argument once, without paging,
 * and passes the keyShow flag to the adapter. In any other case it loads the investors the user
 * follows, page 1 with up to 40 rows, through loadInverstorData using the shared mParams. Tapping
 * a row opens its detail page. Long-pressing a row offers to remove it from favourites, after
 * which the followed list is reloaded from page 1 when mParams exists.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.InvestorListAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Investor;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFocuseInvestorFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public static final int TYPE_INVITE_TALK = 7;
    /**
     * Page index for the followed list; nothing in this class advances it, so it stays at 1 and
     * each load replaces the list.
     */
    private int mCurrentIndex = 1;
    private InvestorListAdapter mAdapter;
    private boolean showTime;
    /**
     * Reused by every followed-list request, so only pageindex needs rewriting before a reload.
     */
    private HashMap<String, Object> mParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myfocuse_investor, container, false);
    }

    @Override
    protected void initView(View view) {
        ListView listView = (ListView) view.findViewById(R.id.investor_listview);
        mAdapter = new InvestorListAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    protected void bindEvent(View view) {
    }

    @Override
    protected void initData() {
        UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
        Bundle arguments = getArguments();
        // Invite mode needs both non-null arguments and a type of 7; missing arguments or any
        // other type fall through to the followed list.
        if (arguments != null && arguments.getInt("type") == TYPE_INVITE_TALK) {
            // The keyShow flag reaches the adapter's setShowTime before any rows arrive.
            showTime = arguments.getBoolean("keyShow");
            mAdapter.setShowTime(showTime);
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", userToken.getUser_id());
            params.put("token", userToken.getToken());
            params.put("activity_id", arguments.getString("meetingId"));
            params.put("list_type", 1);
            RequestJavaBean<BaseResult<ArrayList<Investor>>> requestJava = new RequestJavaBean<>(UrlConstants.INVESTOR_LIST_URL,
                    RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Investor>>>() {
            }.getType());
            requestJava.addEncryptMap(params);
            HttpServer.getInstance().addRequest(mContext, 0, requestJava, new RequestListener<BaseResult<ArrayList<Investor>>>() {
                @Override
                public void onSucceed(int what, Response<BaseResult<ArrayList<Investor>>> response) {
                    BaseResult<ArrayList<Investor>> result = response.get();
                    // In invite mode the result is added once without clearing the adapter, since
                    // this mode has no refresh or paging path.
                    if (result.getStatus() == 1) {
                        ArrayList<Investor> investors = result.getDs();
                        mAdapter.addData(investors);
                    }
                }

                @Override
                public void onFailed(int what, Response<BaseResult<ArrayList<Investor>>> response) {
                }
            }, true, false);
        } else {
            mParams = new HashMap<>();
            mParams.put("user_id", userToken.getUser_id());
            mParams.put("token", userToken.getToken());
            mParams.put("pageindex", mCurrentIndex);
            // Only page 1 with up to 40 rows is requested, and no load-more exists here, so
            // followed investors beyond the first 40 are never fetched.
            mParams.put("pagesize", 40);
            loadInverstorData();
        }
    }


    /**
     * 加载投资人数据
     */
    private void loadInverstorData() {
        RequestJavaBean<BaseResult<ArrayList<Investor>>> requestJava = new RequestJavaBean<>(UrlConstants.GET_FOCUSE_TOUZIREN, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<Investor>>>() {
                }.getType());
        requestJava.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJava, new RequestListener<BaseResult<ArrayList<Investor>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Investor>>> response) {
                BaseResult<ArrayList<Investor>> result = response.get();
                if (result.getStatus() == 1) {
                    // Page 1 replaces the current rows; the reload after removing a favourite
                    // depends on this to drop the removed investor.
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    ArrayList<Investor> investors = result.getDs();
                    mAdapter.addData(investors);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Investor>>> response) {
            }
        }, true, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read back from the list's adapter by position, and a null item is ignored.
        final Investor investor = (Investor) parent.getAdapter().getItem(position);
        if (investor != null) {
            // Opens the investor detail page in CommonWebViewActivity with the istransbar extra
            // set to true, a title, and the id as a string keyId.
            startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("istransbar", true)
                    .putExtra("title", "投资人详情").putExtra("keyId", "" + investor.getId()));
        }
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        new ActionSheetDialog(mContext)
                .builder()
                .setTitle("请选择操作")
                .addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        // The item is looked up when the sheet entry is tapped, using the position
                        // captured when the long-press happened.
                        final Investor investor = (Investor) parent.getAdapter().getItem(position);
                        if (investor != null) {
                            removeFocuse(investor.getId());
                        }
                    }
                })
                .create().show();
        // Returning true consumes the long-press, so the click handler does not also open the
        // detail page.
        return true;
    }

    /**
     * Sends the user id, token and investor id to FAVOUR_DEL; a failed request is ignored and
     * leaves the list unchanged.
     */
    private void removeFocuse(int id) {
        HashMap<String, Object> params = new HashMap<>();
        UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("id", id);
        RequestJavaBean<BaseResult> requestJava = new RequestJavaBean<>(UrlConstants.FAVOUR_DEL, RequestMethod.POST,
                BaseResult.class);
        requestJava.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJava, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // On success, the server message is shown and, in followed mode, the followed list
                // is reloaded from page 1. This relies on mParams, which is created only in the
                // non-invite branch of initData.
                if (result.getStatus() == 1) {
                    showToast(result.getMsg());
                    if (mParams != null) {
                        mCurrentIndex = 1;
                        mParams.put("pageindex", mCurrentIndex);
                        loadInverstorData();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }
}
