/*
 * Runs a three-page guide in a ViewPager kept in step with three radio buttons, while a location
 * request fills the static CITY and COUNTY. On Android M and above, location starts only when the
 * coarse-location permission is already held at start, or after the user grants it through
 * onRequestPermissionsResult. On older versions it starts at once. onLocationChanged overwrites
 * CITY and COUNTY only on a fix with error code 0. Clicking the third page leaves the guide: if
 * CITY still holds its initial placeholder, the user goes to Address1Activity with tiaozhuan "1"
 * to pick a place by hand; otherwise the user goes to MainActivity.
 */
package com.example.iningke.lexiang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.GuideAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.utils.dingwei.Dingwei_public;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends LexiangActivity implements AMapLocationListener {
    /**
     * This code ties the permission result to this request; any other request code is passed to
     * super.
     */
    public static final int REQUEST_CODE_ASK_LOCATION = 123;
    ViewPager vp = null;
    RadioGroup zuoyouhua;
    List<View> views = new ArrayList<View>();
    List<RadioButton> rbs = new ArrayList<RadioButton>();

    /**
     * Inflated in initView, then added in order as the three pager pages; v3 also acts as the
     * button that leaves the guide.
     */
    View v1, v2, v3;
    int type = 0;
    /**
     * Public and static so other screens can read the located place. The initial value is the
     * placeholder that the exit click compares against to see whether a fix has arrived.
     */
    public static String CITY = "定位";
    public static String COUNTY = "";

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Runtime permission checks exist only from M onward; below that, location starts without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkLocationPermission = ContextCompat.checkSelfPermission(GuideActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkLocationPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_ASK_LOCATION);

            } else {
                Dingwei_public dingwei_public = new Dingwei_public();
                dingwei_public.initLocation(getApplicationContext(), this);
            }

        } else {
            Dingwei_public dingwei_public = new Dingwei_public();
            dingwei_public.initLocation(getApplicationContext(), this);
        }

        views.add(v1);
        views.add(v2);
        views.add(v3);
        rbs.add((RadioButton) findViewById(R.id.page1));
        rbs.add((RadioButton) findViewById(R.id.page2));
        rbs.add((RadioButton) findViewById(R.id.page3));
        // Index i of rbs matches page i, so onPageSelected can check rbs.get(position). The first
        // button starts checked to match page 0.
        rbs.get(0).setChecked(true);
        vp.setAdapter(new GuideAdapter(views));
        // Together with the radio-group listener below, this keeps the checked button and the
        // shown page in step in both directions.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                rbs.get(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        v3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("post", CITY + COUNTY);
                // CITY still equals the placeholder when no successful fix has arrived before this
                // click, for example after the permission was denied or every fix failed.
                if ("定位".equals(CITY)) {

                    UIUtils.showToastSafe("为获取到您的位置信息，请手动选择");
                    Intent intent = new Intent(GuideActivity.this, Address1Activity.class);
                    intent.putExtra("tiaozhuan", "1");
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }


            }
        });
        zuoyouhua.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each button id to page index 0, 1 or 2; any other id is ignored.
                switch (checkedId) {
                    case R.id.page1:
                        vp.setCurrentItem(0);
                        break;
                    case R.id.page2:
                        vp.setCurrentItem(1);
                        break;
                    case R.id.page3:
                        vp.setCurrentItem(2);
                        break;
                }

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case REQUEST_CODE_ASK_LOCATION:
                // grantResults is empty when the request was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Starts location only after the grant, with the same call that initData makes
                    // when the permission is already held.
                    Dingwei_public dingwei_public = new Dingwei_public();
                    dingwei_public.initLocation(getApplicationContext(), this);
                } else {
                    // After a denial, location never starts, so CITY keeps its placeholder and the
                    // exit click sends the user to manual selection.
                    Toast.makeText(GuideActivity.this, "您已拒绝获取位置信息权限，请在设置中更改", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void initView() {
        vp = (ViewPager) findViewById(R.id.jazzy_pager);
        zuoyouhua = (RadioGroup) findViewById(R.id.zuoyouhua);
        // These views must exist before initData runs, because initData adds them to views and
        // sets a listener on v3.
        v1 = LayoutInflater.from(this).inflate(R.layout.viewpager_1, null);
        v2 = LayoutInflater.from(this).inflate(R.layout.viewpager_2, null);
        v3 = LayoutInflater.from(this).inflate(R.layout.viewpager_3, null);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null updates and fixes with a non-zero error code leave CITY and COUNTY unchanged; a
        // failed fix only logs its code and info.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                String city = aMapLocation.getCity();
                String district = aMapLocation.getDistrict();
                CITY = city;
                COUNTY = district;

                Log.i("onLocationChanged", "city: " + city);
                Log.i("onLocationChanged", "district: " + district);


            } else {
                //定位失败
                Log.i("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }
}
