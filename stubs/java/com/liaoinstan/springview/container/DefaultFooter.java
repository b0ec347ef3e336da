// Stand-in for the outside library SpringView (com.liaoinstan.springview), written from this
// project's callers. Only the members the project uses are here.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** Plain view that SpringView shows below its content while it is pulled up. */
public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("上拉加载");
    }
}
