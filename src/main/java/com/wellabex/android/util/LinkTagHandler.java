/*
 * Turns text between custom lk tags in Html.fromHtml output into a small link icon that reports
 * the hidden text as a URL when clicked. The opening tag records where the text starts. The
 * closing tag covers that range with an image span and a click span, so the two calls for one tag
 * share the stored offsets.
 */
package com.wellabex.android.util;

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

public class LinkTagHandler implements Html.TagHandler {

    private final Context context;
    /**
     * Set by the opening tag and read by the closing one; they hold the range of the most recent
     * tag.
     */
    private int spanStart = 0;
    private int spanEnd = 0;
    private OnLinkClickListener listener;

    public LinkTagHandler(Context context, OnLinkClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface OnLinkClickListener {
        void onLinkClick(View view, String url);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        //toLowerCase兼容大小写
        String tagName = tag.toLowerCase(Locale.getDefault());
        if (tagName.equals("lk")) {
            if (opening) {
                spanStart = output.length();
            } else {
                spanEnd = output.length();
                // The icon is scaled to 52 x 12 dp and covers the tag's text, so the text stays in
                // the output but is drawn as the image.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_web_link);
                //将bitmap生成一个指定大小的交给imagespan显示
                Bitmap b = Bitmap.createScaledBitmap(bitmap, DensityUtil.dp2px(context, 52), DensityUtil.dp2px(context, 12), true);
                //用ImageSpan显示
                output.setSpan(new ImageSpan(context, b, DynamicDrawableSpan.ALIGN_BOTTOM), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The URL is the characters Html placed between the tags; the icon hides them but
                // does not remove them.
                String url = output.toString().substring(spanStart, spanEnd);
                output.setSpan(new LinkSpan(url), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }


    private class LinkSpan extends ClickableSpan {

        private String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // Hands the clicked view and the stored text to the listener given at construction.
            listener.onLinkClick(widget, url);
        }

    }
}
