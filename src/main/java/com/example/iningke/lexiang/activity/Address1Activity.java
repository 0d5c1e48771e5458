/*
 * Lets the user drill down a three-level region list (province, then city, then district) and
 * hands the picked ids and names on. initData requests provinces. Each success callback, keyed by
 * request code, refills one of three AddressVo lists and its ListView. Each row click hides the
 * current list, requests the next level and shows it, while collecting ids and a growing address
 * string. The district click ends the flow, routed by the "tiaozhuan" extra, and the back key uses
 * selectionLevel to step back one level.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.AddressAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.ChengshiBean;
import com.example.iningke.lexiang.bean.ShengfenBean;
import com.example.iningke.lexiang.bean.XianquBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.vo.AddressVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区
 */
public class Address1Activity extends LexiangActivity {

    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.listview1)
    ListView listView1;
    @Bind(R.id.listview2)
    ListView listView2;
    @Bind(R.id.listview3)
    ListView listView3;


    YanzhengPre yanzhengPre;

    /**
     * The three lists back the three ListViews by position, so a click index i looks up that row's
     * id and name in the list of the same level; each list is cleared and refilled when its
     * level's response arrives.
     */
    List<AddressVo> list = new ArrayList<AddressVo>(); //装载省份的集合
    List<AddressVo> list2 = new ArrayList<>(); //装载城市的集合
    List<AddressVo> list3 = new ArrayList<>(); //装载县区的集合

    String provinceId = ""; //省份id
    String cityId = ""; //城市Id
    String countyId = ""; //县区id
    /**
     * Grows as levels are picked, with no separator: picking A, then B, then C gives "A", then
     * "AB", then "ABC".
     */
    String address = ""; //地址
    /**
     * Holds the bare city name so that the back key can cut exactly that many characters off the
     * end of address.
     */
    String city = "";
    String county = "";

    String tiaozhuan = ""; //判断跳转到哪个页面
    /**
     * 0 means the province list is showing, 2 the city list and 3 the district list; 1 is never
     * set, and onKeyDown reads this value to know which list to return to.
     */
    int selectionLevel = 0; //判断选的第几级

    @Override
    public void initView() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleTv.setText("选择地区");
        yanzhengPre = new YanzhengPre(this);
        yanzhengPre.getShengfen();//请求省份
        // The loading dialog stays up until success or onFaild dismisses it.
        showDialog(null);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listView1.setVisibility(View.GONE);
                // The city request goes out here, and its reply arrives later in success under
                // code 80, which fills list2 for listView2.
                yanzhengPre.getChengshi(list.get(i).getId());
                showDialog(null);
                listView2.setVisibility(View.VISIBLE);
                provinceId = list.get(i).getId();
                // Picking a province replaces address outright, so returning to the province list
                // and picking again starts the string fresh.
                address = list.get(i).getName();
                selectionLevel=2;

            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listView2.setVisibility(View.GONE);
                yanzhengPre.getXianqu(list2.get(i).getId());
                showDialog(null);
                listView3.setVisibility(View.VISIBLE);
                cityId = list2.get(i).getId();
                city = list2.get(i).getName();
                address = address + list2.get(i).getName();
                selectionLevel=3;
            }
        });
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                countyId = list3.get(i).getId();
                address = address + list3.get(i).getName();
                county=list3.get(i).getName();
                // tiaozhuan is read from the launching intent only at this point; a missing intent
                // or extra leaves it empty or null, and either falls through to the final else
                // branch.
                Intent intent = getIntent();
                if (intent != null) {
                    tiaozhuan = intent.getStringExtra("tiaozhuan");
                }
                // "1" opens MainActivity and any unmatched value opens RuzhuActivity, both with
                // the six extras set after this chain; "2" and "3" instead return the ids and
                // address to the caller.
                if ("1".equals(tiaozhuan)) {
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                } else if ("2".equals(tiaozhuan)) {
                    intent = new Intent();
                    // The result list order is province id, city id, district id, then the full
                    // address, and the caller reads it under "selectAddress" with result code
                    // 1000.
                    List<String> xinxiList = new ArrayList<String>();
                    xinxiList.add(provinceId + "");
                    xinxiList.add(cityId + "");
                    xinxiList.add(countyId + "");
                    xinxiList.add(address);
                    intent.putStringArrayListExtra("selectAddress", (ArrayList<String>) xinxiList);
                    setResult(1000, intent);
                    finish();
                    // Returning here skips the shared extras and startActivity below, since this
                    // branch only reports back to the caller.
                    return;
                }else if ("3".equals(tiaozhuan)) {
                    intent = new Intent();
                    List<String> xinxiList = new ArrayList<String>();
                    xinxiList.add(provinceId + "");
                    xinxiList.add(cityId + "");
                    xinxiList.add(countyId + "");
                    xinxiList.add(address);
                    intent.putStringArrayListExtra("selectAddress", (ArrayList<String>) xinxiList);
                    // Carries the same payload as the "2" branch; only the result code 2000 tells
                    // the caller which case it was.
                    setResult(2000, intent);
                    finish();
                    return;
                } else {
                    intent = new Intent(getApplicationContext(), RuzhuActivity.class);
                    intent.putExtra("shared", "shared");
                }
                intent.putExtra("sheng", provinceId);
                intent.putExtra("shi", cityId);
                intent.putExtra("xian", countyId);
                intent.putExtra("address", address);
                intent.putExtra("city",city);
                intent.putExtra("county",county);
                startActivity(intent);
                finish();
            }
        });


    }

    @Override
    public void success(Object model, int requestCode) {
        // Codes 70, 80 and 24 carry provinces, cities and districts; any other code falls through
        // and only dismisses the dialog.
        switch (requestCode) {
            case 70: { //所有能获取到的省份信息
                ShengfenBean bean = (ShengfenBean) model;
                list.clear();
                for (int i = 0; i < bean.getResult().size(); i++) {
                    list.add(new AddressVo(bean.getResult().get(i).getProvinceName(), bean
                            .getResult().get(i).getProvinceId()));
                }
                // A new adapter over the refilled list is set on each response rather than reusing
                // the old one.
                listView1.setAdapter(new AddressAdapter(getApplicationContext(), list));

                break;
            }
            case 80: { //获取城市
                ChengshiBean bean = (ChengshiBean) model;
                list2.clear();
                for (int i = 0; i < bean.getResult().size(); i++) {
                    list2.add(new AddressVo(bean.getResult().get(i).getCityName(),
                            bean.getResult().get(i).getCityId()));
                }
                listView2.setAdapter(new AddressAdapter(getApplicationContext(), list2));
                break;
            }
            case 24: { //获取县区
                XianquBean bean = (XianquBean) model;
                list3.clear();
                for (int i = 0; i < bean.getResult().size(); i++) {
                    list3.add(new AddressVo(bean.getResult().get(i).getCountyName(),
                            bean.getResult().get(i).getCountyId()));
                }
                listView3.setAdapter(new AddressAdapter(getApplicationContext(), list3));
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // From the city list, back returns to the provinces; address still holds the old
            // province name, but the next province click replaces it.
            if (selectionLevel == 2) {
                selectionLevel = 0;
                listView2.setVisibility(View.GONE);
                listView1.setVisibility(View.VISIBLE);
            }else if(selectionLevel==3){
                // For example, address "AB" with city "B" (length 1) becomes "A" again before the
                // city list is shown.
                selectionLevel=2;
                // The city picked again is appended anew, so the one appended before is dropped.
                address = address.substring(0, address.length() - city.length());
                listView3.setVisibility(View.GONE);
                listView2.setVisibility(View.VISIBLE);
            }else{
                // At the province level, back closes the screen and the key is reported as
                // consumed.
                finish();
                return true;
            }
        }
        return false;
    }
}
