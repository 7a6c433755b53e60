// Stand-in for Yan Zhenjie's AndPermission 1.x (com.yanzhenjie.permission): its 1.x artifacts were on
// JCenter only; the later Central releases have a different API.
package com.yanzhenjie.permission;

import java.util.List;

/** The outcome of a request, delivered to the requesting activity. */
public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
