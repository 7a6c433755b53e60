/*
 * Edit text that removes emoji as they are typed or pasted, and otherwise reports the text length.
 * onTextChanged flags the inserted range when any char in it matches isEmojiCharacter.
 * afterTextChanged then deletes only that range and shows a toast; if nothing was flagged, it
 * passes the new length to the listener. The reject fields carry this decision from one callback
 * to the next.
 */
package com.wellabex.android.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 禁止输入系统 Emoji 表情的输入框，并把文字长度变化通知给监听者。
 * 表情面板插入的 "[名称]" 形式的图片表情不受影响。
 */
public class ContainsEmojiEditText extends EditText {

    public interface TextLengthListener {
        void onTextLengthChanged(int length);
    }

    private TextLengthListener textLengthListener;
    /** 本次输入中需要删掉的 Emoji 所在区间，-1 表示没有 */
    private int rejectStart = -1;
    private int rejectEnd = -1;

    public ContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(new EmojiWatcher());
    }

    /**
     * Reports the current length right away, so the listener starts in step with any text already
     * present.
     */
    public void setTextLenListenner(TextLengthListener listener) {
        this.textLengthListener = listener;
        if (listener != null) {
            listener.onTextLengthChanged(length());
        }
    }

    private class EmojiWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the newly inserted chars are checked. For example, pasting "ab" followed by a
            // two-char surrogate emoji at index 3 flags 3..7.
            if (count > 0 && containsEmoji(s.subSequence(start, start + count))) {
                rejectStart = start;
                rejectEnd = start + count;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (rejectStart >= 0) {
                // 只删掉这次输入的内容，已有文字（包括图片表情）保持不变
                int from = Math.min(rejectStart, s.length());
                int to = Math.min(rejectEnd, s.length());
                // The range is cleared before deleting because delete re-enters this watcher with
                // count 0. The nested afterTextChanged then reports the shortened length, and this
                // outer call returns without reporting again.
                rejectStart = rejectEnd = -1;
                s.delete(from, to);
                Toast.makeText(getContext(), "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (textLengthListener != null) {
                textLengthListener.onTextLengthChanged(s.length());
            }
        }
    }

    /**
     * 是否含有 Emoji（代理对、杂项符号、装饰符号等区段）
     */
    public static boolean containsEmoji(CharSequence source) {
        for (int i = 0; i < source.length(); i++) {
            if (isEmojiCharacter(source.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char c) {
        // Any surrogate half matches, so every character outside the basic plane is rejected, not
        // only emoji. The ranges and the joiner, variation selector and keycap marks catch symbol
        // emoji inside the basic plane.
        if (Character.isSurrogate(c)) {
            return true;
        }
        return (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0x200D || c == 0xFE0F || c == 0x20E3;
    }
}
