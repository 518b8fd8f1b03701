package com.solbevel.youcai.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's fragments. Subclasses inflate their view in onCreateView; once it exists the
 * base sets mView and calls initView, bindEvent and then initData.
 * <p>
 * A subclass that returns true from setLazyMode gets initData only when the page is first really
 * visible (user-visible in a ViewPager, not hidden, resumed), and again after its view has been
 * destroyed and recreated.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context mContext;
    /**
     * The view returned by onCreateView; set before initView is called.
     */
    protected View mView;
    private CompositeDisposable mDisposable = new CompositeDisposable();
    private ProgressDialog mProgressDialog;
    /** Lazy mode: the view exists and initView/bindEvent have run. */
    private boolean isPrepared;
    /** Lazy mode: initData has run for the current view. */
    private boolean isLoaded;
    /** Between onResume and onPause. */
    private boolean isResumedState;

    protected abstract void initView(View view);

    protected abstract void bindEvent(View view);

    protected abstract void initData();

    /**
     * Returns true to defer initData until the fragment is visible. The default loads at once.
     */
    public boolean setLazyMode() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        initView(view);
        bindEvent(view);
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
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions made in bindEvent belong to this view; a recreated view makes new ones.
        isPrepared = false;
        isLoaded = false;
        dismissProcessDialog();
        mDisposable.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposable.clear();
    }

    /**
     * Clicks of views that were given this fragment as listener; subclasses override it.
     */
    @Override
    public void onClick(View v) {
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

    /**
     * Shows the loading dialog (created once and reused); an empty message shows "加载中...".
     */
    protected void showProcessDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(TextUtils.isEmpty(msg) ? "加载中..." : msg);
        mProgressDialog.show();
    }

    protected void dismissProcessDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
