// A small replacement written for this app: a vertical container holding a refreshable view. A pull down at its
// top (or up at its bottom) past a threshold starts a refresh and calls the listener; onRefreshComplete ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only two modes exist here; the library also has DISABLED, PULL_FROM_END and
     * MANUAL_REFRESH_ONLY.
     */
    public enum Mode { PULL_FROM_START, BOTH }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The labels of one end (or of both ends, through getLoadingLayoutProxy()). */
    public final class LoadingLayoutProxy {
        private final Indicator[] targets;

        LoadingLayoutProxy(Indicator... targets) { this.targets = targets; }

        public void setLastUpdatedLabel(CharSequence label) { for (Indicator i : targets) { i.lastUpdated = label; i.show(); } }

        public void setPullLabel(CharSequence label) { for (Indicator i : targets) { i.pull = label; i.show(); } }

        public void setRefreshingLabel(CharSequence label) { for (Indicator i : targets) { i.refreshing = label; i.show(); } }

        public void setReleaseLabel(CharSequence label) { for (Indicator i : targets) { i.release = label; i.show(); } }
    }

    private static final int IDLE = 0, PULLING = 1, REFRESHING = 2;

    private final T refreshableView;
    private final Indicator header, footer;
    private final int touchSlop, threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private int state = IDLE;
    private Indicator active;
    private float downX, downY;
    private int distance;
    private boolean built;

    public PullToRefreshBase(Context context) { this(context, null); }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // None of the library's own XML attributes, such as ptrMode, are read here, so the mode
        // stays PULL_FROM_START unless setMode is called.
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        // The refreshable view takes the XML attributes (list, grid and scroll attributes, padding, background);
        // the container keeps only its id, size and visibility.
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(View.VISIBLE);
        setPadding(0, 0, 0, 0);
        setBackground(null);
        header = new Indicator(context, "下拉刷新", "松开刷新");
        footer = new Indicator(context, "上拉加载更多", "松开加载");
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        built = true;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() { return refreshableView; }

    public final void setMode(Mode mode) { this.mode = mode; }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) { this.listener = listener; listener2 = null; }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) { listener2 = listener; this.listener = null; }

    public final LoadingLayoutProxy getLoadingLayoutProxy() { return new LoadingLayoutProxy(header, footer); }

    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        if (includeStart && includeEnd) return getLoadingLayoutProxy();
        if (includeStart) return new LoadingLayoutProxy(header);
        return includeEnd ? new LoadingLayoutProxy(footer) : new LoadingLayoutProxy();
    }

    /** Ends the refreshing state and hides the indicator. */
    public final void onRefreshComplete() {
        // This resets at once even when no refresh is running, which also cancels a pull in
        // progress; the library only acts while refreshing and animates the header away.
        state = IDLE;
        distance = 0;
        if (active != null) {
            active.setBarHeight(0);
            active.setState(Indicator.PULL);
        }
        active = null;
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        if (refreshableView != null) refreshableView.setVerticalScrollBarEnabled(enabled);
    }

    /** XML children (e.g. the content of a PullToRefreshScrollView) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built && refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isEnabled() && state != REFRESHING && track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state == REFRESHING) return false;
        if (state != PULLING) {
            track(ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                distance = Math.max(0, Math.round((active == header ? dy : -dy) / 2));
                active.setState(distance >= threshold ? Indicator.RELEASE : Indicator.PULL);
                active.setBarHeight(distance);
                break;
            case MotionEvent.ACTION_UP:
                if (distance >= threshold) startRefresh();
                else onRefreshComplete();
                break;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                break;
        }
        return true;
    }

    /** Starts a pull when a vertical drag begins at the top (or bottom) edge of the refreshable view. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                state = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == PULLING) break;
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    if (dy > 0 && atStart()) active = header;
                    else if (dy < 0 && mode == Mode.BOTH && atEnd()) active = footer;
                    else break;
                    state = PULLING;
                    distance = 0;
                    downY = ev.getY();
                }
                break;
        }
        return state == PULLING;
    }

    private void startRefresh() {
        state = REFRESHING;
        Indicator end = active;
        end.setState(Indicator.REFRESHING);
        end.setBarHeight(threshold);
        // The listener is called at once, inside the ACTION_UP handling; the library calls it only
        // after the header has scrolled into its refreshing position.
        if (listener != null) {
            listener.onRefresh(this);
        } else if (listener2 != null) {
            if (end == header) listener2.onPullDownToRefresh(this);
            else listener2.onPullUpToRefresh(this);
        }
    }

    private boolean atStart() {
        if (refreshableView instanceof AbsListView) {
            AbsListView list = (AbsListView) refreshableView;
            View first = list.getChildAt(0);
            return list.getCount() == 0 || first == null
                    || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
        }
        return !refreshableView.canScrollVertically(-1);
    }

    private boolean atEnd() {
        if (refreshableView instanceof AbsListView) {
            AbsListView list = (AbsListView) refreshableView;
            View last = list.getChildAt(list.getChildCount() - 1);
            return list.getCount() == 0 || last == null || (list.getLastVisiblePosition() == list.getCount() - 1
                    && last.getBottom() <= list.getHeight() - list.getPaddingBottom());
        }
        return !refreshableView.canScrollVertically(1);
    }

    /** The label shown above (or below) the refreshable view while pulling and refreshing. */
    private static final class Indicator extends TextView {
        static final int PULL = 0, RELEASE = 1, REFRESHING = 2;
        CharSequence pull, release, refreshing = "正在加载…", lastUpdated;
        private int which = PULL;

        Indicator(Context context, CharSequence pull, CharSequence release) {
            super(context);
            this.pull = pull;
            this.release = release;
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            setTextColor(0xff888888);
            show();
        }

        void setState(int which) {
            this.which = which;
            show();
        }

        void show() {
            CharSequence label = which == PULL ? pull : which == RELEASE ? release : refreshing;
            setText(lastUpdated == null || lastUpdated.length() == 0 ? label : label + "\n" + lastUpdated);
        }

        void setBarHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp.height != height) {
                lp.height = height;
                setLayoutParams(lp);
            }
        }
    }
}
