/*
 * Maps bracketed emoji names to drawable resources and covers those names in text with ImageSpans
 * that draw the images. The static map is filled once in insertion order and is also read by
 * EmotionGridAdapter. getEmoji builds one emoji, while replaceEmoji scans any text with a regex
 * and spans every recognised name. The original characters remain in the text under the spans.
 */
package com.wellabex.android.widget.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.wellabex.android.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图片表情：表情在文字里写作 "[名称]"，显示时替换为对应的图片。
 */
public class EmojiUtil {

    /** 表情名称 → 图片资源，按表情面板的顺序排列 */
    public static final Map<String, Integer> emojiMap = new LinkedHashMap<>();

    /**
     * Matches '[' followed by one or more characters that are not brackets, then ']'. In "a[abc]b"
     * it finds "[abc]"; in "[[abc]" the match starts at the second bracket.
     */
    private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    static {
        // Keys include the brackets, so a regex match can be looked up directly.
        emojiMap.put("[微笑]", R.mipmap.emoji_01);
        emojiMap.put("[撇嘴]", R.mipmap.emoji_02);
        emojiMap.put("[色]", R.mipmap.emoji_03);
        emojiMap.put("[发呆]", R.mipmap.emoji_04);
        emojiMap.put("[得意]", R.mipmap.emoji_05);
        emojiMap.put("[流泪]", R.mipmap.emoji_06);
        emojiMap.put("[害羞]", R.mipmap.emoji_07);
        emojiMap.put("[闭嘴]", R.mipmap.emoji_08);
        emojiMap.put("[睡]", R.mipmap.emoji_09);
        emojiMap.put("[大哭]", R.mipmap.emoji_10);
        emojiMap.put("[尴尬]", R.mipmap.emoji_11);
        emojiMap.put("[发怒]", R.mipmap.emoji_12);
        emojiMap.put("[调皮]", R.mipmap.emoji_13);
        emojiMap.put("[呲牙]", R.mipmap.emoji_14);
        emojiMap.put("[惊讶]", R.mipmap.emoji_15);
        emojiMap.put("[难过]", R.mipmap.emoji_16);
        emojiMap.put("[酷]", R.mipmap.emoji_17);
        emojiMap.put("[冷汗]", R.mipmap.emoji_18);
        emojiMap.put("[抓狂]", R.mipmap.emoji_19);
        emojiMap.put("[吐]", R.mipmap.emoji_20);
        emojiMap.put("[偷笑]", R.mipmap.emoji_21);
        emojiMap.put("[可爱]", R.mipmap.emoji_22);
        emojiMap.put("[白眼]", R.mipmap.emoji_23);
        emojiMap.put("[傲慢]", R.mipmap.emoji_24);
        emojiMap.put("[困]", R.mipmap.emoji_25);
        emojiMap.put("[惊恐]", R.mipmap.emoji_26);
        emojiMap.put("[流汗]", R.mipmap.emoji_27);
        emojiMap.put("[憨笑]", R.mipmap.emoji_28);
        emojiMap.put("[奋斗]", R.mipmap.emoji_29);
        emojiMap.put("[咒骂]", R.mipmap.emoji_30);
        emojiMap.put("[疑问]", R.mipmap.emoji_31);
        emojiMap.put("[嘘]", R.mipmap.emoji_32);
        emojiMap.put("[晕]", R.mipmap.emoji_33);
        emojiMap.put("[衰]", R.mipmap.emoji_34);
        emojiMap.put("[敲打]", R.mipmap.emoji_35);
        emojiMap.put("[再见]", R.mipmap.emoji_36);
        emojiMap.put("[擦汗]", R.mipmap.emoji_37);
        emojiMap.put("[鼓掌]", R.mipmap.emoji_38);
        emojiMap.put("[坏笑]", R.mipmap.emoji_39);
        emojiMap.put("[哈欠]", R.mipmap.emoji_40);
        emojiMap.put("[委屈]", R.mipmap.emoji_41);
        emojiMap.put("[亲亲]", R.mipmap.emoji_42);
        emojiMap.put("[可怜]", R.mipmap.emoji_43);
        emojiMap.put("[爱心]", R.mipmap.emoji_44);
        emojiMap.put("[心碎]", R.mipmap.emoji_45);
        emojiMap.put("[玫瑰]", R.mipmap.emoji_46);
        emojiMap.put("[强]", R.mipmap.emoji_47);
        emojiMap.put("[弱]", R.mipmap.emoji_48);
    }

    private EmojiUtil() {
    }

    /**
     * 生成一个表情：文字为表情名称，显示为 size 像素大小的图片。
     */
    public static SpannableStringBuilder getEmoji(Context context, String emojiName, float size) {
        // An unknown name comes back as plain text with no span.
        SpannableStringBuilder builder = new SpannableStringBuilder(emojiName);
        Integer resId = emojiMap.get(emojiName);
        if (resId != null) {
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the image span.
            builder.setSpan(createSpan(context, resId, size), 0, emojiName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 把文字里所有的 "[名称]" 表情替换为图片，保留文字原有的样式（颜色等）。
     */
    public static CharSequence replaceEmoji(Context context, CharSequence text, float size) {
        // Null input gives an empty string, so callers can pass it straight to a TextView.
        if (text == null) {
            return "";
        }
        // The copy keeps the input's existing spans, and its offsets match the original text, so
        // the match positions apply to it directly.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = EMOJI_PATTERN.matcher(text);
        while (matcher.find()) {
            Integer resId = emojiMap.get(matcher.group());
            if (resId != null) {
                builder.setSpan(createSpan(context, resId, size), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * 同 {@link #replaceEmoji(Context, CharSequence, float)}。
     */
    public static CharSequence addEmoji(Context context, CharSequence text, float size) {
        return replaceEmoji(context, text, size);
    }

    private static ImageSpan createSpan(Context context, int resId, float size) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Rounded to whole pixels with square bounds, e.g. 20.6 becomes a 21x21 image aligned to
        // the text's bottom.
        int px = Math.round(size);
        drawable.setBounds(0, 0, px, px);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }
}
