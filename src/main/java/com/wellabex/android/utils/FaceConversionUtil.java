/*
 * Turns emoji codes in chat text into inline bitmaps and builds the paged emoji grid.
 * loadEmojiPages must run first: parseEmojiList fills emojiFileNames, which maps each code to a
 * mipmap resource name, and fills allEmojis, which is cut into pages of 20. replaceEmojiText then
 * looks up each bracketed token in that map and sets an ImageSpan over it; codes missing from the
 * map stay as plain text. After one successful parse, the lazily created singleton returns the
 * cached pages.
 */
package com.wellabex.android.utils;

import com.wellabex.android.util.FileUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.wellabex.android.R;
import com.wellabex.android.model.ChatEmoji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceConversionUtil {
	/** 每一页表情的个数 */
	private int pageSize = 20;
	private static FaceConversionUtil instance;
	/** 保存于内存中的表情HashMap，表情标题作为key，对应表情文件名作为value */
	private HashMap<String, String> emojiFileNames = new HashMap<String, String>();
	/** 保存于内存中的表情集合 */
	private List<ChatEmoji> allEmojis = new ArrayList<ChatEmoji>();
	/** 表情区域表情集合每page个为一组 */
	private List<List<ChatEmoji>> emojiPages = new ArrayList<List<ChatEmoji>>();

	/**
	 * Set only after a parse finishes without an exception.
	 */
	private boolean loaded;

	/**
	 * Side length in pixels used by createEmojiSpan; EmojiFactory overrides it before loading.
	 */
	private int emojiSize = 88;

	public int getEmojiSize() {
		return emojiSize;
	}

	public void setEmojiSize(int emojiSize) {
		this.emojiSize = emojiSize;
	}

	private FaceConversionUtil() {
	}

	public static FaceConversionUtil getInstance() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	/**
	 * 得到一个SpanableString对象，通过传入的字符串,并进行正则判断
	 * 
	 * @param context
	 * @param
	 * @return
	 */
	public SpannableString replaceEmojiText(Context context,
			String emojiCode) {
		 SpannableString spannableString =new SpannableString(emojiCode);
		// Matches a '[' followed by one or more characters other than ']' and then a ']', such as
		// "[ab]" in "x[ab]y".
		Pattern emojiCodePattern = Pattern.compile("\\[[^\\]]+\\]",
				Pattern.CASE_INSENSITIVE);
		try {
			// An exception is logged, and the string comes back with whatever spans were set
			// before it.
			replaceMatches(context, spannableString, emojiCodePattern, 0);
		} catch (Exception e) {
			Log.d("dealExpression", e.getMessage());
		}

		return spannableString;
	}

	/**
	 * 创建eemoji展示的Span
	 * 
	 * @param context
	 * @param imgRes
	 * @param emojiCode
	 * @return
	 */
	public SpannableString createEmojiSpan(Context context,
			int imgRes, String emojiCode) {
		// Returns null for a null or empty code, so callers must check the result.
		if (TextUtils.isEmpty(emojiCode)) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				imgRes);
		// The bitmap is scaled to a square of getEmojiSize() pixels, whatever the source aspect
		// ratio.
		bitmap = Bitmap
				.createScaledBitmap(bitmap, getEmojiSize(), getEmojiSize(), true);
		ImageSpan imageSpan = new ImageSpan(context, bitmap);
		SpannableString emojiText = new SpannableString(emojiCode);
		emojiText.setSpan(imageSpan, 0, emojiCode.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return emojiText;
	}

	/**
	 * 把符合正则的替换为图片
	 * 
	 * @param context
	 * @param spannableString
	 * @param patten
	 * @param start
	 * @throws Exception
	 */
	private void replaceMatches(Context context,
			SpannableString spannableString, Pattern patten, int start)
			throws Exception {
		Matcher matcher = patten.matcher(spannableString);
		// Each call handles one match at or after start. Unusable tokens are skipped with
		// continue; the first usable token gets a span; the recursive call from its end handles
		// the rest; then break ends this loop. The depth grows by one per replaced emoji.
		while (matcher.find()) {
			String key = matcher.group();
			// The matcher always scans from index 0, so matches before start, which an outer call
			// has already handled, are skipped.
			if (matcher.start() < start) {
				continue;
			}
			String fileName = emojiFileNames.get(key);
			if (TextUtils.isEmpty(fileName)) {
				continue;
			}
			int resId = context.getResources().getIdentifier(fileName,
					"mipmap", context.getPackageName());
			if (resId == 0) {
				continue;
			}
			Bitmap resizeBitmap=null;
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					resId);
				// Widths from 51 to 99 grow 1.5 times, so 64 px becomes 96 px; widths over 100
				// double; widths of 50 or less, and exactly 100, keep their size.
				if(bitmap.getWidth()>50 && bitmap.getWidth()<100)
				{
					 resizeBitmap  = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()*1.5),(int)(bitmap.getHeight()*1.5), true);
				}
				else if(bitmap.getWidth()>100)
				{
					resizeBitmap  = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()*2),(int)(bitmap.getHeight()*2), true);
				}
				else
				{
					resizeBitmap  = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),bitmap.getHeight(), true);

				}

			ImageSpan imageSpan = new ImageSpan(resizeBitmap);

			int end = matcher.start() + key.length();
			spannableString.setSpan(imageSpan, matcher.start(), end,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 将选中的图片说明加入到图片的描述里
			if (end < spannableString.length()) {
				// 如果整个字符串还未验证完，则继续。。。
				replaceMatches(context, spannableString, patten, end);
			}
			break;
		}

	}

	/**
	 * 加载本地表情
	 * 
	 * @param context
	 * @return
	 */
	public List<List<ChatEmoji>> loadEmojiPages(Context context) {
		return parseEmojiList(FileUtils.loadEmojiList(context), context);
	}

	private List<List<ChatEmoji>> parseEmojiList(List<String> emojiLines,
			Context context) {
		if (emojiLines == null || loaded) {
			return emojiPages;
		}
		try {
			for (String emojiLine : emojiLines) {
				// Each line reads "file.ext,code", so "a.png,[a]" gives file name "a" and code
				// "[a]". A line with no comma or no dot throws, and the catch ends the whole
				// parse.
				String[] emojiProps = emojiLine.split(",");
				String fileName = emojiProps[0].substring(0,
						emojiProps[0].lastIndexOf("."));
				// The code is mapped even when no mipmap exists for it; replaceMatches then skips
				// it because its identifier lookup returns 0.
				emojiFileNames.put(emojiProps[1], fileName);
				int resId = context.getResources().getIdentifier(fileName,
						"mipmap", context.getPackageName());
				if (resId != 0) {
					ChatEmoji emoji = new ChatEmoji();
					emoji.setResId(resId);
					emoji.setCode(emojiProps[1]);
					emoji.setFileName(fileName);
					allEmojis.add(emoji);
				}
			}

			// Integer division comes first: 45 emojis give 45 / 20 = 2, then ceil(2.1) = 3 pages.
			int pageCount = (int) Math.ceil(allEmojis.size() / 20 + 0.1);

			for (int i = 0; i < pageCount; i++) {
				emojiPages.add(buildEmojiPage(i));
				Log.i(allEmojis.size()+"  "+pageCount+"======"+emojiLines.size());
			}
			loaded = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return emojiPages;
	}

	/**
	 * 将表情分割为一页页的集合，每页20个
	 * 
	 * @param pageIndex
	 * @return
	 */
	private List<ChatEmoji> buildEmojiPage(int pageIndex) {
		// For page 2 of 45 emojis, the slice runs from 40 to 45 after clamping, and 15 empty
		// ChatEmoji pad it to 20.
		int startIndex = pageIndex * pageSize;
		int endIndex = startIndex + pageSize;
		if (endIndex > allEmojis.size()) {
			endIndex = allEmojis.size();
		}
		List<ChatEmoji> emojiPage = new ArrayList<ChatEmoji>();
		emojiPage.addAll(allEmojis.subList(startIndex, endIndex));
		if (emojiPage.size() < pageSize) {
			for (int i = emojiPage.size(); i < pageSize; i++) {
				emojiPage.add(new ChatEmoji());
			}
		}
		// After padding, the size always equals pageSize, so each page gets the delete icon as its
		// 21st entry.
		if (emojiPage.size() == pageSize) {
			ChatEmoji emoji = new ChatEmoji();
			emoji.setResId(R.drawable.face_del_icon);
			emojiPage.add(emoji);
		}
		return emojiPage;
	}
}
