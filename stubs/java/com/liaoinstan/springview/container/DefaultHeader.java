// Stand-in for the outside library SpringView (com.liaoinstan.springview), written from this
// project's callers. Only the members the project uses are here.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** Plain view that SpringView shows above its content while it is pulled down. */
public class DefaultHeader extends TextView {

    public DefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }
}
