// Stand-in for the Umeng push SDK (com.umeng.message), which no Maven registry serves in the API
// this app uses (push 3.x callbacks mixed with the 1.x UmengRegistrar).
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
