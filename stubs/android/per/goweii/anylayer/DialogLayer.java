// Stand-in for the AnyLayer library (per.goweii.anylayer), written for this project from its calls; it is not AnyLayer.
package per.goweii.anylayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer on an android.app.Dialog of the host activity: a full-window background (colour, dim,
 * blurred snapshot of the activity) with the inflated content placed by its gravity. A touch on the
 * background dismisses it when cancelable on touch outside; the back key when cancelable on it.
 */
public class DialogLayer extends Layer {

    /** Open / close animation of the layer, played as window animations of the framework. */
    public enum AnimStyle {
        ZOOM(android.R.style.Animation_Dialog),
        TOP(android.R.style.Animation_Toast),
        BOTTOM(android.R.style.Animation_InputMethod);

        final int windowAnimations;

        AnimStyle(int windowAnimations) {
            this.windowAnimations = windowAnimations;
        }
    }

    private final Activity mActivity;
    private int mContentViewId;
    private int mGravity = Gravity.NO_GRAVITY;
    private AnimStyle mAnimStyle;
    private DragLayout.DragStyle mDragStyle = DragLayout.DragStyle.None;
    private boolean mCancelableOnTouchOutside = true;
    private boolean mCancelableOnClickKeyBack = true;
    private float mBlurPercent;
    private int mBackgroundColor = Color.TRANSPARENT;

    private Dialog mDialog;
    private FrameLayout mBackground;
    private View mContent;

    public DialogLayer(Context context) {
        mActivity = activityOf(context);
    }

    private static Activity activityOf(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        Activity current = AnyLayer.currentActivity();
        if (current == null) {
            throw new IllegalStateException("A dialog layer needs an Activity: none is given or tracked by AnyLayer.init");
        }
        return current;
    }

    public DialogLayer contentView(int contentViewId) {
        mContentViewId = contentViewId;
        return this;
    }

    public DialogLayer gravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public DialogLayer animStyle(AnimStyle animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    public DialogLayer dragDismiss(DragLayout.DragStyle dragStyle) {
        mDragStyle = dragStyle;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        mCancelableOnClickKeyBack = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
        return this;
    }

    /** Blurs a snapshot of the activity behind the layer, radius = percent of its smaller side. */
    public DialogLayer backgroundBlurPercent(float percent) {
        mBlurPercent = percent;
        return this;
    }

    public DialogLayer backgroundColorInt(int color) {
        mBackgroundColor = color;
        return this;
    }

    /** Dims the background by the dim amount of the activity's theme. */
    public DialogLayer backgroundDimDefault() {
        TypedArray a = mActivity.obtainStyledAttributes(new int[]{android.R.attr.backgroundDimAmount});
        float amount = a.getFloat(0, 0.6f);
        a.recycle();
        mBackgroundColor = Color.argb(Math.round(amount * 255), 0, 0, 0);
        return this;
    }

    /** The inflated content view, or null before the first show. */
    public View getContentView() {
        return mContent;
    }

    /** The layout gravity of the content inside the layer's window. */
    protected int contentGravity(int gravity) {
        return gravity;
    }

    /** Places and sizes the dialog's window; the plain dialog layer fills the screen. */
    protected void onPlaceWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected View onAttach() {
        if (mDialog == null) {
            mDialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
            mBackground = new FrameLayout(mActivity);
            DragLayout container = new DragLayout(mActivity, mDragStyle);
            mBackground.addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mContent = LayoutInflater.from(mActivity).inflate(mContentViewId, container, false);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
            if (mGravity != Gravity.NO_GRAVITY) {
                lp.gravity = mGravity;
            } else if (lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                lp.gravity = Gravity.CENTER;
            }
            lp.gravity = contentGravity(lp.gravity);
            // touches on the content are not touches outside it
            mContent.setClickable(true);
            container.addView(mContent, lp);
            mBackground.setOnClickListener(v -> {
                if (mCancelableOnTouchOutside) {
                    dismiss();
                }
            });
            mDialog.setContentView(mBackground);
            mDialog.setCancelable(mCancelableOnClickKeyBack);
            mDialog.setOnDismissListener(d -> {
                // the listener runs later from the queue: the dialog may be shown again by then
                if (!mDialog.isShowing()) {
                    onDetached();
                }
            });
            if (mAnimStyle != null) {
                mDialog.getWindow().setWindowAnimations(mAnimStyle.windowAnimations);
            }
        }
        mBackground.setBackground(createBackground());
        onPlaceWindow(mDialog.getWindow());
        mDialog.show();
        return mContent;
    }

    @Override
    protected void onDetach() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private Drawable createBackground() {
        List<Drawable> layers = new ArrayList<>();
        if (mBlurPercent > 0) {
            Drawable blurred = blurredSnapshot();
            if (blurred != null) {
                layers.add(blurred);
            }
        }
        if (mBackgroundColor != Color.TRANSPARENT) {
            layers.add(new ColorDrawable(mBackgroundColor));
        }
        if (layers.isEmpty()) {
            return null;
        }
        if (layers.size() == 1) {
            return layers.get(0);
        }
        return new LayerDrawable(layers.toArray(new Drawable[0]));
    }

    /** Draws the activity's window into a small bitmap and box-blurs it. */
    private Drawable blurredSnapshot() {
        View decor = mActivity.getWindow().getDecorView();
        int w = decor.getWidth();
        int h = decor.getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // blur a reduced copy: the result is stretched back over the window
        float scale = Math.min(1f, 128f / Math.min(w, h));
        int sw = Math.max(1, Math.round(w * scale));
        int sh = Math.max(1, Math.round(h * scale));
        Bitmap bitmap = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(sw / (float) w, sh / (float) h);
        decor.draw(canvas);
        int radius = Math.max(1, Math.round(mBlurPercent * Math.min(sw, sh)));
        int[] pixels = new int[sw * sh];
        bitmap.getPixels(pixels, 0, sw, 0, 0, sw, sh);
        int[] tmp = new int[pixels.length];
        for (int i = 0; i < 2; i++) {
            blurRows(pixels, tmp, sw, sh, radius);
            blurRows(tmp, pixels, sh, sw, radius);
        }
        bitmap.setPixels(pixels, 0, sw, 0, 0, sw, sh);
        return new BitmapDrawable(mActivity.getResources(), bitmap);
    }

    /**
     * Box blur along the rows of src (w x h), written transposed into dst (h x w), so that two
     * calls blur both directions and restore the orientation.
     */
    private static void blurRows(int[] src, int[] dst, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int c = src[row + clamp(i, w)];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int x = 0; x < w; x++) {
                dst[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                int out = src[row + clamp(x - r, w)];
                int in = src[row + clamp(x + r + 1, w)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int size) {
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }
}
