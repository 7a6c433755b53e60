// Stand-in for the Umeng share SDK (com.umeng.socialize), which no Maven registry serves in the
// APIs this app uses (4.x/5.x controller API mixed with 6.x ShareAction/UMShareAPI).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
