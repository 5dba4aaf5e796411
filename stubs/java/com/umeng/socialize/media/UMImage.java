// Stand-in for the outside library com.umeng.socialize (UMeng share SDK): only what this app calls.
package com.umeng.socialize.media;

import android.content.Context;

/** An image by URL, used as a link's thumbnail. The text share made here carries no image. */
public class UMImage {
    public UMImage(Context context, String url) {
    }
}
