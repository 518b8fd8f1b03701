/*
 * Shows one contact book, identified by txlId and linked to a company directory entry, mingLuId.
 * The screen has a header with the book's name and a join button, the book's first page of
 * members, and a list of recommended books shown three at a time. initView reads the arguments
 * that create stored. initData starts the member and recommendation requests. onResume re-fetches
 * the book detail so the join label follows the current status. detailBean is written by the
 * detail request and read by onClick. A txlId of "0" hides the header and skips the member and
 * detail requests.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.ContactGroupJionedDetailActivity;
import com.solbevel.youcai.activity.ContactListActivity;
import com.solbevel.youcai.activity.ContactMemberCardActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.adapter.ContactGroupAdapter;
import com.solbevel.youcai.adapter.ContactMemberAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.GroupMemberContainer;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class TxlWithQiyeMingluFragment extends BaseFragment implements View.OnClickListener {
    /**
     * mingLuId is sent as rec_by_company_group_id for the recommended books. txlId identifies the
     * shown book, and the value "0" means there is no book to show.
     */
    private String mingLuId, txlId, txlName;
    private ContactMemberAdapter contactMemberAdapter;
    private TextView joinTxlTv, moreTv;
    /**
     * Stays null until getGroupDetail succeeds. onClick relies on it to pick the join or detail
     * screen, and re-requests it if it is still missing.
     */
    private ContactGroupDetailBean detailBean;

    private ContactGroupAdapter adapter_recomment;
    /**
     * 1-based page of the recommended list, advanced by the rl_exchage button. loadContact sets it
     * to 0 when a page comes back short, so the next tap increments it to 1 and wraps to the first
     * page. Example: page 2 returns 2 items, the index becomes 0, and the next tap requests page
     * 1.
     */
    private int mCurrentPageIndexTuijian = 1;
    /**
     * Created in initData and then changed in place by the rl_exchage handler. It must exist
     * before that button is tapped.
     */
    private HashMap<String, Object> paramsGroupTuijian;

    /**
     * The bundle keys must match the ones initView reads back.
     */
    public static TxlWithQiyeMingluFragment create(String mingluId, String txlId, String txlName) {
        TxlWithQiyeMingluFragment fragment = new TxlWithQiyeMingluFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyId", mingluId);
        bundle.putString("keygroupid", txlId);
        bundle.putString("title", txlName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_txl_qiyeminglu, container, false);
    }

    @Override
    protected void initView(View view) {
        // With no arguments, the three ids stay null and the name view shows no text.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mingLuId = arguments.getString("keyId");
            txlId = arguments.getString("keygroupid");
            txlName = arguments.getString("title");
        }
        joinTxlTv = view.findViewById(R.id.joinTxlTv);
        moreTv = view.findViewById(R.id.moreTv);
        TextView txlNameTv = view.findViewById(R.id.txlNameTv);
        txlNameTv.setText(txlName);


        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 2-pixel gap under every member row.
                outRect.bottom = 2;
            }
        });

        contactMemberAdapter = new ContactMemberAdapter(mContext);
        contactMemberAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<GroupMemberBean>() {
            @Override
            public void onItemClick(View view, GroupMemberBean bean) {
                // An empty or "0" user_id marks a member without an account. If pop_vip is 1, such
                // a member gets the membership purchase dialog; otherwise the member card opens,
                // keyed by the member's own id. A member with a user_id goes to the member detail
                // screen, which gets both the user id and the member id.
                if(StringUtil.isEmpty(bean.getUser_id()) || "0".equals(bean.getUser_id())){
                    //未注册用户
                    if(bean.getPop_vip()==1){
                        // After the purchase callback fires, a toast tells the user to refresh the
                        // list to exchange cards, and then the success dialog is shown.
                        new HuiyuanBuyDialog(mContext)
                                .build(new HuiyuanBuyDialog.PayCallBack() {
                                    @Override
                                    public void payResult(int resultCode, String msg) {
                                        ToastUtil.showLong(mContext,"刷新列表即可交换名片");
                                        createSuccessDialog().show();
                                    }
                                })
                                .request(10)
                                .show();
                    }else{
                        // KEY_FROM_TYPE 0 and the book id travel with the member id, so the card
                        // screen knows which book it was opened from.
                        mContext.startActivity(new Intent(mContext, ContactMemberCardActivity.class)
                                .putExtra("keyId", bean.getId())
                                .putExtra("KEY_FROM_TYPE", 0)
                                .putExtra("keygroupid", txlId));
                    }
                }else{
                    //注册用户
                    mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                            .putExtra("keyId", bean.getUser_id())
                            .putExtra("KEY_MEMBER_ID", bean.getId())
                            .putExtra("KEY_FROM_TYPE", 0)
                            .putExtra("keygroupid", txlId));
                }
            }
        });
        recyclerView.setAdapter(contactMemberAdapter);




        RecyclerView recyclerViewTj = view.findViewById(R.id.recyclerTuijian);
        LinearLayoutManager layoutManagerTj = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerViewTj.setLayoutManager(layoutManagerTj);
        recyclerViewTj.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Gives the recommended list the same 2-pixel row gap as the member list.
                outRect.bottom = 2;
            }
        });
        adapter_recomment = new ContactGroupAdapter(mContext, 3);
        recyclerViewTj.setAdapter(adapter_recomment);
    }

    @Override
    protected void bindEvent(View view) {
        // The join button and moreTv share this fragment's onClick and lead to the same screen.
        view.findViewById(R.id.joinTxlTv).setOnClickListener(this);
        moreTv.setOnClickListener(this);
        view.findViewById(R.id.rl_exchage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page index is incremented before the request. After a wrap to 0, the request
                // therefore asks for page 1.
                mCurrentPageIndexTuijian++;
                paramsGroupTuijian.put("pageindex", mCurrentPageIndexTuijian);
                loadContact();
            }
        });
        view.findViewById(R.id.moreTxlTJTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keyType 0 is passed to the full contact list screen.
                startActivity(new Intent(mContext, ContactListActivity.class)
                        .putExtra("keyType", 0));
            }
        });
    }

    @Override
    protected void initData() {
        loadMemberList();
        // Resets paging so each run of initData starts the recommendations from page 1.
        mCurrentPageIndexTuijian = 1;
        paramsGroupTuijian = new HashMap<>();
        paramsGroupTuijian.put("rec_by_company_group_id", mingLuId);
        paramsGroupTuijian.put("pageindex", mCurrentPageIndexTuijian);
        // pagesize 3 matches the check in loadContact, where fewer than 3 results mark the last
        // page.
        paramsGroupTuijian.put("pagesize", 3);
        loadContact();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the join label is re-read after the user comes back from the
        // join screen.
        getGroupDetail();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.joinTxlTv || i == R.id.moreTv) {
            if (detailBean != null) {
                // Join status 1 opens the book detail as it is. Any other status adds
                // KEY_JOIN_TYPE 1.
                if (detailBean.getJoin_status() == 1) {
                    mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class)
                            .putExtra("keyId", detailBean.getId()));

                } else {
                    mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class)
                            .putExtra("KEY_JOIN_TYPE", 1)
                            .putExtra("keyId", detailBean.getId()));
                }

            } else {
                // If the detail has not loaded yet, a tap only requests it again; a second tap is
                // needed once it arrives.
                getGroupDetail();
            }
        }
    }

    /**
     * Posts paramsGroupTuijian to the contact list endpoint. A status-1 reply replaces the
     * recommended list, while a failure or any other status leaves the list unchanged.
     */
    private void loadContact() {
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>>(UrlConstants.CONTACT_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<ContactGroupBean>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(paramsGroupTuijian);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ContactGroupBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                BaseResult<ArrayList<ContactGroupBean>> allDs = response.get();
                if (allDs.getStatus() == 1) {
                    ArrayList<ContactGroupBean> ds = allDs.getDs();
                    // A null list counts as empty, so the shown list is cleared and the page index
                    // is reset.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // A page shorter than the page size of 3 is treated as the last page.
                    if (ds.size() < 3) {
                        mCurrentPageIndexTuijian = 0;
                    }
                    adapter_recomment.clear();
                    adapter_recomment.addData(ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {

            }
        }, true, false);
    }

    /**
     * Sets header and moreTv visibility from txlId before any request. For "0" it returns with no
     * request, so detailBean stays null.
     */
    private void getGroupDetail() {
        if ("0".equals(txlId)) {
            mView.findViewById(R.id.txlTitleRl).setVisibility(View.GONE);
            moreTv.setVisibility(View.GONE);
            return;
        } else {
            mView.findViewById(R.id.txlTitleRl).setVisibility(View.VISIBLE);
            moreTv.setVisibility(View.VISIBLE);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", txlId);
        RequestJavaBean<BaseResult<ContactGroupDetailBean>> requestJavaBean = new RequestJavaBean<BaseResult<ContactGroupDetailBean>>(UrlConstants.CONTACT_GROUP_DETAIL, RequestMethod.POST,
                new TypeToken<BaseResult<ContactGroupDetailBean>>() {
                }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ContactGroupDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
                BaseResult<ContactGroupDetailBean> allDs = response.get();
                if (allDs.getStatus() == 1) {
                    detailBean = allDs.getObj();
                    // Join status 1 shows "joined", 2 shows "under review", and every other value
                    // shows "join contact book".
                    if (detailBean.getJoin_status() == 1) {
                        joinTxlTv.setText("已加入");
                    } else if (detailBean.getJoin_status() == 2) {
                        joinTxlTv.setText("审核中");
                    } else {
                        joinTxlTv.setText("加入通讯录");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {

            }
        }, true, true);
    }

    /**
     * Builds the dialog but does not show it. The close icon only dismisses it. The image
     * dismisses it and opens the invite web page only when LoginUtils.checkLogin returns true.
     */
    private Dialog createSuccessDialog() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        final ImageView closeIv = v.findViewById(R.id.closeIv);

        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        // Touching outside the dialog does not dismiss it; the dialog's own controls do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The window must be resized after setContentView so the dialog spans the full screen
        // width, with its height fitted to the content.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    // The web page gets only a title extra, "invite friends to get membership".
                    intent.putExtra("title", "邀请好友送会员");
                    mContext.startActivity(intent);
                }
            }
        });


        return dialog;
    }

    /**
     * Loads only page 1 with at most 10 members; there is no further paging. Skipped when txlId is
     * "0".
     */
    private void loadMemberList() {
        if ("0".equals(txlId)) {
            return;
        }

        RequestJavaBean<BaseResult<GroupMemberContainer>> requestJavaBean = new RequestJavaBean<BaseResult<GroupMemberContainer>>(UrlConstants.CONTACT_GROUP_MEMBER, RequestMethod.POST,
                new TypeToken<BaseResult<GroupMemberContainer>>() {
                }.getType());
        HashMap<String, Object> paramMember = new HashMap<>();
        paramMember.put("pageindex", 1);
        paramMember.put("pagesize", 10);
        paramMember.put("group_id", txlId);
        requestJavaBean.addEncryptMap(paramMember);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<GroupMemberContainer>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<GroupMemberContainer>> response) {
                BaseResult<GroupMemberContainer> allDs = response.get();
                if (allDs.getStatus() == 1) {
                    GroupMemberContainer container = allDs.getDs();
                    // The page's members replace the adapter contents, so repeated loads do not
                    // stack up.
                    ArrayList<GroupMemberBean> ds = container.getDs();
                    contactMemberAdapter.clear();
                    contactMemberAdapter.addData(ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<GroupMemberContainer>> response) {

            }
        }, true, false);
    }
}
