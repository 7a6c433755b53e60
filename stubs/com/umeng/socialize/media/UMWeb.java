// Stand-in for the Umeng share SDK 6.x (com.umeng.socialize.media), which no Maven registry serves
// in the API this app uses. A web page given by its URL.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
