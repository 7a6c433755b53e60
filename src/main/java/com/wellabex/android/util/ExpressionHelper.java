/*
 * Turns bracketed emoticon tags in text into image spans and groups the emoticons into fixed-size
 * pages for a picker. loadPages reads the emoji list, fills expressionMap (tag to resource name)
 * and the expressions list, then slices that list into pages. replaceExpressions looks tags up
 * only in that map, so text shows no icons until loadPages has run once. One lazily created
 * instance holds this state, and once a build finishes the loaded flag stops later calls from
 * rebuilding it.
 */
package com.wellabex.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.wellabex.android.R;
import com.wellabex.android.model.RankInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类名称： 表情控制<br>
 */
public class ExpressionHelper {

	private List<RankInfo> expressions;
	private List<List<RankInfo>> pages;
	private static ExpressionHelper instance;
	/**
	 * Slots per page before the trailing delete entry, so each built page holds 21 entries.
	 */
	private int pageSize = 20;
	private boolean loaded;
	private int iconSize = 88;
	
	/**
	 * Maps tag text to a resource name without extension; buildPages adds an entry even when that
	 * resource is not found.
	 */
	private HashMap<String, String> expressionMap = new HashMap<String, String>();

	private ExpressionHelper() {
		pages = new ArrayList<List<RankInfo>>();
		expressions = new ArrayList<RankInfo>();
		
	}

	public int getIconSize() {
		return iconSize;
	}

	public void setIconSize(int iconSize) {
		this.iconSize = iconSize;
	}

	public static ExpressionHelper getInstance() {
		if (instance == null) {
			instance = new ExpressionHelper();
		}
		return instance;
	}

	/**
	 * 正则 <br>
	 * @param context
	 * @param str
	 * @return SpannableString
	 */
	public SpannableString replaceExpressions(final Context context, String str) {
		SpannableString spannableString = new SpannableString(str);
		String regexEmotion = "\\[[^\\]]+\\]";
		Pattern patternEmotion = Pattern.compile(regexEmotion, Pattern.CASE_INSENSITIVE);
		try {
			// Scanning starts at offset 0. On any exception the error is logged and the string is
			// returned with whatever spans were set before the failure.
			dealExpression(context, spannableString, patternEmotion, 0);
		} catch (Exception e) {
			 
			Logger.logError("dealExpression", e.getMessage());
		}
		return spannableString;
	}
	
	/**
	 * 设置表情span
	 * @param context
	 * @param iconResourceId
	 * @return
	 */
	public SpannableString createIconSpan(Context context, int iconResourceId, String name) {
 
		SpannableString iconMessage = null;
 
		// An empty or null name gives null, because the span must cover at least one character.
		if(TextUtils.isEmpty(name)){
			iconMessage = null;
		}else{
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResourceId);
			Bitmap bitmap4iconImageSpan = Bitmap.createScaledBitmap(bitmap, this.getIconSize(), this.getIconSize(), true);
			ImageSpan iconImageSpan = new ImageSpan(context, bitmap4iconImageSpan);
			iconMessage = new SpannableString(name);
			iconMessage.setSpan(iconImageSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);						
		}
		
		return iconMessage;
	}
	 
	/**
	 * Finds the first match at or after start whose tag maps to an existing mipmap resource and
	 * covers it with an image span. It then recurses from the end of that match and leaves its own
	 * loop, so each call places at most one span.
	 */
	private void dealExpression(Context context, SpannableString spannableString, Pattern patten, int start) throws Exception {
		Matcher matcher = patten.matcher(spannableString);	 	
		while (matcher.find()) {
			//设置表情图标
			String key = matcher.group();
			// Each recursive call's matcher scans from offset 0, so matches before start are
			// passed over here.
			if (matcher.start() < start) {
				continue;
			}
			String name = expressionMap.get(key);
			if (TextUtils.isEmpty(name))
				continue;
			int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
			if (id == 0) {
				continue;
			}
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
			//根据屏幕大小和表情图片大小进行适应调整
			if(bitmap.getWidth()> 50 && bitmap.getWidth() < 100){
				bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * 1.5), (int)(bitmap.getHeight() * 1.5), true);
			}else if(bitmap.getWidth() > 100){
				bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * 2), (int)(bitmap.getHeight() * 2), true);
			}else{
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
			}	
			ImageSpan imageSpan = new ImageSpan(bitmap);
			int end = matcher.start() + key.length();
			spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			if (end < spannableString.length()) {
				// 如果整个字符串还未验证完，则继续
				dealExpression(context, spannableString, patten, end);
			}
			break;
		}
	}

	public List<List<RankInfo>> loadPages(Context context) {
		List<String> emojis = FileUtils.loadEmojiList(context);
		return this.buildPages(emojis, context);
	}
	
	/**
	 * Each entry is split on a comma. The part before the comma loses its extension ("face01.png"
	 * becomes "face01") and serves as the resource name; the part after it is the tag. An entry
	 * with no dot or no comma throws, which ends the build with loaded still false.
	 */
	private List<List<RankInfo>> buildPages(List<String> emojis, Context context){
		if (emojis != null && !loaded) {
			String[] ss;
			try {
				for (String string : emojis) {
					ss = string.split(",");
					ss[0] = ss[0].substring(0, ss[0].lastIndexOf("."));
					expressionMap.put(ss[1], ss[0]);
					int id = context.getResources().getIdentifier(ss[0],
								"mipmap", context.getPackageName());
					
					if (id == 0) {
						continue;
					}
					RankInfo info = new RankInfo();
					info.setRank(id);
					info.setTag(ss[1]);
					info.setName(ss[0]);
					expressions.add(info);
				}
				double d = 0.1;
				// Integer division comes first, then 0.1 is added and the result rounded up: 45
				// emoticons give 45/20 = 2, and ceil(2.1) = 3 pages.
				int pageCount = (int) Math.ceil(expressions.size() / pageSize + d);
				for (int i = 0; i < pageCount; i++) {
					pages.add(buildPage(i));
					Logger.logInfo(expressions.size()+"  "+pageCount+"======"+emojis.size());
				}
				loaded = true;
			} catch (Exception e1) {
				e1.printStackTrace();
			} 
		
		}
		return pages;
	}
	
	private List<RankInfo> buildPage(int page) {
		int beginIndex = page * pageSize;
		int endIndex = beginIndex + pageSize;
		if (endIndex > expressions.size()) {
			endIndex = expressions.size();
		}
		List<RankInfo> pageExpressions = new ArrayList<RankInfo>();
		List<RankInfo> subData = expressions.subList(beginIndex, endIndex);
		pageExpressions.addAll(subData);
		// A short last page is padded with empty RankInfo slots, so every page then holds exactly
		// pageSize items and gets the delete entry below.
		if (pageExpressions.size() < pageSize) {
			for (int i = pageExpressions.size(); i < pageSize; i++) {
				pageExpressions.add(new RankInfo());
			}
		}
		if (pageExpressions.size() == pageSize) {
			RankInfo deleteInfo = new RankInfo();
			deleteInfo.setRank(R.drawable.face_del_icon);
			pageExpressions.add(deleteInfo);
		}
		return pageExpressions;
	}
}
