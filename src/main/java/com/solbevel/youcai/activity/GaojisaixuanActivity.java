/*
 * Lets the user check filter tags in two tabbed groups and hands the checked tags back to the
 * caller as the activity result. initData sends two POST requests, for type 2 and type 5. Each
 * response becomes pairs of header and tag-grid sub-adapters inside one of two DelegateAdapters,
 * and children whose ids appear in a comma-separated string read from preferences start out
 * checked. The two tab views swap which layout manager and DelegateAdapter the single RecyclerView
 * uses. Reset unchecks every tag and blanks both stored strings; confirm collects the checked tags
 * and returns them only when the user's cmf_vip_level is above zero, otherwise it shows a
 * membership dialog.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.SelectFirstTagAdapter;
import com.solbevel.youcai.adapter.SelectSecondTagAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SelectMode;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 高级筛选
 */
public class GaojisaixuanActivity extends BaseActivity {

    /**
     * Each tab keeps its own layout manager and DelegateAdapter, so switching tabs only reattaches
     * them to the shared RecyclerView, and the check state stored in the SortItem objects survives
     * the switch.
     */
    private VirtualLayoutManager layoutManagerGongneng;
    private VirtualLayoutManager layoutManagerGongyi;
    private DelegateAdapter mAdapterGongneng;
    private DelegateAdapter mAdapterGongyi;
    private LinearLayout gongyiLl;
    private LinearLayout gongnengLl;
    private RecyclerView recyclerView;
    /**
     * 10dp converted to pixels, used as the gap and the left and right margin of every tag grid.
     */
    private int space10;
    /**
     * Comma-separated child ids read from preferences key "gongyiSelect"; children of the type 5
     * response whose ids match are pre-checked.
     */
    private String gongyiSelect;
    /**
     * Comma-separated ids from preferences key "gongnengSelect", matched the same way against the
     * type 2 response.
     */
    private String gongnengSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaoji_saixuan);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        StatusBarUtil.darkMode(this, true);
        setTitleText("高级筛选");
        gongyiLl = (LinearLayout) findViewById(R.id.gongyiLl);
        // The gongyi tab starts selected, matching the adapter that the type 5 response attaches
        // to the RecyclerView.
        gongyiLl.setSelected(true);
        gongnengLl = (LinearLayout) findViewById(R.id.gongnengLl);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManagerGongyi = new VirtualLayoutManager(mContext);
        layoutManagerGongneng = new VirtualLayoutManager(mContext);
        mAdapterGongyi = new DelegateAdapter(layoutManagerGongyi, true);
        mAdapterGongneng = new DelegateAdapter(layoutManagerGongneng, true);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.gongyiLl).setOnClickListener(this);
        findViewById(R.id.gongnengLl).setOnClickListener(this);
        findViewById(R.id.resetTv).setOnClickListener(this);
        findViewById(R.id.comfirmTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getSortItem(2);
        getSortItem(5);
        space10 = ScreenUtils.dpToPxInt(mContext, 10.0F);
        gongyiSelect = PreferencesUtils.getString(mContext, "gongyiSelect", "");
        gongnengSelect = PreferencesUtils.getString(mContext, "gongnengSelect", "");
    }

    /**
     * Fetches the tag tree for the given type and builds its sub-adapters: type 5 fills
     * mAdapterGongyi with multi-select grids and attaches it to the RecyclerView, and type 2 fills
     * mAdapterGongneng with single-select grids, shown only once its tab is tapped. A status other
     * than 1, any other type or a failed request adds nothing, leaving that tab empty.
     */
    private void getSortItem(final int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        // The TypeToken keeps the full generic type so the body is parsed into a BaseResult
        // holding a SortItem list.
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_CLG_GAIJI_SAIXUAN_ITEM_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> ds = result.getDs();
                    // A null list is treated as empty, so no sub-adapters are added.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (type == 5) {
                        ArrayList<DelegateAdapter.Adapter> adapters = new ArrayList<>();
                        // Each top-level item yields two sub-adapters in order, a header row and
                        // then a three-column grid of its children; two top-level items give four
                        // sub-adapters, alternating header and grid.
                        for (SortItem item : ds) {
                            SelectFirstTagAdapter firstTagAdapter = new SelectFirstTagAdapter(mContext, 1);
                            item.setTip("可以选择多项");
                            firstTagAdapter.addData(item);
                            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
                            gridLayoutHelper.setGap(space10);
                            gridLayoutHelper.setMargin(space10, 0, space10, 0);
                            gridLayoutHelper.setAutoExpand(false);
                            SelectSecondTagAdapter secondTagAdapter = new SelectSecondTagAdapter(mContext, gridLayoutHelper, 2);
                            secondTagAdapter.setSelectType(SelectMode.DOUBLE_MULTI);
                            // Ids are compared as strings against getId() + "", so stored "7,12"
                            // with children 3, 7 and 12 checks 7 and 12; a stored " 7" with a
                            // space matches nothing.
                            if (!StringUtil.isEmpty(gongyiSelect)) {
                                String[] split = gongyiSelect.split(",");
                                for (String id : split) {
                                    for (SortItem item1 : item.getChildren()) {
                                        if (id.equals(item1.getId() + "")) {
                                            item1.setChecked(true);
                                        }
                                    }
                                }
                            }
                            secondTagAdapter.addData(item.getChildren());
                            adapters.add(firstTagAdapter);
                            adapters.add(secondTagAdapter);
                        }
                        mAdapterGongyi.addAdapters(adapters);
                        // Only this branch attaches an adapter to the RecyclerView, matching the
                        // tab selected in initView.
                        recyclerView.setLayoutManager(layoutManagerGongyi);
                        recyclerView.setAdapter(mAdapterGongyi);
                    } else if (type == 2) {
                        // Same construction as the type 5 branch, but with a different tip and the
                        // DOUBLE_SINGLE select mode, using the gongnengSelect ids.
                        ArrayList<DelegateAdapter.Adapter> adapters = new ArrayList<>();
                        for (SortItem item : ds) {
                            SelectFirstTagAdapter firstTagAdapter = new SelectFirstTagAdapter(mContext, 1);
                            item.setTip("可以选择一项");
                            firstTagAdapter.addData(item);
                            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
                            gridLayoutHelper.setGap(space10);
                            gridLayoutHelper.setMargin(space10, 0, space10, 0);
                            gridLayoutHelper.setAutoExpand(false);
                            SelectSecondTagAdapter secondTagAdapter = new SelectSecondTagAdapter(mContext, gridLayoutHelper, 2);
                            secondTagAdapter.setSelectType(SelectMode.DOUBLE_SINGLE);
                            if (!StringUtil.isEmpty(gongnengSelect)) {
                                String[] split = gongnengSelect.split(",");
                                for (String id : split) {
                                    for (SortItem item1 : item.getChildren()) {
                                        if (id.equals(item1.getId() + "")) {
                                            item1.setChecked(true);
                                        }
                                    }
                                }
                            }
                            secondTagAdapter.addData(item.getChildren());
                            adapters.add(firstTagAdapter);
                            adapters.add(secondTagAdapter);
                        }
                        mAdapterGongneng.addAdapters(adapters);
                    }
                }
            }

            // Failures are ignored; the tab's adapter stays empty and nothing is shown to the
            // user.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // Both the layout manager and the adapter are reset because each DelegateAdapter was
            // built with its own VirtualLayoutManager.
            case R.id.gongyiLl:
                gongnengLl.setSelected(false);
                v.setSelected(true);
                recyclerView.setLayoutManager(layoutManagerGongyi);
                recyclerView.setAdapter(mAdapterGongyi);
                break;
            case R.id.gongnengLl:
                gongyiLl.setSelected(false);
                v.setSelected(true);
                recyclerView.setLayoutManager(layoutManagerGongneng);
                recyclerView.setAdapter(mAdapterGongneng);
                break;
            case R.id.resetTv:
                // Only SelectSecondTagAdapter instances hold tags, so header sub-adapters are
                // skipped; the same test is used when confirming.
                for (int i = 0; i < mAdapterGongyi.getAdaptersCount(); i++) {
                    DelegateAdapter.Adapter adapterByIndex = mAdapterGongyi.findAdapterByIndex(i);
                    if (adapterByIndex instanceof SelectSecondTagAdapter) {
                        ArrayList<SortItem> datas = ((SelectSecondTagAdapter) adapterByIndex).getDatas();
                        for (SortItem item : datas) {
                            if (item.isChecked()) {
                                item.setChecked(false);
                            }
                        }
                    }
                }
                for (int i = 0; i < mAdapterGongneng.getAdaptersCount(); i++) {
                    DelegateAdapter.Adapter adapterByIndex = mAdapterGongneng.findAdapterByIndex(i);
                    if (adapterByIndex instanceof SelectSecondTagAdapter) {
                        ArrayList<SortItem> datas = ((SelectSecondTagAdapter) adapterByIndex).getDatas();
                        for (SortItem item : datas) {
                            if (item.isChecked()) {
                                item.setChecked(false);
                            }
                        }
                    }
                }
                // Both adapters are notified, since the hidden tab's data changed too.
                mAdapterGongyi.notifyDataSetChanged();
                mAdapterGongneng.notifyDataSetChanged();
                PreferencesUtils.putString(mContext, "gongyiSelect", "");
                PreferencesUtils.putString(mContext, "gongnengSelect", "");
                break;
            case R.id.comfirmTv:
                // Confirm gathers checked children from both groups, in sub-adapter order, into
                // separate lists.
                ArrayList<SortItem> list_gongyi = new ArrayList<>();
                ArrayList<SortItem> list_gongneng = new ArrayList<>();
                for (int i = 0; i < mAdapterGongyi.getAdaptersCount(); i++) {
                    DelegateAdapter.Adapter adapterByIndex = mAdapterGongyi.findAdapterByIndex(i);
                    if (adapterByIndex instanceof SelectSecondTagAdapter) {
                        ArrayList<SortItem> datas = ((SelectSecondTagAdapter) adapterByIndex).getDatas();
                        for (SortItem item : datas) {
                            if (item.isChecked()) {
                                list_gongyi.add(item);
                            }
                        }
                    }
                }
                for (int i = 0; i < mAdapterGongneng.getAdaptersCount(); i++) {
                    DelegateAdapter.Adapter adapterByIndex = mAdapterGongneng.findAdapterByIndex(i);
                    if (adapterByIndex instanceof SelectSecondTagAdapter) {
                        ArrayList<SortItem> datas = ((SelectSecondTagAdapter) adapterByIndex).getDatas();
                        for (SortItem item : datas) {
                            if (item.isChecked()) {
                                list_gongneng.add(item);
                            }
                        }
                    }
                }
                // Only users with a VIP level above zero get a result; otherwise the dialog is
                // shown and the activity stays open with its selections intact.
                if (NewMaterialApplication.getInstance().getUserInfo().getCmf_vip_level() > 0) {
                    Intent mIntent = new Intent();
                    // The caller reads the two lists under these keys, with RESULT_OK.
                    mIntent.putExtra("KEY_LIST_GONGYI", list_gongyi);
                    mIntent.putExtra("KEY_LIST_GONGNENG", list_gongneng);
                    setResult(RESULT_OK, mIntent);
                    finish();
                } else {
                    createKaitongVipDialog();
                }
                break;
        }
    }

    /**
     * 开通CMF会员弹窗
     */
    private void createKaitongVipDialog() {
        // The layout is inflated without a parent; its size is set through the dialog window's
        // attributes instead.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_kaitong_vip_cmf, null);
        ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
        TextView tvKaitong = (TextView) view.findViewById(R.id.tvKaitong);
        TextView tvTip = (TextView) view.findViewById(R.id.tvTip);
        tvTip.setText("开通CMF会员即可查看");
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        // Touching outside does not close the dialog; the close icon and the open button both
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width, height fitted to content, centred by the gravity set above.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvKaitong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The open button dismisses the dialog and starts CommonWebViewActivity, titled
                // with the cmf_vip_introduce string resource.
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.cmf_vip_introduce)));
            }
        });
        // Showing a dialog for a destroyed activity's window fails, so show is skipped once the
        // activity is destroyed.
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Every exit, including the one after confirm, uses the fade transitions.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
