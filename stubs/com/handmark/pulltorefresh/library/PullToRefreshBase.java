// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, not served): a view holding a refreshable view, pulled at its start or end to refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.famlink.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub's Mode has only these three values, while the library's Mode also has BOTH and
     * MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    T refreshableView;
    /** Frames holding the loading rows; a frame's height follows the pull. */
    final FrameLayout headerFrame;
    final FrameLayout footerFrame;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private final int touchSlop;
    private final int refreshHeight;
    private float downY;
    private boolean dragging;
    private boolean fromStart;
    private boolean refreshing;
    private int pullHeight;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerFrame = createLoadingFrame(context);
        footerFrame = createLoadingFrame(context);
        addLoadingFrames(headerFrame, footerFrame);
    }

    private static FrameLayout createLoadingFrame(Context context) {
        FrameLayout frame = new FrameLayout(context);
        View loading = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, frame, false);
        loading.setVisibility(View.GONE);
        frame.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return frame;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Places the two loading frames at the start and the end of the refreshable view. */
    protected abstract void addLoadingFrames(View header, View footer);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * The library's setter for either listener type clears the other one, but this stub keeps
     * both. When both are set here, startRefresh calls only onRefreshListener, and the
     * OnRefreshListener2 is never reached.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        showLoading(headerFrame, 0, 0);
        showLoading(footerFrame, 0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && mode == Mode.PULL_FROM_START && isReadyForPullStart()) {
                    dragging = true;
                    fromStart = true;
                } else if (dy < -touchSlop && mode == Mode.PULL_FROM_END && isReadyForPullEnd()) {
                    dragging = true;
                    fromStart = false;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pullHeight = (int) Math.max(0, (fromStart ? 1 : -1) * (event.getY() - downY) / 2);
                showLoading(fromStart ? headerFrame : footerFrame, pullHeight, pullHeight >= refreshHeight
                        ? (fromStart ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_from_bottom_release_label)
                        : (fromStart ? R.string.pull_to_refresh_pull_label : R.string.pull_to_refresh_from_bottom_pull_label));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pullHeight >= refreshHeight) {
                    startRefresh();
                } else {
                    onRefreshComplete();
                }
                pullHeight = 0;
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        refreshing = true;
        showLoading(fromStart ? headerFrame : footerFrame, refreshHeight,
                fromStart ? R.string.pull_to_refresh_refreshing_label : R.string.pull_to_refresh_from_bottom_refreshing_label);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** Shows the loading row of a frame at the given height with a label; height 0 hides it. */
    private void showLoading(FrameLayout frame, int height, int label) {
        View loading = frame.getChildAt(0);
        loading.getLayoutParams().height = height;
        loading.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
        if (label != 0) {
            ((TextView) loading.findViewById(R.id.pull_to_refresh_text)).setText(label);
            loading.findViewById(R.id.pull_to_refresh_progress).setVisibility(refreshing ? View.VISIBLE : View.GONE);
            loading.findViewById(R.id.pull_to_refresh_image).setVisibility(refreshing ? View.GONE : View.VISIBLE);
        }
        loading.requestLayout();
    }
}
