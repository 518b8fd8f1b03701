/*
 * Hosts three sections: new products, supply and demand, and business cards. They are switched by
 * a tab bar and shown in the content container. Each tab click shows that section's fragment,
 * creating it once under a fixed tag and otherwise unhiding it, while hiding the others in the
 * same transaction. The chosen section is kept in currentPage. The right button's pop menu reads
 * currentPage to pick the search type, the publish screen and the share channel. An optional
 * showPage extra selects the starting tab.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.GongXuFragment;
import com.solbevel.youcai.fragment.NamecardFragment;
import com.solbevel.youcai.fragment.NewproductFragment;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.SliderTabView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class PlatformInfoActivity extends BaseActivity implements SliderTabView.SliderOnItemClick {

    private SliderTabView sliderTabView;

    /**
     * Fragment manager tags; each section's fragment is found again by its tag on later switches.
     */
    private String TAG_GONGXU = "gongxu";
    private String TAG_NAMECARD = "namecard";
    private String TAG_XINGPING = "xingping";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_info);
    }

    @Override
    protected void initView() {
        setRightButtonDrawable(R.drawable.btn_share);
        // These labels must match the strings compared in onTabItemClick and in the showPage check
        // below.
        sliderTabView = setTabTitles(this, "新品", "供需", "名片");
        final String showPage = getIntent().getStringExtra("showPage");
        // The tab is chosen after a 50 ms post; a missing or unmatched showPage leaves the
        // selection untouched.
        sliderTabView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("新品".equals(showPage)) {
                    sliderTabView.setCurrentItem(0);
                } else if ("供需".equals(showPage)) {
                    sliderTabView.setCurrentItem(1);
                } else if ("名片".equals(showPage)) {
                    sliderTabView.setCurrentItem(2);
                }
            }
        }, 50);
    }

    /**
     * The network callbacks and the remaining hooks are left empty.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // Both branches open the same pop menu anchored on the button, with MyMeunuListen
            // handling its entries, so the current page does not change this call.
            case R.id.nav_right_button:
                if ("供需".equals(currentPage)) {
                    PopMenuUtils.showPopW(this, v, new MyMeunuListen(), true, true, true);
                } else {
                    PopMenuUtils.showPopW(this, v, new MyMeunuListen(), true, true, true);
                }
                break;
        }
    }

    /**
     * Hiding and showing within one transaction keeps created fragments alive, so switching back
     * keeps their state instead of rebuilding them.
     */
    private void showGongxu() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();
        hideAllFragment(tran);
        Fragment mFragmnet = fm.findFragmentByTag(TAG_GONGXU);
        if (mFragmnet != null) {
            tran.show(mFragmnet).commit();
        } else {
            mFragmnet = new GongXuFragment();
            tran.add(R.id.content, mFragmnet, TAG_GONGXU).commit();
        }
    }

    private void showNamecardFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();
        hideAllFragment(tran);
        Fragment mFragmnet = fm.findFragmentByTag(TAG_NAMECARD);
        if (mFragmnet != null) {
            tran.show(mFragmnet).commit();
        } else {
            mFragmnet = new NamecardFragment();
            tran.add(R.id.content, mFragmnet, TAG_NAMECARD).commit();
        }
    }

    private void showXinping() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();
        hideAllFragment(tran);
        Fragment mFragmnet = fm.findFragmentByTag(TAG_XINGPING);
        if (mFragmnet != null) {
            tran.show(mFragmnet).commit();
        } else {
            mFragmnet = new NewproductFragment();
            tran.add(R.id.content, mFragmnet, TAG_XINGPING).commit();
        }
    }

    /**
     * Hides whichever of the three tagged fragments exist; a tag with no fragment yet is skipped.
     */
    private void hideAllFragment(FragmentTransaction tran) {
        hideFragmentByTag(tran, TAG_GONGXU);
        hideFragmentByTag(tran, TAG_NAMECARD);
        hideFragmentByTag(tran, TAG_XINGPING);
    }

    private void hideFragmentByTag(FragmentTransaction tran, String tag) {
        Fragment mFragmnet = getSupportFragmentManager().findFragmentByTag(tag);
        // Fragments that are already hidden are left out of the transaction.
        if (mFragmnet != null && !mFragmnet.isHidden()) {
            tran.hide(mFragmnet);
        }
    }

    /**
     * Starts at supply and demand and is changed only by onTabItemClick, after the fragment is
     * shown. In the menu actions, any value other than supply and demand or business cards falls
     * to the new products branch.
     */
    private String currentPage = "供需";

    @Override
    public void onTabItemClick(String tab) {
        // An unknown tab string does nothing, leaving currentPage and the shown fragment as they
        // were.
        if ("供需".equals(tab)) {
            showGongxu();
            currentPage = "供需";
        } else if ("名片".equals(tab)) {
            showNamecardFragment();
            currentPage = "名片";
        } else if ("新品".equals(tab)) {
            showXinping();
            currentPage = "新品";
        }
    }


    /**
     * Menu handler whose three actions each branch on currentPage as it is at the moment of the
     * tap.
     */
    class MyMeunuListen implements PopMenuUtils.MenuSelectListen {
        @Override
        public void search() {
            // Opens the shared search screen with the section's type code, sliding it up from the
            // bottom.
            if ("供需".equals(currentPage)) {
                Intent intent = new Intent(PlatformInfoActivity.this, CommonSearchActivity.class);
                intent.putExtra("type", ValueConstants.SEARH_GONGXU);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
            } else if ("名片".equals(currentPage)) {
                Intent intent = new Intent(PlatformInfoActivity.this, CommonSearchActivity.class);
                intent.putExtra("type", ValueConstants.SEARH_MINGPIAN);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
            } else {
                Intent intent = new Intent(PlatformInfoActivity.this, CommonSearchActivity.class);
                intent.putExtra("type", ValueConstants.ITEM_PRODUCT);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
            }
        }

        @Override
        public void publish() {
            // Publishing is gated by LoginUtils.checkLogin; when it returns false nothing is
            // opened here.
            if (!LoginUtils.checkLogin(PlatformInfoActivity.this)) {
                return;
            }
            // Supply and demand first asks whether to publish a supply or a demand item; the other
            // sections open FabuActivity directly with their item code.
            if ("供需".equals(currentPage)) {
                new ActionSheetDialog(PlatformInfoActivity.this).builder().addSheetItem("发布供应", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(PlatformInfoActivity.this, FabuActivity.class);
                                intent.putExtra("item", ValueConstants.ITEM_GX_GONGYING);
                                startActivity(intent);
                            }
                        }).addSheetItem("发布需求", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(PlatformInfoActivity.this, FabuActivity.class);
                                intent.putExtra("item", ValueConstants.ITEM_GX_XUQIU);
                                startActivity(intent);
                            }
                        }).setTitle("请选择发布类型").create().show();

            } else if ("名片".equals(currentPage)) {
                Intent intent = new Intent(PlatformInfoActivity.this, FabuActivity.class);
                intent.putExtra("item", ValueConstants.ITEM_MINGPIAN);
                startActivity(intent);
            } else {
                Intent intent = new Intent(PlatformInfoActivity.this, FabuActivity.class);
                intent.putExtra("item", ValueConstants.ITEM_PRODUCT);
                startActivity(intent);
            }

        }

        @Override
        public void share() {
            // Shares the common list link with a channel entry naming the current section.
            if ("供需".equals(currentPage)) {
                HashMap<String, Object> usercenterMap = new HashMap<String, Object>();
                usercenterMap.put("channel", "供需");
                ShareUtils.getInstance(PlatformInfoActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, usercenterMap);
            } else if ("名片".equals(currentPage)) {
                HashMap<String, Object> usercenterMap = new HashMap<String, Object>();
                usercenterMap.put("channel", "名片");
                ShareUtils.getInstance(PlatformInfoActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, usercenterMap);
            } else {
                HashMap<String, Object> usercenterMap = new HashMap<String, Object>();
                usercenterMap.put("channel", "新品");
                ShareUtils.getInstance(PlatformInfoActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, usercenterMap);
            }
        }
    }

}
