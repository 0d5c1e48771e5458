/*
 * Feeds the home grid, one cell per HomeGridVo. Each cell shows the entry's image, loaded as a
 * resource id, and its name. Cells are reused through a tagged ViewHolder, and both values are set
 * again on every call so a recycled cell never keeps another entry's icon or label. The item id is
 * simply the position.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.vo.HomeGridVo;

import java.util.List;

/**
 * Cells of the home grid: an icon and its label, in the order of the list.
 */
public class HomeGridAdapter extends BaseAdapter {
    Context context;
    List<HomeGridVo> list;

    public HomeGridAdapter(Context context, List<HomeGridVo> list) {
        this.context = context;
        this.list = list;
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
        // A null or untagged view gets a fresh cell whose two children are found once and then
        // cached in the holder.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_grid, viewGroup, false);
            holder = new ViewHolder();
            holder.img = (ImageView) view.findViewById(R.id.home_grid_img);
            holder.name = (TextView) view.findViewById(R.id.home_grid_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // getImg is passed to setImageResource, so it has to be a drawable resource id; an id that
        // does not exist makes this call fail.
        holder.img.setImageResource(list.get(position).getImg());
        holder.name.setText(list.get(position).getName());
        return view;
    }

    static class ViewHolder {
        ImageView img;
        TextView name;
    }
}
