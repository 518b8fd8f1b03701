/*
 * Collects a demand posting from a form and submits it to the server. The "keyId" extra picks one
 * of three form layouts, and the "tag" extra labels it. Types 1 and 2 show a picture grid, and
 * every other type uses a generic form whose question titles are rewritten from the tag. On
 * submit, any local pictures are uploaded first, and the upload callback stores their server paths
 * in img_ablum and then calls fabuDemand. fabuDemand copies the fields into params and hands them
 * to submitDemand. The logo is uploaded on its own as soon as it is picked, and its URL waits in
 * logoUrl until submission.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BaseAdapterForImgSelect;
import com.solbevel.youcai.adapter.ImageSelectAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FileUpLoadResult;
import com.solbevel.youcai.bean.Picker;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.ActionSheetDialogForCMF;
import com.solbevel.youcai.view.ActionSheetPicker;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
import com.yanzhenjie.album.api.ImageSingleWrapper;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 需求广场填写内容
 */
public class SquareDemandWriteActivity extends BaseActivity {

    /**
     * Created only for demand types 1 and 2 and null otherwise, so every use in the click and
     * submit paths sits behind the same type check.
     */
    private ImageSelectAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Every widget lookup goes through this inflated form rather than the activity, because the
     * form's widgets live inside it after it is added to ll_content.
     */
    private View view;//用于判断选择类型时加载不同的填写界面
    private String tagName;//需求类型名称
    private ActionSheetPicker timePicker;
    /**
     * Null until the category request succeeds, and the application-area selector does nothing
     * while it is null or empty.
     */
    private ArrayList<SortItem> hangyeSortTypes;
    /**
     * Stays null if the user never picks an area, and is then put into params as "hangye" with a
     * null value.
     */
    private String userAreaId;
    /**
     * Caps the album picker: selectCount is this limit minus the pictures the adapter reports as
     * remote, so with one remote picture up to two more can be chosen.
     */
    private final int maxSelect = 3;//最多只能三张图片
    /**
     * Defaults to 0 when the extra is missing, and 0 falls into the generic form like any value
     * other than 1 or 2.
     */
    private int demandTypeId;
    /**
     * One map reused across submissions, so a second submit overwrites the same keys instead of
     * starting from an empty map.
     */
    private HashMap<String, Object> params;
    /**
     * Rebuilt by the image upload callback just before fabuDemand reads it, and left empty when
     * there are no local pictures to upload.
     */
    private String img_ablum = "";//已经上传到服务器的图片地址，以逗号隔开
    private String cover_img = "";//封面图片
    private ImageView imgCompanyLogo;
    /**
     * Set only after a logo upload succeeds, so a demand submitted before that sends an empty
     * company_logo.
     */
    private String logoUrl = "";//公司logo地址


