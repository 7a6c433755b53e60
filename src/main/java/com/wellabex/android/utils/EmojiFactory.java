/*
 * Holds the paged emoji grid. loadEmojis sets FaceConversionUtil's emoji size to 20 dp in pixels
 * and then takes its pages, and getEmojiGroups returns null until loadEmojis has run.
 */
package com.wellabex.android.utils;

import android.content.Context;

import com.wellabex.android.model.ChatEmoji;

import java.util.List;

public class EmojiFactory {
	private List<List<ChatEmoji>> emojiGroups;
	private static EmojiFactory instance;
	private EmojiFactory(){
	}
	
	/**
	 * 单例方法
	 * @return
	 */
	public static EmojiFactory getInstance(){
		if(instance == null){
			instance = new EmojiFactory();
		}
		return instance;
	}
	public void loadEmojis(Context context){

		FaceConversionUtil.getInstance().setEmojiSize(PixelUtil.dpToPx(20.0F));
		emojiGroups = FaceConversionUtil.getInstance().loadEmojiPages(context);
	}
	public List<List<ChatEmoji>> getEmojiGroups(){
		return emojiGroups;
	}
	
}
