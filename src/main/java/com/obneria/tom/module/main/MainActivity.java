/*
 * Hosts the main screen: a drawer layout whose content frame holds the home fragment and whose
 * drawer frame holds the menu fragment. The home fragment calls onMenuClicked to toggle the
 * drawer. A drawer listener tracks the open state in drawerOpen and shifts the home frame right,
 * following the menu, while the drawer slides. Leaving takes two back presses within two seconds;
 * a press more than two seconds after the last hint shows the hint again and stops the
 * network-state service.
 */
package com.obneria.tom.module.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.obneria.tom.R;
import com.obneria.tom.base.BaseActivity;
import com.obneria.tom.util.toast.ToastUtil;
import com.obneria.tom.module.home.fragment.HomeFragment;
import com.obneria.tom.module.home.fragment.MenuFragment;
import com.obneria.tom.service.NetworkStateService;

/**
 * 首页
 */

public class MainActivity extends BaseActivity implements HomeFragment.OnFragmentInteractionListener {

    @BindView(R.id.drawer_main_layout)
    DrawerLayout mDrawerMainLayout;
    @BindView(R.id.fl_main_home)
    FrameLayout mFlMainHome;
    @BindView(R.id.fl_main_menu)
    FrameLayout mFlMainMenu;

    private FragmentManager fragmentManager;

    private Intent serviceIntent;

    /**
     * Set to true on any slide and false only once the drawer has fully closed, so onMenuClicked
     * closes a drawer that is partly open.
     */
    private boolean drawerOpen = false;

    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        // Drawer setup runs first; besides the listeners, it creates serviceIntent, which
        // stopNetworkService later passes to stopService.
        initDrawer();
        fragmentManager = getSupportFragmentManager();
        // One transaction per frame; replace drops any fragment that frame already held.
        fragmentManager.beginTransaction().replace(R.id.fl_main_home, HomeFragment.newInstance()).commit();
        fragmentManager.beginTransaction().replace(R.id.fl_main_menu, MenuFragment.newInstance()).commit();
    }

    private void initDrawer() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(MainActivity.this, mDrawerMainLayout,
                R.string.open, R.string.close);
        mDrawerMainLayout.addDrawerListener(toggle);
        // fully transparent white: no dimming behind the drawer
        mDrawerMainLayout.setScrimColor(0x00FFFFFF);
        toggle.syncState();
        // A second listener beside the toggle; both get every drawer event.
        mDrawerMainLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                drawerOpen = true;
                WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = manager.getDefaultDisplay();
                // Lays the home frame out from the menu's right edge to that edge plus the screen
                // width, at full screen height, so the content is pushed aside rather than
                // covered. For example, a menu right edge at 600 px on a 1080 px screen places the
                // frame from 600 to 1680.
                mFlMainHome.layout(mFlMainMenu.getRight(), 0, mFlMainMenu.getRight() + display.getWidth(), display.getHeight());
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        serviceIntent = new Intent(this, NetworkStateService.class);
    }

    @Override
    public void onMenuClicked() {
        if (!drawerOpen) {
            mDrawerMainLayout.openDrawer(GravityCompat.START);
        } else {
            mDrawerMainLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            // lastBackPressTime starts at 0, so the first back press always takes this branch. A
            // press within 2000 ms of the last hint falls to the else branch and exits.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.show(getResources().getString(R.string.tips_exit_out));
                stopNetworkService();
                // The timestamp is refreshed only when the hint is shown, so the two-second window
                // counts from the hint.
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // After finishing the activity, System.exit ends the whole process.
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back handling does not run for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void stopNetworkService() {
        stopService(serviceIntent);
    }
}
