/*
 * Lists the images chosen for posting, followed by one trailing "add image" tile. getItemCount
 * reserves an extra position for the tile, getDataItemType marks the last position as type 1, and
 * createHolder builds either a data Holder or a plain ImageView that calls pickImage.
 * Holder.bindData shows each UpImgBean's cover and upload status and shrinks an overlay as the
 * upload progresses. Tapping a failed item retries its upload, tapping any other item previews all
 * covers, and the delete icon removes the item. The context must be a DongtaiAddActivity.
 */
package com.wellabex.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.bean.UpImgBean;
import com.wellabex.android.ui.DongtaiAddActivity;
import com.wellabex.android.ui.PreviewPhotoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DontaiAddAdapter extends BaseRecyAdapter<UpImgBean> {

    public DontaiAddAdapter(Context context, List<UpImgBean> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(final ViewGroup parent, LayoutInflater inflater, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == 0) {//数据
            holder = new Holder(inflater.inflate(R.layout.item_dongtai_add, parent, false));

        } else {
            // Built in code rather than inflated. Its click asks the context, cast to
            // DongtaiAddActivity, to pick another image.
            ImageView img = new ImageView(context);
            img.setImageResource(R.mipmap.img_fbdt_tjtp_87);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            int padding = ScreenUtil.dp2px(2.5f);
            img.setPadding(padding, padding, padding, padding);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((DongtaiAddActivity) context).pickImage();
                }
            });

            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the tile.
            holder = new RecyclerView.ViewHolder(img) {
            };

        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Starts at 1 for the add tile, then adds one each for a header and a footer.
        int count = 1;
        if (headerView != null) {
            count++;
        }
        if (footerView != null) {
            count++;
        }
        return count + data.size();
    }

    // The last position holds the "add image" item
    @Override
    public int getDataItemType(int position) {
        // With 3 images and no header or footer, getItemCount is 4, so position 3 is the add tile.
        if (getItemCount() - 1 == position)
            return 1;
        else
            return 0;
    }


    public class Holder extends ViewHolder<UpImgBean> {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.iv_play)
        ImageView ivPlay;

        @BindView(R.id.iv_del)
        ImageView ivDel;
        @BindView(R.id.view_uoload_pro)
        View viewUoloadPro;
        @BindView(R.id.tv_uoload_pro)
        TextView tvUoloadPro;
        @BindView(R.id.fl_upload_status)
        FrameLayout flUploadStatus;

        /**
         * A field initializer runs before the constructor body, so itemSize is ready when the
         * square layout params are set. For example, (1080 - 36) / 4 = 261px.
         */
        int itemSize = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(12.0F)) / 4;

        UpImgBean bean;
        int position;

        public Holder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        }

        @Override
        public void bindData(int position, UpImgBean bean) {
            this.bean = bean;
            this.position = position;

            ImageLoader.getInstance().displayImage("file://" + bean.getCoverPath(), ivImg);

            // Reset on every bind because recycled rows may still carry the red failure color
            // or the status overlay hidden by a completed upload.
            tvUoloadPro.setTextColor(Color.parseColor("#323232"));
            flUploadStatus.setVisibility(View.VISIBLE);
            //上传状态
            switch (bean.getUploadStatus()) {
                // Status 0 is waiting, 1 is done and hides the overlay, 2 is failed and shows
                // "upload failed, tap to retry" in red, and 3 is uploading.
                case 0:
                    tvUoloadPro.setText("等待上传");
                    break;
                case 1:
                    tvUoloadPro.setText("上传完成");
                    flUploadStatus.setVisibility(View.GONE);
                    break;
                case 2:
                    tvUoloadPro.setTextColor(Color.parseColor("#ff0000"));
                    tvUoloadPro.setText("上传失败\n点击重试");
                    break;
                case 3:
                    tvUoloadPro.setText("上传中..." + bean.getUploadPro() + "%");
                    int height = itemSize - ScreenUtil.dp2px(12.0F);
                    // The overlay covers the part not yet uploaded. With itemSize 261 and 12dp as
                    // 36px, the base height is 225, and at 40% progress it becomes 225 - 225 * 40
                    // / 100 = 135.
                    height = height - (height * bean.getUploadPro() / 100);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemSize - ScreenUtil.dp2px(12.0F), height);
                    viewUoloadPro.setLayoutParams(layoutParams);
                    break;
            }


        }

        /**
         * A tap on a failed item (status 2) asks the activity to upload it again. Any other status
         * opens the preview.
         */
        @Override
        public void onClick(View v) {

            //上传失败
            if (bean.getUploadStatus() == 2) {
                ((DongtaiAddActivity) itemContext).uploadImage(bean);

            } else {//查看大图
                // Collects the cover path of every item so the preview can page through all of
                // them.
                ArrayList<String> list = new ArrayList<>();
                for (UpImgBean bean : data) {
                    list.add(bean.getCoverPath());
                }

                // Starts the preview at this row's layout position, and itemContext must be a
                // BaseActivity.
                PreviewPhotoActivity.startWithPhotos((BaseActivity) itemContext, list, getLayoutPosition());
            }


        }

        /**
         * Asks the activity to remove the item bound most recently to this holder.
         */
        @OnClick(R.id.iv_del)
        public void onViewClicked() {
            ((DongtaiAddActivity) itemContext).removeImage(bean);
        }
    }
}
