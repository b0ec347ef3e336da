/*
 * Runs once as the process starts. It keeps itself in a static field, starts utilcode, remembers
 * which activity last resumed and asks DeviceManager for the server's init data. getContext hands
 * out that activity, or the application when none is alive, so callers can build UI on it.
 */
package com.obneria.tom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.obneria.tom.account.DeviceManager;

/**
 * The application: keeps its instance, starts utilcode, tracks the activity in front and loads the
 * init data once.
 */
public class AppContext extends Application {
    private static AppContext instance;
    /**
     * Set on each resume and cleared only when that same activity is destroyed; a paused or
     * stopped activity stays here until another one resumes.
     */
    private static Activity frontActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        frontActivity = null;
        Utils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                frontActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The check keeps a later activity: if A opens B, B resumes and then A is
                // destroyed, frontActivity still holds B.
                if (frontActivity == activity) {
                    frontActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        DeviceManager.getInstance().loadInitData();
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * The activity in front, so dialogs built on it can show; the application when none is.
     */
    public static Context getContext() {
        return frontActivity != null ? frontActivity : instance;
    }
}
