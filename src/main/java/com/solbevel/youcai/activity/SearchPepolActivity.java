package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.FriendFragment;
import com.solbevel.youcai.utils.KeyboardUtils;

/**
 * 搜索人脉: a search box over the member list of FriendFragment (built without arguments, so it
 * lists from the registrations endpoint with no time filter). Enter sends the typed keyword to the
 * list, which reloads from page one.
 */
public class SearchPepolActivity extends BaseActivity {

    private FriendFragment friendFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pepol);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("搜索");
        friendFragment = new FriendFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content, friendFragment).commit();
        final EditText searchEt = (EditText) findViewById(R.id.searchEt);
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Enter is consumed on both press and release; the search runs once, on
                    // release.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        KeyboardUtils.getInstance(mContext).hideKeyboard(searchEt);
                        friendFragment.doSearch(searchEt.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
    }
}
