/*
 * Replaces images of navigation buttons and radio tabs with bitmaps from an unpacked skin
 * directory, whose path is kept under the preference key pifubao. Each set method passes fixed
 * file names to applySkin or applyRadioSkin, which decode a normal and a pressed PNG and install
 * them as a state selector. If either file fails to decode, the view keeps its current look.
 * copySkinFile unpacks a skin archive into a directory beside it.
 */
package com.wellabex.android.utils;

import com.wellabex.android.util.FileUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.wellabex.android.KpieApplication;

import java.io.File;

/**
 * 皮肤包工具
 *
 */
public class SkinUtil {
    /**
     * 精选
     */
    public static void setJingxuanBackground(RadioButton radioButton) {
        // RadioButton tabs go through applyRadioSkin, which places the selector above the text
        // instead of replacing the background.
        applyRadioSkin(radioButton, "xml", "bg_jingxuan.png", "bg_jingxuan_p.png");
    }

    /**
     * 关注
     */
    public static void setGuanzhuBackground(RadioButton radioButton) {
        applyRadioSkin(radioButton, "xml", "bg_guanzhu.png", "bg_guanzhu_p.png");
    }

    /**
     * 主页底部导航按钮 （分割条）
     */
    public static void setMainButtonSkin(View view) {
        // The xml type selects the two-image selector branch of applySkin.
        applySkin(view, "xml", "btn_main_button.png", "btn_main_button_p.png");
    }


    /**
     * 拼接按钮
     */
    public static void setPinjieSkin(View view) {
        applySkin(view, "xml", "pinjie.png", "pinjie_p.png");
    }

    /**
     * 剪辑按钮
     */
    public static void setJianjiSkin(View view) {
        applySkin(view, "xml", "jianji.png", "jianji_p.png");

    }

    /**
     * 剧本按钮
     */
    public static void setJvbenSkin(View view) {
        applySkin(view, "xml", "jvben.png", "jvben_p.png");
    }

    /**
     * 拍摄按钮
     */
    public static void setPaisheSkin(View view) {
        applySkin(view, "xml", "paishe.png", "paishe_p.png");
    }


    /**
     * 将皮肤包展开到同名目录
     */
    public static boolean copySkinFile(String filePath) {
        boolean isOK = false;
        File zipFile = new File(filePath);
        // Keeps the text before the first dot, so /sd/skins/blue.v2.zip unpacks into
        // /sd/skins/blue.
        String name = zipFile.getName().split("\\.")[0];

        File targetPath = new File(zipFile.getParent(), name.trim());
        try {
            FileUtils.unzipFile(zipFile, targetPath.getAbsolutePath());
            isOK = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only when unzipFile returned without throwing.
        return isOK;
    }

    public static void applySkin(View view, String componentType, String normalImgName, String pressImgName) {
        Context context = KpieApplication.getContext();
        // File names are appended directly to this value, so it must end with a path separator.
        // With the empty default, the bare file name is decoded instead, and decodeFile returns
        // null when no such file exists, leaving the view unchanged.
        String pifubao = (String) SharedPreferencesUtils.getValue(context, "pifubao", "");//展开皮肤文件夹
        if (null == pifubao) return;

        // Every set method above passes xml, so only this branch is reached from them.
        if (componentType.endsWith("xml")) {
            String normalPath = pifubao + normalImgName;//文件路径
            String pressPath = pifubao + pressImgName;

            Bitmap normalBitmap = BitmapFactory.decodeFile(normalPath);
            Bitmap pressBitmap = BitmapFactory.decodeFile(pressPath);
            if (null != normalBitmap && null != pressBitmap) {
                BitmapDrawable drawable1 = new BitmapDrawable(context.getResources(), normalBitmap);
                BitmapDrawable drawable2 = new BitmapDrawable(context.getResources(), pressBitmap);
                StateListDrawable selectorBG = new StateListDrawable();                //创建一个selector对象
                // StateListDrawable uses the first entry whose states match. The pressed image
                // therefore covers selected, pressed and focused, and the empty state set must
                // come last as the catch-all; added first, it would match every state.
                selectorBG.addState(new int[]{android.R.attr.state_selected}, drawable2);
                selectorBG.addState(new int[]{android.R.attr.state_pressed}, drawable2);//选中和点击的状态效果是一样的
                selectorBG.addState(new int[]{android.R.attr.state_focused}, drawable2);
                // default
                selectorBG.addState(new int[]{}, drawable1);
                // An ImageView gets the selector as its image, leaving its background alone; any
                // other view gets it as its background.
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(selectorBG);
                } else {
                    view.setBackgroundDrawable(selectorBG);
                }
            }

        } else if (componentType.contains("img")) {
            // Single-image branch: only normalImgName is read, and no pressed state is built.
            String normalPath = pifubao + normalImgName;//文件路径
            Bitmap normalBitmap = BitmapFactory.decodeFile(normalPath);
            if (normalBitmap != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(normalBitmap);
                } else {
                    view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), normalBitmap));
                }
            }
        } else if (componentType.contains("textColor")) {

        }
    }

    public static void applyRadioSkin(RadioButton radioButton, String componentType, String normalImgName, String pressImgName) {
        Context context = KpieApplication.getContext();
        String pifubao = (String) SharedPreferencesUtils.getValue(context, "pifubao", "");//展开皮肤文件夹
        if (null == pifubao) return;
        String normalPath = pifubao + normalImgName;//文件路径
        String pressPath = pifubao + pressImgName;

        Bitmap normalBitmap = BitmapFactory.decodeFile(normalPath);
        Bitmap pressBitmap = BitmapFactory.decodeFile(pressPath);
        // These are built before the null check but are used only when both bitmaps decoded.
        BitmapDrawable drawable1 = new BitmapDrawable(context.getResources(), normalBitmap);
        BitmapDrawable drawable2 = new BitmapDrawable(context.getResources(), pressBitmap);
        if (null != normalBitmap && null != pressBitmap) {
            StateListDrawable selectorBG = new StateListDrawable();                //创建一个selector对象
            selectorBG.addState(new int[]{android.R.attr.state_selected}, drawable2);
            selectorBG.addState(new int[]{android.R.attr.state_pressed}, drawable2);//选中和点击的状态效果是一样的
            selectorBG.addState(new int[]{android.R.attr.state_focused}, drawable2);
            // default
            selectorBG.addState(new int[]{}, drawable1);
            //这一步非常重要：不加上，图标是显示不出来的
            int w = PixelUtil.dpToPx(28.0F);
            int h = PixelUtil.dpToPx(28.0F);
            // setCompoundDrawables draws with the drawable's current bounds rather than its
            // intrinsic size, so this 28dp square becomes the icon's drawn size.
            selectorBG.setBounds(0, 0, w, h);
            // Only the top slot is filled; the nulls clear any left, right or bottom drawables.
            radioButton.setCompoundDrawables(null, selectorBG, null, null);
        }
    }

}
