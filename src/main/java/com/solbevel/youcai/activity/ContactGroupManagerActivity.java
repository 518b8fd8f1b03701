/*
 * Shows the admin console for one contact group, built from a ContactGroupDetailBean passed in the
 * "keyBean" extra, and routes its rows to member management, group editing, the manager list,
 * member import, Excel export and the user's own profile. Each server call goes through HttpServer
 * with its own request code (10 to 13), and the shared onSucceed switches on that code to handle
 * the reply; group reloads instead use code 0 with a dedicated listener. Export takes two steps:
 * the first reply stores a download address in the url field, then, once storage permission is
 * granted, downloadFile saves it as materials-<id>.xlsx under DIR_PATH, the same path initData
 * checks to offer an earlier export. Returning OK from the edit screen (request 300) reloads the
 * bean and reruns initView.
 */
package com.solbevel.youcai.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.bean.GroupMemberDetailBean;
import com.solbevel.youcai.bean.UrlBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.FileUtils;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;

public class ContactGroupManagerActivity extends WeiboBaseActivity {
    /**
     * Group shown and acted on; read from the "keyBean" extra in initView and replaced after a
     * successful reload. Every request takes its id from here, and onClickEvent does nothing while
     * it is null.
     */
    private ContactGroupDetailBean detailBean;

