// Stand-in for the runtime-permission helper this app calls as com.permission.* (an AndPermission-1.x
// style library in three variants); no published artifact with these packages is known.
package com.permission.runtime;

/** Told when permissions the user denied before are asked for again. */
public interface PermissionHandler {
    void onDenied(int requestCode, PermissionDenied denied);
}
