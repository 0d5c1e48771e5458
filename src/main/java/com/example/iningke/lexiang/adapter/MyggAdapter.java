/*
 * Binds MyggVo items to adapter_mygg banner rows, each showing an image and a view count. The
 * banner height is a third of the width the caller supplies, and the image is loaded from a fixed
 * server prefix plus the item's image path. Recycling reuses any non-null convertView and expects
 * its tag to be a ViewHoder. An MyggActivity reference is stored at construction.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.MyggActivity;
import com.example.iningke.lexiang.vo.MyggVo;

import java.util.List;

public class MyggAdapter extends BaseAdapter {
    Context context;
    List<MyggVo> myggVos;
    /**
     * Width in pixels from the caller, and the only input to the banner height.
     */
    int displayWidth;
    MyggActivity activity;

    public MyggAdapter(Context context, List<MyggVo> myggVos, int displayWidth, MyggActivity activity) {
        this.context = context;
        this.myggVos = myggVos;
        this.displayWidth = displayWidth;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return myggVos.size();
    }

    @Override
    public Object getItem(int position) {

        return myggVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        // Only null is checked, so any non-null recycled view must have been inflated and tagged
        // by this method.
        if (convertView == null) {
            // Inflating without a parent means the row's root layout params are not applied.
            convertView = View.inflate(context, R.layout.adapter_mygg, null);
            viewHoder = new ViewHoder();
            viewHoder.huoqu_banner = (ImageView) convertView.findViewById(R.id.huoqu_banner);
            viewHoder.liulan = (TextView) convertView.findViewById(R.id.liulan);
            convertView.setTag(viewHoder);
        } else {

            viewHoder = (ViewHoder) convertView.getTag();
        }
        ViewGroup.LayoutParams param = viewHoder.huoqu_banner.getLayoutParams();
        // Integer math: 1080 * 1 / 3 = 360 px, and remainders are dropped.
        param.height = displayWidth * 1 / 3;
        viewHoder.huoqu_banner.setLayoutParams(param);
        // The item is read once here for the count label, while the image path is read through the
        // list again.
        MyggVo item = myggVos.get(position);
        Glide.with(context).load("http://203.0.113.1:8080/cafe" + myggVos.get(position).getMygg_img())
                .placeholder(R.mipmap.default_gg).error(R.mipmap.default_gg).into(viewHoder.huoqu_banner);
        // String.valueOf turns the count into text, so setText receives a CharSequence whatever
        // type getLiulan returns.
        viewHoder.liulan.setText(String.valueOf(item.getLiulan()));
        return convertView;
    }

    /**
     * An inner holder, so each instance also keeps a reference to the adapter.
     */
    class ViewHoder {
        ImageView huoqu_banner;
        private TextView liulan;

    }

}
