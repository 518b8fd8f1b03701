/*
 * Shows a bottom sheet where the user picks one value in each spec group and a quantity, then
 * confirms one SKU of a good. builder inflates the layout, wires the buttons and the VirtualLayout
 * list in initDialog, and posts a request for the good. When the response carries both spec and
 * SKU lists, one GoodFieldAdapter per group is added, initSkuData preselects the first SKU and the
 * dialog is shown; otherwise the good id goes straight to the listener with quantity 1. Taps flow
 * through changeStatus, which rewrites the shared status of every GoodFieldChild (2 selected, 1
 * unavailable, 0 selectable) and the matched mOption. onResult must be set before the response
 * arrives, since the listener is called without a null check.
 */
package com.solbevel.youcai.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.GoodFieldAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GoodField;
import com.solbevel.youcai.bean.GoodFieldChild;
import com.solbevel.youcai.bean.GoodInfo;
import com.solbevel.youcai.bean.GoodOption;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.Sku;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class ActionSheetShopMallDialog {
    private Context context;
    private Dialog dialog;
    private Display display;


    private VirtualLayoutManager mLayoutManager;
    private RecyclerView.RecycledViewPool viewPool;
    private DelegateAdapter mDelegateAdapter;

    /**
     * Combination lookup from Sku.skuCollection; it is queried with single value ids and with
     * sorted ";"-joined id lists, and a null entry means no SKU contains that id or combination.
     */
    private Map<String, GoodOption> result;
    /**
     * Maps each sku_key to its SKU; if two SKUs share a key, the later one in sku_list wins.
     */
    private Map<String, GoodOption> allProduct = new HashMap<>();
    /**
     * SKU matching the current selection; confirm only proceeds when this is non-null.
     */
    private GoodOption mOption;

    /**
     * Quantity sent with the result; the minus button keeps it at 1 or more.
     */
    private int mNub = 1;
    private ArrayList<GoodField> fields;

    private GoodFieldAdapter fieldAdapter;

    private boolean hasGuige;
    private String goodId;
    private GoodInfo mGoodInfo;
    /**
     * Set only when a response with status 1 arrives; show() does nothing until then.
     */
    private boolean hasRequest;

    /**
     * Current pick per spec group; changeStatus removes any entry with the same guige_id before
     * adding, so a group keeps one entry.
     */
    private ArrayList<GoodFieldChild> selectChildList = new ArrayList<>();

    private ImageView imageIv;
    private TextView priceTv, numTv, titleTv;

    private OnGoodResultListener mOnGoodResultListener;

    /**
     * Caches the default display; its width becomes the sheet's minimum width in builder.
     */
    public ActionSheetShopMallDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must run before show, setCancelable or setCanceledOnTouchOutside, because the Dialog is
     * created here; the request starts immediately and its callback may show the dialog itself.
     */
    public ActionSheetShopMallDialog builder(String goodId) {
        this.goodId = goodId;
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_mall, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // 定义Dialog布局和参数
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with x and y at 0 pins the sheet to the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标

        dialogWindow.setAttributes(lp);
        // Views and mDelegateAdapter must exist before the request, because its callback adds
        // adapters and writes to the header views.
        initDialog();
        requestGoodInfo();
        return this;
    }

    private void initDialog() {

        imageIv = dialog.findViewById(R.id.imageIv);
        priceTv = dialog.findViewById(R.id.priceTv);
        titleTv = dialog.findViewById(R.id.titleTv);
        numTv = dialog.findViewById(R.id.numTv);

        dialog.findViewById(R.id.jianTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 the tap is ignored, so the quantity never drops below 1.
                if (mNub > 1) {
                    mNub--;
                    numTv.setText(mNub + "");
                }
            }
        });

        dialog.findViewById(R.id.jiaTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit is applied here.
                mNub++;
                numTv.setText(mNub + "");
            }
        });

        dialog.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.comfirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a matched SKU the dialog stays open and a toast asks the user to choose.
                if (mOption != null) {
                    dialog.dismiss();
                    mOnGoodResultListener.onGoodResult(mOption.getId(), mNub);
                } else {
                    ToastUtil.showShort(context, "请选择可选项！");
                }
            }
        });
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        mLayoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 30);
        mDelegateAdapter = new DelegateAdapter(mLayoutManager, true);
        recyclerView.setAdapter(mDelegateAdapter);
    }


    private void requestGoodInfo() {

        // POSTs the good id, passed through addEncryptMap, and parses the reply into
        // BaseResult<GoodInfo> via the TypeToken.
        RequestJavaBean<BaseResult<GoodInfo>> request = new RequestJavaBean<>(UrlConstants.GET_GOOD_INFO, RequestMethod.POST,new TypeToken<BaseResult<GoodInfo>>(){}.getType());
        HashMap<String,Object> params=new HashMap<>();
        params.put("id",goodId);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(context, 0, request, new RequestListener<BaseResult<GoodInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<GoodInfo>> response) {
                BaseResult<GoodInfo> baseResult = response.get();
                // Any other status, and onFailed, leave hasRequest false, so neither the dialog
                // nor the listener is triggered.
                if (baseResult.getStatus() == 1) {

                    hasRequest = true;
                    mGoodInfo = baseResult.getDs();
                    // Both lists must be non-empty; a good with specs but no SKUs is treated as
                    // having no specs.
                    if (mGoodInfo != null && mGoodInfo.getGuige_list() != null && mGoodInfo.getGuige_list().size() > 0 && mGoodInfo.getSku_list() != null && mGoodInfo.getSku_list().size() > 0) {
                        hasGuige = true;
                        int index = 0;
                        for (GoodField goodField : mGoodInfo.getGuige_list()) {
                            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                            layoutHelper.setMarginTop(ScreenUtils.dpToPxInt(context, 10));
                            // Each spec group gets its own adapter section, and index records the
                            // group's position. initSkuData looks up each id of a sku_key in every
                            // group, so the id order inside a key need not match this position.
                            fieldAdapter = new GoodFieldAdapter(context, index, layoutHelper);
                            fieldAdapter.setOnChildFieldItemClickListenter(new GoodFieldAdapter.OnChildFieldItemClickListenter() {
                                @Override
                                public void onChildFieldChlickListener(GoodFieldChild child) {

                                    // Every value tap in any group is routed to the same
                                    // changeStatus.
                                    changeStatus(child);
                                }
                            });
                            fieldAdapter.addData(goodField);
                            mDelegateAdapter.addAdapter(fieldAdapter);
                            index++;
                        }
                        // Runs after all group adapters are added, so its notifyDataSetChanged
                        // redraws each of them.
                        initSkuData();
                        dialog.show();
                    } else {
                        hasGuige = false;
                        // The good's own id and quantity 1 go to the listener; the dialog is never
                        // shown.
                        mOnGoodResultListener.onGoodResult(goodId, 1);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<GoodInfo>> response) {

            }
        },true,true);
    }

    /**
     * Shows only after a successful response with specs; for a good without specs it resends the
     * good id with quantity 1, and before any response it does nothing.
     */
    public void show() {

        if (hasRequest && hasGuige) {
            dialog.show();
        } else if (hasRequest && !hasGuige) {
            mOnGoodResultListener.onGoodResult(goodId, 1);
        }
    }

    /**
     * A tap on an unavailable value (status 1) is ignored. The first pass selects the tapped value
     * and replaces its group's entry in selectChildList; the second recomputes every value; the
     * last finds the SKU whose key equals the sorted selection.
     */
    private void changeStatus(GoodFieldChild child) {

        if (child.getStatus() == 1) {
            return;
        }
        //选中 和 未选中状态设置
        for (GoodField operate : fields) {
            if (operate.getId().equals(child.getGuige_id())) {
                for (GoodFieldChild value : operate.getValues()) {
                    if (value.getId().equals(child.getId())) {
                        value.setStatus(2);
                        //先remove 将同操作的元素从list中删除
                        selectChildList.removeIf(new Predicate<GoodFieldChild>() {
                            @Override
                            public boolean test(GoodFieldChild goodFieldValue) {
                                if (value.getGuige_id().equals(goodFieldValue.getGuige_id())) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        selectChildList.add(value);
                    } else {
                        // Other values in the tapped group lose selection but keep status 1.
                        value.setStatus(value.getStatus() == 1 ? 1 : 0);
                    }
                }
            }
        }

        for (GoodField operate : fields) {
            for (GoodFieldChild value : operate.getValues()) {
                // This single-id check is overwritten below by the combination check, which
                // decides the final status.
                if (result.get(value.getId()) == null) {
                    value.setStatus(1);
                } else {
                    value.setStatus(value.getStatus() == 2 ? 2 : 0);
                }
                // Builds the selection as it would be if this value replaced its group's pick;
                // e.g. picks a (group 1) and b (group 2) tested with c of group 2 give the list a,
                // c.
                ArrayList<GoodFieldChild> list = new ArrayList<>();
                list.addAll(selectChildList);
                list.removeIf(new Predicate<GoodFieldChild>() {
                    @Override
                    public boolean test(GoodFieldChild goodFieldValue) {
                        if (value.getGuige_id().equals(goodFieldValue.getGuige_id())) {
                            return true;
                        }
                        return false;
                    }
                });
                list.add(value);
                // Sorting by GoodFieldChild's ordering makes the joined key independent of tap
                // order, matching the keys in result.
                Collections.sort(list);

                String key = "";
                for (GoodFieldChild v : list) {
                    key += v.getId() + ";";
                }
                // Drops the trailing ";" (e.g. "a;c;" becomes "a;c"); the list holds at least the
                // value just added.
                key = key.substring(0, key.length() - 1);
                if (result.get(key) != null) {
                    value.setStatus(value.getStatus() == 2 ? 2 : 0);
                } else {
                    value.setStatus(1);
                }
            }
        }

        // sku_key is compared by equals, so a SKU only matches if its key lists ids in this sorted
        // order.
        Collections.sort(selectChildList);

        String key = "";
        for (GoodFieldChild v : selectChildList) {
            key += v.getId() + ";";
        }
        key = key.substring(0, key.length() - 1);
        Logger.e(key);

        // If no sku_key matches, mOption keeps its previous SKU.
        for (GoodOption goodOption : mGoodInfo.getSku_list()) {

            if (goodOption.getSku_key().equals(key)) {
                mOption = goodOption;
                break;
            }
        }
        ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(mOption.getImg_url()),imageIv);
        priceTv.setText(mOption.getPrice());
        titleTv.setText("已选：" + mOption.getSku_title());
        // Redraws all group adapters so the new statuses show.
        mDelegateAdapter.notifyDataSetChanged();
    }


    /**
     * Indexes the SKUs by key, builds the combination lookup, and preselects the values of the
     * first SKU. This assumes that SKU's key lists one id per spec group.
     */
    private void initSkuData() {

        // Builds allProduct before skuCollection, which takes it as input.
        for (GoodOption product : mGoodInfo.getSku_list()) {
            allProduct.put(product.getSku_key(), product);
        }

        fields = mGoodInfo.getGuige_list();
        result = Sku.skuCollection(allProduct);

        // Values whose id appears in no SKU start as unavailable.
        for (GoodField operate : fields) {
            for (GoodFieldChild value : operate.getValues()) {
                if (result.get(value.getId()) == null) {
                    value.setStatus(1);
                }
            }
        }

        // The caller has checked that sku_list is non-empty.
        mOption = mGoodInfo.getSku_list().get(0);
        String key = mOption.getSku_key();
        String[] keys = key.split(";");

        // Each id of the key is searched in every group; the break ends only the inner loop, so
        // e.g. key "a;b" selects a in its group and b in its own.
        for (int i = 0; i < keys.length; i++) {
            for (GoodField goodfield : fields) {
                for (GoodFieldChild value : goodfield.getValues()) {
                    if (keys[i].equals(value.getId())) {
                        value.setStatus(2);
                        selectChildList.add(value);
                        break;
                    }
                }
            }
        }
        // Header shows the preselected SKU's image, price and title.
        ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(mOption.getImg_url()),imageIv);
        priceTv.setText(mOption.getPrice());
        titleTv.setText("已选：" + mOption.getSku_title());
        mDelegateAdapter.notifyDataSetChanged();
    }


    public ActionSheetShopMallDialog setCancelable(boolean cancel) {
        // Valid only after builder has created the dialog.
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetShopMallDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Receives the SKU id, or the good id when the good has no specs, together with the quantity.
     */
    public interface OnGoodResultListener {
        void onGoodResult(String optionID, int num);
    }

    public ActionSheetShopMallDialog onResult(OnGoodResultListener onGoodResultListener) {
        mOnGoodResultListener = onGoodResultListener;
        return this;
    }
}
