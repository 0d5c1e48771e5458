/*
 * Category screen that fetches categories through YanzhengPre and shows one NewsFragment page per
 * category in a ViewPager tied to a CategoryTabStrip. initView must run before initData, since
 * initData uses the yanzhengPre created there. The reply fills list_name and list_id in success,
 * and only then does topitem attach the adapter and close the progress dialog. The two lists are
 * parallel: index i gives the tab title and the category id for page i. The gengduo button opens
 * FenleiActivity, and the position it returns selects a tab.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.HangyeBean;
import com.example.iningke.lexiang.fragment.NewsFragment;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.tab.CategoryTabStrip;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class HuoquActivity extends LexiangActivity implements View.OnClickListener {
    /**
     * Read once when the instance is created; an empty string means no stored uid, which the
     * bianji button treats as not logged in.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    LinearLayout layout_title;
    ImageView btnBack;
    ImageView bianji;
    TextView titleTv;
    ImageView gengduo;
    private CategoryTabStrip tab;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    /**
     * Request code for FenleiActivity; onActivityResult reacts only to this code.
     */
    private static final int HUOQU_CODE = 100;
    YanzhengPre yanzhengPre;

    List<String> list_name = new ArrayList<>();
    List<String> list_id = new ArrayList<>();
    int tag = 0;

    @Override
    public int setLayoutId() {
        return R.layout.activity_huoqu;
    }

    @Override
    public void initView() {
        // The back, bianji and title views are looked up inside the title bar layout, while
        // gengduo is looked up in the whole screen.
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        bianji = (ImageView) layout_title.findViewById(R.id.bianji);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        gengduo = (ImageView) findViewById(R.id.gengduo);
        yanzhengPre = new YanzhengPre(this);
    }


    @Override
    public void initData() {
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        tab = (CategoryTabStrip) findViewById(R.id.fen_category_strip);
        pager = (ViewPager) findViewById(R.id.fen_view_pager);
        // The reply arrives in success with request code 800; the dialog shown next is closed by
        // topitem or by onFaild.
        yanzhengPre.getHangye();
        showDialog(null);
        titleTv.setText("优惠分类");
        bianji.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        bianji.setOnClickListener(this);
        gengduo.setOnClickListener(this);
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gengduo: {
                gotoActivityForResult(FenleiActivity.class, null, HUOQU_CODE);
                break;
            }
            case R.id.btnBack:
                // Back starts MainActivity rather than finishing this screen.
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                break;
            case R.id.bianji:
                // Three checks in order: no stored uid, then MainActivity.role not equal to 2;
                // otherwise MainActivity is opened with the extra mark set to 2.
                if (UserId == null || "".equals(UserId)){
                    UIUtils.showToastSafe("尚未登录");
                }else if (MainActivity.role != 2){
                    UIUtils.showToastSafe("您还不是商家，请先入驻");
                } else {
                    Intent intent = new Intent(this,MainActivity.class);
                    intent.putExtra("mark", 2);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void success(Object object, int requestCode) {
        switch (requestCode) {
            case 800:
                HangyeBean hangyeBean = (HangyeBean) object;
                // A fixed first tab with id "0" comes before the fetched categories, so page i
                // maps to result item i - 1. For example, three categories give four tabs.
                list_id.add("0");
                list_name.add("推荐");
                for (int i = 0; i < hangyeBean.getResult().size(); i++) {
                    list_name.add(hangyeBean.getResult().get(i).getName());
                    // The uid is turned into a string with + "" so that list_id holds only
                    // strings.
                    list_id.add(hangyeBean.getResult().get(i).getUid() + "");
                }
                topitem();
                break;
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_name.get(position);
        }

        @Override
        public int getCount() {
            return list_name.size();
        }

        @Override
        public Fragment getItem(int position) {
            Log.i("TAG", "发送的id为：" + list_id + "position" + position);
            // Each page receives its position, the category id at the same index of list_id, and
            // the string "0" as third argument.
            return NewsFragment.newInstance(position, list_id.get(position), 0 + "");
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        // On failure the dialog is closed but no adapter is set, so the pager stays empty.
        dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HUOQU_CODE && resultCode == RESULT_OK) {
            // A missing pos extra yields -1 and leaves the current page unchanged. data is read
            // without a null check, so an OK result must carry an intent.
            int pos = data.getIntExtra("pos", -1);
            if (pos != -1) {
                pager.setCurrentItem(pos);
            }

        }
    }

    private void topitem() {
        // The adapter is created only after both lists are filled, since getCount and getPageTitle
        // read them directly.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tab.setViewPager(pager);
        dismissDialog();
    }


}
