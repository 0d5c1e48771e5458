/*
 * Shows one goods item and redeems it for coins. initData reads the goods uid, sizes the picture
 * and requests the detail with getDuihuanListxq; the redeem button requests getLijiduihan. Both
 * answers arrive in success by request code: 30 fills the views and records the uid and price, and
 * 40 handles the exchange result. A successful exchange also lowers the coin balance cached in
 * HomepageFragment through spendCoins. Each request shows the progress dialog, and success or
 * onFaild dismisses it.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.DuihuanlistxqBean;
import com.example.iningke.lexiang.bean.LijiduihuanBean;
import com.example.iningke.lexiang.fragment.HomepageFragment;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.dalvirex.baseproject.utils.UIUtils;

/**
 * Goods detail (extra "uid", the goods uid; a String from every caller, other types are turned
 * into text): picture, name, price in coins, shop, validity and description from
 * getDuihuanListxq; "立即兑换" redeems it with getLijiduihan. A redeemed goods closes the screen
 * with the server's message; a refusal shows the server's message.
 */
public class DuihuanXqActivity extends LexiangActivity {

    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    ImageView img;
    TextView name;
    TextView price;
    TextView shop;
    TextView date;
    TextView content;
    TextView duihuan_btn;

    YanzhengPre yanzhengPre;
    /**
     * Read once, when the activity is built, with "" as the default. A login that happens later is
     * not seen by this instance.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    /** The goods uid from the extra; the detail's own uid replaces it once loaded. */
    String goodsUid = "";
    /** The price of the loaded goods, -1 until the detail arrives. */
    int goodsPrice = -1;

    @Override
    public void initView() {
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        img = (ImageView) findViewById(R.id.duihuanxq_img);
        name = (TextView) findViewById(R.id.duihuanxq_name);
        price = (TextView) findViewById(R.id.duihuanxq_price);
        shop = (TextView) findViewById(R.id.duihuanxq_shop);
        date = (TextView) findViewById(R.id.duihuanxq_date);
        content = (TextView) findViewById(R.id.duihuanxq_content);
        duihuan_btn = (TextView) findViewById(R.id.duihuanxq_btn);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("商品详情");
        // getExtras may be null, and get returns whatever type was put, so the value is turned
        // into text: an Integer 7 becomes "7", and an absent uid becomes "".
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("uid");
        goodsUid = extra == null ? "" : String.valueOf(extra);
        // The picture is shown in the proportions of the exchange grid cells.
        int width = UIUtils.getDisplayWidth(this);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // The height follows the screen width at a 42:47 ratio with integer division. A 1080 px
        // wide screen gives 1080 * 42 / 47 = 965 px.
        params.height = width * 42 / 47;
        img.setLayoutParams(params);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        duihuan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before the goods uid. An empty uid can only remain here when
                // the extra was missing.
                if (UserId == null || "".equals(UserId)) {
                    UIUtils.showToastSafe("请先登录");
                } else if ("".equals(goodsUid)) {
                    UIUtils.showToastSafe("商品不存在");
                } else {
                    yanzhengPre.getLijiduihan(UserId, goodsUid);
                    showDialog(null);
                }
            }
        });
        // The detail is only requested for a known uid. Otherwise the views stay empty and the
        // redeem button answers "商品不存在".
        if (!"".equals(goodsUid)) {
            yanzhengPre.getDuihuanListxq(goodsUid);
            showDialog(null);
        } else {
            UIUtils.showToastSafe("商品不存在");
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_duihuanxq;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            // Answer to getDuihuanListxq. A null result leaves goodsPrice at -1, so a later
            // exchange changes no cached balance.
            case 30:
                DuihuanlistxqBean bean = (DuihuanlistxqBean) obj;
                if (bean.getResult() == null) {
                    UIUtils.showToastSafe(ForgetActivity.msgOr(bean.getMsg(), "商品不存在"));
                    break;
                }
                DuihuanlistxqBean.ResultBean goods = bean.getResult();
                // The server's uid, turned into text, is what the redeem request will send from
                // now on.
                goodsUid = goods.getUid() + "";
                goodsPrice = goods.getPrice();
                // The server's image path is appended to the fixed base address, and the default
                // picture stands in both while loading and on error.
                Glide.with(this).load("http://203.0.113.10:8080/cafe" + goods.getImg1())
                        .placeholder(R.mipmap.default_bm).error(R.mipmap.default_bm).into(img);
                name.setText(goods.getGoodsName());
                price.setText(goods.getPrice() + " 乐享币");
                shop.setText("商家：" + text(goods.getShopName()));
                date.setText("有效期至：" + text(goods.getValidateDate()));
                content.setText(text(goods.getContent()));
                break;
            // Answer to getLijiduihan. The cached balance is lowered before the screen closes, so
            // the exchange screens show the new amount at once.
            case 40:
                LijiduihuanBean bean1 = (LijiduihuanBean) obj;
                if (bean1.isSuccess()) {
                    spendCoins();
                    UIUtils.showToastSafe(ForgetActivity.msgOr(bean1.getMsg(), "兑换成功"));
                    finish();
                } else {
                    UIUtils.showToastSafe(ForgetActivity.msgOr(bean1.getMsg(), "兑换失败"));
                }
                break;
            default:
                break;
        }
        // Runs after every request code, including unknown ones, so the dialog from either request
        // is always closed.
        dismissDialog();
    }

    /**
     * The balance the exchange screens show is the home screen's last fetched value; it is
     * lowered by the price here until the home screen fetches the user again.
     */
    private void spendCoins() {
        // Nothing changes while the price is unknown (-1) or no balance has been cached.
        if (goodsPrice < 0 || HomepageFragment.cafeCoin == null || "".equals(HomepageFragment.cafeCoin)) {
            return;
        }
        try {
            String coins = HomepageFragment.cafeCoin;
            // A balance with a decimal point stays a decimal: "120.5" minus 20 gives "100.5".
            // Otherwise it stays whole: "120" minus 20 gives "100".
            if (coins.contains(".")) {
                HomepageFragment.cafeCoin = String.valueOf(Double.parseDouble(coins) - goodsPrice);
            } else {
                HomepageFragment.cafeCoin = String.valueOf(Long.parseLong(coins) - goodsPrice);
            }
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Keeps null fields from the server from showing as the text "null".
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
        // Only a failed exchange (code 40) is named as such. Any other failure, including the
        // detail request, shows a general data error.
        UIUtils.showToastSafe(requestCode == 40 ? "兑换失败" : "数据有错");
    }
}
