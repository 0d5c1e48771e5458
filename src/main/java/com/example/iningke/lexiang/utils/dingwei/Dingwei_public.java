package com.example.iningke.lexiang.utils.dingwei;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One location fix through the AMap location SDK, handed to the listener once on the main
 * thread. When the SDK cannot start or gives no answer within TIMEOUT (as without AMap's
 * servers), the listener gets an AMapLocation whose error code is not 0.
 */
public class Dingwei_public {

    private static final long TIMEOUT = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClient client;
    private AMapLocationListener listener;
    private boolean answered;

    public void initLocation(Context context, AMapLocationListener listener) {
        this.listener = listener;
        try {
            client = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            // Network location is enough for the city and district the app wants.
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            option.setNeedAddress(true);
            option.setOnceLocation(true);
            client.setLocationOption(option);
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(final AMapLocation location) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            answer(location);
                        }
                    });
                }
            });
            client.startLocation();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    answer(failed(AMapLocation.ERROR_CODE_FAILURE_CONNECTION, "no answer from the location service"));
                }
            }, TIMEOUT);
        } catch (Throwable e) {
            answer(failed(AMapLocation.ERROR_CODE_FAILURE_INIT, String.valueOf(e)));
        }
    }

    private void answer(AMapLocation location) {
        if (answered) {
            return;
        }
        answered = true;
        handler.removeCallbacksAndMessages(null);
        if (client != null) {
            client.stopLocation();
        }
        listener.onLocationChanged(location);
    }

    private static AMapLocation failed(int errorCode, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(errorCode);
        location.setErrorInfo(info);
        return location;
    }
}
