// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl); not the library.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;

/** The refresh layout with round progress indicators above and below its content. */
public class MaterialSmoothRefreshLayout extends SmoothRefreshLayout {

    public MaterialSmoothRefreshLayout(Context context) {
        super(context);
    }

    public MaterialSmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialSmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
