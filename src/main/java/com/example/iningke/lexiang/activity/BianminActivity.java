/*
 * Shows convenience-information categories as swipeable tabs, one BianminFragment page per
 * category fetched from the server. initView pulls the back and edit buttons from the title layout
 * and finds the more button, and initData, which relies on them, wires clicks and requests the tab
 * list. When the code-90 reply arrives, its names and ids fill two parallel lists, and topitem
 * attaches the pager adapter and tab strip. The more button opens a category picker whose returned
 * "pos" selects a page, and the edit button opens MainActivity only when a user id is stored.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.BianmintabBean;
import com.example.iningke.lexiang.fragment.BianminFragment;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.tab.CategoryTabStrip;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民信息
 */
public class BianminActivity extends LexiangActivity implements View.OnClickListener {
    @Bind(R.id.titleTv)
    TextView titleTv;

    ImageView btnBack; //返回
    ImageView gengduo; //更多
    ImageView bianji; //编辑
    CategoryTabStrip tab;
    ViewPager pager;

    YanzhengPre yanzhengPre;
    MyPagerAdapter adapter;
    private static final int HUOQU_CODE = 100;
    /**
     * list_name and list_id are parallel: index i holds the title and id of page i, and the
     * adapter reads both by page position.
     */
    List<String> list_name = new ArrayList<>();
    List<String> list_id = new ArrayList<>();

    @Bind(R.id.layout_title)
    LinearLayout layout_title;

    /**
     * Read once when the activity object is created, so a login made later is not seen by this
     * instance; the edit check treats null or empty as not logged in.
     */
    String UserId = (String) SharePreferencesUtils.get("uid","");
    @Override
    public void initView() {
        // layout_title must already be bound when initView runs, and initData uses these views, so
        // it has to run after initView.
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        bianji = (ImageView) layout_title.findViewById(R.id.bianji);
        gengduo = (ImageView) findViewById(R.id.gengduo);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_bianmin;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initData() {
        // The dialog stays up until the tab reply or a failure dismisses it.
        showDialog(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("便民信息");

        tab = (CategoryTabStrip) findViewById(R.id.fen_category_strip);
        pager = (ViewPager) findViewById(R.id.fen_view_pager);
        yanzhengPre = new YanzhengPre(this);
        yanzhengPre.getBianmintab(); //获取头标签
        bianji.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        gengduo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.gengduo: //更多
                // The picker's reply comes back to onActivityResult under HUOQU_CODE.
                gotoActivityForResult(FenleiBmActivity.class,null,HUOQU_CODE);
                break;
            case R.id.btnBack: //返回按钮
                finish();
                break;
            case R.id.bianji: //编辑
                if(UserId!=null&&!"".equals(UserId)){
                    Intent intent=new Intent(this,MainActivity.class);
                    intent.putExtra("mark",1);
                    startActivity(intent);
                }else{
                    UIUtils.showToastSafe("尚未登录");
                }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==HUOQU_CODE&&resultCode==RESULT_OK){
                // A reply without "pos" yields -1, and the pager stays on its current page.
                int pos=data.getIntExtra("pos",-1);
                if(pos!=-1)
                    pager.setCurrentItem(pos);
        }
    }

    @Override
    public void success(Object model, int requestCode) {
        switch (requestCode) {
            case 90: { //顶部标签
                BianmintabBean bean = (BianmintabBean) model;
                // Entries are appended to both lists in step, and uid is turned into a string to
                // serve as the page's category id.
                for (int i = 0; i < bean.getResult().size(); i++) {
                    list_name.add(bean.getResult().get(i).getName());
                    list_id.add(bean.getResult().get(i).getUid() + "");
                }
                topitem();
                break;
            }
        }

        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
    }

    private void topitem() {
        // The adapter is built only after both lists are filled, because getCount and getPageTitle
        // read them directly; the strip is bound after the pager has its adapter.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tab.setViewPager(pager);

        dismissDialog();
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
            // Each page gets its index and that category's id; FragmentPagerAdapter calls this
            // only when it holds no fragment for the position yet.
            return BianminFragment.newInstance(position, list_id.get(position), "0");
        }
    }
}
