/*
 * Runs a company form in two modes picked by the "keyType" extra: 1 creates a company, and 2 edits
 * one after loading its data from the server. Image picks go to the album picker and are then
 * uploaded; for the license and name-card images, the uploaded URL is sent on to a scan endpoint
 * whose reply fills form fields. Long text, industry and size values come from child screens or a
 * dialog and are cached in str_* fields, while image paths are cached in img_* fields. Tapping the
 * right nav button gathers those fields plus the visible inputs into one map and posts it to
 * CREATE_COMPANY; on success the screen moves to a success page and closes.
 */
package com.solbevel.youcai.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CardBean;
import com.solbevel.youcai.bean.LicenseCardBean;
import com.solbevel.youcai.bean.PCInfoBean;
import com.solbevel.youcai.bean.SelectMode;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.SubmitCompanyBean;
import com.solbevel.youcai.bean.TagType;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.widget.SquareImageView;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 创建/编辑公司
 */
public class CreateCompanyActivity extends BaseActivity {

    /**
     * These image views are both the click targets that start a pick and the display of the
     * current image for each slot.
     */
    private SquareImageView yingyezhizhaoIv,logoIv,nameCardIv;
    private LinearLayout pcInfoLl;
    private TextView tvWebsiteUrl,tvCopy;
    /**
     * Set only when the edit-mode load succeeds; while non-null it adds company_id to the submit
     * map, so a create submit carries no id.
     */
    private SubmitCompanyBean submitCompanyBean;
    /**
     * Image paths submitted with the form, set by the edit load or by an upload. They start empty,
     * so a slot the user never fills is sent as an empty string.
     */
    private String img_yingyezhizhao = "",img_logo = "",img_namecard = "";
    /**
     * Link returned by GET_PC_URL, shown in tvWebsiteUrl and copied by tvCopy.
     */
    private String pcUrl;
    /**
     * Values shown in TextViews but edited elsewhere (child screens or the size dialog); submit
     * reads these fields, not the views, so each path that changes the view must also set the
     * field.
     */
    private String str_jianjie = "",str_zhuying = "",str_guimo = "",str_hangye = "";
    /**
     * Form mode: 1 create, 2 edit; defaults to 1 when the extra is absent, and is also sent as
     * "type" on submit.
     */
    private int mType = 1;

