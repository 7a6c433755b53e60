/*
 * Backs one page of the emoji grid: n names produce n+1 cells, and the last cell is always the
 * delete icon. Every cell is one ImageView, itemSize pixels tall and padded so the image is about
 * emojiSize. Images come from EmojiUtil.emojiMap; a name not in the map gives an empty cell.
 */
package com.wellabex.android.widget.face;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellabex.android.R;

import java.util.List;

/**
 * 表情面板一页的格子：前面是表情，最后一格是删除按钮。
 */
public class EmotionGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> emotionNames;
    private final int emojiSize;
    private final int itemSize;

    /**
     * @param emotionNames 本页的表情名称
     * @param emojiSize    表情图片的大小（像素）
     * @param itemSize     每个格子的高度（像素）
     */
    public EmotionGridAdapter(Context context, List<String> emotionNames, int emojiSize, int itemSize) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.emojiSize = emojiSize;
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        // 多出的一格为删除按钮
        return emotionNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // The delete cell returns null, which lets click handlers tell it apart from an emoji.
        return position < emotionNames.size() ? emotionNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view only when it is an ImageView.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Example: itemSize 120 and emojiSize 80 give 20 pixels on each side; an emoji larger than
        // the cell gets 0.
        int padding = Math.max(0, (itemSize - emojiSize) / 2);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));
        // Always the last position, whatever names the page holds.
        if (position == getCount() - 1) {
            imageView.setImageResource(R.drawable.face_del_icon);
        } else {
            Integer resId = EmojiUtil.emojiMap.get(emotionNames.get(position));
            if (resId != null) {
                imageView.setImageResource(resId);
            } else {
                // Clears any image left on a recycled view.
                imageView.setImageDrawable(null);
            }
        }
        return imageView;
    }
}
