/*
 * Shows HuoqulistBean.ResultBean entries as banner rows with one image each. Each banner's height
 * is a third of the width passed in, and its image comes from a fixed server prefix plus the
 * item's image URL path. The width is supplied by the caller rather than measured here, and a
 * fragment reference is stored at construction. Rows are recycled through a holder kept in the
 * view tag.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.bean.HuoqulistBean;
import com.example.iningke.lexiang.fragment.HuodongListFragment;

import java.util.List;

public class Huoqu2Adapter extends BaseAdapter {
    Context context;
    List<HuoqulistBean.ResultBean> huoquListVos;
    /**
     * Width in pixels from the caller, and the only input to the banner height.
     */
    int displayWidth;
    HuodongListFragment fragment;

    public Huoqu2Adapter(Context context, List<HuoqulistBean.ResultBean> huoquListVos, int displayWidth, HuodongListFragment fragment) {
        this.context = context;
        this.huoquListVos = huoquListVos;
        this.displayWidth = displayWidth;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return huoquListVos.size();
    }

    @Override
    public Object getItem(int position) {
        return huoquListVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        viewHodler viewHodler;
        // Inflates when there is no row to reuse or the row has no tag, so the cast below always
        // finds a holder.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_huoqu_banner, viewGroup, false);
            viewHodler = new viewHodler();
            viewHodler.huoqu_banner = (ImageView) view.findViewById(R.id.huoqu_banner);
            view.setTag(viewHodler);
        } else {
            viewHodler = (viewHodler) view.getTag();
        }
        ViewGroup.LayoutParams param = viewHodler.huoqu_banner.getLayoutParams();
        // Integer math: a width of 1080 gives 1080 * 1 / 3 = 360 px, and widths that don't divide
        // evenly round down, e.g. 1081 also gives 360.
        param.height = displayWidth * 1 / 3;
        // Setting the params again is what makes the new height take effect, and it happens on
        // every bind.
        viewHodler.huoqu_banner.setLayoutParams(param);
        // default_gg is used both while loading and on error, so a failed banner keeps its
        // placeholder.
        Glide.with(context).load("http://203.0.113.1:8080/cafe" + huoquListVos.get(position).getImageUrl())
                .placeholder(R.mipmap.default_gg).error(R.mipmap.default_gg).into(viewHodler.huoqu_banner);

        return view;
    }

    static class viewHodler {
        ImageView huoqu_banner;

    }
}