    //定义控件
    private EditText etDemandName;
    private EditText etMaterialName;
    private EditText etApplyComponet;
    private EditText etMaterialRequirementDes;
    private EditText etRequireAmount;
    private EditText etDeliveryLocation;
    private EditText etCompanyName;
    private EditText etName;
    private EditText etPosition;
    private EditText etMobile;
    private EditText etEmail;
    private TextView tvSelectUseArea;
    private TextView tvSelectDeadline;
    private TextView tvDemandType;
    private ActionSheetDialogForCMF dialogLeixing;
    private LinearLayout ll_content;
    private EditText etMubiaojia;
    private EditText etCaigouedu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must hold ll_content, because initView adds the chosen form into it.
        setContentView(R.layout.activity_subimt_demand);
    }

    @Override
    protected void initView() {
        setTitleText("发布需求");
        setStatusBarColor(R.color.white);
        // The tag serves both as the form title and, for the generic form, as the word spliced
        // into each question title.
        tagName = getIntent().getStringExtra("tag");
        demandTypeId = getIntent().getIntExtra("keyId", 0);
        params = new HashMap<>();
        //判别填写界面
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        // For example, keyId 2 inflates the processing form, while keyId 5 or a missing extra (0)
        // inflates the generic one.
        if (demandTypeId == 1) {
            view = LayoutInflater.from(this).inflate(R.layout.activity_square_material_demand_fill_in, null);
        } else if (demandTypeId == 2) {
            view = LayoutInflater.from(this).inflate(R.layout.activity_square_material_jiagong_fill_in, null);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.activity_square_other_material_fill_in, null);
        }
        ll_content.addView(view);
        // Must run after view is inflated, because findView looks up every widget inside view.
        findView();

    }

    /**
     * 查找id
     */
    private void findView() {
        // Types 1 and 2 share one set of widget ids. Widgets that a layout does not use stay null,
        // and only the matching branch of fabuDemand reads them.
        if (demandTypeId == 1 || demandTypeId == 2) {
            tvDemandType = (TextView) view.findViewById(R.id.tvDemandType);
            etMaterialName = (EditText) view.findViewById(R.id.etMaterialName);
            etApplyComponet = (EditText) view.findViewById(R.id.etApplyComponet);
            etMaterialRequirementDes = (EditText) view.findViewById(R.id.etMaterialRequirementDes);
            etRequireAmount = (EditText) view.findViewById(R.id.etRequireAmount);
            etDeliveryLocation = (EditText) view.findViewById(R.id.etDeliveryLocation);
            etCompanyName = (EditText) view.findViewById(R.id.etCompanyName);
            etName = (EditText) view.findViewById(R.id.etName);
            etPosition = (EditText) view.findViewById(R.id.etPosition);
            etMobile = (EditText) view.findViewById(R.id.etMobile);
            etEmail = (EditText) view.findViewById(R.id.etEmail);
            tvSelectUseArea = (TextView) view.findViewById(R.id.tvSelectUseArea);
            tvSelectDeadline = (TextView) view.findViewById(R.id.tvSelectDeadline);
            etMubiaojia = (EditText) view.findViewById(R.id.etMubiaojia);
            etCaigouedu = (EditText) view.findViewById(R.id.etCaigouedu);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            // The grid shows three pictures per row.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            mAdapter = new ImageSelectAdapter(mContext);
            // An item with an empty path acts as the add button, and the click listener below
            // opens the album for any item whose path is empty.
            AlbumFile albumFile = new AlbumFile();
            albumFile.setPath("");
            mAdapter.addData(albumFile);
            mAdapter.setOnItemClickListener(new BaseAdapterForImgSelect.OnItemClickListener<AlbumFile>() {
                @Override
                public void onItemClick(View view, AlbumFile data) {
                    if (StringUtil.isEmpty(data.getPath())) {
                        selectPic();
                    } else {
                        //跳转到预览页面
                        ArrayList<String> imgPaths = new ArrayList<>();
                        // The placeholder is left out of the preview list, but the start position
                        // is taken from the adapter's full list.
                        for (AlbumFile albumFile : mAdapter.getDatas()) {
                            if (!StringUtil.isEmpty(albumFile.getPath())) {
                                imgPaths.add(albumFile.getPath());
                            }
                        }
                        startActivity(new Intent(mContext, PreviewImageActivity.class).putExtra("keyImgList", imgPaths).putExtra("keyPosition", mAdapter.getDatas().indexOf(data)));
                        ((Activity) mContext).overridePendingTransition(R.anim.alpha_in,
                                R.anim.alpha_out);
                    }
                }
            });
            recyclerView.setAdapter(mAdapter);
        } else {
            tvDemandType = (TextView) view.findViewById(R.id.tvDemandType);
            etDemandName = (EditText) view.findViewById(R.id.etDemandName);
            etMaterialRequirementDes = (EditText) view.findViewById(R.id.etMaterialRequirementDes);
            etRequireAmount = (EditText) view.findViewById(R.id.etRequireAmount);
            etDeliveryLocation = (EditText) view.findViewById(R.id.etDeliveryLocation);
            etCompanyName = (EditText) view.findViewById(R.id.etCompanyName);
            etName = (EditText) view.findViewById(R.id.etName);
            etPosition = (EditText) view.findViewById(R.id.etPosition);
            etMobile = (EditText) view.findViewById(R.id.etMobile);
            etEmail = (EditText) view.findViewById(R.id.etEmail);
            tvSelectUseArea = (TextView) view.findViewById(R.id.tvSelectUseArea);
            tvSelectDeadline = (TextView) view.findViewById(R.id.tvSelectDeadline);
            //其他类型的填写界面的标题
            TextView tvDemandNameTip = (TextView) view.findViewById(R.id.tvDemandNameTip);
            TextView tvDemandLingyuTip = (TextView) view.findViewById(R.id.tvDemandLingyuTip);
            TextView tvDemandXiangxiDesTip = (TextView) view.findViewById(R.id.tvDemandXiangxiDesTip);
            TextView tvDemandNumber = (TextView) view.findViewById(R.id.tvDemandNumberTip);
            TextView tvDemandDeadlineTip = (TextView) view.findViewById(R.id.tvDemandDeadlineTip);
            TextView tvDemandContactPersonTip = (TextView) view.findViewById(R.id.tvDemandContactPersonTip);

            // For any tag other than the two spellings of "other", the titles embed the tag; for
            // example, tag "X" gives "1. 您需要找的X名称是？".
            if (!(tagName.equals("其他") || tagName.equals("其它"))) {//当不是其他时，控件内容跟着标题变化。
                tvDemandNameTip.setText("1. 您需要找的" + tagName + "名称是？");
                tvDemandLingyuTip.setText("2. 您的" + tagName + "是属于哪个领域？");
                tvDemandXiangxiDesTip.setText("3. " + tagName + "的详细描述  ");
                tvDemandNumber.setText("4. " + tagName + "量  ");
                tvDemandDeadlineTip.setText("5. " + tagName + "的截止招募时间  ");
                tvDemandContactPersonTip.setText("7. " + tagName + "联系人");
            }
        }
        // These views are looked up in every layout variant, so each form layout needs a logo
        // view, a submit button, an area label and a deadline label. Their clicks are routed to
        // onClickEvent through this activity.
        imgCompanyLogo = (ImageView) view.findViewById(R.id.imgCompanyLogo);
        imgCompanyLogo.setOnClickListener(this);
        view.findViewById(R.id.btnSubmit).setOnClickListener(this);
        view.findViewById(R.id.tvSelectUseArea).setOnClickListener(this);
        view.findViewById(R.id.tvSelectDeadline).setOnClickListener(this);
        // Runs after the title check above, so that check sees the raw tag; "其他" is then shown as
        // "其他需求" in the type label.
        if (tagName.equals("其它") || tagName.equals("其他")) {
            tagName += "需求";
        }
        tvDemandType.setText(tagName);
    }

    @Override
    protected void initData() {
        // Type 6 is sent to the category-tags endpoint. The result arrives asynchronously in
        // hangyeSortTypes, which the area selector depends on.
        getDemandSquareSortType(6, false);//获取需求分类的领域标签
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // When there are local pictures, submission waits on the upload: fabuDemand is
                // then called only from the upload success callback. Without local pictures, the
                // current img_ablum is submitted directly.
                if (demandTypeId == 1 || demandTypeId == 2) {
                    ArrayList<String> localFilePath = mAdapter.getLocalFilePath();
                    if (localFilePath.size() > 0) {
                        upLoadImages(localFilePath);
                    } else {
                        fabuDemand();
                    }
                } else {
                    fabuDemand();
                }
                break;
            case R.id.imgCompanyLogo:
                selectLogo();
                break;
            case R.id.tvSelectDeadline:
                // The picker is built once and reused, with its default set to the time when it
                // was first opened, formatted as "yyyy-MM-dd HH:mm".
                if (timePicker == null) {
                    timePicker = new ActionSheetPicker(mContext)
                            .builder()
                            .setPicker(new Picker(0))
                            .setComfirmListener(new ActionSheetPicker.ComfirmListener() {
                                @Override
                                public void result(ArrayList<SortItem> result) {
                                    String timeText = "";
                                    // Joins at most the first three picker columns with "-", for
                                    // example items x, y and z give "x-y-z". With only two items
                                    // the result keeps a trailing "-".
                                    for (int i = 0; i < result.size(); i++) {
                                        if (i < 2) {//前两项后面加"-"连接
                                            timeText = timeText + result.get(i).getItem() + "-";
                                        } else if (i == 2) {
                                            timeText = timeText + result.get(i).getItem();
                                        }
                                    }
                                    tvSelectDeadline.setText(timeText);
                                }
                            });
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    timePicker.setDefaultDateTimePickItem(sdf.format(new Date()));
                }
                timePicker.show();
                break;
            case R.id.tvSelectUseArea:
                // Tapping the area label before the category list has loaded does nothing.
                if (hangyeSortTypes != null && hangyeSortTypes.size() > 0) {
                    if (dialogLeixing == null) {
                        dialogLeixing = new ActionSheetDialogForCMF(mContext).builder().setTitle("请选择应用领域")
                                .addSheetItems(hangyeSortTypes, new ActionSheetDialogForCMF.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The listener's index is reduced by one before use, so
                                        // the dialog's first item is expected to arrive as which
                                        // == 1.
                                        SortItem data = hangyeSortTypes.get(which - 1);
                                        tvSelectUseArea.setText(data.getTag());
                                        userAreaId = data.getId();
                                    }
                                }).create();
                    }
                    dialogLeixing.show();
                }
                break;
        }
    }


    /**
     * 选择logo
     */
    private void selectLogo() {
        // The logo picker allows a single picture and the camera. The chosen file is uploaded at
        // once, and the logo view updates only after the server returns a path.
        Album.image(mContext)
                .singleChoice()
                .camera(true)
                .columnCount(2)
                .widget(Widget.newDarkBuilder(mContext)
                        .title("选择图片")
                        .statusBarColor(Color.parseColor("#06be6a"))
                        .navigationBarColor(Color.parseColor("#06be6a"))
                        .toolBarColor(Color.parseColor("#06be6a"))
                        .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        //获取选择的图片作为logo并上传到服务器
                        String logo = result.get(0).getPath();
                        ArrayList<String> logos = new ArrayList<>();
                        logos.add(logo);
                        upLoadCompanyLogo(logos);
                    }
                })
                .start();
    }

    /**
     * Builds the request from whichever form is showing. "leibie" carries the demand type id. The
     * generic form sends an empty "yingyong" and never adds desc_pics, target_price or
     * purchase_amount.
     */
    private void fabuDemand() {
        //判断需求填写界面
        if (demandTypeId == 1 || demandTypeId == 2) {
            params.put("demand_title", etMaterialName.getText().toString());
            params.put("hangye", userAreaId);
            params.put("leibie", demandTypeId);
            params.put("yingyong", etApplyComponet.getText().toString());
            params.put("yujizl", etRequireAmount.getText().toString());
            params.put("location", etDeliveryLocation.getText().toString());
            // Takes whatever the deadline label shows, which is the picker's joined text once a
            // time has been chosen.
            params.put("expire_time", tvSelectDeadline.getText().toString());
            params.put("demand_desc", etMaterialRequirementDes.getText().toString());
            params.put("company_name", etCompanyName.getText().toString());
            params.put("real_name", etName.getText().toString());
            params.put("zhiwei", etPosition.getText().toString());
            params.put("mobile", etMobile.getText().toString());
            params.put("email", etEmail.getText().toString());
            params.put("desc_pics", img_ablum);
            params.put("company_logo", logoUrl);
            params.put("target_price", etMubiaojia.getText().toString());
            params.put("purchase_amount", etCaigouedu.getText().toString());
        } else {//其他类型的填写界面
            params.put("demand_title", etDemandName.getText().toString());
            params.put("hangye", userAreaId);
            params.put("leibie", demandTypeId);
            params.put("yingyong", "");
            params.put("yujizl", etRequireAmount.getText().toString());
            params.put("location", etDeliveryLocation.getText().toString());
            params.put("expire_time", tvSelectDeadline.getText().toString());
            params.put("demand_desc", etMaterialRequirementDes.getText().toString());
            params.put("company_name", etCompanyName.getText().toString());
            params.put("real_name", etName.getText().toString());
            params.put("zhiwei", etPosition.getText().toString());
            params.put("mobile", etMobile.getText().toString());
            params.put("email", etEmail.getText().toString());
            params.put("company_logo", logoUrl);
        }
        submitDemand(params);
    }

    /**
     * 选择图片
     */
    private void selectPic() {
        // Multi-choice picker whose preselection and limit come from the adapter's current local
        // and remote pictures.
        Album.image(mContext)
                .multipleChoice()
                .camera(true)
                .columnCount(2)
                .widget(Widget.newDarkBuilder(mContext)
                        .title("选择图片(可多选)")
                        .statusBarColor(Color.parseColor("#06be6a"))
                        .navigationBarColor(Color.parseColor("#06be6a"))
                        .toolBarColor(Color.parseColor("#06be6a"))
                        .build())
                .selectCount(maxSelect - mAdapter.getRemoteFile().size())
                .checkedList(mAdapter.getLocalFile())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The branch depends only on the count: fewer than three pictures go
                        // through notifyRemoteFileWithAdd, and a full set of three goes through
                        // notifyRemoteFile.
                        if (result.size() < 3) {
                            mAdapter.notifyRemoteFileWithAdd(result);
                        } else {
                            mAdapter.notifyRemoteFile(result);
                        }
                    }
                })
                .start();
    }

    //获取需求 领域标签
    private void getDemandSquareSortType(int type, boolean loadingIfShow) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_CATEGORY_TAGS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        // The type parameter goes through addEncryptMap rather than as a plain field.
        requestJavaBean.addEncryptMap(map);

        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                // Only status 1 fills the list. Any other status, or a failed request, leaves
                // hangyeSortTypes as it was.
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> ds = result.getDs();
                    hangyeSortTypes = ds;
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * 上传多张图片
     */
    private void upLoadImages(ArrayList<String> imgPaths) {

        List<FileBinary> fileBinaries = new ArrayList<>();
        // Each file is sent under its index as a name, for example two paths give image0.jpg and
        // image1.jpg, all under the single "Filedata" field.
        for (int i = 0; i < imgPaths.size(); i++) {
            FileBinary fileBinary = new FileBinary(new File(imgPaths.get(i)), "image" + i + ".jpg", "image/*");
            fileBinaries.add(fileBinary);
        }
        RequestJavaBean<BaseResult<ArrayList<FileUpLoadResult>>> requestJavaBean = new RequestJavaBean(UrlConstants.UPLOAD_IMAGE_muti, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FileUpLoadResult>>>() {
        }.getType());
        requestJavaBean.add("Filedata", fileBinaries);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<FileUpLoadResult>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {
                BaseResult<ArrayList<FileUpLoadResult>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<FileUpLoadResult> files = result.getFiles();
                    // Reset first so that a repeated upload replaces the earlier list instead of
                    // appending to it.
                    img_ablum = "";
                    cover_img = files.get(0).getPath();
                    // Each returned path passes through StringUtil.addPrestrIf and is joined with
                    // commas, and the trailing comma is cut below. For example, paths a and b end
                    // as the two prefixed paths separated by one comma.
                    for (FileUpLoadResult rs : files) {
                        img_ablum += StringUtil.addPrestrIf(rs.getPath()) + ",";
                    }
                    if (img_ablum.endsWith(",")) {
                        img_ablum = img_ablum.substring(0, img_ablum.length() - 1);
                    }
                    // The demand is submitted only from here when pictures were uploaded, so a
                    // failed upload means no submission.
                    fabuDemand();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {

            }
        }, true, true);
    }

    /**
     * 上传公司logo
     */
    private void upLoadCompanyLogo(ArrayList<String> imgPaths) {
        // Uses the same multi-file endpoint and field name as the picture upload, even though only
        // one file is sent.
        List<FileBinary> fileBinaries = new ArrayList<>();
        for (int i = 0; i < imgPaths.size(); i++) {
            FileBinary fileBinary = new FileBinary(new File(imgPaths.get(i)), "image" + i + ".jpg", "image/*");
            fileBinaries.add(fileBinary);
        }
        RequestJavaBean<BaseResult<ArrayList<FileUpLoadResult>>> requestJavaBean = new RequestJavaBean(UrlConstants.UPLOAD_IMAGE_muti, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FileUpLoadResult>>>() {
        }.getType());
        requestJavaBean.add("Filedata", fileBinaries);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<FileUpLoadResult>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {
                BaseResult<ArrayList<FileUpLoadResult>> result = response.get();

                if (result.getStatus() == 1) {
                    ArrayList<FileUpLoadResult> files = result.getFiles();
                    // Only the first returned path is kept as the logo URL.
                    logoUrl = StringUtil.addPrestrIf(files.get(0).getPath());
                    Log.i("TAG", "----logo:" + logoUrl);
                    Glide.with(mContext).load(StringUtil.addPrestrIf(logoUrl)).into(imgCompanyLogo);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {

            }
        }, true, true);
    }

    //发布需求
    private void submitDemand(HashMap<String, Object> map) {
        // The reply is parsed as a raw BaseResult, because only the status and message are read.
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.SUBMIT_DEMAND, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    ToastUtil.showShort(mContext, "" + result.getMsg());
                    // The refresh event is tagged with this page's simple class name so that
                    // listeners can tell where it came from.
                    RxBus.getDefault().post(new UpDataPageEvent(SquareDemandWriteActivity.class.getSimpleName()));//以页面类名标记发出的刷新事件
                    startActivity(new Intent(mContext, SquareDemandFabuSuccessActivity.class));
                    // Finishing here means going back from the success screen skips the filled-in
                    // form.
                    finish();
                } else if (result.getStatus() != 0) {
                    // ResponseListener already shows the message of status 0.
                    ToastUtil.showShort(mContext, "" + result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                // Network failures show a generic retry message and leave the form as it is for
                // another attempt.
                ToastUtil.showShort(mContext, "发布失败，请重试");
            }
        },true, false);
    }

    /**
     * Nothing to bind here: findView attaches all listeners when the form is inflated.
     */
    @Override
    protected void bindEvent() {

    }

}
