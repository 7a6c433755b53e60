// Stand-in for the Umeng share SDK (com.umeng.socialize.media), which no Maven registry serves in
// the APIs this app uses. A video given by its page URL.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        super(url);
    }

    /** The 4.x form: the thumb given by its URL. */
    public void setThumb(String thumbUrl) {
        setThumb(new UMImage(null, thumbUrl));
    }
}
