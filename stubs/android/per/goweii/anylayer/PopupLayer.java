// Stand-in for the AnyLayer library (per.goweii.anylayer), written for this project from its calls; it is not AnyLayer.
package per.goweii.anylayer;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog layer attached to a target view: its window covers the screen on the chosen side of
 * the target (below it), and the content sits against the target.
 */
public class PopupLayer extends DialogLayer {

    private final View mTargetView;
    private Align.Vertical mVertical = Align.Vertical.BELOW;

    public PopupLayer(View targetView) {
        super(targetView.getContext());
        mTargetView = targetView;
    }

    public PopupLayer vertical(Align.Vertical vertical) {
        mVertical = vertical;
        return this;
    }

    @Override
    protected int contentGravity(int gravity) {
        // keep the horizontal part; vertically the content starts at the target's edge
        return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP;
    }

    @Override
    protected void onPlaceWindow(Window window) {
        int[] location = new int[2];
        mTargetView.getLocationOnScreen(location);
        int screenHeight = mTargetView.getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        switch (mVertical) {
            case BELOW:
                lp.y = location[1] + mTargetView.getHeight();
                break;
        }
        lp.height = Math.max(0, screenHeight - lp.y);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.setAttributes(lp);
    }
}
