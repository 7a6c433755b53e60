// Stand-in for the Baidu location SDK (com.baidu.location), which no Maven registry serves.
package com.baidu.location;

public class LocationClientOption {

    int scanSpan;
    boolean isNeedAddress;
    boolean isNeedLocationDescribe;
    boolean openGps;
    boolean ignoreKillProcess = true;
    boolean enableSimulateGps;

    /** Below 1000 ms: one fix per start(); otherwise a fix every scanSpan ms until stop(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    /**
     * Unread here; the real SDK turns on GPS with it.
     */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }
}
