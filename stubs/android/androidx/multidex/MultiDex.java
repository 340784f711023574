// Stand-in for androidx.multidex.MultiDex (AndroidX MultiDex); not that library.
package androidx.multidex;

import android.content.Context;

/** Secondary dex loading. Here every class is on one class path, so there is nothing to install. */
public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
