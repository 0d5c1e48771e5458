package com.dalvirex.baseproject;

import android.app.Application;

import org.xutils.x;

/**
 * The application the base library's helpers take their context from; it starts xUtils.
 */
public class BaseApplication extends Application {

    private static BaseApplication application;

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        x.Ext.init(this);
    }
}
