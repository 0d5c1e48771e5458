package com.example.iningke.lexiang.adapter;

import android.content.Context;

import com.example.iningke.lexiang.R;

import java.util.List;

/**
 * Rows of the pop-up industry / category list (tanchu_list): one name per row, as FenleiAdapter's
 * cells in the item_tanchu row. The caller handles the click by position.
 */
public class TanchuAdapter extends FenleiAdapter {

    public TanchuAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_tanchu, R.id.tanchu_name);
    }
}
