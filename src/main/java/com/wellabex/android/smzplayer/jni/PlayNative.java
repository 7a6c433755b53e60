/*
 * Gives Java access to a native player: the static block loads the ffmpeg library and then the
 * smzplayer library, and each method goes straight into native code that init binds to a Surface.
 */
package com.wellabex.android.smzplayer.jni;

import android.view.Surface;

public class PlayNative {

	static {
		System.loadLibrary("ffmpeg");
		System.loadLibrary("smzplayer");
	}
	
	public native int init(Surface surface);
	
	public native int renderSetting(String bgmPath, String mosPath, String videoPath, String audioPath);
	
	public native void start();
	
	public native void stop();
	
	public native void pause();
	
	public native void seekTo(int stamp);
	
	public native void enableAudio(int playBgm);
	
	public native int getDuration();
	
	public native void destroye();
}
