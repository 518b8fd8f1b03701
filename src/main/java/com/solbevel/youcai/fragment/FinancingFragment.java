/*
 * Hosts three tabs, 项目, 投资人 and 投资机构, each backed by a child fragment kept in the child
 * FragmentManager under a fixed tag. A tab click sets the search type, sets the publish item for
 * two of the tabs, and runs a show method. That method opens one transaction, hides every visible
 * tab fragment, shows the chosen one or adds it on first use, and commits. The menu button opens a
 * popup whose search, publish and share actions read type and currentItem to decide what to open
 * or share.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonSearchActivity;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.SliderTabView;
import com.solbevel.youcai.constants.ValueConstants;

import java.util.HashMap;

public class FinancingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The tab types reuse the search type codes from ValueConstants, so type can be handed
     * straight to CommonSearchActivity.
     */
    public final static int TYPE_TOUZIREN = ValueConstants.SEARCH_TOUZIREN;        //投资人
    public final static int TYPE_TOUZIJG = ValueConstants.SEARCH_TOUZIJIGOU;        //投资机构
    public final static int TYPE_XIAOMU = ValueConstants.SEARCH_XIANGMU;        //项目
    public static final String TAG = FinancingFragment.class.getSimpleName();

    private SliderTabView sliderTabView;
    /**
     * Starts on the project tab.
     */
    private int type = TYPE_XIAOMU;        //当前搜索的类型
    /**
     * The item sent to FabuActivity on publish. Only the 项目 and 投资机构 tabs set it, so after picking
     * 投资人 it keeps the value from the last of those two, or ITEM_PROJECT if neither was picked.
     */
    private int currentItem = ValueConstants.ITEM_PROJECT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_financing, container,false);
    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.btn_menu).setOnClickListener(this);
        sliderTabView = rootView.findViewById(R.id.sliderTabView);
        sliderTabView.setOnItemClick(new SliderTabView.SliderOnItemClick() {
            @Override
            public void onTabItemClick(String title) {
                // Tab titles are compared as strings and must match those passed to setTitles
                // below.
                if ("项目".equals(title)) {
                    type = TYPE_XIAOMU;
                    currentItem = ValueConstants.ITEM_PROJECT;
                    showProjectFragment();
                } else if ("投资人".equals(title)) {
                    type = TYPE_TOUZIREN;
                    showInvestorFragment();
                } else if ("投资机构".equals(title)) {
                    type = TYPE_TOUZIJG;
                    currentItem = ValueConstants.ITEM_ORG;
                    showInvestmentInstitutionFragment();
                }
            }
        });
        sliderTabView.setTitles("项目", "投资人", "投资机构");
    }

    @Override
    protected void bindEvent(View rootView) {

    }

    @Override
    protected void initData() {

    }

    /**
     * 显示项目
     */
    public void showProjcet() {
        // Indices follow the setTitles order: 0 is 项目, 1 is 投资人 and 2 is 投资机构.
        sliderTabView.setCurrentItem(0);
    }

    public void showTZR() {
        sliderTabView.setCurrentItem(1);
    }

    public void showTZJG() {
        sliderTabView.setCurrentItem(2);
    }

    private void showInvestmentInstitutionFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // Hiding and showing go into the same transaction, so the switch is committed as one step.
        hideAllFragment(fragmentTransaction);
        initOrShowInvestmentInstitutionFragmentByTag(fragmentTransaction);
    }

    /**
     * Takes a transaction already opened by the caller and commits it, so the caller must not
     * commit it again.
     */
    private void initOrShowInvestmentInstitutionFragmentByTag(FragmentTransaction fragmentTransaction) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        String frag1 = "InvestmentInstitutionFragment";
        Fragment investmentInstitutionFragment = childFragmentManager.findFragmentByTag(frag1);
        if (investmentInstitutionFragment != null) {
            // An existing fragment is only shown again and keeps its state. Otherwise a new one is
            // added under the tag, so later lookups find it.
            FragmentTransaction transaction = fragmentTransaction.show(investmentInstitutionFragment);
            transaction.commit();
        } else {
            FragmentTransaction transaction = fragmentTransaction.add(R.id.financing_container_frame, new InvestmentInstitutionFragment(), frag1);
            transaction.commit();
        }
    }

    private void showInvestorFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        hideAllFragment(fragmentTransaction);
        initOrShowInvestorFragmentByTag(fragmentTransaction);
    }

    private void initOrShowInvestorFragmentByTag(FragmentTransaction fragmentTransaction) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        // The investor fragment is stored under "InvestorNewFragment". hideAllFragment uses the
        // same string, so both must change together.
        String frag1 = "InvestorNewFragment";
        Fragment investorFragment = childFragmentManager.findFragmentByTag(frag1);
        if (investorFragment != null) {
            FragmentTransaction transaction = fragmentTransaction.show(investorFragment);
            transaction.commit();
        } else {
            FragmentTransaction transaction = fragmentTransaction.add(R.id.financing_container_frame, new InvestorFragment(), frag1);
            transaction.commit();
        }
    }

    private void showProjectFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        hideAllFragment(fragmentTransaction);
        initOrShowProjectFragmentByTag(fragmentTransaction);
    }

    private void initOrShowProjectFragmentByTag(FragmentTransaction fragmentTransaction) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        String frag1 = "ProjectFragment";
        Fragment projectFragment = childFragmentManager.findFragmentByTag(frag1);
        if (projectFragment != null) {
            FragmentTransaction transaction = fragmentTransaction.show(projectFragment);
            transaction.commit();
        } else {
            FragmentTransaction transaction = fragmentTransaction.add(R.id.financing_container_frame, new ProjectFragment(), frag1);
            transaction.commit();
        }
    }

    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        hideFragmentByTag(fragmentTransaction, "ProjectFragment");
        hideFragmentByTag(fragmentTransaction, "InvestorNewFragment");
        hideFragmentByTag(fragmentTransaction, "InvestmentInstitutionFragment");
    }

    private void hideFragmentByTag(FragmentTransaction fragmentTransaction, String tag) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment projectFragment = childFragmentManager.findFragmentByTag(tag);
        // Only visible fragments are hidden, and tags that have not been added yet are skipped.
        if (projectFragment != null && !projectFragment.isHidden()) {
            fragmentTransaction.hide(projectFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //菜单按钮
            case R.id.btn_menu:
                // The investor tab passes false as the second flag; the other two tabs pass
                // identical flags.
                if (type == TYPE_XIAOMU) {//项目
                    PopMenuUtils.showPopW(getActivity(), v, new MyMeunuListen(), true, true, true);
                } else if (type == TYPE_TOUZIREN) {//投资人
                    PopMenuUtils.showPopW(getActivity(), v, new MyMeunuListen(), true, false, true);
                } else if (type == TYPE_TOUZIJG) {
                    PopMenuUtils.showPopW(getActivity(), v, new MyMeunuListen(), true, true, true);
                }
                break;
            default:
                break;
        }
    }

    //菜单监听器
    class MyMeunuListen implements PopMenuUtils.MenuSelectListen {
        @Override
        public void search() {
            Intent intent = new Intent(getActivity(), CommonSearchActivity.class);
            // type is one of the ValueConstants search codes and tells the search screen which
            // kind of entry to search.
            intent.putExtra("type", type);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
        }

        @Override
        public void publish() {
            // The publish screen opens only if checkLogin returns true.
            if (LoginUtils.checkLogin(getActivity())) {
                Intent intent = new Intent(getActivity(), FabuActivity.class);
                intent.putExtra("item", currentItem);
                startActivity(intent);
            }
        }

        @Override
        public void share() {
            //分享
            if (type == TYPE_XIAOMU) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "项目");
                ShareUtils.getInstance(getActivity()).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
            } else if (type == TYPE_TOUZIREN) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "投资人");
                ShareUtils.getInstance(getActivity()).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
            } else if (type == TYPE_TOUZIJG) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "投资机构");
                ShareUtils.getInstance(getActivity()).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
            }
        }
    }
}
