/*
 * Puts a title bar above every fragment built on it. The shared layout is inflated, the subclass's
 * content goes into its frame, and initView finds the title views and makes the left button go
 * back. setTitle and setLeftClickListener return the fragment for chaining and work only after
 * initView has run.
 */
package com.obneria.tom.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obneria.tom.R;

/**
 * A title bar over a frame that holds getContentLayoutId. Layouts that replace getLayoutId include
 * the same title bar.
 */
public abstract class BaseTitleFragment extends BaseLoadingFragment {

    private TextView tvTitle;
    private View titleLeft;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_title;
    }

    protected int getContentLayoutId() {
        // 0 means no content layout, for subclasses whose own getLayoutId already holds
        // everything.
        return 0;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateView(inflater, container);
        if (getContentLayoutId() != 0) {
            // Attached directly into the frame, so the content is part of the returned view before
            // ButterKnife binds it.
            inflater.inflate(getContentLayoutId(), (ViewGroup) view.findViewById(R.id.fl_title_content), true);
        }
        return view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvTitle = view.findViewById(R.id.tv_title_name);
        titleLeft = view.findViewById(R.id.rl_title_left);
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    public BaseTitleFragment setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public BaseTitleFragment setLeftClickListener(View.OnClickListener listener) {
        titleLeft.setOnClickListener(listener);
        return this;
    }
}
