/*
 * Shows a short list of contacts the user may know or be interested in, with a link to a full
 * add-friend screen. initView builds the request map and the RecyclerView. initData, and
 * refreshView through it, post that map and replace the adapter's rows with the result. The "type"
 * argument given to create selects the list through "list_type" and is also passed on to the
 * add-friend screen.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.ContactAddFriendActivity;
import com.solbevel.youcai.adapter.UserDataAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MaybeInterestFragment extends BaseFragment {

    private UserDataAdapter huoyueDataAdapter;
    private HashMap<String, Object> mParams;

    /**
     * 0 when the fragment has no arguments or no "type" entry.
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maybe_interest, container, false);
    }

    @Override
    protected void initView(View view) {

        mParams = new HashMap<>();
        // Always page 1 of 10; no code in this class changes these values, so every reload asks
        // for the same first ten.
        mParams.put("pageindex", 1);
        mParams.put("pagesize", 10);
        Bundle args = getArguments();
        // Without arguments, "list_type" is left out of the request entirely, while type stays 0
        // for the "more" link.
        if (args != null) {
            type = args.getInt("type", 0);
            mParams.put("list_type", type);
        }

        huoyueDataAdapter = new UserDataAdapter(mContext);
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        recyclerView.setAdapter(huoyueDataAdapter);

    }

    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.moreTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same type value goes to ContactAddFriendActivity as "keyType", so the full
                // list matches this preview.
                mContext.startActivity(new Intent(mContext, ContactAddFriendActivity.class).putExtra("keyType", type));
            }
        });
    }

    @Override
    protected void initData() {
        getMaybeKnowAndInterestContact();
    }

    /**
     * Sends the same request again and swaps in the new rows, so callers can reload without
     * recreating the fragment.
     */
    public void refreshView() {
        initData();
    }

    /**
     * 获取自己可能认识和可能感兴趣的人
     */
    private void getMaybeKnowAndInterestContact() {
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_CONTACT_LIST, RequestMethod.POST
                , new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> baseResult = response.get();
                // Only status 1 changes the adapter; any other status, and any failed request,
                // leave the rows already shown.
                if (baseResult.getStatus() == 1) {
                    ArrayList<GroupMemberBean> datas = baseResult.getDs();
                    // changeData replaces the whole list rather than appending, which fits the
                    // single fixed page requested.
                    huoyueDataAdapter.changeData(datas);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {

            }
        }, true, true);
    }

    /**
     * Stores type under "type", the key initView reads back.
     */
    public static MaybeInterestFragment create(int type) {
        Bundle bundle =  new Bundle();
        bundle.putInt("type", type);
        MaybeInterestFragment fragment = new MaybeInterestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }

}
