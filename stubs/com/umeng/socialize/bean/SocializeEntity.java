// Stand-in for the Umeng share SDK (com.umeng.socialize, 4.x API), which no Maven registry serves.
// Describes the share service a 4.x share callback reports for.
package com.umeng.socialize.bean;

public class SocializeEntity {

    public final String mDescriptor;

    public SocializeEntity(String descriptor) {
        this.mDescriptor = descriptor;
    }
}
