// A small replacement written for this app: a ListView whose rows, swiped to the left, show the items the
// SwipeMenuCreator made for them; a tap on an item calls onMenuItemClick(position, menu, index), a tap on a row
// still clicks the row.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuListener;
    private Row touchRow, openRow;
    private float downX, downY;
    private int startOffset;
    private boolean swiping, eating;

    public SwipeMenuListView(Context context) { this(context, null); }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) { this.creator = creator; }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) { menuListener = listener; }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Inside a ScrollView (unspecified height) the list is as tall as all its rows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            eating = false;
            touchRow = rowAt((int) downX, (int) downY);
            if (openRow != null && (openRow != touchRow || downX < openRow.getWidth() - openRow.offset)) {
                // A touch outside the open menu closes it and does nothing else.
                openRow.setOffset(0);
                openRow = null;
                eating = true;
                return true;
            }
            startOffset = touchRow == null ? 0 : touchRow.offset;
        } else if (eating) {
            return true;
        } else if (action == MotionEvent.ACTION_MOVE && !swiping && touchRow != null && touchRow.menuWidth() > 0) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                swiping = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (!swiping) return super.dispatchTouchEvent(ev);
        touchRow.setOffset(startOffset - Math.round(ev.getX() - downX));
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // At release the row snaps fully open when dragged past half the menu's width, else
            // shut; the library's SwipeMenuListView scrolls the menu open or closed with an
            // animation, while this stub moves it at once.
            boolean open = touchRow.offset > touchRow.menuWidth() / 2;
            touchRow.setOffset(open ? touchRow.menuWidth() : 0);
            openRow = open ? touchRow : null;
            swiping = false;
        }
        return true;
    }

    private Row rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) return null;
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof Row ? (Row) child : null;
    }

    /** One row: the adapter's view, and the menu to its right, shown by moving both to the left. */
    private final class Row extends ViewGroup {
        private View content;
        private final LinearLayout menuView;
        private final SwipeMenu menu;
        int position, offset;

        Row(View content) {
            super(SwipeMenuListView.this.getContext());
            menu = new SwipeMenu(getContext());
            // The creator gets one fresh menu per row with no view type set, unlike the library,
            // which sets the item view type on the menu before create so rows of different types
            // can get different items.
            if (creator != null) creator.create(menu);
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                // Items become icon-only buttons; the library's items can also carry a title,
                // which this stub cannot show.
                ImageView button = new ImageView(getContext());
                button.setScaleType(ImageView.ScaleType.CENTER);
                if (item.icon != 0) button.setImageResource(item.icon);
                Drawable background = item.background;
                if (background != null && background.getConstantState() != null) {
                    background = background.getConstantState().newDrawable();
                }
                button.setBackground(background);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keepOpen = menuListener != null && menuListener.onMenuItemClick(position, menu, index);
                        if (!keepOpen) {
                            setOffset(0);
                            if (openRow == Row.this) openRow = null;
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
            setContent(content);
        }

        void setContent(View view) {
            if (content != null) removeView(content);
            content = view;
            addView(view, 0);
            view.setTranslationX(-offset);
        }

        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.items) width += Math.max(0, item.width);
            return width;
        }

        void setOffset(int value) {
            offset = Math.max(0, Math.min(menuWidth(), value));
            content.setTranslationX(-offset);
            menuView.setTranslationX(-offset);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l, height = b - t;
            content.layout(0, 0, width, height);
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }
    }

    /** Hands out the adapter's views inside Rows. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) { this.inner = inner; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row;
            if (convertView instanceof Row) {
                row = (Row) convertView;
                View view = inner.getView(position, row.content, parent);
                if (view != row.content) row.setContent(view);
            } else {
                row = new Row(inner.getView(position, null, parent));
            }
            row.position = position;
            if (openRow == row) openRow = null;
            row.setOffset(0);
            return row;
        }

        @Override public ListAdapter getWrappedAdapter() { return inner; }
        @Override public boolean areAllItemsEnabled() { return inner.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return inner.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver observer) { inner.registerDataSetObserver(observer); }
        @Override public void unregisterDataSetObserver(DataSetObserver observer) { inner.unregisterDataSetObserver(observer); }
        @Override public int getCount() { return inner.getCount(); }
        @Override public Object getItem(int position) { return inner.getItem(position); }
        @Override public long getItemId(int position) { return inner.getItemId(position); }
        @Override public boolean hasStableIds() { return inner.hasStableIds(); }
        @Override public int getItemViewType(int position) { return inner.getItemViewType(position); }
        @Override public int getViewTypeCount() { return inner.getViewTypeCount(); }
        @Override public boolean isEmpty() { return inner.isEmpty(); }
    }
}
