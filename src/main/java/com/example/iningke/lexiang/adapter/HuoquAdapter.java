/*
 * Renders HuoquListVo items as banner rows, one image each. Each banner is sized to a third of the
 * width handed in and loaded from a fixed server prefix plus the item's image URL. A
 * MyShoucangActivity reference is stored at construction. Rows are reused through a tagged holder,
 * and a new row is inflated only when none can be reused.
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
import com.example.iningke.lexiang.activity.MyShoucangActivity;
import com.example.iningke.lexiang.vo.HuoquListVo;

import java.util.List;

public class HuoquAdapter extends BaseAdapter {
    Context context;
    List<HuoquListVo> huoquListVos;
    /**
     * Caller-supplied width in pixels, and the only input to the banner height.
     */
    int displayWidth;
    MyShoucangActivity activity;

    public HuoquAdapter(Context context, List<HuoquListVo> huoquListVos, int displayWidth, MyShoucangActivity activity) {
        this.context = context;
        this.huoquListVos = huoquListVos;
        this.displayWidth = displayWidth;
        this.activity = activity;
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
        // A row without a tag is inflated anew, so the holder cast in the else branch is never
        // given something else.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_huoqu_banner, viewGroup, false);
            viewHodler = new viewHodler();
            viewHodler.huoqu_banner = (ImageView) view.findViewById(R.id.huoqu_banner);
            view.setTag(viewHodler);
        } else {
            viewHodler = (viewHodler) view.getTag();
        }
        ViewGroup.LayoutParams param = viewHodler.huoqu_banner.getLayoutParams();
        // Integer division truncates: 720 px wide gives 720 * 1 / 3 = 240 px, and 721 still gives
        // 240.
        param.height = displayWidth * 1 / 3;
        // Reapplying the params is needed for the height change to take effect, and it runs on
        // every bind.
        viewHodler.huoqu_banner.setLayoutParams(param);
        Glide.with(context).load("http://203.0.113.1:8080/cafe" + huoquListVos.get(position).getImageUrl())
                .placeholder(R.mipmap.default_gg).error(R.mipmap.default_gg).into(viewHodler.huoqu_banner);
        return view;
    }

    static class viewHodler {
        ImageView huoqu_banner;
    }
}
