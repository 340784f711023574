// Stand-in for the AnyLayer library (per.goweii.anylayer), written for this project from its calls; it is not AnyLayer.
package per.goweii.anylayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container that holds a layer's content. The drag style says in which direction the content
 * may be dragged away to dismiss the layer; the project only uses None (no dragging), so the
 * container lays its content out like a FrameLayout.
 */
public class DragLayout extends FrameLayout {

    public enum DragStyle {
        None
    }

    private final DragStyle mDragStyle;

    public DragLayout(Context context, DragStyle dragStyle) {
        super(context);
        mDragStyle = dragStyle;
    }
}