    /**
     * Status line in the export progress area; the download listener writes percentages and result
     * messages here.
     */
    private TextView tv_process;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_group_manager);
    }

    @Override
    protected void initView() {
        tv_process = (TextView) findViewById(R.id.tv_process);
        // Reading from the intent here, rather than once in onCreate, lets loadGroupDetail rerun
        // this method after it puts the new bean back under the same key.
        detailBean = (ContactGroupDetailBean) getIntent().getSerializableExtra("keyBean");
        if (detailBean != null) {
            setTitleText(detailBean.getTitle() + "控制台");
            setRightButtonDrawable(R.drawable.share_icon);

            // Admins (is_admin 1) get a grey delete row; for everyone else the manager-list row is
            // hidden instead.
            if (detailBean.getIs_admin() == 1) {
                findViewById(R.id.rl_del).setBackgroundColor(Color.parseColor("#CCCCCC"));
            } else {
                findViewById(R.id.rl_manager_manager).setVisibility(View.INVISIBLE);
            }

            ((TextView) findViewById(R.id.tv_member)).setText("" + detailBean.getMember_count());
            ((TextView) findViewById(R.id.tv_click)).setText("" + detailBean.getClick());
            // Check types 1, 2 and 3 map to no review, review required and joining closed; any
            // other value leaves the status text as the layout or an earlier run set it.
            if (detailBean.getCheck_type() == 1) {
                ((TextView) findViewById(R.id.tv_status)).setText("不审核");
            } else if (detailBean.getCheck_type() == 2) {
                ((TextView) findViewById(R.id.tv_status)).setText("需审核");
            } else if (detailBean.getCheck_type() == 3) {
                ((TextView) findViewById(R.id.tv_status)).setText("禁止加入");
            }
            ((TextView) findViewById(R.id.tv_member_count)).setText("(" + detailBean.getMember_count() + "人)");
        }
    }

    @Override
    protected void bindEvent() {
        // All rows use the activity itself as listener, so their clicks arrive in onClickEvent,
        // which switches on the view id.
        findViewById(R.id.rl_del).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        findViewById(R.id.rl_manager_member).setOnClickListener(this);
        findViewById(R.id.rl_manager_group).setOnClickListener(this);
        findViewById(R.id.rl_manager_manager).setOnClickListener(this);
        findViewById(R.id.rl_manager_import).setOnClickListener(this);
        findViewById(R.id.rl_manager_export).setOnClickListener(this);
        findViewById(R.id.rl_manager_myinfo).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (detailBean != null) {
            // Same folder and name pattern that downloadFile uses, e.g. id 57 gives
            // NewMaterial_group/materials-57.xlsx in public external storage, so an earlier export
            // is offered for opening.
            final File file = new File(Environment.getExternalStoragePublicDirectory(DIR_PATH), "materials-" + detailBean.getId() + ".xlsx");
            if (file.exists()) {
                ((TextView) findViewById(R.id.tv_file)).setText("历史导出地址：" + file.getAbsolutePath() + " (点击打开文件)");
                findViewById(R.id.tv_file).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Opens the file with the Excel MIME type; when no installed app
                            // handles it the platform throws ActivityNotFoundException, which
                            // becomes a toast.
                            FileUtils.startActionFile(ContactGroupManagerActivity.this, file, "application/vnd.ms-excel");
                        } catch (ActivityNotFoundException e) {
                            showToast("没有找到相关应用");
                        }
                    }
                });
            }
        }


    }

    @Override
    protected void onClickEvent(View v) {
        // Every branch reads detailBean, so clicks are ignored until a bean has arrived.
        if (detailBean != null) {
            switch (v.getId()) {
                case R.id.rl_del:
                    if (detailBean != null) {
                        // The sheet only asks for confirmation; deleteGroup runs when the red item
                        // is picked, and its reply is handled under DELETE_GROUP.
                        new ActionSheetDialog(this)
                                .builder()
                                .setTitle("删除" + detailBean.getTitle() + "?")
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                                        new ActionSheetDialog.OnSheetItemClickListener() {

                                            @Override
                                            public void onClick(int which) {
                                                deleteGroup();
                                            }
                                        }).create().show();
                    }
                    break;
                // The title bar's right button, given the share icon in initView, falls through to
                // the same share call as the share row.
                case R.id.nav_right_button:
                case R.id.rl_share:
                    if (detailBean != null) {
                        HashMap<String, Object> params = new HashMap<>();
                        // Share parameters are the channel label and the group id as category.
                        params.put("channel", "通讯录");
                        params.put("category", detailBean.getId());
                        ShareUtils.getInstance(this).shareListCommon(params);
                    }
                    break;
                case R.id.rl_manager_member:
                    startActivity(new Intent(this, ManagerMemberActivity.class)
                            .putExtra("keyId", detailBean.getId()));
                    break;
                case R.id.rl_manager_group:
                    // Opens the editor with the whole bean; request code 300 is what
                    // onActivityResult checks to reload the group after a successful edit.
                    startActivityForResult(new Intent(this, ContactCreateActivity.class)
                            .putExtra("keyBean", detailBean), 300);
                    break;
                case R.id.rl_manager_manager:
                    startActivity(new Intent(this, ManagerManagerActivity.class)
                            .putExtra("keyId", detailBean.getId()));
                    break;
                case R.id.rl_manager_import:
                    // Import offers manual entry of a single member (keyType 1) or a bulk Excel
                    // import whose address is fetched first by getImportUrl.
                    new ActionSheetDialog(this)
                            .builder()
                            .setTitle("请选择操作！")
                            .addSheetItem("单个录入成员", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {

                                        @Override
                                        public void onClick(int which) {
                                            startActivity(new Intent(ContactGroupManagerActivity.this, ContactGroupOptionFillActivity.class).putExtra("keyType", 1).putExtra("keyId", detailBean.getId()));
                                        }
                                    })
                            .addSheetItem("电脑Excel批量导入", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {

                                        @Override
                                        public void onClick(int which) {
                                            getImportUrl(detailBean.getId());
                                        }
                                    }).create().show();
                    break;
                case R.id.rl_manager_export:
                    // Only asks for the export address; the download itself starts from onSucceed
                    // once storage permission is granted.
                    exportExcel(detailBean.getId());
                    break;
                case R.id.rl_manager_myinfo:
                    getContactInfo();
                    break;
            }
        }
    }

    /**
     * Request codes that tell onSucceed which call a reply belongs to. They must stay distinct
     * from each other and from 0, which loadGroupDetail uses with its own listener.
     */
    private final int EXPORT_EXCEL = 10;
    private final int GET_IMPORT_URL = 11;
    private final int GET_CONTACT_INFO = 12;
    private final int DELETE_GROUP = 13;

    /**
     * Posts the group id through addEncryptMap and expects a UrlBean; the reply arrives in
     * onSucceed under EXPORT_EXCEL.
     */
    private void exportExcel(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.GET_EXPORT_URL, RequestMethod.POST, UrlBean.class);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, EXPORT_EXCEL, requestBean, this, true, true);
    }

    /**
     * Folder name under public external storage shared by initData and downloadFile; changing it
     * here changes both the save location and the path initData looks for.
     */
    private String DIR_PATH = "NewMaterial_group";
    /**
     * Download address from the last successful export reply; downloadFile reads it, so it must be
     * set before the permission callback runs.
     */
    private String url = "";

    private void downloadFile() {
        // 先创建下载目录
        File dir = Environment.getExternalStoragePublicDirectory(DIR_PATH);
        // Creates the folder if it is missing or the name is not a directory, so NoHttp has
        // somewhere to write.
        if (!dir.exists() || !dir.isDirectory()) dir.mkdirs();

        // The NoHttp flags mean no range resume (false) and delete an existing file of the same
        // name (true), so each export replaces materials-<id>.xlsx instead of continuing it.
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url, dir.getAbsolutePath(), "materials-" + detailBean.getId() + ".xlsx", false, true);
        // 100 is the download's what code, handed back to each listener callback.
        HttpServer.getInstance().addDownload(100, downloadRequest, new DownloadListener() {
            @Override
            public void onDownloadError(int i, Exception e) {
                tv_process.setText("导出出错！");
            }

            @Override
            public void onStart(int i, boolean b, long l, Headers headers, long l1) {
                // The progress block stays hidden until the download actually starts.
                findViewById(R.id.ll_progress).setVisibility(View.VISIBLE);

            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
                // progress is a percentage, e.g. 42 shows "42%".
                tv_process.setText(progress + "%");
            }

            @Override
            public void onFinish(int what, String filePath) {
                tv_process.setText("导出完成！");
                ((TextView) findViewById(R.id.tv_file)).setText("文件地址：" + filePath + " (点击打开文件)");
                // filePath is where NoHttp saved the file; it is opened right away and the tv_file
                // row is rebound to reopen it, replacing any handler set in initData.
                final File file = new File(filePath);
                if (file.exists()) {
                    try {
                        FileUtils.startActionFile(ContactGroupManagerActivity.this, file, "application/vnd.ms-excel");
                    } catch (ActivityNotFoundException e) {
                        showToast("没有找到相关应用");
                    }
                } else {
                    showToast("无法读取下载的文件！");
                }
                findViewById(R.id.tv_file).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            FileUtils.startActionFile(ContactGroupManagerActivity.this, file, "application/vnd.ms-excel");
                        } catch (ActivityNotFoundException e) {
                            showToast("没有找到相关应用");
                        }
                    }
                });

            }

            @Override
            public void onCancel(int i) {
                tv_process.setText("已取消！");
            }
        });
    }

    /**
     * Fetches the address for the Excel import screen; the reply's JSON carries it under "url" and
     * is handled under GET_IMPORT_URL.
     */
    private void getImportUrl(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.GET_IMPORT_URL, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, GET_IMPORT_URL, requestBean, this, true, true);
    }

    /**
     * Loads the current user's member record in this group (type 1) so the GET_CONTACT_INFO branch
     * can open the personal settings screen with it.
     */
    private void getContactInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", detailBean.getId());
        map.put("type", 1);
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_MEMBER_DETAIL, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, GET_CONTACT_INFO, requestBean, this, true, true);
    }

    /**
     * Deletes the group by id; only a status-1 reply closes the screen, any other status leaves it
     * open without a message.
     */
    private void deleteGroup() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", detailBean.getId());
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_DELETE, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, DELETE_GROUP, requestBean, this, true, true);
    }

    /**
     * Reloads the group after editing. It uses what 0 and an anonymous typed listener, so its
     * reply never reaches the onSucceed switch below, and a failed reload changes nothing.
     */
    private void loadGroupDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", detailBean.getId());
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<ContactGroupDetailBean>>() {
        }.getType());
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ContactGroupDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
                BaseResult<ContactGroupDetailBean> baseResult = response.get();
                // detailBean is only replaced on status 1; on failure the old bean stays. The
                // visible texts are then refreshed from the new bean.
                if (baseResult.getStatus() == 1) {
                    detailBean = baseResult.getObj();
                    // Writing the new bean back under "keyBean" is required because initView reads
                    // the bean from the intent, not from the field.
                    getIntent().putExtra("keyBean", detailBean);
                    initView();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {

            }
        }, true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the editor opened with code 300 triggers a reload; other
        // results keep the current bean.
        if (resultCode == RESULT_OK && requestCode == 300) {
            loadGroupDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case EXPORT_EXCEL:
                // Each reply is cast to the class given to its RequestJavaBean: UrlBean for
                // export, BaseResult for the other three calls.
                UrlBean bean = (UrlBean) response.get();
                if (bean.getStatus() == 1) {
                    url = bean.getUrl();
                    String[] permissions = {
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"};
                    // Only write permission is requested; the download starts solely from succeed,
                    // so a refusal leaves the address stored but nothing downloaded.
                    PermissionUtil.with(mContext)
                            .rationale("需要存储权限才能下载文件到本地").permission("android.permission.WRITE_EXTERNAL_STORAGE").start(new OnPermissionResult() {
                        @Override
                        public void succeed() {
                            downloadFile();
                        }
                    });
                }
                break;
            case GET_IMPORT_URL:
                BaseResult importBean = (BaseResult) response.get();
                if (importBean.getStatus() == 1) {
                    try {
                        // This local url shadows the field, so the import address never overwrites
                        // the export download address.
                        String url = importBean.getJsonObject().getString("url");
                        startActivity(new Intent(this, ImportExcleActivity.class).putExtra("keyUrl", url));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case GET_CONTACT_INFO:
                BaseResult baseResult = (BaseResult) response.get();
                if (baseResult.getStatus() == 1) {
                    GroupMemberDetailBean memberDetailBean = null;
                    try {
                        // The member record arrives as a JSON string under "member" and is turned
                        // into a GroupMemberDetailBean with Gson before being passed on with the
                        // group id.
                        memberDetailBean = new Gson().fromJson(baseResult.getJsonObject().getString("member"), GroupMemberDetailBean.class);
                        startActivity(new Intent(this, GroupPersionalSettingActivity.class).putExtra("keyId", detailBean.getId()).putExtra("keyBean", memberDetailBean));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case DELETE_GROUP:
                BaseResult baseBean = (BaseResult) response.get();
                if (baseBean.getStatus() == 1) {
                    // Shows the server message, returns RESULT_OK so the opening screen can react
                    // to the deletion, then closes this one.
                    showToast(baseBean.getMsg());
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * Failed replies for codes 10 to 13 produce no message and no state change.
     */
    @Override
    public void onFailed(int what, Response response) {

    }
}
