/*
 * A base fragment that inflates a layout chosen by the subclass, caches view lookups by id and
 * sets up the async request helpers. It calls initData only once the view exists and the fragment
 * has been marked visible. onCreateView runs getLayoutId, initView, onInitBaseAsyncHttp and
 * lazyLoadData in that order. setUserVisibleHint(true) retries the load later. The OnDataListener
 * callbacks are empty defaults for subclasses to override. The request overloads forward to the
 * AsyncTaskManager with this fragment as the listener.
 */
package com.welroto.game2048.i2048endless.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.welroto.game2048.i2048endless.util.network.SealHttpAction;
import com.welroto.game2048.i2048endless.util.network.async.AsyncTaskManager;
import com.welroto.game2048.i2048endless.util.network.async.OnDataListener;

public abstract class BaseAsyncLazyFragment extends Fragment implements OnDataListener {

    /**
     * Runs from lazyLoadData only when the view is built and the visibility hint is true. It can
     * run again each time the hint turns true after the view exists.
     */
    protected abstract void initData();

    /**
     * This layout is inflated in onCreateView before initView runs.
     */
    protected abstract int getLayoutId();

    /**
     * Runs after inflation, so findView works here. It runs before onInitBaseAsyncHttp, so
     * mContext and action are still unset, and request calls made here are silently skipped.
     */
    protected abstract void initView();

    /**
     * Stays null until onInitBaseAsyncHttp; cancelRequest and each request overload do nothing
     * while it is null.
     */
    public AsyncTaskManager mAsyncTaskManager;
    protected Context mContext;
    protected SealHttpAction action;

    /**
     * Set only by setUserVisibleHint; if the hint is never set to true, initData never runs.
     */
    private boolean isVisible = false;
    /**
     * Set to true after initView and never reset.
     */
    private boolean isInitView = false;
    /**
     * Set true before each load attempt and false only after initData has run, so it stays true
     * when the attempt was skipped.
     */
    public boolean isFirstLoad = true;


    /**
     * A new cache is created on every onCreateView, which drops views found in an earlier
     * inflation.
     */
    private SparseArray<View> mViews;
    private View convertView;
    /**
     * Returns null before onCreateView. A first lookup calls findViewById and caches the result; a
     * null result is stored too, but get then returns null again, so that id is searched each
     * time. The cast is unchecked, so asking for the wrong view type fails with ClassCastException
     * at the caller.
     */
    protected <E extends View> E findView(int id) {
        if (convertView == null) return null;
        View value = mViews.get(id);
        if (value == null) {
            value = convertView.findViewById(id);
            mViews.put(id, value);
        }
        return (E) value;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /***
     * 视图已初始化且可见时加载数据
     * 可见状态改变的时候也会调用
     */
    private void lazyLoadData() {
        isFirstLoad = true;
        // For example, if the hint arrives before the view is built, isVisible is true but
        // isInitView is false, so the load is skipped; onCreateView's own call then performs it.
        if (isVisible && isInitView){
            initData();
            isFirstLoad = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here (attachToRoot is false); the returned
        // view is added by the fragment machinery.
        convertView = inflater.inflate(getLayoutId(), container,false);
        mViews = new SparseArray<>();
        initView();
        isInitView= true;
        // Runs before lazyLoadData so that initData can already use mContext, action and the
        // request methods.
        onInitBaseAsyncHttp();
        lazyLoadData();
        return convertView;
    }

    /**
     * 可见状态发生变化的时候，赋值变量并且重新加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A true hint loads again; a false hint only clears the flag and does not undo a load.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化异步请求框架工具
     *
     */
    public void onInitBaseAsyncHttp() {
        // getActivity supplies the context, so this relies on the fragment being attached when
        // onCreateView runs.
        this.mContext = getActivity();
        this.mAsyncTaskManager = AsyncTaskManager.getInstance(this.mContext
                .getApplicationContext());
        this.action =  new SealHttpAction(this.mContext);
    }

    @Override
    public void onSuccess(int requestID, Object obj) {
    }

    @Override
    public void onFailure(int requestID, int code, Object obj) {
    }

    @Override
    public Object doInBackgroundNoNetwork(int requestID, String message) {
        return null;
    }

    /**
     * 该方法中，通常是与后台交换数据，进行网络请求的编码。
     */
    @Override
    public Object doInBackground(int requestID, String message) {
        return null;
    }

    /**
     * 尝试取消网络请求的方法
     */
    public void cancelRequest() {
        if (this.mAsyncTaskManager != null) {
            this.mAsyncTaskManager.cancelRequest();
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty extras, so ViewModel factories using this fragment's defaults receive no
        // entries instead of the ones Fragment would normally supply.
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Each overload passes this fragment as the OnDataListener and is skipped silently before
     * onInitBaseAsyncHttp has run.
     */
    public void request(int requestId) {
        if (this.mAsyncTaskManager != null) {
            this.mAsyncTaskManager.request(requestId, this);
        }
    }

    public void request(String param, int requestId) {
        if (this.mAsyncTaskManager != null) {
            this.mAsyncTaskManager.request(param, requestId, this);
        }
    }

    public void request(int requestId, boolean isJustRequestInBackground) {
        if (this.mAsyncTaskManager != null) {
            this.mAsyncTaskManager.request(requestId,
                    isJustRequestInBackground, this);
        }
    }


}
