// Stand-in for the AnyLayer library (per.goweii.anylayer), written for this project from its calls; it is not AnyLayer.
package per.goweii.anylayer;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer shown above the screen: subclasses build and show its container and content view;
 * this class routes clicks on content view ids to their listeners, runs the data binders and
 * dismisses the layer as the chosen call says.
 */
public abstract class Layer {

    public interface OnClickListener {
        void onClick(Layer layer, View v);
    }

    public interface DataBinder {
        void bindData(Layer layer);
    }

    private static final class ClickEntry {
        final OnClickListener listener;
        final boolean dismiss;
        final int[] ids;

        ClickEntry(OnClickListener listener, boolean dismiss, int[] ids) {
            this.listener = listener;
            this.dismiss = dismiss;
            this.ids = ids;
        }
    }

    private final List<ClickEntry> mClicks = new ArrayList<>();
    private final List<DataBinder> mBinders = new ArrayList<>();
    private View mChild;
    private boolean mShown;

    /** Builds (on first use) and shows the container; returns the content view. */
    protected abstract View onAttach();

    /** Takes the container off the screen. */
    protected abstract void onDetach();

    /** Called by subclasses when the container went away by itself (back key, outside touch). */
    protected void onDetached() {
        mShown = false;
    }

    public Layer bindData(DataBinder binder) {
        mBinders.add(binder);
        if (mShown) {
            binder.bindData(this);
        }
        return this;
    }

    /** The listener is called on a click on any of the views; the layer stays. */
    public Layer onClick(OnClickListener listener, int... viewIds) {
        return addClick(new ClickEntry(listener, false, viewIds));
    }

    /** A click on any of the views dismisses the layer, then calls the listener. */
    public Layer onClickToDismiss(OnClickListener listener, int... viewIds) {
        return addClick(new ClickEntry(listener, true, viewIds));
    }

    /** A click on any of the views dismisses the layer. */
    public Layer onClickToDismiss(int... viewIds) {
        return addClick(new ClickEntry(null, true, viewIds));
    }

    private Layer addClick(ClickEntry entry) {
        mClicks.add(entry);
        if (mShown) {
            attachClick(entry);
        }
        return this;
    }

    private void attachClick(final ClickEntry entry) {
        for (int id : entry.ids) {
            View view = getView(id);
            if (view == null) {
                continue;
            }
            view.setOnClickListener(v -> {
                if (entry.dismiss) {
                    dismiss();
                }
                if (entry.listener != null) {
                    entry.listener.onClick(Layer.this, v);
                }
            });
        }
    }

    public void show() {
        if (mShown) {
            return;
        }
        mChild = onAttach();
        mShown = true;
        for (ClickEntry entry : mClicks) {
            attachClick(entry);
        }
        for (DataBinder binder : new ArrayList<>(mBinders)) {
            binder.bindData(this);
        }
    }

    public void dismiss() {
        if (!mShown) {
            return;
        }
        mShown = false;
        onDetach();
    }

    /** The view with this id inside the content, or null before the first show. */
    public <V extends View> V getView(int viewId) {
        if (mChild == null) {
            return null;
        }
        return mChild.findViewById(viewId);
    }
}
