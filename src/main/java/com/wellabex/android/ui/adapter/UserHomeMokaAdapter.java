/*
 * RecyclerView adapter over Video items whose rows, built from the item_moka layout, show seven
 * cover images plus name, info and a bottom bar of save, delete and edit actions. createViewHolder
 * passes to inflateHolder, which wraps each inflated row in a Holder. The Holder sizes the cover
 * block from the screen width and shows or hides the bottom bar from the adapter's showBottomBar
 * flag. Tapping cover i opens PreviewPhotoActivity with the URL in slot i of the holder's
 * imageUrls.
 */
package com.wellabex.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.bean.Video;
import com.wellabex.android.ui.PreviewPhotoActivity;

import java.util.List;

public class UserHomeMokaAdapter extends BaseRecyAdapter<Video> {

    /**
     * Read once in each Holder constructor; holders already created keep the value they saw.
     */
    private boolean showBottomBar;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        return inflateHolder(parent, inflater, viewType);
    }


    public UserHomeMokaAdapter(Context context, List<Video> list,boolean showBottomBar) {
        super(context, list);
        this.showBottomBar = showBottomBar;
    }

    public ViewHolder inflateHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself.
        return new Holder(inflater.inflate(R.layout.item_moka, parent, false));
    }

    public class Holder extends ViewHolder<Video> {


        @BindView(R.id.iv_cover0)
        ImageView ivCover0;
        @BindView(R.id.iv_cover1)
        ImageView ivCover1;
        @BindView(R.id.iv_cover2)
        ImageView ivCover2;
        @BindView(R.id.iv_cover3)
        ImageView ivCover3;
        @BindView(R.id.iv_cover4)
        ImageView ivCover4;
        @BindView(R.id.iv_cover5)
        ImageView ivCover5;
        @BindView(R.id.iv_cover6)
        ImageView ivCover6;
        @BindView(R.id.ll_moka)
        LinearLayout llMoka;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.tv_save)
        TextView tvSave;
        @BindView(R.id.tv_del)
        TextView tvDel;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.fl_buttom)
        FrameLayout flButtom;

        /**
         * Seven slots, one per cover view: index i is the photo URL previewed when ivCover i is
         * tapped.
         */
        String[] imageUrls = new String[7];

        public Holder(View itemView) {
            super(itemView);
            flButtom.setVisibility(showBottomBar?View.VISIBLE:View.GONE);
            // The block height is the screen width minus dip2px(28), scaled by 32/45, minus
            // dip2px(6). It uses int arithmetic with the multiply before the divide. For example,
            // with a width of 1080 and dip2px giving 84 and 18: (1080 - 84) * 32 = 31872, / 45 =
            // 708, minus 18 gives 690.
            llMoka.getLayoutParams().height = (ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(28.0F)) * 32 / 45 - ScreenUtil.dip2px(6.0F);
        }

        @Override
        public void bind(int pos, Video item) {

        }

        @OnClick({R.id.iv_cover0, R.id.iv_cover1, R.id.iv_cover2, R.id.iv_cover3, R.id.iv_cover4, R.id.iv_cover5, R.id.iv_cover6, R.id.tv_save, R.id.tv_del, R.id.tv_edit})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_cover0:
                    // itemContext must be a BaseActivity here, or the cast throws
                    // ClassCastException before the preview starts.
                    PreviewPhotoActivity.startWithPhoto((BaseActivity) itemContext,imageUrls[0]);
                    break;
                case R.id.iv_cover1:
                    PreviewPhotoActivity.startWithPhoto((BaseActivity) itemContext,imageUrls[1]);
                    break;
                case R.id.iv_cover2:
                    PreviewPhotoActivity.startWithPhoto((BaseActivity) itemContext,imageUrls[2]);
                    break;
                case R.id.iv_cover3:
                    PreviewPhotoActivity.startWithPhoto((BaseActivity) itemContext,imageUrls[3]);
                    break;
                case R.id.iv_cover4:
                    PreviewPhotoActivity.startWithPhoto((BaseActivity) itemContext,imageUrls[4]);
                    break;
                case R.id.iv_cover5:
                    PreviewPhotoActivity.startWithPhoto((BaseActivity) itemContext,imageUrls[5]);
                    break;
                case R.id.iv_cover6:
                    PreviewPhotoActivity.startWithPhoto((BaseActivity) itemContext,imageUrls[6]);
                    break;
            }
        }
    }

}
