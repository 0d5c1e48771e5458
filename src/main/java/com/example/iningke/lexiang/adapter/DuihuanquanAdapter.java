/*
 * Fills voucher rows from DuihuanquanVo entries. A tagged ViewHolder lets recycled rows skip the
 * five findViewById calls. Every call rewrites all four texts and starts a Glide load of the QR
 * image into the row, so a reused row never keeps values from its earlier position. The image path
 * from the entry is appended to a fixed server prefix, and the default picture covers both loading
 * and failure.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.vo.DuihuanquanVo;

import java.util.List;

/**
 * Rows of "my vouchers": goods name, coins paid, voucher number, validity and the voucher's QR
 * image from the server.
 */
public class DuihuanquanAdapter extends BaseAdapter {
    Context context;
    List<DuihuanquanVo> list;

    public DuihuanquanAdapter(Context context, List<DuihuanquanVo> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are inflated against viewGroup without attaching, so the row's own layout params
        // take effect while the list still adds the row itself.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_duihuanquan, viewGroup, false);
            holder = new ViewHolder();
            holder.goodsName = (TextView) view.findViewById(R.id.duihuanquan_name);
            holder.coin = (TextView) view.findViewById(R.id.duihuanquan_coin);
            holder.orderSn = (TextView) view.findViewById(R.id.duihuanquan_ordersn);
            holder.validateDate = (TextView) view.findViewById(R.id.duihuanquan_date);
            holder.qrcode = (ImageView) view.findViewById(R.id.duihuanquan_qrcode);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DuihuanquanVo vo = list.get(position);
        holder.goodsName.setText(vo.getGoodsName());
        // The coin value is concatenated with the unit text, so a value of 20 reads as "20"
        // followed by the unit.
        holder.coin.setText(vo.getCafeCoin() + "乐享币");
        holder.orderSn.setText("券号：" + vo.getOrderSn());
        holder.validateDate.setText("有效期至：" + vo.getValidateDate());
        // The QR path is appended as-is; a null path would turn into the text "null" inside the
        // URL, and Glide would then show the error picture.
        Glide.with(context).load("http://203.0.113.10:8080/cafe" + vo.getQrcodeImg())
                .placeholder(R.mipmap.default_bm).error(R.mipmap.default_bm).into(holder.qrcode);
        return view;
    }

    static class ViewHolder {
        TextView goodsName;
        TextView coin;
        TextView orderSn;
        TextView validateDate;
        ImageView qrcode;
    }
}
