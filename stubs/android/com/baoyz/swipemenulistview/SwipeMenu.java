// A small replacement written for this app: the items a row shows when it is swiped to the left.
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(Context context) { }

    public void addMenuItem(SwipeMenuItem item) { items.add(item); }
}
