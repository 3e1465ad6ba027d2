/*
 * Footer for a list that shows one of three child views (loading, error or end) according to a
 * Status, or none of them for GONE. setStatus stores the status and updates visibility at once.
 * Tapping the error view calls the retry listener, and canLoadMore tells the caller whether
 * another load may start.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.veltavel.chinlab.R;

/**
 * 加载更多View
 */
public class LoadMoreFooterView extends FrameLayout {

    private View mLoadingView;
    private View mErrorView;
    private View mTheEndView;

    private OnRetryListener mOnRetryListener;

    private Status mStatus;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_irecyclerview_load_more_footer_view, this, true);

        mLoadingView = findViewById(R.id.loadingView);
        mErrorView = findViewById(R.id.errorView);
        mTheEndView = findViewById(R.id.theEndView);

        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap on the error view does nothing.
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry(LoadMoreFooterView.this);
                }
            }
        });
        // A status is set during construction, so mStatus is never null when change switches on
        // it.
        setStatus(Status.GONE);
    }

    /**
     * Every status except GONE shows exactly one of the three views and hides the other two.
     */
    private void change() {

        switch (mStatus) {
            case GONE:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(GONE);
                break;
            case LOADING:
                mLoadingView.setVisibility(VISIBLE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(GONE);
                break;
            case ERROR:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE);
                mTheEndView.setVisibility(GONE);
                break;
            case THE_END:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * True when idle or after an error, false while loading and after the end, so a retry is
     * allowed but a second load during loading is not.
     */
    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.mOnRetryListener = onRetryListener;
    }

    public void setStatus(Status status) {
        this.mStatus = status;
        change();
    }

    public interface OnRetryListener {
        void onRetry(LoadMoreFooterView view);
    }

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }
}
