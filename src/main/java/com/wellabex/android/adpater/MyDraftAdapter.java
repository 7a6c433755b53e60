/*
 * Backs a list of short-video drafts. getItemView inflates a row or reuses a recycled one, fills
 * it from the VideoInfo at that position, and wires the row's loading icon to a
 * DraftActionListener. The items, context and inflater come from BaseListAdapter through the
 * constructor. setActionListener must be called before any icon is tapped, because the click
 * handler calls actionListener without a null check.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.model.VideoInfo;

import java.util.List;

/**
 * 短视频草稿列表适配器
 */
public class MyDraftAdapter extends BaseListAdapter<VideoInfo>{

    public MyDraftAdapter(Context context, List<VideoInfo> items) {
        super(context, items);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is no recycled view. Its holder is stored as the tag
        // so a reused row skips the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_draft_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // videoInfo is final so the click listener below captures this row's item.
        final VideoInfo videoInfo = getItems().get(position);
        viewHolder.headicon.setImageURI(Uri.parse(videoInfo.getScreenshotPath()));
        // A description that StringUtils.isEmpty reports as empty is shown as the fallback label
        // 草稿 instead.
        viewHolder.tvname.setText(StringUtils.isEmpty(videoInfo.getDescription()) ? "草稿" : videoInfo.getDescription());
        viewHolder.tvtime.setText(videoInfo.getShootTime());
        // A new listener is set on every bind, replacing the one left from the item the recycled
        // row showed before.
        viewHolder.iv_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onDraftAction(videoInfo);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views. ButterKnife.inject in the constructor fills the annotated fields, so
     * they are set before getItemView reads them.
     */
    public class ViewHolder {
        @InjectView(R.id.tv_draft_name)
        TextView tvname;
        @InjectView(R.id.tv_draft_time)
        TextView tvtime;
        @InjectView(R.id.iv_draft_icon)
        ImageView headicon;
        @InjectView(R.id.iv_draftitem_loading)
        ImageView iv_loading;

        public ViewHolder(View convertView){
            ButterKnife.inject(this,convertView);
        }
    }

    /**
     * Set only through setActionListener and null until then.
     */
    DraftActionListener actionListener;

    public void setActionListener(DraftActionListener l) {
        this.actionListener = l;
    }

    /**
     * Receives the draft whose loading icon was tapped. What happens next is up to the
     * implementer.
     */
    public interface DraftActionListener {
        void onDraftAction(VideoInfo videoInfo);
    }
}
