/*
 * Shows a paged list of the user's own posts or sign-ups for one of four listing kinds, chosen by
 * two int arguments, and lets the user delete entries or open related screens. create stores the
 * two values in the arguments, and initView reads them back, picks the adapter mode and wires the
 * refresh, load-more and click listeners. initData then builds the shared request map and fetches
 * the first page. loadList, the refresh and load-more handlers and the two delete methods all
 * share mParams, mCurrentPageindex and mAdapter, and server replies update the adapter and the
 * status view in place.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CaigouAndGongyingShangActivity;
import com.solbevel.youcai.activity.CaigouGongyingLiuyanActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.CaigouAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CaigouXinxiBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class CaigouAndGongyingFragment extends BaseFragment {
    private MultipleStatusView multipleStatusView;
    private CaigouAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number starting at 1, written into mParams before every list request; load-more
     * advances it, and failed loads on later pages step it back.
     */
    private int mCurrentPageindex = 1;
    /**
     * Request body reused by every list request and created in initData; afterwards only its
     * pageindex entry changes.
     */
    private HashMap<String, Object> mParams;
    /**
     * fromType selects the listing kind (1 to 4) and fabuType selects own posts (1) or own
     * sign-ups (3), as the request map comments record; both are read from the arguments in
     * initView.
     */
    private int fromType;
    private int fabuType;

    /**
     * Both values travel through the fragment arguments rather than fields, so Android restores
     * them with the fragment, and initView reads them back under the same keys.
     */
    public static CaigouAndGongyingFragment create(int fromType, int fabuType) {
        CaigouAndGongyingFragment fragment = new CaigouAndGongyingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_FROM_TYPE", fromType);
        bundle.putInt("KEY_FABU_TYPE", fabuType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the layout that holds the status view, the refresh layout and the recycler view
     * looked up in initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_shoucang_caigou, container, false);
    }

    @Override
    protected void initView(View mView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromType = bundle.getInt("KEY_FROM_TYPE");
            fabuType = bundle.getInt("KEY_FABU_TYPE");
            // Each supported pair of fromType and fabuType picks its own adapter mode number; for
            // example, fromType 2 with fabuType 3 builds mode 1, and fromType 4 with fabuType 1
            // builds mode 3.
            if (fromType == 1) {
                //采购信息
                if (fabuType ==  1) {
                    //我的发布，供应商列表
                    mAdapter = new CaigouAdapter(mContext, 0);
                } else if (fabuType == 3) {
                    //我的报名，报名详情
                    mAdapter = new CaigouAdapter(mContext, 4);
                }
            } else if (fromType == 2) {
                //供应信息
                if (fabuType ==  1) {
                    //我的发布，供应商列表
                    mAdapter = new CaigouAdapter(mContext, 5);
                } else if (fabuType == 3) {
                    //我的报名，报名详情
                    mAdapter = new CaigouAdapter(mContext, 1);
                }
            } else if (fromType == 3) {
                //急采信息
                if (fabuType ==  1) {
                    mAdapter = new CaigouAdapter(mContext, 6);
                } else if (fabuType == 3) {
                    mAdapter = new CaigouAdapter(mContext, 2);
                }
            } else if (fromType == 4) {
                //询价信息
                if (fabuType ==  1) {
                    mAdapter = new CaigouAdapter(mContext, 3);
                } else if (fabuType == 3) {
                    mAdapter = new CaigouAdapter(mContext, 7);
                }
            }
        }
        multipleStatusView = this.mView.findViewById(R.id.multipleStatusView);
        smartRefreshLayout = mView.findViewById(R.id.smartRefreshLayout);
        // A pull-to-refresh resets to page 1, so the success path in loadList clears the adapter
        // before adding the fresh rows.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The index is advanced before the request and is rolled back if the request
                // fails, so after a failed load-more the next attempt asks for the same page again.
                mCurrentPageindex ++;
                mParams.put("pageindex", mCurrentPageindex);
                loadList();
            }
        });

        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a 10 dp gap below every row, the last one included, converted to pixels for the
        // current screen density.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 10);
            }
        });
        // Delete asks for confirmation, then removes either the post or the sign-up depending on
        // fabuType. The list button opens the counterpart list for own posts, keyed by the post
        // id, or the message screen for sign-ups, keyed by feedback_id turned into a string.
        // Titles use buyer wording for fromType 2 and 3 and supplier wording for 1 and 4.
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<CaigouXinxiBean>() {
            @Override
            public void onChildViewClick(View childView, final CaigouXinxiBean bean) {
                if (childView.getId() == R.id.tvDelete) {
                    new ActionSheetDialog(mContext)
                            .builder()
                            .setTitle("是否删除?")
                            .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            if (fabuType == 1) {
                                                deleteMyFabu(bean);
                                            } else if (fabuType == 3) {
                                                deleteMyBaoming(bean);
                                            }
                                        }
                                    }).create().show();
                } else if (childView.getId() == R.id.tvGongyingShangList) {
                    if (fabuType == 1) {
                        if (fromType == 2 || fromType == 3) {
                            //采购商列表(供应、急采)
                            startActivity(new Intent(mContext, CaigouAndGongyingShangActivity.class).putExtra("title","采购商列表").putExtra("keyId", bean.getId()));
                        } else {
                            //供应商列表(采购、询价)
                            startActivity(new Intent(mContext, CaigouAndGongyingShangActivity.class).putExtra("title","供应商列表").putExtra("keyId", bean.getId()));
                        }

                    } else if (fabuType == 3) {
                        if (fromType == 2 || fromType == 3) {
                            //供应商信息(供应、急采)
                            startActivity(new Intent(mContext, CaigouGongyingLiuyanActivity.class).putExtra("title","供应商信息").putExtra("keyId", ""+ bean.getFeedback_id()));
                        } else {
                            //采购商信息(采购、询价)
                            startActivity(new Intent(mContext, CaigouGongyingLiuyanActivity.class).putExtra("title","采购商信息").putExtra("keyId", ""+ bean.getFeedback_id()));
                        }

                    }
                }
                // The unread message count is cleared locally after any child click, even before
                // the delete dialog is answered, and the whole list is redrawn to show the new
                // count; nothing is sent to the server here.
                bean.setNew_message_count(0);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Only own posts (fabuType 1) whose status is 0 open a detail page, and the web view gets
        // a title string matching fromType plus the post id. Rows with any other status, and all
        // sign-up rows, ignore the tap.
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CaigouXinxiBean>() {
            @Override
            public void onItemClick(View v, CaigouXinxiBean bean) {
                //跳转到详情
                if (fabuType == 1) {
                    //我的信息
                    if (fromType == 1) {
                        if (bean.getStatus() == 0) {
                            //我的采购信息，待审核状态的跳转
                            startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.youcai_caigou_detail)).putExtra("keyId", bean.getId()));
                        }
                    } else if (fromType == 2) {
                        if (bean.getStatus() == 0) {
                            //我的供应信息，待审核状态的跳转
                            startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.youcai_gongying_detail)).putExtra("keyId", bean.getId()));
                        }
                    } else if (fromType == 3) {
                        if (bean.getStatus() == 0) {
                            //我的急采信息，待审核状态的跳转
                            startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.youcai_jicai_detail)).putExtra("keyId", bean.getId()));
                        }
                    } else if (fromType == 4) {
                        if (bean.getStatus() == 0) {
                            //我的询价信息，待审核状态的跳转
                            startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.youcai_xunjia_detail)).putExtra("keyId", bean.getId()));
                        }
                    }
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent(View mView) {
        // initData copies fromType and fabuType into the request map, so it must run after
        // initView has read them from the arguments.
        initData();
    }

    @Override
    protected void initData() {
        // A new map is built on each call, starting from whatever mCurrentPageindex holds;
        // pagesize 40 must match the 40 that loadList uses to detect the last page.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        mParams.put("type", fromType);//1采购信息 2供应信息  3急采  4询价
        mParams.put("list_type", fabuType);//1 我的发布  3我的报名
        loadList();
    }

    /**
     * 获取数据
     */
    private void loadList() {
        // The anonymous TypeToken keeps the full generic type, so the response can be parsed into
        // BaseResult holding an ArrayList of CaigouXinxiBean.
        Type type = new TypeToken<BaseResult<ArrayList<CaigouXinxiBean>>>(){}.getType();
        RequestJavaBean<BaseResult<ArrayList<CaigouXinxiBean>>> requestBean = new RequestJavaBean<>(UrlConstants.CAIGOU_XINXI, RequestMethod.POST, type);
        // The whole shared map is attached, so the request asks for whatever pageindex the caller
        // stored just before calling loadList.
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<CaigouXinxiBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
                BaseResult<ArrayList<CaigouXinxiBean>> baseResult = response.get();
                // Status 1 marks a successful reply; a null ds is treated as an empty page so the
                // size checks below still work.
                if (baseResult.getStatus() == 1) {
                    ArrayList<CaigouXinxiBean> ds = baseResult.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Only page 1 replaces the list and chooses between the empty and content
                    // views; later pages are appended without touching the status view.
                    if (mCurrentPageindex == 1) {
                        if (ds.size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A page shorter than the page size means the server has no more rows. With 40
                    // per page, a reply of 25 turns load-more off, while exactly 40 keeps it on,
                    // so a total of 80 rows takes one more request that returns 0 before load-more
                    // stops.
                    if (ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex --;
                }
                // Both indicators are finished whichever gesture started the request, so neither
                // spinner is left running.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
                // Same step back as the status branch in onSucceed; page 1 is kept as is, so a
                // refresh asks for it again.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex --;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Deletes one of the user's own posts by its id. On success the row is removed from the
     * adapter's list in place instead of reloading, and the empty view is shown once the last row
     * is gone. A failed request leaves the list unchanged.
     */
    private void deleteMyFabu(final CaigouXinxiBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", bean.getId());
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.DELETE_MY_FABU_CAIGOU, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // remove finds the row through the same bean instance that was clicked, which
                    // the final parameter captures for this callback.
                    mAdapter.getDatas().remove(bean);
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.getDatas().size() == 0) {
                        multipleStatusView.showEmpty();
                    } else {
                        multipleStatusView.showContent();
                    }
                }
            }
            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Same flow as deleteMyFabu, but for a sign-up: the server is given the row's feedback_id
     * instead of its id, matching the key used to open the message screen.
     */
    private void deleteMyBaoming(final CaigouXinxiBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", bean.getFeedback_id());
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.DELETE_MY_BAOMING_CAIGOU, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    mAdapter.getDatas().remove(bean);
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.getDatas().size() == 0) {
                        multipleStatusView.showEmpty();
                    } else {
                        multipleStatusView.showContent();
                    }
                }
            }
            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }
}
