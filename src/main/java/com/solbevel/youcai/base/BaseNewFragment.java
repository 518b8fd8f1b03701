package com.solbevel.youcai.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbevel.youcai.listener.OnBackListener;
import com.solbevel.youcai.listener.OnUpdateListener;

/**
 * Base of the tab fragments of the enterprise and relationship screens. The base inflates
 * setContentResId into mView, then calls initView, bindEvent and initData (lazily if setLazyMode
 * says so, as in BaseFragment). Views given this fragment as click listener are routed to
 * onClickEvent.
 */
public abstract class BaseNewFragment extends BaseFragment {
    /**
     * Set by the host activity; the fragment's own back button calls it. May be null.
     */
    protected OnBackListener backListener;
    /**
     * Set by the host; the fragment reports changed values (e.g. a visitor count) to it. May be
     * null.
     */
    protected OnUpdateListener onUpdateListener;

    protected abstract int setContentResId();

    protected abstract void initView();

    protected abstract void bindEvent();

    protected abstract void onClickEvent(View v);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(setContentResId(), container, false);
        return mView;
    }

    @Override
    protected void initView(View view) {
        initView();
    }

    @Override
    protected void bindEvent(View view) {
        bindEvent();
    }

    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    public OnUpdateListener getOnUpdateListener() {
        return onUpdateListener;
    }

    /**
     * Returns this fragment, so it can be set while the fragment is handed to a pager adapter.
     */
    public BaseNewFragment setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
        return this;
    }
}
