/*
 * Builds one regular expression from the words listed in the CensorWords.txt asset and masks each
 * match in a text with asterisks of the same length. The constructor loads the pattern once, and
 * filterSensitiveWords reuses it. Each recursive call replaces one match until none remain.
 */
package com.wellabex.android.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SensitiveWordInit {

    /**
     * Stays null if the asset cannot be read, so filterSensitiveWords needs a successful load
     * first.
     */
    private Pattern pattern = null;

    /**
     * 把读出的敏感词组成一个pattern
     *
     * @param context 上下文
     */
    public SensitiveWordInit(Context context) {
        loadWords(context);
    }


    /**
     * 读取敏感词库，将敏感词用 | 连接成一个正则表达式
     *
     */
    private void loadWords(Context context) {
        InputStream in = null;
        StringBuffer sb = new StringBuffer("");
        try {
            //从文件中读取敏感词
            in = context.getResources().getAssets().open("CensorWords.txt");
            Properties properties = new Properties();
            properties.load(in);

            Enumeration<?> params = properties.propertyNames();
            sb.append("(");
            // Each property name is one word, so a line such as foo contributes foo followed by a
            // bar. The enumeration order is unspecified, and it decides which alternative wins
            // when one word is a prefix of another.
            while (params.hasMoreElements()) {
                String name = (String) params.nextElement();
                //敏感词间用 | 分隔
                sb.append(name + "|");
            }
            //去掉最后的 | 号
            sb.deleteCharAt(sb.length() - 1);
            sb.append(")");
            // Properties.load reads bytes as ISO-8859-1; turning the text back into those bytes
            // and decoding them as UTF-8 restores words saved in UTF-8.
            pattern = Pattern.compile(new String(sb.toString().getBytes("ISO-8859-1"), "utf-8"));
        } catch (IOException e) {
            Log.error("CensorWords.txt文件没有被发现..--->" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String filterSensitiveWords(String text) {
        Matcher m = pattern.matcher(text);
        if (m.find()) {
            String info = m.group();
            StringBuilder starString = new StringBuilder();
            if (info.length() > 0) {
                //* 符号按照敏感词长度出现
                for (int i = 0; i < info.length(); i++) {
                    starString.append("*");
                }
            }
            // Masks the first match and recurses on the new text. For example, with words ab and
            // cd, the text xabcd becomes x**cd and then x****, so recursion depth equals the
            // number of matches. Asterisks contain no $ or backslash, so replaceFirst inserts them
            // literally.
            return filterSensitiveWords(m.replaceFirst(starString.toString()));
        } else {
            return text;
        }
    }
}
