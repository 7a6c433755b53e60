/*
 * Shows text as HTML and gives every match of a regular expression a colour and a tap action, both
 * set through setHighlight. setHighlight stores the pattern, colour and listener, then
 * applyHighlights parses the text, finds the matches, wraps each in a ColorClickSpan and hands the
 * result to TextView. The stored settings stay in place, so a later setText(String) call
 * highlights its new text the same way. HTML links are handled by LinkTagHandler and open
 * WebActivity.
 */
package com.wellabex.android.views;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellabex.android.util.LinkTagHandler;
import com.wellabex.android.ui.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 可以指定颜色的TextView
 *
 */

public class DiyColorTextView extends TextView {

    /**
     * The start offset and text of each match found by the last applyHighlights call, kept in step
     * by index; both are cleared at the start of each call.
     */
    private List<Integer> matchStarts = new ArrayList<>();
    private List<String> matchTexts = new ArrayList<>();
    /**
     * Null or empty until setHighlight is called, and while it is, applyHighlights adds no
     * coloured spans.
     */
    private String pattern;
    private OnDiyTextClickListener clickListener;
    private int textColor;

    public DiyColorTextView(Context context) {
        super(context);
    }

    public DiyColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDiyTextClick(OnDiyTextClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * This overload is chosen only when the argument's static type is String; empty or null text
     * leaves the shown text unchanged.
     */
    public void setText(String text) {
        applyHighlights(text);
    }

    /**
     * 设置高亮
     *
     * @param text     文本(必填)
     * @param pattern  正则字符串(必填)
     * @param color    文字颜色(必填)
     * @param listener 文字点击监听(选填)
     */
    public void setHighlight(String text, String pattern, int color, OnDiyTextClickListener listener) {
        this.pattern = pattern;
        this.textColor = color;
        this.clickListener = listener;
        // LinkMovementMethod lets taps reach the ClickableSpans; without it onClick would never
        // fire.
        setClickable(true);
        setMovementMethod(LinkMovementMethod.getInstance());
        applyHighlights(text);
    }

    /**
     * 设置高亮（点击监听为空）
     *
     * @param text    文本(必填)
     * @param pattern 正则字符串(必填)
     * @param color   文字颜色(必填)
     */
    public void setHighlight(String text, String pattern, int color) {
        setHighlight(text, pattern, color, null);
    }

    private void applyHighlights(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<html>");
            // Both a real newline and a literal backslash followed by n become a line break.
            stringBuilder.append(text.replace("\n", "<br />").replace("\\n", "<br />"));
            stringBuilder.append("</html>");

            Html.ImageGetter imgGetter = null;
            LinkTagHandler linkTagHandler = new LinkTagHandler(getContext(), new LinkTagHandler.OnLinkClickListener() {
                @Override
                public void onLinkClick(View view, String url) {
                    String webUrl;
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        webUrl = url;
                    } else {
                        webUrl = "http://" + url;
                    }

                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", webUrl);
                    getContext().startActivity(intent);

                }
            });

            // Matching runs on this parsed text, not the raw HTML, so offsets line up with what is
            // displayed.
            Spanned spanned = Html.fromHtml(stringBuilder.toString(), imgGetter, linkTagHandler);

            matchStarts.clear();
            matchTexts.clear();

            if (!TextUtils.isEmpty(pattern)) {
                // The local variable shadows the field, hence this.pattern for the string.
                Pattern pattern = Pattern.compile(this.pattern);
                // match the regex
                Matcher matcher = pattern.matcher(spanned);
                // check all occurrences
                while (matcher.find()) {
                    matchTexts.add(matcher.group());
                    matchStarts.add(matcher.start());
                }
            }

            // A mutable copy, since the parsed Spanned cannot take new spans.
            SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);

            for (int i = 0; i < matchStarts.size(); i++) {
                int textLoc = matchStarts.get(i);
                String textClick = matchTexts.get(i);
                // With text "call 123 now" and pattern "\\d+", the match "123" starts at 5 and the
                // span covers offsets 5 to 8.
                ssb.setSpan(new ColorClickSpan(textClick), textLoc, textLoc + textClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            super.setText(ssb);
        }
    }


    public interface OnDiyTextClickListener {
        void onTextClick(String text);
    }

    private class ColorClickSpan extends ClickableSpan {

        private String linkText;

        public ColorClickSpan(String linkText) {
            this.linkText = linkText;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Reads textColor when the span is drawn, so a later setHighlight recolours existing
            // spans; underlining is turned off.
            ds.setColor(textColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // The listener receives the exact matched text; with no listener a tap does nothing.
            if (clickListener != null) {
                clickListener.onTextClick(linkText);
            }
        }
    }
}
