/*
 * Shows a list of image URLs as grid cells built in code rather than from a layout file, each a
 * padded FrameLayout wrapping one center-cropped ImageView. Binding loads the URL into that
 * ImageView, and a tap opens the photo preview with the whole list and the tapped position.
 */
package com.wellabex.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.ui.PreviewPhotoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

public class DontaiImgAdapter extends BaseRecyAdapter<String> {
    public DontaiImgAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public BaseRecyAdapter.ViewHolder createHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        FrameLayout ll = new FrameLayout(context);
        int pad = ScreenUtil.dp2px(4f);
        ll.setPadding(pad, pad, pad, pad);
        // three cells per row across the screen width
        int w = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(16f)) / 3;
        // Only the height is fixed, at a third of the screen width less 16dp, while the width
        // takes whatever the parent gives; e.g. a 1080px screen with dp2px(16f) returning 48 gives
        // (1080 - 48) / 3 = 344px.
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, w));

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ll.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        return new Holder(ll);
    }

    public class Holder extends BaseRecyAdapter.ViewHolder<String> {

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, String item) {
            // This depends on the ImageView being child 0 of the FrameLayout, as createHolder
            // builds it. The 500x500 ImageSize is the target decode size.
            ImageLoader.getInstance().displayImage(item, (ImageView) ((ViewGroup) itemView).getChildAt(0),
                    new ImageSize(500, 500));
        }

        @Override
        public void onClick(View v) {
            // Precondition: itemContext must be a BaseActivity, or the cast throws. The full data
            // list goes along, so the preview can page from the tapped layout position.
            PreviewPhotoActivity.startWithPhotos(((BaseActivity) itemContext), DontaiImgAdapter.this.data, getLayoutPosition());
        }
    }
}
