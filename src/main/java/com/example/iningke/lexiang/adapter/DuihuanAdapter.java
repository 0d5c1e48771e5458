/*
 * Binds DuihuanVo items to rows that each show a picture, a name and a points value. The
 * constructor reads the screen width once. Every bind sizes the picture as a fixed fraction of
 * that width and then loads the image from a fixed server prefix plus the item's path. Rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.vo.DuihuanVo;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.List;

public class DuihuanAdapter extends BaseAdapter {

    private Context context;
    private List<DuihuanVo> duihuanlist;
    /**
     * Screen width in pixels, read once in the constructor and not read again later.
     */
    int displayWidth;

    public DuihuanAdapter(Context context, List<DuihuanVo> duihuanlist) {
        this.context = context;
        this.duihuanlist = duihuanlist;
        displayWidth = UIUtils.getDisplayWidth(context);
    }

    @Override
    public int getCount() {
        return duihuanlist.size();
    }

    @Override
    public Object getItem(int position) {
        return duihuanlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A missing tag forces a fresh inflate, so the cast below only ever sees a ViewHolder.
        if (view == null || view.getTag() == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_duihuan, viewGroup, false);
            holder.duihuanImage = (ImageView) view.findViewById(R.id.duihuantu);
            holder.name = (TextView) view.findViewById(R.id.duihaunName);
            holder.jifen = (TextView) view.findViewById(R.id.jifen);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ViewGroup.LayoutParams param = holder.duihuanImage.getLayoutParams();
        // Width is 46.8 percent of the screen, truncated to an int: on a 1080 px screen, 1080 *
        // 46.8 / 100 = 505.44, which becomes 505.
        param.width = (int) (displayWidth * 46.8 / 100);
        // The multiplication runs before the integer division, so the fraction survives: 1080 * 42
        // / 100 = 45360 / 100 = 453.
        param.height = displayWidth * 42 / 100;
        // The params are applied on every bind, for new and recycled rows alike, so each picture
        // gets the same size.
        holder.duihuanImage.setLayoutParams(param);
        Glide.with(context).load("http://203.0.113.1:8080/cafe" + duihuanlist.get(position).getImg()).placeholder(R.mipmap.default_bm).error(R.mipmap.default_bm).into(holder.duihuanImage);
        holder.name.setText(duihuanlist.get(position).getName());
        // Appending an empty string gives setText a CharSequence, whatever type getJifen returns.
        holder.jifen.setText(duihuanlist.get(position).getJifen() + "");
        return view;
    }

    private class ViewHolder {
        private ImageView duihuanImage;
        private TextView name;
        private TextView jifen;
    }
}
