/*
 * Works around one Location. It checks permission first, then takes either the newest cached fix
 * or a one-shot listener on the main looper, then runs a reverse lookup. The lookup counter is
 * checked before the result reaches the field. Each failure path writes a hint into latlng_text
 * rather than closing, so the address can be typed by hand. Confirm needs both a position and
 * non-empty text. The listener is removed on the first fix, before a new one is registered, and in
 * onDestroy.
 */
package com.example.iningke.lexiang.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Address picker for publishing an ad (FaggFragment, extra "tiaozhuan" "2"): takes the device's
 * last known position (or waits for the next fix), looks its address up with Geocoder in a
 * background thread and shows it in an editable field. Confirm answers result code 1000 with the
 * String list extra "selectAddress" = [lng, lat, address].
 */
public class Ditu2Activity extends LexiangActivity {

    /**
     * The picked address is returned with this result code rather than RESULT_OK.
     */
    public static final int RESULT_ADDRESS = 1000;
    /**
     * Request code of the location permission prompt; answers with any other code go to super.
     */
    static final int REQUEST_LOCATION = 124;

    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    TextView latlng_text;
    EditText address_edit;
    TextView locate_btn;
    TextView confirm_btn;

    LocationManager locationManager;
    /**
     * The position last shown; it stays null until a fix arrives, and confirm refuses while it is
     * null.
     */
    Location location;
    /** Set while waiting for a fix; removed on the first fix and when the screen closes. */
    LocationListener listener;
    /** Counts the lookups, so that only the answer of the latest one is shown. */
    int lookup = 0;

    @Override
    public void initView() {
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        latlng_text = (TextView) findViewById(R.id.ditu2_latlng);
        address_edit = (EditText) findViewById(R.id.ditu2_address);
        locate_btn = (TextView) findViewById(R.id.ditu2_locate);
        confirm_btn = (TextView) findViewById(R.id.ditu2_confirm);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("选择位置");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        locate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locateWithPermission();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Locates as soon as the screen opens, so the permission prompt appears at once when
        // permission is missing.
        locateWithPermission();
    }

    private boolean hasPermission() {
        // Either permission is enough; a coarse-only grant still lets locate run.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void locateWithPermission() {
        if (hasPermission()) {
            locate();
        } else {
            // Asks for both; the answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION) {
            // Checks the granted state again instead of reading grantResults, so a grant of coarse
            // alone also counts.
            if (hasPermission()) {
                locate();
            } else {
                latlng_text.setText("未获得定位权限，请手动填写地址");
                UIUtils.showToastSafe("您已拒绝定位权限，请在设置中更改");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The newest last known position of the enabled providers; without one, waits for a fix. */
    private void locate() {
        if (locationManager == null) {
            latlng_text.setText("无法定位，请手动填写地址");
            return;
        }
        try {
            // Only enabled providers; the passive one may be among them and is read for cached
            // fixes, but it is not registered below.
            List<String> providers = locationManager.getProviders(true);
            Location best = null;
            for (String provider : providers) {
                Location last = locationManager.getLastKnownLocation(provider);
                // Keeps the most recent fix by timestamp; for example, a fix taken at time 200
                // beats one taken at 150, whichever provider gave it.
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                onLocation(best);
                return;
            }
            latlng_text.setText("正在定位…");
            // Removes a listener left by an earlier tap so that only one is ever registered.
            stopUpdates();
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location loc) {
                    stopUpdates();
                    onLocation(loc);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            boolean waiting = false;
            for (String provider : providers) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue;
                }
                // Zero interval and zero distance; the first fix from any provider ends the wait,
                // because onLocationChanged removes the listener from all of them.
                locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
                waiting = true;
            }
            // Only the passive provider or no provider is enabled, so there is nothing to wait
            // for.
            if (!waiting) {
                stopUpdates();
                latlng_text.setText("定位服务未开启，请手动填写地址");
            }
        } catch (SecurityException e) {
            // Raised when permission was withdrawn between the check and the location calls.
            latlng_text.setText("未获得定位权限，请手动填写地址");
        } catch (IllegalArgumentException e) {
            // Raised for a provider the location manager does not know.
            latlng_text.setText("无法定位，请手动填写地址");
        }
    }

    private void stopUpdates() {
        if (listener != null && locationManager != null) {
            try {
                locationManager.removeUpdates(listener);
            } catch (SecurityException ignored) {
            }
        }
        // Cleared even when removal fails, so the next locate starts without a stale listener.
        listener = null;
    }

    private void onLocation(Location loc) {
        // Stored before the lookup, so confirm can use the coordinates even if no address is
        // found.
        location = loc;
        final double lat = loc.getLatitude();
        final double lng = loc.getLongitude();
        latlng_text.setText("经度 " + lng + "，纬度 " + lat);
        // Without a Geocoder backend only the coordinates are shown and the address has to be
        // typed.
        if (!Geocoder.isPresent()) {
            return;
        }
        // Tags this lookup: after two taps the lookups carry 1 and 2, and if lookup 1 answers last
        // it is dropped because lookup is already 2.
        final int current = ++lookup;
        final Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    // getFromLocation blocks on a service call, which is why it runs off the UI
                    // thread; one result is enough.
                    List<Address> list = geocoder.getFromLocation(lat, lng, 1);
                    if (list != null && !list.isEmpty()) {
                        text = addressText(list.get(0));
                    }
                } catch (Exception ignored) {
                    // No address service or no network: the user types the address.
                }
                final String found = text;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the answer if the screen is closing or a newer lookup has started.
                        if (isFinishing() || current != lookup) {
                            return;
                        }
                        if (found != null && !"".equals(found)) {
                            address_edit.setText(found);
                            address_edit.setSelection(address_edit.getText().length());
                        } else if ("".equals(address_edit.getText().toString())) {
                            UIUtils.showToastSafe("未能获取地址，请手动填写");
                        }
                    }
                });
            }
        }).start();
    }

    /** The address lines joined, or else its parts from the province down. */
    static String addressText(Address address) {
        StringBuilder sb = new StringBuilder();
        // getMaxAddressLineIndex is -1 when the address has no lines, so the loop does not run
        // then.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (address.getAddressLine(i) != null) {
                sb.append(address.getAddressLine(i));
            }
        }
        // Falls back to the separate parts only when no address line had text.
        if (sb.length() == 0) {
            String[] parts = {address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                    address.getThoroughfare(), address.getSubThoroughfare(), address.getFeatureName()};
            for (String part : parts) {
                // Skips a part already contained in the text, such as a feature name equal to the
                // street appended before it.
                if (part != null && sb.indexOf(part) < 0) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    private void confirm() {
        String text = address_edit.getText().toString().trim();
        if (location == null) {
            UIUtils.showToastSafe("尚未获取到位置");
        } else if ("".equals(text)) {
            UIUtils.showToastSafe("请填写地址");
        } else {
            // The order is fixed: longitude, then latitude, then the typed address, all as
            // strings.
            ArrayList<String> selectAddress = new ArrayList<>();
            selectAddress.add(String.valueOf(location.getLongitude()));
            selectAddress.add(String.valueOf(location.getLatitude()));
            selectAddress.add(text);
            Intent intent = new Intent();
            intent.putStringArrayListExtra("selectAddress", selectAddress);
            setResult(RESULT_ADDRESS, intent);
            finish();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_ditu2;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener so a late fix cannot reach the closed activity.
        stopUpdates();
        super.onDestroy();
    }
}
