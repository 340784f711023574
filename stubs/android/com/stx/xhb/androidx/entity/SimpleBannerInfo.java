// Stand-in for XBanner (com.stx.xhb.androidx); not the library.
package com.stx.xhb.androidx.entity;

/** A banner item without a caption; subclasses only say what the page shows. */
public abstract class SimpleBannerInfo implements BaseBannerInfo {
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
