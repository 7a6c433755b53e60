/*
 * Shows video categories as gallery cards, each with a rounded cover image, a bracketed title and
 * a scrollable description. The shared GalleryController sets each card's width, adjusts each card
 * for its position and tracks which card is selected. Tapping the cover of a card that is not
 * selected asks the controller to select it. Tapping the cover of the card that is already
 * selected opens the player for that category, so the first tap focuses a card and the second tap
 * plays it.
 */
package com.wellabex.android.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.bean.VideoCategory;
import com.wellabex.android.manage.ImageLoaderManager;
import com.wellabex.android.manage.ImageOptions;
import com.wellabex.android.ui.VideoPlayNormalActivity;
import com.wellabex.android.widget.gallery.GalleryController;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

public class MoviesAdapter extends BaseRecyAdapter<VideoCategory> {

    private GalleryController galleryController;

    public MoviesAdapter(Context context, List<VideoCategory> dataList, GalleryController galleryController) {
        super(context, dataList);
        this.galleryController = galleryController;
    }

    @Override
    public ViewHolder createHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        View view = inflater.inflate(R.layout.item_movies, parent, false);
        // Inflating with the parent and false gives the view layout params that can be changed
        // here, so every card takes the controller's width before its holder exists.
        view.getLayoutParams().width = galleryController.getItemWidth();
        return new Holder(view);
    }

    public class Holder extends ViewHolder<VideoCategory> {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_detail)
        TextView tvDetail;

        /**
         * Kept from the last bind, so a click opens the category this recycled holder currently
         * shows rather than an earlier one.
         */
        VideoCategory category;

        Holder(View view) {
            super(view);
            //添加下面这句，让整个文本框有滚动轴
            tvDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        @Override
        public void bind(int position, VideoCategory category) {
            this.category = category;
            // Lets the controller adjust this card for its position among all getItemCount items.
            galleryController.updateItem(itemView, position, getItemCount());
            int imgWidth = 300;
            int imgHeight = 600;
            ImageLoaderManager.getInstance().displayImage(category.getCateposter(), ivCover, new ImageSize(imgWidth, imgHeight), ImageOptions.getInstance().displayer(new RoundedBitmapDisplayer(20)).build());
            tvTitle.setText("[" + category.getCatename() + "]");
            tvDetail.setText(category.getCatedesc());
        }

        @OnClick(R.id.iv_cover)
        public void onViewClicked(View view) {
            int pos = getLayoutPosition();
            if (pos != galleryController.getSelectedPosition()) {
                galleryController.selectPosition(pos);
            } else {
                // Casts the adapter's context to Activity, so the adapter must be built with an
                // Activity context or this throws ClassCastException. The tapped view is passed on
                // to the start call.
                VideoPlayNormalActivity.start((Activity) context, category.getCateid(), view);
            }
        }
    }
}
