/*
 * Lets the user pick recommended products across three tabs and save the selection. Chosen product
 * ids are kept in dataMap, one set per type (1, 2 and 3, matching the fragments created for the
 * tabs), first filled from the list passed in the keyContent extra. addChanping and removeChanping
 * change a set and refresh the confirm button's count out of 8. Confirming flattens all sets into
 * TuijianTypeAndId entries and posts them; on status 1 the screen returns RESULT_OK.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TuijianChanpinBean;
import com.solbevel.youcai.bean.TuijianTypeAndId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.TuijianChanpinFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SetTuijianChanpingActivity extends BaseActivity {

    private TextView comfirmTv;

    /**
     * Maps a product type to the set of chosen product ids. Because these are sets, adding the
     * same id twice counts once.
     */
    private Map<Integer, Set<Integer>> dataMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_tuijian_chanping);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("产品");
        comfirmTv = findViewById(R.id.comfirmTv);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("材料"));
        tabLayout.addTab(tabLayout.newTab().setText("设备"));
        tabLayout.addTab(tabLayout.newTab().setText("其他"));
        ViewPager viewPager = findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(TuijianChanpinFragment.crate(1), "材料");
        adapter.addFragment(TuijianChanpinFragment.crate(2), "设备");
        adapter.addFragment(TuijianChanpinFragment.crate(3), "其他");
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 5 keeps every tab's fragment alive, so none is destroyed
        // when switching tabs.
        viewPager.setOffscreenPageLimit(5);//设置预加载数量
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void bindEvent() {
        comfirmTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // dataMap is created before any selection is added. The loop calls addChanping, which also
        // writes to comfirmTv, so initView must have run first.
        dataMap = new HashMap<>();
        ArrayList<TuijianChanpinBean> tuijianChanpinBeanList = (ArrayList<TuijianChanpinBean>) getIntent().getSerializableExtra("keyContent");
        if (tuijianChanpinBeanList != null && tuijianChanpinBeanList.size() > 0) {
            for (TuijianChanpinBean bean : tuijianChanpinBeanList) {
                addChanping(bean.getType(), bean.getProduct_id());
            }
        }
    }

    @Override
    protected void onClickEvent(View view) {
        if (view.getId() == R.id.comfirmTv) {
            setTuijianChanpin();
        }
    }

    /**
     * 保存推荐产品
     */
    private void setTuijianChanpin() {
        // An empty selection is refused before the progress dialog is shown.
        if (getChanping().size() == 0) {
            showToast("请选择产品~");
            return;
        }
        showProgressDialog();
        RequestJavaBean<BaseResult> jsonRequest = new RequestJavaBean<>(UrlConstants.SET_REC_PRODUCT, RequestMethod.POST, BaseResult.class);
        // getChanping() builds a new list on each call, and the whole list is sent under the
        // single key obj.
        jsonRequest.addEncryptMap("obj", getChanping()).commitEncryptMap();
        HttpServer.getInstance().addRequest(mContext, 0, jsonRequest, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // The dialog is dismissed in both callbacks, so it closes whether the request
                // succeeds or fails.
                dissmissProgressDialog();
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                dissmissProgressDialog();
            }
        }, true, false);
    }


    public void addChanping(int type, int id) {
        getChanping(type).add(id);
        // The label counts ids across all types, e.g. two materials and one device show 3/8.
        comfirmTv.setText("确定 （ " + getChanping().size() + "/8 ）");
    }

    public void removeChanping(int type, int id) {
        // Set only has remove(Object), so the int id is boxed and the matching value is removed,
        // not an element at an index.
        getChanping(type).remove(id);
        comfirmTv.setText("确定 （ " + getChanping().size() + "/8 ）");
    }

    /**
     * Creates and stores an empty set the first time a type is requested, so callers can add to it
     * without a null check.
     */
    public Set<Integer> getChanping(int type) {
        Set<Integer> chanpingBeans = dataMap.get(type);
        if (chanpingBeans == null) {
            chanpingBeans = new HashSet<>();
            dataMap.put(type, chanpingBeans);
        }
        return chanpingBeans;
    }

    /**
     * Flattens the sets in the fixed type order 1, 2, 3; any other type key in dataMap is left
     * out. Order within one type follows HashSet iteration.
     */
    public ArrayList<TuijianTypeAndId> getChanping() {
        ArrayList<TuijianTypeAndId> chanpings = new ArrayList<>();
        Set<Integer> tuijianChanpinBeans1 = dataMap.get(1);
        Set<Integer> tuijianChanpinBeans2 = dataMap.get(2);
        Set<Integer> tuijianChanpinBeans3 = dataMap.get(3);
        if (tuijianChanpinBeans1 != null && tuijianChanpinBeans1.size() > 0) {
            for (int id : tuijianChanpinBeans1) {
                chanpings.add(new TuijianTypeAndId(1, id));
            }
        }
        if (tuijianChanpinBeans2 != null && tuijianChanpinBeans2.size() > 0) {
            for (int id : tuijianChanpinBeans2) {
                chanpings.add(new TuijianTypeAndId(2, id));
            }
        }
        if (tuijianChanpinBeans3 != null && tuijianChanpinBeans3.size() > 0) {
            for (int id : tuijianChanpinBeans3) {
                chanpings.add(new TuijianTypeAndId(3, id));
            }
        }
        return chanpings;
    }
}
