/*
 * Fills adapter_home_list rows from HomeListVo items, showing a rounded image, a title, a content
 * text and a time for each. The image is loaded through Glide from a fixed server prefix joined
 * with the item's image path, with default_bm as both the loading image and the error image. The
 * type value given at construction is stored, but the shown binding is the same for every value.
 * Rows are recycled through a tagged holder.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.view.RoundImageView;
import com.example.iningke.lexiang.vo.HomeListVo;

import java.util.List;

public class HomeListAdapter extends BaseAdapter {
    Context context;
    List<HomeListVo> listVos;
    /**
     * The caller's mode value, checked only in getView.
     */
    int type;

    public HomeListAdapter(Context context, List<HomeListVo> listVos, int type) {
        this.context = context;
        this.listVos = listVos;
        this.type = type;
    }

    @Override
    public int getCount() {
        return listVos.size();
    }

    @Override
    public Object getItem(int position) {
        return listVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        viewHodler viewHodler;
        // An untagged or absent row triggers inflation, so the holder cast in the else branch is
        // never given a foreign tag.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_home_list, viewGroup, false);
            viewHodler = new viewHodler();
            // The explicit casts throw ClassCastException if the layout ids point to views of
            // other types.
            viewHodler.zuixin_img = (RoundImageView) view.findViewById(R.id.zuixin_img);
            viewHodler.zuixin_title = (TextView) view.findViewById(R.id.zuixin_title);
            viewHodler.zuixin_neirong = (TextView) view.findViewById(R.id.zuixin_neirong);
         viewHodler.zuixin_time = (TextView) view.findViewById(R.id.zuixin_time);
            viewHodler.gone = view.findViewById(R.id.gone);
            view.setTag(viewHodler);
        } else {
            viewHodler = (viewHodler) view.getTag();
        }
        Glide.with(context).load("http://203.0.113.1:8080/cafe" + listVos.get(position).getZuixin_img()).error(R.mipmap.default_bm).placeholder(R.mipmap.default_bm).into(viewHodler.zuixin_img);
        // Text fields are reassigned on every bind, so a recycled row never keeps the text of an
        // earlier item.
        viewHodler.zuixin_time.setText(listVos.get(position).getTime());
        viewHodler.zuixin_neirong.setText(listVos.get(position).getZuixin_neirong());
        viewHodler.zuixin_title.setText(listVos.get(position).getZuixin_title());
        if (type != 1) {
        }
        return view;
    }

    /**
     * Child views looked up once per inflated row and reused on rebinds.
     */
    static class viewHodler {
        RoundImageView zuixin_img;
        TextView zuixin_title;
        TextView zuixin_neirong;
         TextView zuixin_time;
        LinearLayout gone;
    }

}