    /**
     * Slot codes carried from selectPic into upLoadImage's callback to pick which field and view
     * receive the uploaded path.
     */
    private final int IMG_YINGYEZHIZHAO = 1,IMG_LOGO = 2,IMG_NAMECARD = 3;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; they share numbers
     * with the slot codes, but the two sets are never compared with each other.
     */
    private final int REQUEST_JIANJIE = 1,REQUEST_ZHUYING = 2,REQUEST_USER_HANGYE = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_create);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        // initData branches on mType, so it relies on this read having happened first.
        mType = getIntent().getIntExtra("keyType",1);
        if (mType == 1) {//1新建;2修改
            setTitleText("创建公司");
            // In create mode the company name comes from the caller's "title" extra; in edit mode
            // it is filled by getSubmitCompany, and in either mode a license scan can overwrite
            // it.
            TextView companyNameTv = findViewById(R.id.companyNameTv);
            companyNameTv.setText(getIntent().getStringExtra("title"));
        } else {
            setTitleText("编辑公司");
        }
        // This right-hand button is the submit action; its click is handled by the
        // R.id.nav_right_text case in onClickEvent.
        setRightButtonText("提交","#2577E3");
        pcInfoLl = findViewById(R.id.pcInfoLl);
        yingyezhizhaoIv = findViewById(R.id.yingyezhizhaoIv);
        logoIv = findViewById(R.id.logoIv);
        nameCardIv = findViewById(R.id.nameCardIv);
        tvWebsiteUrl = findViewById(R.id.tvWebsiteUrl);
        tvCopy = findViewById(R.id.tvCopy);
    }

    @Override
    protected void bindEvent() {
        // Each view registered here has a matching case in onClickEvent, which dispatches by view
        // id.
        yingyezhizhaoIv.setOnClickListener(this);
        logoIv.setOnClickListener(this);
        nameCardIv.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        findViewById(R.id.jianjieRl).setOnClickListener(this);
        findViewById(R.id.zhuyingRl).setOnClickListener(this);
        findViewById(R.id.guimoRl).setOnClickListener(this);
        findViewById(R.id.hangyeRl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only edit mode loads existing data; the link request below runs in both modes, and the
        // two replies may arrive in either order since they touch different views.
        if (mType == 2) {
            getSubmitCompany();
        }

        HashMap<String,Object> map = new HashMap<>();
        // The "type" value here is fixed and does not follow mType.
        map.put("type",2);
        getPCUrl(map);
    }

    private void getSubmitCompany() {
        // The TypeToken keeps the generic type so that ds is parsed as a SubmitCompanyBean rather
        // than a raw map.
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_MY_COMPANY_INFO, RequestMethod.POST, new TypeToken<BaseResult<SubmitCompanyBean>>() {}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<SubmitCompanyBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<SubmitCompanyBean>> response) {
                BaseResult<SubmitCompanyBean> baseResult = response.get();
                // Only status 1 with a non-null ds fills the form; any other reply leaves the form
                // as initView left it.
                if (baseResult.getStatus() == 1) {
                    SubmitCompanyBean bean = baseResult.getDs();
                    if (null != bean) {
                        // Keeping the bean is what makes the later submit include company_id.
                        submitCompanyBean = bean;
                        TextView companyNameTv = findViewById(R.id.companyNameTv);
                        companyNameTv.setText(bean.getCompany_name());

                        // The path is stored as the server returned it; addPrestrIf is applied
                        // only for Glide loading.
                        img_yingyezhizhao = bean.getBusiness_license();
                        Glide.with(mContext)
                                .load(StringUtil.addPrestrIf(img_yingyezhizhao))
                                .into(yingyezhizhaoIv);

                        TextView licenseTv = findViewById(R.id.licenseTv);
                        licenseTv.setText(bean.getRegister_code());

                        img_logo = bean.getMain_pic();
                        Glide.with(mContext)
                                .load(StringUtil.addPrestrIf(img_logo))
                                .into(logoIv);

                        img_namecard = bean.getBusiness_card_positive();
                        Glide.with(mContext)
                                .load(StringUtil.addPrestrIf(img_namecard))
                                .into(nameCardIv);

                        // Caching the text values here means a submit sends them even if the user
                        // never reopens their editors.
                        str_jianjie = bean.getDec();
                        TextView jianjieTv = findViewById(R.id.jianjieTv);
                        jianjieTv.setText(str_jianjie);

                        str_zhuying = bean.getProduct();
                        TextView zhuyingTv = findViewById(R.id.zhuyingTv);
                        zhuyingTv.setText(str_zhuying);

                        str_guimo = bean.getCompany_guimo();
                        TextView guimoTv = findViewById(R.id.guimoTv);
                        guimoTv.setText(str_guimo);

                        // EditText values are not cached; submit reads them back from the views,
                        // so user edits after loading are kept.
                        EditText companyAddressEt = findViewById(R.id.companyAddressEt);
                        companyAddressEt.setText(bean.getAddress());

                        EditText companyTelEt = findViewById(R.id.companyTelEt);
                        companyTelEt.setText(bean.getCompany_tel());

                        EditText userNameEt = findViewById(R.id.userNameEt);
                        userNameEt.setText(bean.getReal_name());

                        EditText zhiweiEt = findViewById(R.id.zhiweiEt);
                        zhiweiEt.setText(bean.getZhiwei());

                        str_hangye = bean.getHangye();
                        TextView hangyeTv = findViewById(R.id.hangyeTv);
                        hangyeTv.setText(str_hangye);

                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<SubmitCompanyBean>> response) {

            }
        },true,false);
    }

    private void getPCUrl(HashMap<String,Object> map) {
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_PC_URL, RequestMethod.POST, new TypeToken<BaseResult<PCInfoBean>>() {}.getType());
        // Parameters are attached through addEncryptMap, the same way as in every other
        // parameterized request in this class.
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<PCInfoBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<PCInfoBean>> response) {
                BaseResult<PCInfoBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    PCInfoBean pcInfoBean = baseResult.getDs();
                    // An empty or null link hides the whole block, so the copy button is
                    // unreachable without a URL; a non-empty link shows the block and the text.
                    pcUrl = pcInfoBean.getLink_url();
                    if (TextUtils.isEmpty(pcUrl)) {
                        pcInfoLl.setVisibility(View.GONE);
                    } else {
                        pcInfoLl.setVisibility(View.VISIBLE);
                        tvWebsiteUrl.setText(pcUrl);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<PCInfoBean>> response) {

            }
        },true,false);
    }

    @Override
    protected void onClickEvent(View v) {
        // Cases are keyed by view id; unknown ids fall to the default and do nothing.
        switch (v.getId()){
            case R.id.yingyezhizhaoIv:
                selectPic(IMG_YINGYEZHIZHAO);
                break;
            case R.id.logoIv:
                selectPic(IMG_LOGO);
                break;
            case R.id.nameCardIv:
                selectPic(IMG_NAMECARD);
                break;
            case R.id.jianjieRl:
                // The current text is passed as keyContent so the editor opens prefilled; the
                // edited text returns under REQUEST_JIANJIE in onActivityResult.
                startActivityForResult(new Intent(mContext,EditContentActivity.class).putExtra("title", getString(R.string.edit_jianjie)).putExtra("KEY_HINT", getString(R.string.hint_jianjie)).putExtra("keyContent",str_jianjie),REQUEST_JIANJIE);
                break;
            case R.id.zhuyingRl:
                // Same flow as the jianjie case, returning under REQUEST_ZHUYING.
                startActivityForResult(new Intent(mContext,EditContentActivity.class).putExtra("title", getString(R.string.edit_zhuying)).putExtra("KEY_HINT", getString(R.string.hint_zhuying)).putExtra("keyContent",str_zhuying),REQUEST_ZHUYING);
                break;
            case R.id.tvCopy:
                // Copies whatever pcUrl holds; the button sits inside pcInfoLl, which is only
                // shown once a non-empty link has arrived.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", pcUrl);
                cm.setPrimaryClip(myClip);

                showToast("复制成功!");
                break;
            case R.id.hangyeRl:
                // The current comma-joined str_hangye is passed back in as keyContent in
                // SINGLE_MULTI mode; the picked items return as a SortItem list under "keyBean".
                startActivityForResult(new Intent(mContext,CommonSelectActivity.class).putExtra("title","选择行业").putExtra("keyType",TagType.USER_HANGYE.getType()).putExtra("KEY_MODE", SelectMode.SINGLE_MULTI).putExtra("keyContent",str_hangye),REQUEST_USER_HANGYE);
                break;
            case R.id.guimoRl:
                // Four fixed size options; each handler sets str_guimo and guimoTv together so the
                // value submitted matches the one shown, and the which index is not used.
                new ActionSheetDialog(mContext)
                        .builder()
                        .addSheetItem("50人以下", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        str_guimo = "50人以下";
                                        TextView guimoTv = findViewById(R.id.guimoTv);
                                        guimoTv.setText(str_guimo);
                                    }
                                }).addSheetItem("50-100人", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        str_guimo = "50-100人";
                                        TextView guimoTv = findViewById(R.id.guimoTv);
                                        guimoTv.setText(str_guimo);
                                    }
                                }).addSheetItem("100-500人", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        str_guimo = "100-500人";
                                        TextView guimoTv = findViewById(R.id.guimoTv);
                                        guimoTv.setText(str_guimo);
                                    }
                                }).addSheetItem("500人以上", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        str_guimo = "500人以上";
                                        TextView guimoTv = findViewById(R.id.guimoTv);
                                        guimoTv.setText(str_guimo);
                                    }
                                }).create().show();
                break;
            case R.id.nav_right_text:
                // The submit path: every field is gathered here at tap time, and nothing is
                // checked for emptiness before sending.
                HashMap<String,Object> map = new HashMap<>();
                map.put("type",mType);
                // Company name and license code are read from the views because the intent extra,
                // the edit load and the license scan all write them there, with no cached copy.
                TextView companyNameTv = findViewById(R.id.companyNameTv);
                String companyName = companyNameTv.getText().toString();
                map.put("company_name",companyName);
                map.put("business_license",img_yingyezhizhao);
                TextView licenseTv = findViewById(R.id.licenseTv);
                String license = licenseTv.getText().toString();
                map.put("register_code",license);
                map.put("main_pic",img_logo);
                map.put("business_card_positive",img_namecard);
                map.put("dec",str_jianjie);
                map.put("product",str_zhuying);
                map.put("company_guimo",str_guimo);
                EditText companyAddressEt = findViewById(R.id.companyAddressEt);
                String address = companyAddressEt.getText().toString();
                map.put("address",address);
                EditText companyTelEt = findViewById(R.id.companyTelEt);
                String companyTel = companyTelEt.getText().toString();
                map.put("company_tel",companyTel);
                EditText userNameEt = findViewById(R.id.userNameEt);
                String userName = userNameEt.getText().toString();
                map.put("real_name",userName);
                EditText zhiweiEt = findViewById(R.id.zhiweiEt);
                String zhiwei = zhiweiEt.getText().toString();
                map.put("zhiwei",zhiwei);
                map.put("hangye",str_hangye);
                // company_id is added only after a successful edit-mode load; in create mode the
                // key is absent from the map.
                if (null != submitCompanyBean) {
                    map.put("company_id",submitCompanyBean.getCompany_id());
                }
                createCompany(map);
                break;
            default:
                break;    
        }
    }

    private void createCompany(HashMap<String,Object> map) {
        // Only the status is read from the reply, so the plain BaseResult class is enough and no
        // TypeToken is needed.
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.CREATE_COMPANY, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                // On status 1 the success page opens and this screen finishes, so Back does not
                // return to the submitted form; any other status does nothing here.
                if (baseResult.getStatus() == 1) {
                    startActivity(new Intent(mContext,CreateCompanySuccessActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,true);
    }

    /**
     *
     * @param what 1营业执照2logo3名片
     */
    private void selectPic(int what) {
        // The picker allows a single image and offers the camera; the result is delivered
        // asynchronously to the onResult action.
        Album.image(mContext)
                .singleChoice()
                .camera(true)
                .columnCount(2)
                .widget(
                        Widget.newDarkBuilder(mContext)
                                .title("选择图片")
                                .statusBarColor(Color.parseColor("#06be6a"))
                                .navigationBarColor(Color.parseColor("#06be6a"))
                                .toolBarColor(Color.parseColor("#06be6a"))
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction( ArrayList<AlbumFile> result) {
                        // With singleChoice the list holds the one picked file, taken from index
                        // 0.
                        AlbumFile file = result.get(0);
                        String imgPath = file.getPath();
                        // The slot code is forwarded unchanged so the upload callback knows which
                        // image this was.
                        upLoadImage(what,new File(imgPath));
                    }
                })
                .start();
    }

    private void upLoadImage(int what,File imgFile) {
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
        // Every upload is labeled image.jpg with type image/jpg in the "Filedata" part, whatever
        // the picked file's real format.
        FileBinary fileBinary = new FileBinary(imgFile, "image.jpg", "image/jpg");
        requestJavaBean.add("Filedata", fileBinary);

        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int i, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus()==1) {
                    if (what == IMG_YINGYEZHIZHAO) {
                        // The returned "path" is run through addPrestrIf before it is stored, so
                        // after an upload the submit sends the form that addPrestrIf returns,
                        // unlike the edit load, which stores the raw server value.
                        img_yingyezhizhao = StringUtil.addPrestrIf(baseResult.getJsonObject().optString("path"));
                        Glide.with(mContext)
                                .load(StringUtil.addPrestrIf(img_yingyezhizhao))
                                .into(yingyezhizhaoIv);

                        // A license upload starts a scan that overwrites the company name, license
                        // code and address fields.
                        scanLicense(img_yingyezhizhao);
                    } else if (what == IMG_LOGO) {
                        // The logo slot only stores and shows the path; no scan follows it.
                        img_logo = StringUtil.addPrestrIf(baseResult.getJsonObject().optString("path"));
                        Glide.with(mContext)
                                .load(StringUtil.addPrestrIf(img_logo))
                                .into(logoIv);
                    } else if (what == IMG_NAMECARD) {
                        img_namecard = StringUtil.addPrestrIf(baseResult.getJsonObject().optString("path"));
                        Glide.with(mContext)
                                .load(StringUtil.addPrestrIf(img_namecard))
                                .into(nameCardIv);
                        // A name-card upload starts a scan that overwrites the contact name,
                        // position and phone fields.
                        scanNamecard(img_namecard);
                    }
                } else {
                    // For a non-1 status the server's message is shown and the slot keeps its
                    // previous path and image.
                    showToast(baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult> response) {
                
            }
        },true,true);
    }

    /**
     * Sends the card image URL to SCAN_NAME_CARD and, on status 1, replaces three EditTexts with
     * the scanned values, discarding whatever the user had typed there.
     */
    private void scanNamecard(String img_url) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("img_url", StringUtil.addPrestrIf(img_url));
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.SCAN_NAME_CARD, RequestMethod.POST, new TypeToken<BaseResult<CardBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<CardBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CardBean>> requestResult) {
                BaseResult<CardBean> result = requestResult.get();
                if (result.getStatus() == 1) {
                    final CardBean bean = result.getDs();

                    // The scanned values go straight into the views; submit reads these EditTexts,
                    // so nothing else needs updating.
                    EditText userNameEt = findViewById(R.id.userNameEt);
                    userNameEt.setText(bean.getNick_name()+"");

                    EditText zhiweiEt = findViewById(R.id.zhiweiEt);
                    zhiweiEt.setText(bean.getZhiwei());

                    EditText companyTelEt = findViewById(R.id.companyTelEt);
                    companyTelEt.setText(bean.getTelphone());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<CardBean>> requestResult) {
            }
        }, true, false);
    }

    /**
     * Sends the license image URL to SCAN_LICENSE_CARD and, on status 1, replaces the company
     * name, license code and address, including a name that came from the "title" extra in create
     * mode.
     */
    private void scanLicense(String imgUrl) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("img_url", StringUtil.addPrestrIf(imgUrl));
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.SCAN_LICENSE_CARD, RequestMethod.POST, new TypeToken<BaseResult<LicenseCardBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<LicenseCardBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<LicenseCardBean>> requestResult) {
                BaseResult<LicenseCardBean> result = requestResult.get();
                if (result.getStatus() == 1) {
                    final LicenseCardBean bean = result.getDs();

                    TextView companyNameTv = findViewById(R.id.companyNameTv);
                    companyNameTv.setText(bean.getCompany_name());

                    TextView licenseTv = findViewById(R.id.licenseTv);
                    licenseTv.setText(bean.getRegister_code());

                    EditText companyAddressEt = findViewById(R.id.companyAddressEt);
                    companyAddressEt.setText(bean.getAddress());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<LicenseCardBean>> requestResult) {
            }
        }, true, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Results other than RESULT_OK, such as the user backing out of a child screen, leave the
        // cached values and views unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_JIANJIE:
                    if (null != resultIntent) {
                        // A null keyContent extra makes str_jianjie null, and submit then sends
                        // null for "dec".
                        str_jianjie = resultIntent.getStringExtra("keyContent");
                        TextView jianjieTv = findViewById(R.id.jianjieTv);
                        jianjieTv.setText(str_jianjie);
                    }
                    break;
                case REQUEST_ZHUYING:
                    if (null != resultIntent) {
                        str_zhuying = resultIntent.getStringExtra("keyContent");
                        TextView zhuyingTv = findViewById(R.id.zhuyingTv);
                        zhuyingTv.setText(str_zhuying);
                    }
                    break;
                case REQUEST_USER_HANGYE:
                    if (null != resultIntent) {
                        // This unchecked cast of the serializable extra is the reason the method
                        // carries @SuppressWarnings("unchecked").
                        ArrayList<SortItem> mSelectedList = (ArrayList<SortItem>) resultIntent.getSerializableExtra("keyBean");
                        // A null or empty selection keeps the previous str_hangye instead of
                        // clearing it.
                        if (mSelectedList!=null && mSelectedList.size()>0) {
                            // Resets the field, then joins the values with commas and trims the
                            // trailing comma; for values A and B the loop builds "A,B," and the
                            // trim leaves "A,B".
                            str_hangye = "";
                            for (SortItem item : mSelectedList) {
                                str_hangye+=item.getValue()+",";
                            }
                            if (str_hangye.endsWith(",")) {
                                str_hangye = str_hangye.substring(0,str_hangye.length()-1);
                            }
                            TextView hangyeTv = findViewById(R.id.hangyeTv);
                            hangyeTv.setText(str_hangye);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // super runs after every branch, including non-OK results and unknown request codes.
        super.onActivityResult(requestCode, resultCode, resultIntent);
    }
}
