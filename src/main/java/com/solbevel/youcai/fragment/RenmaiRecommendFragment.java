/*
 * Shows one of three user lists in a single RecyclerView: today's active users, today's
 * registrations and the newest VIPs, switched by three tab-like text views. All fetched data is
 * cached in mRenmaiDataBean. initData fires one user-statistics request and three list requests,
 * and each reply stores its part and redraws whichever list curPosition selects. The tab click
 * handlers only swap the adapter's data from that cache and re-point the 'more' link. That link
 * opens RegisterTodayActivity with a type and a count read from the cached statistics at tap time,
 * and setLazyMode defers loading.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.RegisterTodayActivity;
import com.solbevel.youcai.adapter.UserDataAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.RenmaiDataBean;
import com.solbevel.youcai.bean.UserData;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class RenmaiRecommendFragment extends BaseFragment {

    /**
     * Shared cache filled asynchronously by the four requests; every tab switch and 'more' tap
     * reads from it. Its user statistics can be null until loadUserData succeeds, which is why
     * each 'more' tap falls back to a count of 0.
     */
    private RenmaiDataBean mRenmaiDataBean = new RenmaiDataBean();
    private TextView todayHuoyueTv;
    private TextView todayRegisterTv;
    private TextView newstVipTv;
    private TextView moreTv;

    /**
     * Selected list: 0 active, 1 registered today, 2 newest VIP. The default 0 matches
     * todayHuoyueTv being activated in initView.
     */
    private int curPosition;
    /**
     * One adapter is reused for all three lists; changeData swaps its contents rather than
     * replacing the adapter.
     */
    private UserDataAdapter huoyueDataAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_renmai_recommend, container, false);
        return view;
    }

    @Override
    protected void initView(View view) {
        moreTv = (TextView) view.findViewById(R.id.moreTv);
        todayHuoyueTv = (TextView) view.findViewById(R.id.todayHuoyueTv);
        todayRegisterTv = (TextView) view.findViewById(R.id.todayRegisterTv);
        newstVipTv = (TextView) view.findViewById(R.id.newstVipTv);

        todayHuoyueTv.setActivated(true);

        huoyueDataAdapter = new UserDataAdapter(mContext);
        RecyclerView huoyueRc = (RecyclerView) view.findViewById(R.id.huoyueRc);
        huoyueRc.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        huoyueRc.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        huoyueRc.setAdapter(huoyueDataAdapter);
    }

    @Override
    protected void bindEvent(View view) {
        // Wires the 'more' link for the starting tab, normally position 0 since curPosition
        // defaults to 0. Position 2 gets no listener because the VIP list has no 'more' screen.
        if (curPosition == 0) {
            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // keyType 1 with count_active selects the active-user view in
                    // RegisterTodayActivity; the registration tab sends keyType 0 with count_today
                    // instead.
                    mContext.startActivity(new Intent(mContext, RegisterTodayActivity.class)
                            .putExtra("keyType", 1)
                            .putExtra("keyCount", mRenmaiDataBean.getUserData() != null ? mRenmaiDataBean.getUserData().getCount_active() : 0));
                }
            });
        } else if (curPosition == 1) {
            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, RegisterTodayActivity.class)
                            .putExtra("keyType", 0)
                            .putExtra("keyCount", mRenmaiDataBean.getUserData() != null ? mRenmaiDataBean.getUserData().getCount_today() : 0));
                }
            });
        }

        todayHuoyueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPosition = 0;
                // Clearing all three highlights first leaves exactly one tab activated after each
                // click.
                initState();

                todayHuoyueTv.setActivated(true);
                huoyueDataAdapter.changeData(mRenmaiDataBean.getHuoyueList());
                // Visibility must be restored here because selecting the VIP tab hides the link.
                moreTv.setVisibility(View.VISIBLE);
                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, RegisterTodayActivity.class)
                                .putExtra("keyType", 1)
                                .putExtra("keyCount", mRenmaiDataBean.getUserData() != null ? mRenmaiDataBean.getUserData().getCount_active() : 0));
                    }
                });
            }
        });

        todayRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPosition = 1;
                initState();

                todayRegisterTv.setActivated(true);
                huoyueDataAdapter.changeData(mRenmaiDataBean.getZhuceList());
                moreTv.setVisibility(View.VISIBLE);
                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, RegisterTodayActivity.class)
                                .putExtra("keyType", 0)
                                .putExtra("keyCount", mRenmaiDataBean.getUserData() != null ? mRenmaiDataBean.getUserData().getCount_today() : 0));
                    }
                });
            }
        });

        newstVipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPosition = 2;
                initState();

                newstVipTv.setActivated(true);
                huoyueDataAdapter.changeData(mRenmaiDataBean.getZhuixinVipList());
                // The link is only hidden, not unbound, so its previous listener remains attached
                // for when another tab shows it again.
                moreTv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        // The four requests run independently and may complete in any order; each handler writes
        // only its own part of mRenmaiDataBean.
        loadUserData();
        loadGroupFriend(0);
        loadGroupFriend(1);
        loadGroupFriend(2);
    }

    /**
     * Reissues all four requests; the views update as each reply arrives, and failed requests keep
     * the previously cached data.
     */
    public void refreshView() {
        initData();
    }

    private void initState() {
        todayHuoyueTv.setActivated(false);
        todayRegisterTv.setActivated(false);
        newstVipTv.setActivated(false);
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }

    //type==0:当前10个活跃好友；type==1:当日注册；type==2：最新VIP
    private void loadGroupFriend(final int type) {
        // A type outside 0 to 2 leaves the URL empty; initData only passes 0, 1 and 2.
        String url = "";
        if (type == 0) {
            url = UrlConstants.GET_HUOYUE_TODAY;
        } else if (type == 1) {
            url = UrlConstants.GET_REGISTER_TODAY;
        } else if (type == 2) {
            url = UrlConstants.GET_ZHUIXIN_VIP;
        }

        RequestJavaBean request = new RequestJavaBean(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        // Requests only the first page of 10 entries; no further pages are fetched here.
        map.put("pageindex", 1);
        map.put("pagesize", 10);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> baseRequest = response.get();
                // Only status 1 counts as success; other statuses and onFailed both leave the
                // cached list unchanged.
                if (baseRequest.getStatus() == 1) {
                    ArrayList<GroupMemberBean> mList = baseRequest.getDs();
                    if (type == 0) {
                        mRenmaiDataBean.setHuoyueList(mList);
                    } else if (type == 1) {
                        mRenmaiDataBean.setZhuceList(mList);
                    } else if (type == 2) {
                        mRenmaiDataBean.setZhuixinVipList(mList);
                    }

                    // Redraws the currently selected list, not necessarily the one just stored.
                    // For example, if the registration reply arrives while curPosition is 0, the
                    // active list is simply set again, so the visible list stays correct whatever
                    // the reply order.
                    if (curPosition == 0) {
                        huoyueDataAdapter.changeData(mRenmaiDataBean.getHuoyueList());
                        // Re-registers the 'more' listener with the same keyType 1 and
                        // count_active behaviour that the active tab's click sets.
                        moreTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mContext.startActivity(new Intent(mContext, RegisterTodayActivity.class)
                                        .putExtra("keyType", 1)
                                        .putExtra("keyCount", mRenmaiDataBean.getUserData() == null ? 0 : mRenmaiDataBean.getUserData().getCount_active()));
                            }
                        });
                    } else if (curPosition == 1) {
                        huoyueDataAdapter.changeData(mRenmaiDataBean.getZhuceList());
                    } else if (curPosition == 2) {
                        huoyueDataAdapter.changeData(mRenmaiDataBean.getZhuixinVipList());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {

            }
        }, true, true);
    }

    private void loadUserData() {
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_USER_DATA, RequestMethod.POST, UserData.class);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<UserData>() {
            @Override
            public void onSucceed(int what, Response<UserData> response) {
                UserData request = response.get();
                // On status 1 the nested obj holds the counts used by the 'more' taps; before
                // that, those taps send keyCount 0.
                if (request.getStatus() == 1) {
                    UserData userData = request.getObj();
                    mRenmaiDataBean.setUserData(userData);
                }
            }

            @Override
            public void onFailed(int what, Response<UserData> response) {

            }
        }, true, false);
    }
}
