/*
 * Supplies list rows for a list of HomeListVo items, each showing an image plus a title and a body
 * text. The image address is a fixed server prefix with the item's image path appended. The count,
 * items and bound data all read straight from the caller's list, so the rows follow that list's
 * current contents whenever the widget asks. getView reuses a recycled row whose tag holds a
 * holder, and otherwise inflates a fresh one.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.vo.HomeListVo;

import java.util.List;

public class DongtaiAdapter extends BaseAdapter {
    Context context;
    List<HomeListVo> listVos;

    public DongtaiAdapter(Context context, List<HomeListVo> listVos) {
        this.context = context;
        this.listVos = listVos;
    }

    @Override
    public int getCount() {
        // The count reads the caller's list directly, so a null list throws here.
        return listVos.size();
    }

    @Override
    public Object getItem(int position) {
        return listVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        viewHodler viewHodler;
        // A recycled row with no tag is handled like no row at all, so the cast in the else branch
        // only runs on rows this adapter tagged.
        if (view == null || view.getTag() == null) {
            // Passing the parent with attachToRoot false lets the row's own layout params be
            // resolved without adding it to the parent.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_dongtai_list, viewGroup, false);
            viewHodler = new viewHodler();
            viewHodler.zuixin_img = view.findViewById(R.id.zuixin_img);
            viewHodler.zuixin_title = view.findViewById(R.id.zuixin_title);
            viewHodler.zuixin_neirong = view.findViewById(R.id.zuixin_neirong);
            viewHodler.gone = view.findViewById(R.id.gone);
            view.setTag(viewHodler);
        } else {
            viewHodler = (viewHodler) view.getTag();
        }
        // Glide shows default_bm while loading and on failure.
        Glide.with(context).load("http://203.0.113.1:8080/cafe" + listVos.get(position).getZuixin_img()).placeholder(R.mipmap.default_bm).error(R.mipmap.default_bm).into(viewHodler.zuixin_img);
        viewHodler.zuixin_title.setText(listVos.get(position).getZuixin_title());
        viewHodler.zuixin_neirong.setText(listVos.get(position).getZuixin_neirong());
        return view;
    }

    /**
     * Caches the child views found once at inflate time, so rebinding a recycled row skips
     * findViewById.
     */
    static class viewHodler {
        ImageView zuixin_img;
        TextView zuixin_title;
        TextView zuixin_neirong;
        LinearLayout gone;
    }
}
