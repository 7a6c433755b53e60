/*
 * Shows material videos grouped by playlist, each row holding a title and a grid whose
 * MyMaterialGridviewAdapter reports taps back here through OnGridItemListener. Checked videos are
 * collected in selectedVideos and flagged through setIsCheck. Each check or uncheck refreshes the
 * list and pushes the selection to ObserverRegistry. allowCheck starts true; the first long press
 * clears it, and the refresh that follows rebuilds every grid with check marks shown.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.db.greendao.contract.VideoInfoManager;
import com.wellabex.android.helper.ObserverRegistry;
import com.wellabex.android.model.VideoPlaylist;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.ui.PreviewVideoActivity;
import com.wellabex.android.util.Logger;
import com.wellabex.android.views.MaterialGridView;

import java.util.ArrayList;
import java.util.List;

public class MyMaterialAdapter extends GenericListAdapter<VideoPlaylist> implements MyMaterialGridviewAdapter.OnGridItemListener{

    /**
     * Holds the checked videos in the order they were checked. contains checks keep duplicates
     * out.
     */
    private List<VideoInfo> selectedVideos;
    private MyMaterialGridviewAdapter gridAdapter;
    private VideoInfoManager videoInfoManager;
    public interface OnAnyCheckListener{
        void refresh();
    }
    private OnAnyCheckListener listener;
    /**
     * Stays true until selection starts. Its value is copied into each grid adapter built in
     * getItemView.
     */
    private boolean allowCheck;

    public MyMaterialAdapter(Context context, List<VideoPlaylist> objects, VideoInfoManager videoInfoManager) {
        super(context, objects);
        selectedVideos = new ArrayList<>();
        allowCheck = true;
        this.videoInfoManager = videoInfoManager;
    }

    public boolean getAllowCheck() {
        return allowCheck;
    }

    public void setAllowCheck(boolean b){
        allowCheck = b;
    }

    @Override
    public View getItemView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_material_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A fresh grid adapter is built on every bind so it picks up the current allowCheck. When
        // there are no items, the title is hidden instead.
        if (getItems().size() > 0) {
            final VideoPlaylist video = getItemAt(pos);
            holder.tv_time.setText(video.getTitle());
            gridAdapter = new MyMaterialGridviewAdapter(context,video.getVideos(), this,getAllowCheck());
            holder.gd_material.setAdapter(gridAdapter);
        }else{
            holder.tv_time.setVisibility(View.GONE);
        }
        Logger.logInfo(""+pos);
        return convertView;
    }

    @Override
    public void onSelectionStart(List<VideoInfo> videos, int pos) {
        // Only the first long press has effect. The flag is cleared before anything else, so later
        // calls do nothing until setAllowCheck(true).
        if (allowCheck) {
            allowCheck = false; //类似开关标识，防止多次执行
            if (listener != null)
                listener.refresh();
            // The pressed video becomes the first selection. notifyDataSetChanged then rebuilds
            // the grids with allowCheck false.
            VideoInfo video = videos.get(pos);
            if (!selectedVideos.contains(video)) {
                selectedVideos.add(video);
            }
            video.setIsCheck(true);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onPreview(VideoInfo video) {
        Intent intent = new Intent(context, PreviewVideoActivity.class);
        // putExtra accepts the VideoInfo under the key "values" only as a Serializable or
        // Parcelable.
        intent.putExtra("values", video);
        context.startActivity(intent);
    }

    @Override
    public void onChecked(VideoInfo video){
        if (!selectedVideos.contains(video)) {
            selectedVideos.add(video);
        }
        video.setIsCheck(true);
        notifyDataSetChanged();
        // Observers receive the whole selection after each change, not only the video that
        // changed.
        ObserverRegistry.getInstance().notifyChanged(selectedVideos);
    }

    @Override
    public void onUnchecked(VideoInfo video) {
        video.setIsCheck(false);
        // remove leaves the list unchanged when the video was not selected.
        selectedVideos.remove(video);
        notifyDataSetChanged();
        ObserverRegistry.getInstance().notifyChanged(selectedVideos);
    }

    public void setListener(OnAnyCheckListener listener) {
        this.listener = listener;
    }

    public class ViewHolder{
        @InjectView(R.id.tv_time)
        TextView tv_time;
        @InjectView(R.id.gd_material)
        MaterialGridView gd_material;
        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }


}
