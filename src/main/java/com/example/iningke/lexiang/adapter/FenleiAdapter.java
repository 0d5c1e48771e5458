/*
 * Fills the category grid with one string per cell. The public constructor uses the default cell
 * layout. A package-level constructor takes any layout and the id of its name TextView, so other
 * grids can reuse the same binding code. A recycled cell keeps its tagged holder, and its text is
 * replaced on every call.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.iningke.lexiang.R;

import java.util.List;

/**
 * Cells of the category picker grid: one category name per cell. The caller answers the tapped
 * position.
 */
public class FenleiAdapter extends BaseAdapter {
    Context context;
    List<String> list;
    /** The cell's layout and its name TextView. */
    int layout, nameId;

    public FenleiAdapter(Context context, List<String> list) {
        // Delegates with the default cell layout and name id, so both constructors set the fields
        // in one place.
        this(context, list, R.layout.item_fenlei, R.id.fenlei_name);
    }

    /**
     * nameId must name a TextView inside layout; otherwise holder.name ends up null or the cast
     * fails when the cell is built.
     */
    FenleiAdapter(Context context, List<String> list, int layout, int nameId) {
        this.context = context;
        this.list = list;
        this.layout = layout;
        this.nameId = nameId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null || view.getTag() == null) {
            // Each cell is inflated from the layout chosen at construction, with viewGroup as
            // parent but not attached.
            view = LayoutInflater.from(context).inflate(layout, viewGroup, false);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(nameId);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The cell shows the string itself, so the list's order and duplicates appear exactly as
        // given.
        holder.name.setText(list.get(position));
        return view;
    }

    static class ViewHolder {
        TextView name;
    }
}
