// Stand-in for the Umeng SDK (com.umeng.*), a service not rebuilt here: written for this project from its calls; it is not Umeng.
package com.umeng.socialize;

/** Options of the share API. */
public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
