/*
 * Binds JiludhVo records to adapter_jiludh rows, each showing an image, points, a goods name and
 * time text. When the adapter's type is 2, each row shows its linear2 section and hides linear1.
 * Recycling here checks only whether convertView is null. Inflation passes no parent, so the row
 * layout's root params are not resolved against the list.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.vo.JiludhVo;

import java.util.List;

public class JiludhAdapter extends BaseAdapter {
    Context context;
    List<JiludhVo> jiludhVos;
    /**
     * Fixed for the adapter's lifetime, so every row of one adapter takes the same visibility
     * branch.
     */
    int type;
    public JiludhAdapter(Context context, List<JiludhVo> jiludhVos, int type) {
        this.context = context;
        this.jiludhVos = jiludhVos;
        this.type = type;
    }

    @Override
    public int getCount() {
        return jiludhVos.size();
    }

    @Override
    public Object getItem(int position) {
        return jiludhVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        // Any non-null convertView is taken to carry a ViewHoder tag, with no tag check as in the
        // other adapters.
        if (convertView == null) {
            // With a null root, the layout's top-level layout_ attributes are not applied, and the
            // list supplies default params for the row.
            convertView = View.inflate(context, R.layout.adapter_jiludh, null);
            viewHoder = new ViewHoder();
            viewHoder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHoder.time = (TextView) convertView.findViewById(R.id.time);
            viewHoder.jifen = (TextView) convertView.findViewById(R.id.jifen);
            viewHoder.title = (TextView) convertView.findViewById(R.id.title);
            viewHoder.linear1= (LinearLayout) convertView.findViewById(R.id.linear1);
            viewHoder.linear2= (LinearLayout) convertView.findViewById(R.id.linear2);

            viewHoder.cishu= (TextView) convertView.findViewById(R.id.cishu);



            convertView.setTag(viewHoder);
        } else {

            viewHoder = (ViewHoder) convertView.getTag();
        }

// Visibility is changed only for type 2. For other types both sections keep the visibility set in
// the layout file.
if(2==type){
    viewHoder.linear2.setVisibility(View.VISIBLE);
    viewHoder.linear1.setVisibility(View.GONE);
}
        // Fetched once and reused for the image and the text bindings below.
        JiludhVo item = jiludhVos.get(position);

        // default_bm is used both while loading and on error.
        Glide.with(context).load("http://203.0.113.1:8080/cafe" + item.getImage()).placeholder(R.mipmap.default_bm).error(R.mipmap.default_bm).into(viewHoder.img);
        viewHoder.jifen.setText(item.getJifen());
        viewHoder.title.setText(item.getGoodsName());
        viewHoder.time.setText(item.getTime());
 viewHoder.cishu.setText(item.getTime());
        return convertView;
    }

    /**
     * An inner class rather than a static one, so each holder also keeps a reference to its
     * adapter.
     */
    class ViewHoder {
        private TextView cishu;
LinearLayout linear1;
        LinearLayout linear2;

        private ImageView img;
        private TextView time;
        private TextView jifen;
        private TextView title;
    }

}
