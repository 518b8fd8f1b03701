package com.solbevel.youcai.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solbevel.youcai.listener.OnBackListener;
import com.solbevel.youcai.listener.OnUpdateListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the tab fragments of the enterprise and relationship screens. The base inflates
 * setContentResId into mView, then calls initView, bindEvent and initData. Views given this
 * fragment as click listener are routed to onClickEvent.
 */
public abstract class BaseNewFragment extends Fragment implements View.OnClickListener {
    protected Context mContext;
    /**
     * The inflated content view; set before initView is called.
     */
    protected View mView;
    /**
     * Set by the host activity; the fragment's own back button calls it. May be null.
     */
    protected OnBackListener backListener;
    /**
     * Set by the host; the fragment reports changed values (e.g. a visitor count) to it. May be
     * null.
     */
    protected OnUpdateListener onUpdateListener;
    private CompositeDisposable mDisposable = new CompositeDisposable();
    /** Lazy mode: the view exists and initView/bindEvent have run. */
    private boolean isPrepared;
    /** Lazy mode: initData has run for the current view. */
    private boolean isLoaded;
    /** Between onResume and onPause. */
    private boolean isResumedState;

    protected abstract int setContentResId();

    protected abstract void initView();

    protected abstract void bindEvent();

    protected abstract void initData();

    protected abstract void onClickEvent(View v);

    /**
     * Returns true to defer initData until the fragment is resumed, user-visible and not hidden.
     * The default loads at once.
     */
    public boolean setLazyMode() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(setContentResId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        bindEvent();
        if (setLazyMode()) {
            isPrepared = true;
            isLoaded = false;
            lazyLoad();
        } else {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumedState = true;
        lazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumedState = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
        }
    }

    /**
     * Runs initData once per view in lazy mode, when the view is ready and the page can be seen.
     */
    private void lazyLoad() {
        if (!setLazyMode() || !isPrepared || isLoaded) {
            return;
        }
        if (isResumedState && getUserVisibleHint() && !isHidden()) {
            isLoaded = true;
            initData();
        }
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

    /**
     * Keeps a subscription until the fragment's view is destroyed. Null is ignored.
     */
    protected void add(Disposable disposable) {
        if (disposable != null) {
            mDisposable.add(disposable);
        }
    }

    /**
     * A short toast in the middle of the screen.
     */
    public void showToast(String msg) {
        Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isLoaded = false;
        mDisposable.clear();
    }
}
