/*
 * Gives each activity the layout from getLayoutId, binds ButterKnife views after setContentView so
 * they exist, then calls initView; the binding is released in onDestroy.
 */
package com.obneria.tom.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout, binds its views and hands over to initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields so they stop holding the destroyed views.
        unbinder.unbind();
    }
}
