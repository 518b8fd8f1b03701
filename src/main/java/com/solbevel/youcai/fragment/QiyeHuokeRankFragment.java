/*
 * Shows a horizontally scrolling ranking list fetched from the server for one time range. The
 * factory create stores the range in the arguments, and initData copies it into the request
 * parameters as time_type. loadDatas then posts those parameters and hands the decoded list to the
 * adapter, switching the status view between empty and content. The success callback touches views
 * built in initView, so initView must have run before a response arrives.
 */
package com.solbevel.youcai.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.QiyeHuokeRankAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.QiyeHuokeRankBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class QiyeHuokeRankFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_qiye_huoke_rank, container, false);
        return inflate;
    }

    /**
     * Status wrapper around the list; it is switched to empty or content only after a successful
     * response with status 1.
     */
    private MultipleStatusView multipleStatusView;
    private RecyclerView recyclerView;
    private QiyeHuokeRankAdapter mAdapter;
    /**
     * Request parameters, rebuilt from scratch on every initData call; they hold at most the
     * time_type entry.
     */
    private HashMap<String, Object> mParams;

    @Override
    protected void initView(View view) {
        multipleStatusView = (MultipleStatusView) view.findViewById(R.id.multipleStatusView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            	// Adds a 10dp gap to the right of every item, the last one included, converted to
            	// pixels for the current screen density.
            	outRect.right = ScreenUtils.dpToPxInt(mContext, 10);
            }
            
        });
        mAdapter = new QiyeHuokeRankAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent(View view) {
        initData();
    }
    
    @Override
    protected void initData() {
    	mParams = new HashMap<String, Object>();

    	Bundle arguments = getArguments();
    	// Without arguments, when the fragment was not built via create, no time_type is sent at
    	// all; with arguments but no keyType entry, getInt yields 0 and 0 is sent.
    	if (arguments != null) {
    		int keyType = arguments.getInt("keyType");
    		mParams.put("time_type", keyType);
    	}
    	
        loadDatas();
    }

    private void loadDatas(){
        RequestJavaBean<BaseResult<ArrayList<QiyeHuokeRankBean>>> requestJavaBean = new RequestJavaBean<>(
        		UrlConstants.GET_QIYE_HUOKE_RANK, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<QiyeHuokeRankBean>>>(){}
                .getType());
        requestJavaBean.addEncryptMap(mParams);

        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean,
                new RequestListener<BaseResult<ArrayList<QiyeHuokeRankBean>>>() {
                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult<ArrayList<QiyeHuokeRankBean>>> response) {
                    	BaseResult<ArrayList<QiyeHuokeRankBean>> ds = response.get();
                        // Any status other than 1 leaves the list and the status view untouched,
                        // and so does onFailed below.
                        if(ds.getStatus() == 1){
                            ArrayList<QiyeHuokeRankBean> result = ds.getDs();
                            // A null payload is treated as an empty list, so the empty state shows
                            // and changeData never receives null.
                            if (result == null) {
                                result = new ArrayList<>();
                            }
                            if (result.size() == 0) {
                                multipleStatusView.showEmpty();
                            }else {
                                multipleStatusView.showContent();
                            }
                            // The whole result is handed over in one call; this screen does no
                            // paging.
                            mAdapter.changeData(result);
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult<ArrayList<QiyeHuokeRankBean>>> response) {

                    }
                }, true, false);
    }
    
    /**
     * Puts the range into the arguments under keyType, the same key initData reads back; a
     * fragment made with the plain constructor sends no time_type.
     */
    public static Fragment create(int keyType) {
    	QiyeHuokeRankFragment fragment = new QiyeHuokeRankFragment();
    	Bundle bundle = new Bundle();
    	bundle.putInt("keyType", keyType);
    	fragment.setArguments(bundle);
    	return fragment;
    }
}
