/*
 * Shows a region list with an A–Z side index beside a grid of hot regions, both filled from one
 * POST reply. loadData, started by initData, re-parses the reply's JSON object into
 * CapitalAddress, tags each region with an upper-case pinyin initial through filledData, sorts by
 * that tag with PinyinComparator, then hands all regions to the list and hot regions to the grid.
 * Dragging on the side bar jumps the list to the first region under the touched letter, which
 * relies on the list being sorted by the same initials.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.AddressGridAdapter;
import com.solbevel.youcai.adapter.AddressListAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CapitalAddress;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.CharacterParser;
import com.solbevel.youcai.view.SideBar;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CapitalAddressFragment extends BaseFragment {
    private TextView tv_dialog;
    private SideBar mSideBar;
    private ListView listView;
    private GridView gridView;
    private AddressListAdapter listAdapter;
    private AddressGridAdapter gridAdapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_capital_address, null);
    }

    @Override
    protected void initView(View view) {
        tv_dialog = (TextView) view.findViewById(R.id.tv_dialog);
        mSideBar = (SideBar) view.findViewById(R.id.mSideBar);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The side bar shows the currently touched letter in this text view.
        mSideBar.setTextView(tv_dialog);
        //设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = listAdapter.getPositionForSection(s.charAt(0));
                // A position of -1 is skipped, leaving the list where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });
        listView = (ListView) view.findViewById(R.id.listView);
        gridView = (GridView) view.findViewById(R.id.gridView);
        listAdapter = new AddressListAdapter(getActivity());
        listView.setAdapter(listAdapter);
        gridAdapter = new AddressGridAdapter(getActivity());
        gridView.setAdapter(gridAdapter);
    }

    @Override
    protected void initData() {
        loadData();
    }


    private void loadData() {
        Type type = new TypeToken<BaseResult<CapitalAddress>>() {
        }.getType();
        RequestJavaBean<BaseResult<CapitalAddress>> requestJavaBean = new RequestJavaBean<>(UrlConstants.CAPITAL_ADDRESS, RequestMethod.POST, type);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<CapitalAddress>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CapitalAddress>> response) {
                BaseResult<CapitalAddress> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // The payload is taken from the raw JSON object rather than the typed result
                    // and parsed again with Gson into CapitalAddress.
                    CapitalAddress capitalAddress = new Gson().fromJson(baseResult.getJsonObject().toString(), CapitalAddress.class);
                    // filledData must run before sorting because the comparator reads
                    // first_letter; it returns the list it was given, so the sort reorders that
                    // list in place.
                    Collections.sort(filledData(capitalAddress.getAll_region()), pinyinComparator);
                    listAdapter.changeDataSet(capitalAddress.getAll_region());
                    gridAdapter.changeDataSet(capitalAddress.getHot_region());
                }
            }

            // A failed request leaves both adapters as they were.
            @Override
            public void onFailed(int what, Response<BaseResult<CapitalAddress>> response) {

            }
        }, true, false);
    }

    @Override
    protected void bindEvent(View view) {

    }

    /**
     * Sets first_letter on each region from the first pinyin character of its title: a letter A–Z
     * is kept, anything else becomes "#". Each title must yield at least one character, since
     * substring(0, 1) is taken.
     */
    private List<CapitalAddress.Address> filledData(ArrayList<CapitalAddress.Address> date) {
        for (CapitalAddress.Address bean : date) {
            // For example, a title whose pinyin starts with "b" gets "B", while one starting with
            // a digit gets "#".
            String sortString = characterParser.getSelling(bean.getTitle()).substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                bean.setFirst_letter(sortString.toUpperCase());
            } else {
                bean.setFirst_letter("#");
            }
        }
        return date;
    }

    // 按首字母排序，"@" 在前，"#" 在后
    class PinyinComparator implements Comparator<CapitalAddress.Address> {

        @Override
        public int compare(CapitalAddress.Address lhs, CapitalAddress.Address rhs) {
            // Equal tags compare as 0, so regions under one letter keep their incoming order, as
            // Collections.sort is stable.
            if (lhs.getFirst_letter().equals(rhs.getFirst_letter())) {
                return 0;
            } else if (lhs.getFirst_letter().equals("@") || rhs.getFirst_letter().equals("#")) {
                return -1;
            } else if (lhs.getFirst_letter().equals("#") || rhs.getFirst_letter().equals("@")) {
                return 1;
            } else {
                // Two letters compare alphabetically, so "B" against "A" is positive.
                return lhs.getFirst_letter().compareTo(rhs.getFirst_letter());
            }
        }

    }

}
