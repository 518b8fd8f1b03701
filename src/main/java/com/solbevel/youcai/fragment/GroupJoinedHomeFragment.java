/*
 * Shows a joined group's home page: a banner ad, a short member list and the group's latest posts,
 * each filled by its own POST request through HttpServer. initView reads the group id from the
 * arguments and wires both lists, bindEvent makes the banner open a web page, and initData sends
 * the three requests. A "refresh_detail" broadcast, heard only while the view exists, goes through
 * mHandler and reloads the members and the posts but not the banner. A member tap leads to a
 * purchase dialog, a card screen or a detail screen, chosen by whether the member has an account
 * id.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.ContactMemberCardActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.adapter.ContactMemberAdapter;
import com.solbevel.youcai.adapter.WeiboAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.GroupMemberContainer;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupJoinedHomeFragment extends BaseFragment {
    private RecyclerView recyclerMember, recyclerWeibo;
    private ContactMemberAdapter contactMemberAdapter;
    private WeiboAdapter weiboAdapter;
    private String groupId;
    /**
     * handleMessage never reads msg.what, so any message reloads both lists. The Handler is built
     * without a Looper argument, so it binds to the looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadMemberList();//概要 成员列表

            loadNewWeibo();//最新动态
        }
    };
    private ImageView iv_banner;
    private HomeBanner homeBanner;
    private RefreshReciver refreshReciver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver is registered here and unregistered in onDestroyView, so it is live only
        // while the view exists. Keep the two calls paired if either moves, because unregistering
        // a receiver that was never registered throws IllegalArgumentException.
        refreshReciver = new RefreshReciver();
        IntentFilter intentFilter = new IntentFilter();
        //刷新详情
        intentFilter.addAction("refresh_detail");
        mContext.registerReceiver(refreshReciver, intentFilter);
        // The layout is inflated with a null parent, so no container supplies layout params for
        // the root of fragment_group_joined_home.
        return inflater.inflate(R.layout.fragment_group_joined_home, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(refreshReciver);
    }

    class RefreshReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("refresh_detail".equals(action)) {//刷新详情
                // The value 66 only sends a message through mHandler; handleMessage reloads on any
                // what value.
                mHandler.sendEmptyMessage(66);
            }
        }
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // keyId carries the group id. With no arguments, groupId stays null and goes into
            // every request's params as null.
            groupId = bundle.getString("keyId");
        }

        iv_banner = view.findViewById(R.id.iv_banner);

        recyclerMember = (RecyclerView) view.findViewById(R.id.recyclerMember);
        recyclerWeibo = (RecyclerView) view.findViewById(R.id.recyclerWeibo);

        recyclerMember.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerWeibo.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // Both lists use the same gray drawable. Only the third argument differs: 1 for the member
        // list and 10 for the post list.
        recyclerMember.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        recyclerWeibo.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));

        contactMemberAdapter = new ContactMemberAdapter(mContext);
        contactMemberAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<GroupMemberBean>() {
            @Override
            public void onItemClick(View view, GroupMemberBean bean) {
                // A member whose user_id is empty or "0" has no account to open. pop_vip 1 brings
                // up the purchase dialog, and any other value opens the member card by record id;
                // both paths return before the detail screen.
                if (StringUtil.isEmpty(bean.getUser_id()) || "0".equals(bean.getUser_id())) {//未激活的部会员
                    if (bean.getPop_vip() == 1) {
                        HuiyuanBuyDialog huiyuanBuyDialog = new HuiyuanBuyDialog(mContext);
                        huiyuanBuyDialog.build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int status, String orderId) {
                                ToastUtil.showLong(mContext, "刷新列表即可交换名片");
                                createSuccessDialog().show();
                            }
                        }).request(10).show();
                    } else {
                        mContext.startActivity(new Intent(mContext, ContactMemberCardActivity.class)
                                .putExtra("keyId", bean.getId())
                                .putExtra("KEY_FROM_TYPE", 0)
                                .putExtra("keygroupid", groupId));
                    }
                    return;
                }
                // A member with an account opens the detail screen with user_id as keyId and the
                // record id passed separately as KEY_MEMBER_ID.
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                        .putExtra("keyId", bean.getUser_id())
                        .putExtra("KEY_MEMBER_ID", bean.getId())
                        .putExtra("KEY_FROM_TYPE", 0)
                        .putExtra("keygroupid", groupId));
            }
        });
        recyclerMember.setAdapter(contactMemberAdapter);
        weiboAdapter = new WeiboAdapter(mContext);
        recyclerWeibo.setAdapter(weiboAdapter);
    }

    /**
     * Builds the payment success dialog without showing it: centred, full width, content height.
     * Touches outside do not cancel it, so it closes through the close icon, the image or the back
     * key.
     */
    private Dialog createSuccessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = view.findViewById(R.id.closeIv);

        Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog is dismissed first. The invite web page then opens only if
        // LoginUtils.checkLogin returns true.
        view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected void bindEvent(View view) {
        // Relies on initView having already assigned iv_banner. The web page receives the group id
        // as keyId.
        iv_banner.setOnClickListener(new View.OnClickListener() {//群广告
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "通讯录邀请有礼").putExtra("keyId", groupId));
            }
        });
    }

    @Override
    protected void initData() {
        // The three requests are independent and may complete in any order. Each callback fills
        // only its own view.
        loadMemberList();//概要-成员列表
        loadNewWeibo();//最新动态
        initGuangGao();//群广告
    }

    /**
     * 群广告
     */
    private void initGuangGao() {
        HashMap<String, Object> paramsADMap = new HashMap<String, Object>();
        // Only the first entry of the returned list is used, so this slot shows at most one
        // banner.
        paramsADMap.put("place", "48");//48群广告
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(UrlConstants.GET_AD,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(paramsADMap);

        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> data = response.get();
                int status = data.getStatus();
                // The banner is loaded and made visible only when status is 1 and the list has at
                // least one entry. Otherwise, and on failure, iv_banner keeps the visibility it
                // already had.
                if (status == 1) {
                    ArrayList<HomeBanner> home_banner = data.getDs();
                    if (home_banner != null && home_banner.size() > 0) {
                        homeBanner = home_banner.get(0);
                        ImageLoader.getInstance().displayImage(homeBanner.getImg_url(), iv_banner);
                        iv_banner.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }

    /**
     * 最新动态
     */
    private void loadNewWeibo() {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("group_id", groupId);
        // Only the first five posts are fetched, and nothing here asks for a further page.
        params.put("pagesize", 5);
        params.put("pageindex", 1);

        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<WeiboBean>>>(UrlConstants.WEIBO_LIST,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);

        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<WeiboBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {
                BaseResult<ArrayList<WeiboBean>> data = response.get();
                int status = data.getStatus();
                if (status == 1) {

                    ArrayList<WeiboBean> arrayList = data.getDs();

                    // Clearing before adding makes each successful load replace the list, so
                    // repeated refresh broadcasts do not duplicate posts. A status other than 1,
                    // or a failure, leaves the current posts in place.
                    weiboAdapter.clear();
                    weiboAdapter.addData(arrayList);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {

            }
        }, true, false);
    }

    //成员
    private void loadMemberList() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("group_id", groupId);
        // pagesize 2 with pageindex 1 requests just the first two members of type 1, which is
        // enough for a summary.
        params.put("type", 1);
        params.put("pagesize", 2);
        params.put("pageindex", 1);
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<GroupMemberContainer>>(UrlConstants.CONTACT_GROUP_MEMBER,
                RequestMethod.POST, new TypeToken<BaseResult<GroupMemberContainer>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<GroupMemberContainer>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<GroupMemberContainer>> response) {
                BaseResult<GroupMemberContainer> result = response.get();
                int status = result.getStatus();
                if (status == 1) {
                    // The payload is nested. result.getDs() is a GroupMemberContainer, and its own
                    // getDs() holds the members.
                    GroupMemberContainer container = result.getDs();
                    ArrayList<GroupMemberBean> mbers = container.getDs();

                    // As with the posts, each success replaces the rows rather than appending to
                    // them.
                    contactMemberAdapter.clear();
                    contactMemberAdapter.addData(mbers);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<GroupMemberContainer>> response) {

            }
        }, true, false);
    }
}
