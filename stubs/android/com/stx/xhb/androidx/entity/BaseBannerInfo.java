// Stand-in for XBanner (com.stx.xhb.androidx); not the library.
package com.stx.xhb.androidx.entity;

/** One banner item: what its page shows (an address, a resource id ...). */
public interface BaseBannerInfo {
    Object getXBannerUrl();
}
