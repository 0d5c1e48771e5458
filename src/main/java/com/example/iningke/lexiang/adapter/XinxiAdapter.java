/*
 * Binds BianmintabBean.ResultBean entries into adapter_home_list2 rows, each holding a rounded
 * image and a name label. getView inflates a row only when the offered view has no holder tag and
 * keeps the two child views in the holder. It then loads the item's image through Glide and sets
 * the item's name.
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
import com.example.iningke.lexiang.bean.BianmintabBean;
import com.example.iningke.lexiang.view.RoundImageView;

import java.util.List;

public class XinxiAdapter extends BaseAdapter {

    Context context;
    List<BianmintabBean.ResultBean> listVos;

    public XinxiAdapter(Context context, List<BianmintabBean.ResultBean> listVos) {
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
        // The id is just the position, so it follows the slot rather than the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHodler viewHodler=null;
        // A missing tag forces a fresh inflation, since the else branch casts the tag to the
        // holder.
        if (convertView==null||convertView.getTag()==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_home_list2,parent,false);
            viewHodler=new viewHodler();
            viewHodler.zuixin_img=(RoundImageView)convertView.findViewById(R.id.zuixin_img);
            viewHodler.fenlei_text=(TextView) convertView.findViewById(R.id.fenlei_text);
            convertView.setTag(viewHodler);
        }else {
            viewHodler=(viewHodler)convertView.getTag();
        }
        // The image URL is the server base URL prefix plus the item's relative path; default_bm
        // fills the view while loading and when the load fails.
        Glide.with(context).load("http://203.0.113.10:8080/cafe"+listVos.get(position).getPath()).error(R.mipmap.default_bm).placeholder(R.mipmap.default_bm).into(viewHodler.zuixin_img);
        viewHodler.fenlei_text.setText(listVos.get(position).getName());


        return convertView;
    }

    /**
     * Caches the two child views so a recycled row skips the lookups.
     */
    static class viewHodler{
        RoundImageView zuixin_img;
        TextView fenlei_text;
    }
}
