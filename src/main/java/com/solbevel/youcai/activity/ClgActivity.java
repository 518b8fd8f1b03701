/*
 * Hosts a ClgFragment declared in the layout and closes itself when any UpdatePageEvent arrives on
 * the RxBus. Back presses are offered to the JC video player first, so the player can consume them
 * before the activity finishes.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.adapter.ClgVideoAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.fragment.ClgFragment;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StatusBarUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.functions.Consumer;

public class ClgActivity extends BaseActivity {

    private ClgFragment clgFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clg);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.darkMode(this,false);
        // onBackPressed depends on this field, so the fragment with id clgFragment must be in the
        // layout.
        clgFragment = (ClgFragment) getSupportFragmentManager().findFragmentById(R.id.clgFragment);
    }

    @Override
    protected void bindEvent() {
        // The event's contents are not read; any UpdatePageEvent finishes this screen.
        RxBus.getDefault().register(UpdatePageEvent.class, new Consumer<UpdatePageEvent>() {
            @Override
            public void accept(UpdatePageEvent updatePageEvent) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onBackPressed() {
        // Assumes the fragment's first adapter bean is a ClgVideoAdapter; the cast fails if it is
        // not.
        ClgVideoAdapter clgVideoAdapter = (ClgVideoAdapter) clgFragment.mAdapters.getBean(0);
        clgVideoAdapter.getVideoplayer();
        // backPress returns true when the player has handled the press, and returning then keeps
        // the activity open.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}
