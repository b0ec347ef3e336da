package com.obneria.tom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.obneria.tom.account.DeviceManager;

/**
 * The application: keeps its instance, starts utilcode and loads the init data once.
 */
public class AppContext extends Application {
    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        DeviceManager.getInstance().loadInitData();
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * The activity in front (utilcode tracks them), so dialogs built on it can show; the
     * application when no activity is open.
     */
    public static Context getContext() {
        Activity activity = ActivityUtils.getTopActivity();
        return activity != null ? activity : instance;
    }
}
