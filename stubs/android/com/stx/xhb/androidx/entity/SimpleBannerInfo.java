// Stand-in for XBanner (com.stx.xhb.androidx); not the library.
package com.stx.xhb.androidx.entity;

/** The base of the app's banner items; each says what its page shows. */
public abstract class SimpleBannerInfo implements BaseBannerInfo {
}
