package com.solbevel.youcai.activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ImageSelectAdapter;
import com.solbevel.youcai.adapter.TestFenleiAdapter;
import com.solbevel.youcai.adapter.TestServiceRenzhengCategoryAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FileUpLoadResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.TestJigouDetailBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialogWeel;
import com.solbevel.youcai.view.ActionSheetTimeDialog;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FabuActivity extends PickImgActivity {
    private Intent intent;
    private String img_ablum = "";
    /**
     * Nine selection slots, one per single-choice picker, where -1 means nothing chosen yet.
     * Several request codes in onActivityResult write the same slot, so the last result for that
     * slot overwrites the earlier one.
     */
    private int[] arrPosition = {-1, -1, -1, -1, -1, -1, -1, -1, -1};
    private TextView tv_cateGory;
    private TextView tv_type;

    private TextView tvCompanyInfo;


    private View view;

    private int type;

    /**
     * Positions chosen in the multi-choice pickers. Request codes 118, 122 and 123 all replace
     * item_list1, and 119 replaces item_list2.
     */
    private ArrayList<Integer> item_list1 = new ArrayList<>();
    private ArrayList<Integer> item_list2 = new ArrayList<Integer>();
    String renzhengIds;
    private TextView tv_fenlei;
    private TextView tv_provice;
    private TextView tv_jingyan;

    private TextView tv_xueli;

    String categories;
    private TextView danbi;
    private TextView status;
    private TextView lingyu;
    private TextView anli;
    private TextView edu;
    private TextView jieduan;
    private TextView fangshi;
    private TextView zhouqi;
    private TextView tv_leixing;
    private TextView tv_diqu;

    private TextView tv_zlzt;

    private ImageSelectAdapter mAdapter;
    private TextView zhudaoTv;
    private TextView tv_status;

    private TestFenleiAdapter testFenleiAdapter;
    private TestServiceRenzhengCategoryAdapter testServiceRenzhengCategoryAdapter;

    /**
     * Loads the child tags under parent 2016 into the category adapter. Tags whose names appear in
     * the comma-separated categories string are pre-checked.
     */
    private void loadTestFenleiDatas() {
        String url = UrlConstants.GET_CHILD_TAGS + "&parent_id=2016";
        RequestJavaBean requestBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> datas = baseResult.getDs();
                    testFenleiAdapter.changeData(datas);
                    // With no saved categories, the list is shown with nothing checked and
                    // notifyDataSetChanged is not called here.
                    if (!TextUtils.isEmpty(categories)) {
                        // The split does not trim, so a saved value like "a, b" will not match a
                        // tag named "b". Repeated names just check the same item again.
                        String[] splitStr = categories.split(",");
                        for (String tagsStr : splitStr) {
                            for (SortItem item : testFenleiAdapter.getDatas()) {
                                // Matching is on the display name, unlike the certification list,
                                // which matches on id.
                                if (item.getItem().equals(tagsStr)) {
                                    item.setChecked(true);
                                }
                            }
                        }
                        testFenleiAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Writes the picked time as "year-month-day hour:min" using the dialog's strings unchanged.
     * For example, 2020, 05, 01, 09, 30 gives "2020-05-01 09:30".
     */
    private void showTimeSelectDialog(final TextView textView) {
        new ActionSheetTimeDialog(FabuActivity.this).builder().setComfirmListener(new ActionSheetTimeDialog.ComfirmListener() {
            @Override
            public void result(String year, String month, String day, String hour, String min) {
                textView.setText(year + "-" + month + "-" + day + " " + hour + ":" + min);
            }
        }).show();

    }

    /**
     * Fills tv_provice with the province and city separated by one space. Request code 126 fills
     * the same view with a comma-joined list instead.
     */
    private void showAddressDialog() {
        new ActionSheetDialogWeel(this).builder().setComfirmListener(new ActionSheetDialogWeel.ComfirmListener() {
            @Override
            public void result(String provice, String city) {
                tv_provice.setText(provice + " " + city);
            }
        }).show();
    }

    /**
     * Each request code copies the picker's "position" (or "positionList") and "value" extras into
     * a field and a label. A null intent leaves everything as it was. resultCode is not checked,
     * so any returned intent is applied.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:// jingyan
                if (data != null) {
                    // A missing "position" extra falls back to -1, which marks the slot as
                    // unselected again.
                    arrPosition[0] = data.getExtras().getInt("position", -1);
                    tv_jingyan.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 102:// lingyu
                if (data != null) {
                    arrPosition[0] = data.getExtras().getInt("position", -1);
                    lingyu.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 103:// anli
                if (data != null) {
                    arrPosition[1] = data.getExtras().getInt("position", -1);
                    anli.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 104:// edu
                if (data != null) {
                    arrPosition[2] = data.getExtras().getInt("position", -1);
                    edu.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 105:// jieduan
                if (data != null) {
                    arrPosition[3] = data.getExtras().getInt("position", -1);
                    jieduan.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 106:// fangshi
                if (data != null) {
                    arrPosition[4] = data.getExtras().getInt("position", -1);
                    fangshi.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 107:// zhouqi
                if (data != null) {
                    arrPosition[0] = data.getExtras().getInt("position", -1);
                    zhouqi.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 108:// leixing
                if (data != null) {
                    arrPosition[1] = data.getExtras().getInt("position", -1);
                    tv_type.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 109:
                if (data != null) {
                    arrPosition[2] = data.getExtras().getInt("position", -1);
                    fangshi.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 110:
                if (data != null) {
                    arrPosition[3] = data.getExtras().getInt("position", -1);
                    lingyu.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 111:// diqu
                if (data != null) {
                    arrPosition[4] = data.getExtras().getInt("position", -1);
                    tv_diqu.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 112:// edu
                if (data != null) {
                    arrPosition[5] = data.getExtras().getInt("position", -1);
                    edu.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 113:
                if (data != null) {
                    arrPosition[6] = data.getExtras().getInt("position", -1);
                    status.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 114:
                if (data != null) {
                    arrPosition[7] = data.getExtras().getInt("position", -1);
                    tv_xueli.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 115:
                if (data != null) {
                    arrPosition[8] = data.getExtras().getInt("position", -1);
                    tv_status.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 116:
                if (data != null) {
                    arrPosition[5] = data.getExtras().getInt("position", -1);
                    tv_zlzt.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 117:
                if (data != null) {
                    arrPosition[0] = data.getExtras().getInt("position", -1);
                    tv_diqu.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 118:// lingyu
                if (data != null) {
                    // getIntegerArrayList returns null when the extra is absent, so item_list1 can
                    // become null here.
                    item_list1 = data.getExtras().getIntegerArrayList("positionList");
                    lingyu.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 119:// jieduan
                if (data != null) {
                    item_list2 = data.getExtras().getIntegerArrayList("positionList");
                    jieduan.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 120:
                if (data != null) {
                    arrPosition[0] = data.getExtras().getInt("position", -1);
                    danbi.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 121:
                if (data != null) {
                    arrPosition[0] = data.getExtras().getInt("position", -1);
                    tv_fenlei.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 122:// leixing
                if (data != null) {
                    item_list1 = data.getExtras().getIntegerArrayList("positionList");
                    tv_leixing.setText(data.getExtras().getString("value", ""));
                }
                break;

            case 123: // 分类  多选
                if (data != null) {
                    item_list1 = data.getExtras().getIntegerArrayList("positionList");
                    // The label is found inside view, so view must already be inflated before this
                    // result arrives.
                    TextView textView = view.findViewById(R.id.tv_category);
                    textView.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 124: // 选择了主导
                if (data != null) {
                    // Codes 124 to 126 join the names of the returned items with commas. An empty
                    // or missing list leaves the label unchanged.
                    ArrayList<SortItem> keyAllSelectDatas = (ArrayList<SortItem>) data.getSerializableExtra("keyBean");
                    if (keyAllSelectDatas != null && keyAllSelectDatas.size() > 0) {
                        String strSituation = "";
                        for (SortItem item : keyAllSelectDatas) {
                            strSituation += item.getItem() + ",";
                        }
                        // Drops the trailing comma. For example, items "A" and "B" build "A,B,"
                        // and this gives "A,B". The size check above guarantees at least one
                        // character to drop.
                        strSituation = strSituation.substring(0, strSituation.length() - 1);
                        zhudaoTv.setText(strSituation);
                    }
                }
                break;
            case 125: // 选择了分类
                if (data != null) {
                    ArrayList<SortItem> keyAllSelectDatas = (ArrayList<SortItem>) data.getSerializableExtra("keyBean");
                    if (keyAllSelectDatas != null && keyAllSelectDatas.size() > 0) {
                        String strSituation = "";
                        for (SortItem item : keyAllSelectDatas) {
                            strSituation += item.getItem() + ",";
                        }
                        strSituation = strSituation.substring(0, strSituation.length() - 1);
                        tv_cateGory.setText(strSituation);
                    }
                }
                break;
            case 126://选择了项目所在地区
                if (data != null) {
                    ArrayList<SortItem> keyAllSelectDatas = (ArrayList<SortItem>) data.getSerializableExtra("keyBean");
                    if (keyAllSelectDatas != null && keyAllSelectDatas.size() > 0) {
                        String strSituation = "";
                        for (SortItem item : keyAllSelectDatas) {
                            strSituation += item.getItem() + ",";
                        }
                        strSituation = strSituation.substring(0, strSituation.length() - 1);
                        tv_provice.setText(strSituation);
                    }
                }
                break;
            default:
                break;
        }
        // The base class gets every result after the local handling, including codes handled
        // above, so it can still process its own request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Caps the gallery so that already shown images plus new picks never exceed 3. For example,
     * with 1 image shown, at most 2 can be picked.
     */
    private void selectPic() {
        Album.image(mContext) // 选择图片。
                .multipleChoice()
                .camera(true)
                .columnCount(2)
                .widget(
                        Widget.newDarkBuilder(mContext)
                                .title("选择图片(可多选)")
                                .statusBarColor(Color.parseColor("#06be6a"))
                                .navigationBarColor(Color.parseColor("#06be6a"))
                                .toolBarColor(Color.parseColor("#06be6a"))
                                .build()
                )
                .selectCount(3 - mAdapter.getRemoteFile().size())
                .checkedList(mAdapter.getLocalFile())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // Fewer picks than free slots are appended. Filling every free slot
                        // replaces the list through notifyRemoteFile instead. For example, with 1
                        // shown image, picking 1 appends and picking 2 replaces.
                        if (result.size() < 3 - mAdapter.getRemoteFile().size()) {
                            mAdapter.notifyRemoteFileWithAdd(result);
                        } else {
                            mAdapter.notifyRemoteFile(result);
                        }
                    }
                })
                .start();
    }

    /**
     * Uploads every local path in one multipart request under "Filedata". The parts are named
     * image0.jpg, image1.jpg and so on, in list order.
     */
    private void upLoadImages(ArrayList<String> pathLists) {
        List<FileBinary> binaries = new ArrayList<>();
        for (int i = 0; i < pathLists.size(); i++) {
            binaries.add(new FileBinary(new File(pathLists.get(i)), "image" + i + ".jpg", "image/*"));
        }

        RequestJavaBean<BaseResult<ArrayList<FileUpLoadResult>>> bean = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_muti,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FileUpLoadResult>>>() {
        }.getType());
        bean.add("Filedata", binaries);
        HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult<ArrayList<FileUpLoadResult>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {
                BaseResult<ArrayList<FileUpLoadResult>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<FileUpLoadResult> fileUpLoadResults = baseResult.getFiles();
                    // Resets img_ablum so a repeated upload does not append to the previous
                    // result.
                    img_ablum = "";
                    // Images already on the server come first, then the newly uploaded ones, so
                    // the published order matches that order.
                    for (String str : mAdapter.getRemoteFilePath()) {
                        img_ablum += StringUtil.addPrestrIf(str) + ",";
                    }
                    for (FileUpLoadResult result : fileUpLoadResults) {
                        img_ablum += StringUtil.addPrestrIf(result.getPath()) + ",";
                    }
                    // Removes the final separator. An empty result stays "", so the check guards
                    // against trimming an empty string.
                    if (img_ablum.endsWith(",")) {
                        img_ablum = img_ablum.substring(0, img_ablum.length() - 1);
                    }
                    // Publishing happens only after a successful upload, and only for these three
                    // type values. Any other type uploads the images and stops there.
                    if (type == 18041702) {// 服务
                        publicTestFuwu();
                    } else if (type == 18041701) {// 需求
                        publicTestXuqiu();
                    } else if (type == 18041708) {//设备
                        publicTestShebei();
                    }
                }
            }

            // A failed upload neither publishes nor changes img_ablum.
            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {

            }
        }, true, true);
    }

    /**
     * Shows the user's own institution name and wires a click on it. The click handler is
     * installed only when the request reports status 1.
     */
    private void loadMyTestJigouInfo() {
        String url = UrlConstants.MY_TEST_INSTITUTION_DETAIL_URL;
        RequestJavaBean mainBean = new RequestJavaBean<BaseResult<ArrayList<TestJigouDetailBean>>>(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TestJigouDetailBean>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(this, 0, mainBean, new RequestListener<BaseResult<ArrayList<TestJigouDetailBean>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<TestJigouDetailBean>>> response) {
                BaseResult<ArrayList<TestJigouDetailBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    final ArrayList<TestJigouDetailBean> resultList = baseResult.getDs();
                    // Only the first institution is used. An empty name keeps whatever text the
                    // view already had.
                    if (resultList != null && resultList.size() > 0) {
                        TestJigouDetailBean bean = resultList.get(0);
                        if (!TextUtils.isEmpty(bean.getName())) {
                            tvCompanyInfo.setText(bean.getName());
                        }

                    }
                    tvCompanyInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With an institution, the click opens its detail page by id. Without
                            // one, the click opens this activity again with item 18041707, but
                            // only after the login check passes.
                            if (resultList != null && resultList.size() > 0) {
                                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                                intent.putExtra("keyId", resultList.get(0).getId() + "");
                                intent.putExtra("title", "机构详情");
                                mContext.startActivity(intent);
                            } else {
                                if (LoginUtils.checkLogin(mContext)) {
                                    Intent intent = new Intent(mContext, FabuActivity.class).putExtra("item", 18041707);
                                    startActivity(intent);
                                }

                            }


                        }
                    });
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<TestJigouDetailBean>>> response) {
            }
        }, true, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSucceed(int i, Response response) {

    }

    @Override
    public void onFailed(int i, Response response) {

    }

    /**
     * Loads the certification categories (type 10, sent through the encrypted parameter map).
     * Entries whose id is in the comma-separated renzhengIds are pre-checked.
     */
    private void getTestServiceRenzhengCategory() {
        String url = UrlConstants.GET_CATEGORY_TAGS;
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 10);
        RequestJavaBean requestBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> datas = baseResult.getDs();
                    testServiceRenzhengCategoryAdapter.changeData(datas);
                    if (!TextUtils.isEmpty(renzhengIds)) {
                        String[] splitStr = renzhengIds.split(",");
                        for (String strId : splitStr) {
                            for (SortItem item : testServiceRenzhengCategoryAdapter.getDatas()) {
                                // Ids are compared as exact strings, so spaces around the commas
                                // in renzhengIds stop a match.
                                if (item.getId().equals(strId)) {
                                    item.setChecked(true);
                                }
                            }
                        }
                        testServiceRenzhengCategoryAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }
}
