// Stand-in for the runtime-permission helper this app calls as com.permission.* (an AndPermission-1.x
// style library in three variants); no published artifact with these packages is known.
package com.permission.core;

import java.util.List;

/** The outcome of a request, delivered to the requesting activity. */
public interface PermissionListener {
    void onPermissionsGranted(int requestCode, List<String> granted);

    void onPermissionsDenied(int requestCode, List<String> denied);
}
