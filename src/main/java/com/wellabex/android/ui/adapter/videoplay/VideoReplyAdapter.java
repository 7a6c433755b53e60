/*
 * Shows Reply items in a RecyclerView, one text row each, built as "nickname : content" or "from
 * 回复 to : content". The name prefix is highlighted in grey, and emoji codes are turned into
 * images. Tapping a row hands its Reply to the hosting VideoReplyActivity's replyTo, and a long
 * press hands it to deleteReply. Because of these casts, the holder's context must be that
 * activity.
 */
package com.wellabex.android.ui.adapter.videoplay;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.bean.Reply;
import com.wellabex.android.ui.VideoReplyActivity;
import com.wellabex.android.views.DiyColorTextView;
import com.wellabex.android.widget.face.EmojiUtil;

import java.util.List;

public class VideoReplyAdapter extends BaseRecyAdapter<Reply> {
    public VideoReplyAdapter(Context context, List<Reply> items) {
        super(context, items);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, LayoutInflater LayoutInflater, int viewType) {
        View view = LayoutInflater.inflate(R.layout.item_reply, parent, false);
        return new Holder(view);
    }

    public class Holder extends ViewHolder<Reply> {
        @BindView(R.id.tv_reply)
        DiyColorTextView diyColorTextView;

        Holder(View itemView) {
            super(itemView);

        }

        @Override
        public void bind(int position, Reply item) {
            String label = buildUserLabel(item);
            // setHighlight gets the full line plus the label with 回复 swapped for "|". For example,
            // "A 回复 B : hi" comes with "A | B : ", together with the grey #9e9e9e.
            diyColorTextView.setHighlight(label + item.getContent(), label.replace("回复", "|"), Color.parseColor("#9e9e9e"));
            // Reads back the text now on the view, so it must run after setHighlight. Emoji are
            // sized at 1.3 times the text size, so 30px text gives 39px emoji.
            diyColorTextView.setText(EmojiUtil.addEmoji(itemContext, diyColorTextView.getText(), diyColorTextView.getTextSize() * 1.3f));
            diyColorTextView.setOnClickListener(this);
            // The Reply is stored as the tag so onClick and onLongClick can get it back from the
            // clicked view.
            diyColorTextView.setTag(item);
            diyColorTextView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ((VideoReplyActivity) itemContext).replyTo((Reply) v.getTag());
        }


        @Override
        public boolean onLongClick(View v) {
            ((VideoReplyActivity) itemContext).deleteReply((Reply) v.getTag());
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        }
    }

    /**
     * getUsers must be non-null or this throws, while getToUsers may be null. The result always
     * ends in " : ", for example "A : " or "A 回复 B : ".
     */
    private String buildUserLabel(Reply reply) {
        final String from = reply.getUsers().getNickname();
        String label = "";
        if (reply.getToUsers() != null) {
            String to = reply.getToUsers().getNickname();
            label = from + " 回复 " + to;
        } else {
            label = from;
        }
        label += " : ";
        return label;
    }
}
