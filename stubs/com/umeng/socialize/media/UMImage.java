// Stand-in for the Umeng share SDK (com.umeng.socialize.media), which no Maven registry serves in
// the APIs this app uses. An image given by its URL (or local path).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String url) {
        super(url);
    }
}
