/*
 * Plain holder pairing an event type string with an AdvertisementInfo. Both fields start null and
 * change only through the setters.
 */
package com.wellabex.android.event;

import com.wellabex.android.model.AdvertisementInfo;

/**
 * 广告事件
 */
public class AdvertisementEvent {

    /** 事件类型 */
    private String eventType;

    /** 广告信息 */
    private AdvertisementInfo advertisementInfo;

    public String getEventType() {
        return eventType;
    }

    /**
     * Stores the value as given, null included, without validation.
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public AdvertisementInfo getAdvertisementInfo() {
        return advertisementInfo;
    }

    public void setAdvertisementInfo(AdvertisementInfo advertisementInfo) {
        this.advertisementInfo = advertisementInfo;
    }
}
