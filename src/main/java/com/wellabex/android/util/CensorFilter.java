/*
 * Loads a word list from a bundled asset and joins the words into one regular expression of
 * alternatives. filter then masks each match in a string with as many asterisks as it has
 * characters. The constructor builds the pattern that every later filter call uses.
 */
package com.wellabex.android.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关键字过滤工具类
 */

public class CensorFilter {

    /**
     * Built once in loadWords as (w1|w2|...) from the property keys; only the keys are used, and
     * values are ignored.
     */
    private Pattern pattern = null;

    public CensorFilter(Context context) {
        loadWords(context);
    }

    private void loadWords(Context context) {
        StringBuffer sb = new StringBuffer("");
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open("CensorWords.txt");

            Properties properties = new Properties();
            properties.load(inputStream);

            Enumeration enumeration = properties.propertyNames();
            sb.append("(");
            while (enumeration.hasMoreElements()) {
                sb.append(enumeration.nextElement() + "|");
            }
            // Drops the trailing '|' left after the last word.
            sb.deleteCharAt(sb.length() - 1);
            sb.append(")");
            // Properties.load(InputStream) reads bytes as ISO-8859-1, so taking those bytes back
            // and decoding them as UTF-8 restores words stored as UTF-8 text.
            pattern = Pattern.compile(new String(sb.toString().getBytes("ISO-8859-1"), "utf-8"));
        } catch (IOException e) {
            Logger.logDebug("CensorWords.txt文件没有被发现..--->" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 执行敏感词汇的替换操作
     *
     * @param text 传入的字符串
     * @return 经过敏感词汇替换后的文字
     */
    public String filter(String text) {
        // Replaces one match per call and recurses on the result until nothing matches; with the
        // word bad, "a bad bad day" becomes "a *** bad day", then "a *** *** day".
        Matcher matcher = pattern.matcher(text);
        String string = text;
        if (matcher.find()) {
            String tempString;
            String group = matcher.group();
            StringBuilder sb = new StringBuilder();

            if (group.length() > 0) {
                for (int k = 0; k < group.length(); k++) {
                    sb.append("*");
                }
            }

            tempString = matcher.replaceFirst(sb.toString());
            string = filter(tempString);
        }
        return string;
    }
}
