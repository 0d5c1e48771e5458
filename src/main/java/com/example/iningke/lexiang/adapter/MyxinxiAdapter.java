/*
 * Binds a list of HomeListVo items into rows of the adapter_home_list layout, one row per list
 * element. getView inflates a row only when the offered view carries no holder tag, keeps its
 * child views in a holder stored as the view tag, then fills the image, title, content, time and a
 * review-state label from the item at that position. The list is held by reference, so the
 * caller's later changes to it appear once the hosting list view refreshes.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class MyxinxiAdapter extends BaseAdapter {

    Context context;
    List<HomeListVo> listVos;

    public MyxinxiAdapter(Context context, List<HomeListVo> listVos) {
        this.context = context;
        this.listVos = listVos;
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
        // The position doubles as the item id, so an id follows the slot and not the item if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHodler viewHodler=null;
        // A recycled view without a tag is inflated again, because the else branch casts the tag
        // to the holder and needs one set by this adapter.
        if (convertView==null||convertView.getTag()==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_home_list,parent,false);
            viewHodler=new viewHodler();
            viewHodler.zuixin_img=(ImageView)convertView.findViewById(R.id.zuixin_img);
            viewHodler.zuixin_title=(TextView)convertView.findViewById(R.id.zuixin_title);
            viewHodler.zuixin_neirong=(TextView)convertView.findViewById(R.id.zuixin_neirong);
            viewHodler.zuixin_time=(TextView)convertView.findViewById(R.id.zuixin_time);
            viewHodler.gone=(LinearLayout)convertView.findViewById(R.id.gone);
            viewHodler.state=(TextView)convertView.findViewById(R.id.state);
            convertView.setTag(viewHodler);
        }else {
            viewHodler=(viewHodler)convertView.getTag();
        }
        // Glide loads the server base URL prefix joined with the item's relative image path,
        // showing default_bm while loading and on failure; calling into() on a recycled ImageView
        // also replaces any earlier load aimed at that view.
        Glide.with(context).load("http://203.0.113.10:8080/cafe"+listVos.get(position).getZuixin_img()).error(R.mipmap.default_bm).placeholder(R.mipmap.default_bm).into(viewHodler.zuixin_img);
        viewHodler.zuixin_time.setText(listVos.get(position).getTime());
        viewHodler.zuixin_neirong.setText(listVos.get(position).getZuixin_neirong());
        viewHodler.zuixin_title.setText(listVos.get(position).getZuixin_title());
        // The label is made visible on every bind. The switch then maps state "0" to pending
        // review in orange, "1" to approved in rb_color and "2" to rejected in red.
        viewHodler.state.setVisibility(View.VISIBLE);
        switch (listVos.get(position).getState()){
            case "0":
                viewHodler.state.setText("待审核");
                viewHodler.state.setTextColor(context.getResources().getColor(R.color.orange));
                break;
            case "1":
                viewHodler.state.setText("已通过");
                viewHodler.state.setTextColor(context.getResources().getColor(R.color.rb_color));
                break;
            case "2":
                viewHodler.state.setText("未通过");
                viewHodler.state.setTextColor(Color.RED);
                break;
        }


        return convertView;
    }

    /**
     * Holds the child views found once at inflation, so a recycled row skips the findViewById
     * lookups.
     */
    static class viewHodler{
        ImageView zuixin_img;
        TextView zuixin_title;
        TextView zuixin_neirong;
        TextView zuixin_time;
        LinearLayout gone;
        TextView state;
    }
}
