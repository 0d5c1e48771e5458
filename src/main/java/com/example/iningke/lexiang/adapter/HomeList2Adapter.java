/*
 * Binds BianminlistBean.ResultBean entries to rows of the adapter_home_list layout. Each row has a
 * rounded image loaded from a fixed server prefix plus the item's image path, a title, a content
 * text and an add time. The constructor stores a type value, but in the shown code every row is
 * bound the same way whatever its value. Recycled rows are reused through a holder stored in the
 * view tag.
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
import com.example.iningke.lexiang.bean.BianminlistBean;
import com.example.iningke.lexiang.view.RoundImageView;

import java.util.List;

public class HomeList2Adapter extends BaseAdapter {
    Context context;
    List<BianminlistBean.ResultBean> listVos;
    /**
     * Passed in by the caller and read only in getView's type check.
     */
    int type;

    public HomeList2Adapter(Context context, List<BianminlistBean.ResultBean> listVos, int type) {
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
        // Inflates only when there is no recycled row or the row lacks a tag, so the tag cast is
        // always given a holder.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_home_list, viewGroup, false);
            viewHodler = new viewHodler();
            // The generic findViewById infers the target type from the field, so no cast is
            // written here. If the id resolves to a different view type, the implicit cast fails
            // at runtime.
            viewHodler.zuixin_img =  view.findViewById(R.id.zuixin_img);
            viewHodler.zuixin_title =  view.findViewById(R.id.zuixin_title);
            viewHodler.zuixin_neirong =  view.findViewById(R.id.zuixin_neirong);
            viewHodler.zuixin_time = (TextView) view.findViewById(R.id.zuixin_time);
            viewHodler.gone =  view.findViewById(R.id.gone);
            view.setTag(viewHodler);
        } else {
            viewHodler = (viewHodler) view.getTag();
        }
        // The error and placeholder images are the same, so rows that are still loading and rows
        // whose load failed look alike.
        Glide.with(context).load("http://203.0.113.1:8080/cafe" + listVos.get(position).getImagePath()).error(R.mipmap.default_bm).placeholder(R.mipmap.default_bm).into(viewHodler.zuixin_img);
        // Each text is set on every bind, because a recycled row still shows the previous item's
        // text until it is overwritten.
        viewHodler.zuixin_time.setText(listVos.get(position).getAddTime());
        viewHodler.zuixin_neirong.setText(listVos.get(position).getContent());
        viewHodler.zuixin_title.setText(listVos.get(position).getTitle());
        if (type != 1) {
        }
        return view;
    }

    /**
     * Holds the row's child views so they are looked up once per inflated row.
     */
    static class viewHodler {
        RoundImageView zuixin_img;
        TextView zuixin_title;
        TextView zuixin_neirong;
 TextView zuixin_time;
        LinearLayout gone;
    }

}
