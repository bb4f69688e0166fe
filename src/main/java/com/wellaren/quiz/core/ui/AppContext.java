/*
 * Clears the app cache when the process starts, but only while a network connection is available.
 */
package com.wellaren.quiz.core.ui;

import android.app.Application;

import app.util.AppUtils;

public class AppContext extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        if (AppUtils.isNetworkConnected(this))
            AppUtils.clearCache(this);
    }
}
