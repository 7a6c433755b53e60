// Stand-in for Yan Zhenjie's AndPermission 1.x (com.yanzhenjie.permission): its 1.x artifacts were on
// JCenter only; the later Central releases have a different API.
package com.yanzhenjie.permission;

/** Told when permissions the user denied before are asked for again. */
public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
