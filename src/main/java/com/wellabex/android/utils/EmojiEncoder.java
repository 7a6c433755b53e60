package com.wellabex.android.utils;

import android.content.Context;

/**
 * Makes text safe for the server's text columns before it is sent: characters outside the basic
 * plane (Unicode emoji, which the input fields reject but a paste can still bring in) are written
 * as numeric character references "&#NNNNNN;". The panel's picture emoji are plain "[名称]" text and
 * pass unchanged.
 */
public class EmojiEncoder {

    private EmojiEncoder() {
    }

    public static EmojiEncoder with(Context context) {
        return new EmojiEncoder();
    }

    public String encode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // Only code points above U+FFFF are escaped. Example: U+1F600 becomes "&#128512;".
            // Symbols inside the basic plane, such as U+2600, pass unchanged.
            if (Character.isSupplementaryCodePoint(cp)) {
                out.append("&#").append(cp).append(';');
            } else {
                out.appendCodePoint(cp);
            }
            // Steps two chars over a surrogate pair and one otherwise. A lone surrogate is copied
            // as is.
            i += Character.charCount(cp);
        }
        return out.toString();
    }
}
