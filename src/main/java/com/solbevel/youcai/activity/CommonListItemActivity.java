package com.solbevel.youcai.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.online.youcai.R;
import com.solbevel.youcai.adapter.FileAdapter;
import com.solbevel.youcai.adapter.ListItemAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.ListItemBean;
import com.solbevel.youcai.utils.FileUtils;
import com.solbevel.youcai.utils.FunctionCategoryUtil;
import com.solbevel.youcai.utils.LoginUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * One section of the "mine" page as a list of entries; the "title" extra names the section
 * (订单/兑换, 我的订阅, 发布/收藏, 我的下载, 我的会议, 我的企业号, 供应链服务, 企业服务). Each entry opens
 * the same screen as the entry of that name on the mine page. 我的下载 lists the files this user
 * has downloaded (FileAdapter's directory and naming) and opens the tapped one.
 */
public class CommonListItemActivity extends BaseActivity {

    private ListView listView;
    private ListItemAdapter mAdapter;
    private String mTitle;
    private final ArrayList<ListItemBean> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list_item);
    }

    @Override
    protected void initView() {
        mTitle = getIntent().getStringExtra("title");
        setTitleText(mTitle);
        listView = (ListView) findViewById(R.id.listView);
        mAdapter = new ListItemAdapter(this);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListItemBean bean = (ListItemBean) parent.getAdapter().getItem(position);
                if ("我的下载".equals(mTitle)) {
                    openDownloadedFile(bean.getTitle());
                } else {
                    jumpActivity(bean.getTitle());
                }
            }
        });
    }

    @Override
    protected void initData() {
        String[] titles = null;
        if ("订单/兑换".equals(mTitle)) {
            titles = new String[]{"我的订单", "兑换记录"};
        } else if ("我的订阅".equals(mTitle)) {
            titles = new String[]{"已订阅", "已关注"};
        } else if ("发布/收藏".equals(mTitle)) {
            titles = new String[]{"我的发布", "我的收藏"};
        } else if ("我的会议".equals(mTitle)) {
            titles = new String[]{"报名的会议", "收藏的会议", "发布的会议"};
        } else if ("我的企业号".equals(mTitle)) {
            titles = new String[]{"我的企业号", "我创建的", "已关注"};
        } else if ("供应链服务".equals(mTitle)) {
            titles = new String[]{"服务介绍", "发布需求", "走进终端"};
        } else if ("企业服务".equals(mTitle)) {
            titles = new String[]{"我的接单", "我的公司", "收到意向", "入驻材料馆"};
        }
        items.clear();
        if (titles != null) {
            for (String title : titles) {
                items.add(new ListItemBean(FunctionCategoryUtil.getImageResource(title), title));
            }
        } else if ("我的下载".equals(mTitle)) {
            loadDownloadedFiles();
        }
        mAdapter.changeDataSet(items);
    }

    /**
     * Downloads are stored as "userId==fileName" in FileAdapter.DIR_PATH; only this user's files
     * are listed, under their plain file names.
     */
    private void loadDownloadedFiles() {
        if (NewMaterialApplication.getInstance().getUserToken() == null) {
            return;
        }
        String prefix = NewMaterialApplication.getInstance().getUserToken().getUser_id() + FileAdapter.SPERATOR;
        File dir = Environment.getExternalStoragePublicDirectory(FileAdapter.DIR_PATH);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().startsWith(prefix)) {
                items.add(new ListItemBean(FunctionCategoryUtil.getImageResource("我的下载"), file.getName().substring(prefix.length())));
            }
        }
    }

    private void openDownloadedFile(String fileName) {
        String filePath = Environment.getExternalStoragePublicDirectory(FileAdapter.DIR_PATH).getAbsolutePath() + "/"
                + NewMaterialApplication.getInstance().getUserToken().getUser_id() + FileAdapter.SPERATOR + fileName;
        try {
            FileUtils.startActionFile(this, new File(filePath), "application/pdf");
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(this, FileDisplayActivity.class)
                    .putExtra("KEY_FILE_PATH", filePath)
                    .putExtra("KEY_FILE_NAME", fileName));
        }
    }

    /**
     * Same targets as the entries of these names on the mine page.
     */
    private void jumpActivity(String title) {
        if (!LoginUtils.checkLogin(this)) {
            return;
        }
        switch (title) {
            case "我的订单":
                startActivity(new Intent(this, MineMallOrderActivity.class));
                break;
            case "兑换记录":
                startActivity(new Intent(this, MineScoreMallOrderActivity.class));
                break;
            case "已订阅":
                startActivity(new Intent(this, MyDingyueActivity.class));
                break;
            case "已关注":
                startActivity(new Intent(this, QiyehaoYidingyueActivity.class));
                break;
            case "我的发布":
                startActivity(new Intent(this, MineFabuActivity.class));
                break;
            case "我的收藏":
                startActivity(new Intent(this, MyFocuseActivity.class));
                break;
            case "报名的会议":
                startActivity(new Intent(this, MyMeetingActivity.class));
                break;
            case "收藏的会议":
                startActivity(new Intent(this, MyFocuseMeetingActivity.class));
                break;
            case "发布的会议":
                startActivity(new Intent(this, MyFabuMeetingActivity.class));
                break;
            case "我的企业号":
                startActivity(new Intent(this, MyQiyehaoActivity.class));
                break;
            case "我创建的":
                startActivity(new Intent(this, CommonMineActivity.class).putExtra("title", "我的媒体号"));
                break;
            case "服务介绍":
                startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("title", "供应链服务介绍"));
                break;
            case "发布需求":
                startActivity(new Intent(this, SquareMyFabuDemandActivity.class).putExtra("keyId", 1));
                break;
            case "走进终端":
                startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("title", "走进终端"));
                break;
            case "我的接单":
                startActivity(new Intent(this, SquareMyFabuDemandActivity.class).putExtra("keyId", 2));
                break;
            case "我的公司":
                startActivity(new Intent(this, CompanySelftActivity.class));
                break;
            case "收到意向":
                startActivity(new Intent(this, YixiangActivity.class));
                break;
            case "入驻材料馆":
                startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("title", "入驻新材料馆"));
                break;
        }
    }

    @Override
    protected void onClickEvent(View v) {
    }
}
