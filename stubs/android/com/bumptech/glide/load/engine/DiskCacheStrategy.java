// Stand-in for Glide (com.bumptech.glide); not the library.
package com.bumptech.glide.load.engine;

/**
 * Whether a request keeps downloaded source data on disk. AUTOMATIC (the default) keeps what came
 * from the network and nothing for local files; NONE keeps nothing and reads nothing back.
 */
public abstract class DiskCacheStrategy {

    public static final DiskCacheStrategy NONE = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(boolean remote) {
            return false;
        }
    };

    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(boolean remote) {
            return remote;
        }
    };

    /** True when the source data of a request (remote or not) is written to and read from disk. */
    public abstract boolean isDataCacheable(boolean remote);
}
