/*
 * Sends the device's map app to a point given by the "lat", "lng" and "title" extras, and never
 * stays open itself. initData reads the extras and builds a geo URI with geoUri. It fires an
 * ACTION_VIEW intent with that URI and then finishes, whether a map app opened or not.
 */
package com.example.iningke.lexiang.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.dalvirex.baseproject.utils.UIUtils;

/**
 * The shop of an ad on a map: hands geo:lat,lng?q=title to the device's map app and closes.
 * Extras (from HuoquXqActivity, all Strings): "lat", "lng", "title".
 */
public class DituActivity extends LexiangActivity {

    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;

    @Override
    public void initView() {
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
    }

    @Override
    public void initData() {
        // Lets the layout draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("地图");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
        String title = getIntent().getStringExtra("title");
        // Both coordinates are required, while the title may be absent. Without both coordinates
        // no intent is sent and the screen closes at once.
        if (lat == null || lng == null) {
            UIUtils.showToastSafe("此位置不可查看");
            finish();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, geoUri(lat, lng, title));
        // A device with no app for the geo scheme throws ActivityNotFoundException here, which
        // becomes a toast rather than a crash.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UIUtils.showToastSafe("未找到地图应用");
        }
        // The screen closes in every branch, so pressing back from the map returns past it.
        finish();
    }

    /** geo:lat,lng?q=title (the title URI-encoded); without a title, geo:lat,lng. */
    static Uri geoUri(String lat, String lng, String title) {
        // The coordinates are joined as given, with no parsing or range check. For example, "31.2"
        // and "121.5" give "geo:31.2,121.5".
        String uri = "geo:" + lat + "," + lng;
        // An empty title is treated like a null one, so no empty "?q=" is added. A title "A B"
        // gives "geo:31.2,121.5?q=A%20B".
        if (title != null && !"".equals(title)) {
            uri += "?q=" + Uri.encode(title);
        }
        return Uri.parse(uri);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_ditu;
    }

    @Override
    public View setLayoutView() {
        return null;
    }
}
