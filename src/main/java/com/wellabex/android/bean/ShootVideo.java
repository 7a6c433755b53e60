/*
 * Carries one clip recorded on the device from screen to screen as a Parcelable: local paths, the
 * upload urls once they exist, plus frame size and length. The Parcel constructor and
 * writeToParcel must handle the fields in the same order (four strings, two ints, one long), or
 * values land in the wrong fields when the clip is rebuilt.
 */
package com.wellabex.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A clip shot on this device: local files, their uploaded urls, frame size and length in ms. It
 * travels between the shooting, cover and upload screens as a Parcelable.
 */
public class ShootVideo implements Parcelable {

    private String videopath;
    private String coverpath;
    private String videourl;
    private String coverurl;
    /**
     * Frame width; together with h it gives the shape, e.g. w 720 and h 1280 is a tall clip.
     */
    private int w;
    private int h;
    /**
     * Length in ms as a long, so a 15 s clip is 15000.
     */
    private long len;

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getCoverpath() {
        return coverpath;
    }

    public void setCoverpath(String coverpath) {
        this.coverpath = coverpath;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public long getLen() {
        return len;
    }

    public void setLen(long len) {
        this.len = len;
    }

    /**
     * Leaves every string null and the numbers 0 until the setters fill them.
     */
    public ShootVideo() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; readString returns null where a null
     * string was written, so unset paths and urls survive the trip as null.
     */
    protected ShootVideo(Parcel in) {
        videopath = in.readString();
        coverpath = in.readString();
        videourl = in.readString();
        coverurl = in.readString();
        w = in.readInt();
        h = in.readInt();
        len = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videopath);
        dest.writeString(coverpath);
        dest.writeString(videourl);
        dest.writeString(coverurl);
        dest.writeInt(w);
        dest.writeInt(h);
        dest.writeLong(len);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android needs this public static CREATOR to rebuild the object from a Parcel and to make
     * arrays of it.
     */
    public static final Creator<ShootVideo> CREATOR = new Creator<ShootVideo>() {
        @Override
        public ShootVideo createFromParcel(Parcel in) {
            return new ShootVideo(in);
        }

        @Override
        public ShootVideo[] newArray(int size) {
            return new ShootVideo[size];
        }
    };
}
