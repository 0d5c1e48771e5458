/*
 * Shows a merchant registration form (shop name, phone, address and an industry picked from a list
 * fetched on start) and submits it through YanzhengPre. initView looks up the title bar, the
 * industry row and the presenter; initData then uses them to wire the clicks, restore a saved
 * draft and request the industry list. While the user goes off to pick an address, the form is
 * kept as a draft in the private "name" preferences. That draft is cleared once submission
 * succeeds. Server replies come back through success and onFaild keyed by request code, and
 * location fixes arrive in onLocationChanged.
 */
package com.example.iningke.lexiang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.TanchuAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.RuzhuBean;
import com.example.iningke.lexiang.bean.RuzhuhangyeBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.dingwei.Dingwei_public;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class RuzhuActivity extends LexiangActivity implements AMapLocationListener {

    @Bind(R.id.ruzhu_btn)
    TextView ruzhu_btn;
    LinearLayout hangye_tanchu;

    YanzhengPre yanzhengPre;
    /**
     * Parallel lists filled from the industry response: the name at index i goes with the id at
     * the same index in hangyeids.
     */
    List<String> hangyes = new ArrayList<>();
    List<String> hangyeids = new ArrayList<>();
    /**
     * Set from each successful fix in onLocationChanged.
     */
    String city;
    String district;

    String province;
    @Bind(R.id.address)
    TextView address;

    String name;
    String phone;
    SharedPreferences sharedPreferences;
    @Bind(R.id.shopName)
    EditText shopName;
    @Bind(R.id.telephone)
    EditText telephone;
    LinearLayout layout_title;
    ImageView btnBack;

    TextView titleTv;

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("商家入驻");

        hangye_tanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tanchuD();
            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                intent.putExtra("mark",0);
                startActivity(intent);
            }
        });


        // Opened here before the draft is read below and before any click handler writes to it.
        sharedPreferences = getSharedPreferences("name",MODE_PRIVATE);

        //创建定位对象
        Dingwei_public dingwei_public = new Dingwei_public();
        // Passing this activity as the listener routes location fixes to onLocationChanged.
        dingwei_public.initLocation(getApplicationContext(), this);

        // Final because the submit handler reads the region extras from it later.
        final Intent intent = getIntent();
        if (null != intent) {
            // The address comes from the launching intent, while the other fields come from the
            // saved draft; with no draft they fall back to empty text and a null industry id.
            address.setText(intent.getStringExtra("address"));

            name = sharedPreferences.getString("name","");
            phone = sharedPreferences.getString("phone","");
            hangye2 = sharedPreferences.getString("hangye","");
            hangyeid = sharedPreferences.getString("hangyeid",null);
            shopName.setText(name);
            telephone.setText(phone);
            hangye.setText(hangye2);

        }
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current form before leaving for Address1Activity, so initData can
                // restore it when this screen is started again; commit writes synchronously.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("name",shopName.getText().toString());
                editor.putString("phone",telephone.getText().toString());
                editor.putString("hangye",hangye.getText().toString());
                editor.putString("hangyeid",hangyeid);
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), Address1Activity.class);
                startActivity(intent);
            }
        });
        yanzhengPre.getRuzhuHangye();
        // Loading indicator for the industry request; success or onFaild dismisses it.
        showDialog(null);

        ruzhu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shopNames = shopName.getText().toString();
                String telephones = telephone.getText().toString();
                String addresss = address.getText().toString();
                // All four visible fields must be non-empty; text made only of spaces still passes
                // this check.
                if (!"".equals(shopNames) && !"".equals(telephones) && !"".equals(addresss) && !"".equals(hangye.getText().toString())) {
                    // Province, city and county come from the launching intent's extras, not from
                    // the location fix; a missing extra gives null.
                    String sheng = intent.getStringExtra("sheng");
                    String shi = intent.getStringExtra("shi");
                    String xian = intent.getStringExtra("xian");
                    yanzhengPre.Ruzhu(UserId,shopNames,telephones,sheng,shi,xian,addresss,hangyeid);
                    showDialog(null);
                } else {
                    UIUtils.showToastSafe("输入为空或未选择行业");
                }

            }
        });

    }

    @Override
    public void initView() {
        // initData uses these views and the presenter, so this lookup has to happen first.
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        hangye_tanchu = (LinearLayout) findViewById(R.id.hangye_tanchu);
        titleTv = (TextView)layout_title.findViewById(R.id.titleTv);
        btnBack = (ImageView)layout_title.findViewById(R.id.btnBack);
        hangye = (TextView) findViewById(R.id.hangye);
        yanzhengPre = new YanzhengPre(this);


    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_ruzhu;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    String hangye2;


    TextView hangye;
    String hangyeid;
    /**
     * Read once when the activity object is created, so a uid stored later is not seen by this
     * instance.
     */
    String UserId = (String)SharePreferencesUtils.get("uid","");

    /**
     * Shows the industry list in a dialog; tapping row i sets the label and the id from index i of
     * the parallel lists, e.g. position 2 takes hangyes.get(2) and hangyeids.get(2). If the list
     * has not arrived yet, the dialog has no rows.
     */
    public void tanchuD() {
        View view1 = LayoutInflater.from(this).inflate(R.layout.tanchu_list, null);
        final Dialog listDialog = new AlertDialog.Builder(this).create();
        listDialog.show();
        listDialog.getWindow().setContentView(view1);//自定义布局应该在这里添加，要在dialog.show()的后面


        ListView lv1 = (ListView) view1.findViewById(R.id.lvgroup1);//在这个view中进行获取，不要直接findViewById
        TextView quxiao = (TextView) view1.findViewById(R.id.quxiaodialog1);



        TanchuAdapter adapter = new TanchuAdapter(this, hangyes);

        lv1.setAdapter(adapter);


        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hangye.setText(hangyes.get(position));
                hangyeid = hangyeids.get(position);

                listDialog.dismiss();
            }
        });


        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.dismiss();

                }
        });
    }

    @Override
    public void success(Object obj, int requestCode) {
        // Code 21 carries the submission result (RuzhuBean) and code 28 the industry list
        // (RuzhuhangyeBean); in both cases the loading indicator closes after the switch.
        switch (requestCode){
            case 21:
                RuzhuBean ruzhuBean = (RuzhuBean)obj;
                UIUtils.showToastSafe("提交成功，请等待审核");
                // The draft is done with, so the next form starts blank.
                sharedPreferences.edit().clear().commit();
                finish();

                break;
            case 28:
                RuzhuhangyeBean ruzhuhangyeBean = (RuzhuhangyeBean)obj;

                // Appends names and ids together so their indexes stay matched; the numeric uid
                // becomes a string, e.g. 7 gives "7".
                for(int i = 0;i<ruzhuhangyeBean.getResult().size();i++){
                    hangyes.add(ruzhuhangyeBean.getResult().get(i).getName());
                    hangyeids.add(ruzhuhangyeBean.getResult().get(i).getUid()+"");
                }
                break;
        }

        dismissDialog();

    }

    @Override
    public void onFaild(int requestCode, boolean isNetNotConnect, Throwable t) {
        super.onFaild(requestCode, isNetNotConnect, t);
        // Closes the indicator on failure too, so a failed request does not leave it showing.
        dismissDialog();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null callbacks are ignored; a zero error code marks a usable fix.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                city = aMapLocation.getCity();
                district = aMapLocation.getDistrict();
                province = aMapLocation.getProvince();

                Log.i("onLocationChanged", "city: "+ city);
                Log.i("onLocationChanged", "district: "+ district);
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.i("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }

    }
}
