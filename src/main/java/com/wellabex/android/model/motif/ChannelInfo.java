/*
 * Holds one channel entry (code, name, icon and a count) and moves it between Android components
 * as a Parcelable. writeToParcel writes the three strings and then the int. The Parcel
 * constructor, which the CREATOR calls, reads them back in that same order.
 */
package com.wellabex.android.model.motif;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 频道列表信息
 */
public class ChannelInfo implements Parcelable {

    private String channelID;  //频道编码
    private String channelName; //频道名称
    private String channelImg;//频道图标

    private int number;//订阅/直播的数量

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelImg() {
        return channelImg;
    }

    public void setChannelImg(String channelImg) {
        this.channelImg = channelImg;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public ChannelInfo() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on one
     * side only would, for example, put the name into the code field.
     */
    protected ChannelInfo(Parcel in) {
        channelID = in.readString();
        channelName = in.readString();
        channelImg = in.readString();
        number = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static accessor returning the same CREATOR instance as the public field.
     */
    public static Parcelable.Creator<ChannelInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelID);
        dest.writeString(channelName);
        dest.writeString(channelImg);
        dest.writeInt(number);
    }

    public static final Parcelable.Creator<ChannelInfo> CREATOR = new Parcelable.Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel in) {
            return new ChannelInfo(in);
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };
}
