package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.vo.HuoquListVo;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.List;

/**
 * Recommended ads on the home screen: one banner per row. The row height is set from the screen
 * width (a third of it), not from the image, because the home screen measures every row right
 * after setting the adapter, before any image has loaded.
 */
public class Huoqu1Adapter extends BaseAdapter {
    Context context;
    List<HuoquListVo> huoquListVos;
    int displayWidth;

    public Huoqu1Adapter(Context context, List<HuoquListVo> huoquListVos) {
        this.context = context;
        this.huoquListVos = huoquListVos;
        displayWidth = UIUtils.getDisplayWidth(context);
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
        ViewHolder holder;
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_huoqu1, viewGroup, false);
            holder = new ViewHolder();
            holder.banner = (ImageView) view.findViewById(R.id.huoqu1_banner);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ViewGroup.LayoutParams param = holder.banner.getLayoutParams();
        param.height = displayWidth / 3;
        holder.banner.setLayoutParams(param);
        Glide.with(context).load("http://203.0.113.1:8080/cafe" + huoquListVos.get(position).getImageUrl())
                .placeholder(R.mipmap.default_gg).error(R.mipmap.default_gg).into(holder.banner);
        return view;
    }

    static class ViewHolder {
        ImageView banner;
    }
}
