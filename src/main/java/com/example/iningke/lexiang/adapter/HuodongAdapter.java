/*
 * Binds HangyeBean.ResultBean entries to rows of adapter_home_list2, each showing a rounded image
 * and a name label. The image address joins a fixed server prefix with the item's path, and
 * default_bm covers both loading and failure. Recycling follows the tagged-holder pattern: reuse
 * when the row carries a tag, otherwise inflate.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.bean.HangyeBean;
import com.example.iningke.lexiang.view.RoundImageView;

import java.util.List;

public class HuodongAdapter extends BaseAdapter {
    Context context;
    List<HangyeBean.ResultBean> listVos;

    public HuodongAdapter(Context context, List<HangyeBean.ResultBean> listVos) {
        this.context = context;
        this.listVos = listVos;
    }

    @Override
    public int getCount() {
        // The size comes live from the caller's list, so the caller must call notifyDataSetChanged
        // after changing that list.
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
        if (view == null || view.getTag() == null) {
            // A null convertView or a missing tag both lead here, which keeps the later tag cast
            // valid.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_home_list2, viewGroup, false);
            viewHodler = new viewHodler();
            viewHodler.zuixin_img = (RoundImageView) view.findViewById(R.id.zuixin_img);
            viewHodler.fenlei_text = (TextView) view.findViewById(R.id.fenlei_text);
            view.setTag(viewHodler);
        } else {
            viewHodler = (viewHodler) view.getTag();
        }
        Glide.with(context).load("http://203.0.113.1:8080/cafe" + listVos.get(position).getPath()).error(R.mipmap.default_bm).placeholder(R.mipmap.default_bm).into(viewHodler.zuixin_img);
        // The label is set on every bind, so recycled rows show the current item's name.
        viewHodler.fenlei_text.setText(listVos.get(position).getName());
        return view;
    }

    /**
     * Keeps the two child views found once at inflate time.
     */
    static class viewHodler {
        RoundImageView zuixin_img;
        TextView fenlei_text;
    }

}
