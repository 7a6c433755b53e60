// Stand-in for the Umeng push SDK (com.umeng.message), which no Maven registry serves in the API
// this app uses.
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String s, String s1);
}
