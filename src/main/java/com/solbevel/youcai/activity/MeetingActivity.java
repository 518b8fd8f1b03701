/*
 * Hosts three segment tabs, each backed by its own InvestmentMeetingFragment in
 * meeting_container_frame. A fragment is created the first time its tab is picked and is
 * afterwards only shown or hidden. Selecting a tab stores its code in type. The share button's
 * popup menu then reads that field to pick its flags and the category to share. Search and publish
 * in the same menu open other activities, and publish does so only after a login check.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.OnSegmentButtonListener;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.InvestmentMeetingFragment;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class MeetingActivity extends BaseActivity implements OnSegmentButtonListener {

    /**
     * Code of the selected tab: SHALONG, LUNTAN or PINGXUAN. It stays 0 until a segment button is
     * clicked, and while it is 0 the share action matches no branch and does nothing.
     */
    private int type;

    public static final String INVESTMENT_SHARON_TAG = "InvestmentSharon";

    public static final String MEETING_FORUM_TAG = "MeetingForum";


    public static final String VOTE_SELECTION_TAG = "VoteSelection";

    /**
     * Sent as the type extra when search opens CommonSearchActivity; it is a non-final static copy
     * of MeetingNewActivity.MEETING.
     */
    public static int MEETING = MeetingNewActivity.MEETING;

    /**
     * The three tab codes are distinct, so onClickEvent and share can tell the tabs apart. Each
     * one is also stored in its fragment's arguments under type.
     */
    private int SHALONG = 160613002;

    private int LUNTAN = 160613003;

    private int PINGXUAN = 160613004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);
    }

    @Override
    protected void initView() {
        setSegmentView("投资沙龙", "会议论坛", "投票评选", this);
        setRightButtonDrawable(R.drawable.btn_share);
        // Clicking the left segment in code selects the first tab at startup, so type is set and a
        // fragment is shown before the user touches anything.
        findViewById(R.id.nav_segment_left_btn).performClick();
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
            case R.id.nav_right_button: {
                // Only the LUNTAN tab passes true as the second flag to the popup; the first and
                // third flags are the same for every tab.
                if (type == LUNTAN) {
                    PopMenuUtils.showPopW(this, v, new MyMeunuListen(),
                            true, true, true);
                } else {
                    PopMenuUtils.showPopW(this, v, new MyMeunuListen(),
                            true, false, true);
                }
                break;
            }
        }
    }


    class MyMeunuListen implements PopMenuUtils.MenuSelectListen {
        @Override
        public void search() {
            Intent search = new Intent(MeetingActivity.this, CommonSearchActivity.class);
            search.putExtra("type", MEETING);
            startActivity(search);
            overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
        }

        @Override
        public void publish() {
            // FabuActivity opens only when checkLogin returns true; otherwise this method starts
            // nothing.
            if (LoginUtils.checkLogin(MeetingActivity.this)) {
                Intent i = new Intent(MeetingActivity.this, FabuActivity.class);
                i.putExtra("item", ValueConstants.ITEM_LUNTAN);
                startActivity(i);
            }
        }

        @Override
        public void share() {
            // Each tab shares the same category string it passed as data to its fragment. For
            // example, the left tab, SHALONG, shares category 14.
            if (type == SHALONG) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("channel", "活动");
                map.put("category", "14");
                ShareUtils.getInstance(MeetingActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
            } else if (type == LUNTAN) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("channel", "活动");
                map.put("category", "15");
                ShareUtils.getInstance(MeetingActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
            } else if (type == PINGXUAN) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("channel", "活动");
                map.put("category", "16");
                ShareUtils.getInstance(MeetingActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
            }
        }
    }


    /**
     * The segment buttons record the selected tab, which the menu and share actions read later, and
     * show its meeting list, of the category that the tab also shares.
     */
    @Override
    public void onLeftButtonClick(Button button) {
        type = SHALONG;
        showInvestmentMeetingFragment(INVESTMENT_SHARON_TAG, "14", "投资沙龙", type);

    }

    @Override
    public void onCenterButtonClick(Button button) {

        type = LUNTAN;
        showInvestmentMeetingFragment(MEETING_FORUM_TAG, "15", "会议论坛", type);
    }

    @Override
    public void onRightButtonClick(Button button) {

        type = PINGXUAN;
        showInvestmentMeetingFragment(VOTE_SELECTION_TAG, "16", "投票评选", type);
    }


    /**
     * Hiding and showing run in one transaction, so the switch happens at once. If the requested
     * fragment is already visible, it is queued to hide and then show, and it ends up visible.
     */
    private void showInvestmentMeetingFragment(String tag, String data, String title, int type) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(fragmentTransaction);
        initOrShowFragmentByTag(fragmentTransaction, tag, data, title, type);
    }

    /**
     * A fragment is created only the first time its tag is requested. Later calls reuse it and
     * ignore the title, data and type arguments. The transaction runs at once, so a tab selected
     * twice in a row (setSegmentView and initView both click the left one) finds its fragment.
     */
    private void initOrShowFragmentByTag(FragmentTransaction fragmentTransaction, String tag, String data, String title, int type) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            fragmentTransaction.show(fragment).commitNow();
        } else {
            fragment = new InvestmentMeetingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("data", data);
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.meeting_container_frame, fragment, tag).commitNow();
        }
    }


    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        hideFragmentByTag(fragmentTransaction, INVESTMENT_SHARON_TAG);
        hideFragmentByTag(fragmentTransaction, MEETING_FORUM_TAG);
        hideFragmentByTag(fragmentTransaction, VOTE_SELECTION_TAG);
    }

    /**
     * Fragments that were never added, or are already hidden, are skipped. So before a tab's first
     * selection nothing is hidden for it.
     */
    private void hideFragmentByTag(FragmentTransaction fragmentTransaction, String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null && !fragment.isHidden()) {
            fragmentTransaction.hide(fragment);
        }
    }


    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
