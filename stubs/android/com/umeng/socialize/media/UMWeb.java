// Stand-in for the Umeng SDK (com.umeng.*), a service not rebuilt here: written for this project from its calls; it is not Umeng.
package com.umeng.socialize.media;

/** A web page to share (URL, title, description, thumbnail). Nothing is shared here, so it carries nothing on. */
public class UMWeb {

    public UMWeb(String url, String title, String description, UMImage thumb) {
    }
}
