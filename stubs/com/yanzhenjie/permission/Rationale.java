// Stand-in for Yan Zhenjie's AndPermission 1.x (com.yanzhenjie.permission): its 1.x artifacts were on
// JCenter only; the later Central releases have a different API.
package com.yanzhenjie.permission;

/** A request held back for an explanation: resume() asks the system, cancel() reports a denial. */
public interface Rationale {
    void cancel();

    void resume();
}
