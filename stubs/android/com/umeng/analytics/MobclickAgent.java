// Stand-in for the Umeng SDK (com.umeng.*), a service not rebuilt here: written for this project from its calls; it is not Umeng.
package com.umeng.analytics;

/** Page statistics. No page is recorded or sent: the service is not here. */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
