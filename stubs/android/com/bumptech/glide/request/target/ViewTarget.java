// Stand-in for Glide (com.bumptech.glide); not the library.
package com.bumptech.glide.request.target;

import android.view.View;

/** The view a request was loaded into. */
public class ViewTarget<T extends View, Z> {
    protected final T view;

    public ViewTarget(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }
}
