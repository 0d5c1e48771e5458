/*
 * Exposes the shared BaseApplication instance, typed as Application, through an app-level
 * accessor.
 */
package com.example.iningke.lexiang;

import android.app.Application;

import com.dalvirex.baseproject.BaseApplication;

public class LeXiangApp extends BaseApplication {

    public static Application getLeXiangApplication() {
        return getApplication();
    }
}
