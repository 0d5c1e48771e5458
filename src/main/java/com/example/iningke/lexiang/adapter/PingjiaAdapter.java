/*
 * Renders review entries of BeanpingjiaList.ResultBean as adapter_xiangqing rows showing the
 * reviewer, the review text, its add time, either a merchant reply or a reply button, and an image
 * grid. getView reuses tagged rows through the holder and sets the name and avatar from isHide.
 * The int type passed at construction decides whether entries without a reply offer the reply
 * button. Each bind gives the row's GridView a new adapter for that entry's images and attaches
 * listeners bound to the row position. Tapping an image opens the full-size viewer, and tapping
 * the reply button opens the reply screen for that entry's uid.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.HuifuActivity;
import com.example.iningke.lexiang.bean.BeanpingjiaList;
import com.example.iningke.lexiang.utils.yuanxing.CircleImageView;
import com.example.iningke.lexiang.view.BigPicActivity;
import com.dalvirex.baseproject.utils.ImagLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class PingjiaAdapter extends BaseAdapter {
    List<BeanpingjiaList.ResultBean> list;
    /**
     * Holds only the grid adapter from the most recent getView call; each row's GridView keeps its
     * own.
     */
    PingjiaGridviewAdapter adapter;
    /**
     * Only type 1 shows the reply button on entries that have no reply; every other value hides
     * it.
     */
    int type;
    public PingjiaAdapter(List<BeanpingjiaList.ResultBean> list,int type) {
        this.list = list;
        this.type=type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder=null;
        // A view without a tag is inflated anew, since only views set up below carry the holder
        // that the else branch casts to.
        if (convertView==null||convertView.getTag()==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_xiangqing,parent,false);
            viewHolder=new viewHolder();
            viewHolder.phone=(TextView) convertView.findViewById(R.id.phone);
            viewHolder.contents=(TextView) convertView.findViewById(R.id.content);
            viewHolder.time=(TextView) convertView.findViewById(R.id.time);
            viewHolder.time1=(TextView) convertView.findViewById(R.id.time1);
            viewHolder.huifu=(TextView) convertView.findViewById(R.id.huifu);
            viewHolder.photo=(CircleImageView) convertView.findViewById(R.id.photo);
            viewHolder.gridView=(GridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(viewHolder)convertView.getTag();
        }
        // isHide 1 replaces the name with the anonymous label. With no photo it shows the default
        // avatar, otherwise the photo path gets the "niming" prefix. isHide 0 shows the adder, and the
        // default avatar when there is no photo.
        if (list.get(position).getIsHide()==1) {
            viewHolder.phone.setText("匿名用户");
            if (list.get(position).getPhoto() == null) {
                viewHolder.photo.setImageResource(R.mipmap.pinglun_photo);
            } else {
                ImagLoaderUtils.showImage("niming"+list.get(position).getPhoto(), viewHolder.photo);
            }
        }else if (list.get(position).getIsHide()==0){
            viewHolder.phone.setText(""+list.get(position).getAdder());
            if (list.get(position).getPhoto() != null) {
                // A path containing http is loaded as is; otherwise it is treated as relative and
                // prefixed with the server base URL.
                if (list.get(position).getPhoto().contains("http")) {
                    ImagLoaderUtils.showImage(list.get(position).getPhoto(), viewHolder.photo);
                } else {
                    ImagLoaderUtils.showImage("http://203.0.113.10:8080/cafe" + list.get(position).getPhoto(), viewHolder.photo);
                }
            } else {
                viewHolder.photo.setImageResource(R.mipmap.pinglun_photo);
            }
        }

        viewHolder.contents.setText(""+list.get(position).getContent());
        // The empty-string prefix turns a null add time into the text "null" and any non-string
        // value into its string form.
        viewHolder.time1.setText(""+list.get(position).getAddTime());
        //先判断是要 回复还是别的
        if (list.get(position).getReply()!=null&&!"".equals(""+list.get(position).getReply())){
            viewHolder.time.setText("商家回复："+list.get(position).getReply());
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.huifu.setVisibility(View.GONE);
        }else{
            viewHolder.time.setVisibility(View.GONE);
            // The button is first made visible, then the type check sets its final state: type 1
            // keeps it shown, any other type hides it.
            viewHolder.huifu.setVisibility(View.VISIBLE);
            if (type==1){
                viewHolder.huifu.setVisibility(View.VISIBLE);
            }else{
                viewHolder.huifu.setVisibility(View.GONE);
            }
        }
        // Building the grid adapter per bind keeps a recycled row from showing the images of the
        // entry it held before.
        adapter=new PingjiaGridviewAdapter(list.get(position).getImageUrl());
        viewHolder.gridView.setAdapter(adapter);
        viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
                Intent intent=new Intent(parent.getContext(),BigPicActivity.class);
                // BigPicActivity receives the full image list, the tapped index under "post" and a
                // "pingjia" marker; the cast throws ClassCastException unless getImageUrl returns
                // an ArrayList.
                intent.putStringArrayListExtra("list",(ArrayList<String>)list.get(position).getImageUrl());
                intent.putExtra("post",positions);
                intent.putExtra("pingjia","pingjia");
                parent.getContext().startActivity(intent);
            }
        });
        viewHolder.huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid is converted to a string and passed to HuifuActivity under the
                // advertisementUid key.
                Intent intent=new Intent(parent.getContext(),HuifuActivity.class);
                intent.putExtra("advertisementUid",""+list.get(position).getUid());
                parent.getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    class viewHolder{
        TextView phone;
        TextView contents;
        TextView time;
        TextView time1;
        TextView huifu;
        CircleImageView photo;
        GridView gridView;
    }
    /**
     * Grid adapter that shows one review image per cell, each path joined to the server base URL
     * prefix.
     */
    private class PingjiaGridviewAdapter extends BaseAdapter {
        List<String> urls;
        public PingjiaGridviewAdapter(List<String> urls) {
            this.urls=urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call with no parent passed to the inflater, and
            // convertView is not used.
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pingjia_gridview,null);
            ImageView img=(ImageView)view.findViewById(R.id.img);
            ImagLoaderUtils.showImage("http://203.0.113.10:8080/cafe"+urls.get(position),img);
            return view;
        }
    }
}
