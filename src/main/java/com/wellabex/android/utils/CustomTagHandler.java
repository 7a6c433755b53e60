/*
 * Handles the custom <lk> tag while Html.fromHtml parses: the text between an opening and a
 * closing tag is drawn as a link icon and made clickable. Clicks are passed, along with that text,
 * to the caller's ClickableSpanListener. Positions come from the output length at each tag event
 * and are kept in fields between the opening and closing calls.
 */
package com.wellabex.android.utils;

import com.wellabex.android.util.DensityUtil;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.wellabex.android.R;

import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * 解析html中的自定义标签<lk>，将标签内的文字显示为可点击的链接图标
 */
public class CustomTagHandler implements Html.TagHandler{
    private final Context context;
    private int startIndex = 0;
    private int endIndex = 0;

    private ClickableSpanListener listener;

    public CustomTagHandler(Context context, ClickableSpanListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface ClickableSpanListener {
        void onSpanClick(View widget, String urlSpan);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        //处理标签<lk>
        if (tag.toLowerCase(Locale.getDefault()).equals("lk" )) {
            // 开始标签时记录起始位置
            if (opening) {
                // The tag name is lowercased first, so <LK> matches too. The output length at the
                // opening tag is where the enclosed text will start, since the parser appends text
                // as it goes. One field holds it, so each closing tag pairs with the latest
                // opening tag.
                startIndex = output.length();
            } else {
                //获取标签之间的值
                endIndex = output.length();

                //图片的宽度设置
                int width = DensityUtil.dpToPx(context, 52f);
                // 52 by 12 dp is converted to pixels for the current screen density.
                int height = DensityUtil.dpToPx(context, 12f);

                Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_web_link);
                Bitmap bitmap = Bitmap.createScaledBitmap(mBitmap, width, height, true);

                // The image span covers the enclosed text on screen, while the text itself stays
                // in output.
                ImageSpan span = new ImageSpan(context, bitmap, DynamicDrawableSpan.ALIGN_BOTTOM);
                output.setSpan(span, startIndex, endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The enclosed text is captured now and handed to the listener when the span is
                // clicked.
                String s = output.toString().substring(startIndex, endIndex);
                output.setSpan(new CustomClickableSpan(s), startIndex, endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private class CustomClickableSpan extends ClickableSpan {
        private String text;

        public CustomClickableSpan(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View widget) {
            listener.onSpanClick(widget, text);
        }
    }
}
