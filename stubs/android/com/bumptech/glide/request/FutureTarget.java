// Stand-in for Glide (com.bumptech.glide); not the library.
package com.bumptech.glide.request;

import java.util.concurrent.Future;

/** A request whose result is awaited with {@link #get()} (never on the main thread). */
public interface FutureTarget<R> extends Future<R> {
}
