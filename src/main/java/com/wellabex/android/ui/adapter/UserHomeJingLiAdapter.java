/*
 * RecyclerView adapter over Video items whose rows come from the item_jingli layout.
 * createViewHolder hands off to inflateHolder, which wraps each inflated row in a Holder. Each
 * Holder reads the adapter's showBottomBar flag when it is built to decide whether the bottom bar
 * is shown.
 */
package com.wellabex.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.bean.Video;

import java.util.List;

public class UserHomeJingLiAdapter extends BaseRecyAdapter<Video> {

    /**
     * Read only in each Holder constructor, so a row keeps the value the flag had when its holder
     * was created.
     */
    private boolean showBottomBar;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        return inflateHolder(parent, inflater, viewType);
    }


    public UserHomeJingLiAdapter(Context context, List<Video> list,boolean showBottomBar) {
        super(context, list);
        this.showBottomBar = showBottomBar;
    }

    public ViewHolder inflateHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed so
        // the row's layout params are resolved against it.
        return new Holder(inflater.inflate(R.layout.item_jingli, parent, false));
    }

    public class Holder extends ViewHolder<Video> {

        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_01)
        TextView tv01;
        @BindView(R.id.tv_02)
        TextView tv02;
        @BindView(R.id.tv_03)
        TextView tv03;
        @BindView(R.id.tv_04)
        TextView tv04;
        @BindView(R.id.tv_05)
        TextView tv05;
        @BindView(R.id.tv_del)
        TextView tvDel;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.fl_buttom)
        FrameLayout flButtom;

        public Holder(View itemView) {
            super(itemView);
            // flButtom must already be bound at this point, so this relies on the view binding
            // happening inside super(itemView). GONE removes the bar's space as well as hiding it.
            flButtom.setVisibility(showBottomBar?View.VISIBLE:View.GONE);
        }

        @Override
        public void bind(int pos, Video item) {

        }

        @OnClick({R.id.tv_del, R.id.tv_edit, R.id.iv_cover})
        public void onViewClicked(View view) {
            switch (view.getId()) {
            }
        }
    }

}
