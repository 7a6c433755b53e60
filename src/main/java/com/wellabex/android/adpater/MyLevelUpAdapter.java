/*
 * Shows a list of growth events, one row per UserEvent. Each row gives the event name, the growth
 * one occurrence earns, and the score against the daily limit. Rows reuse a ViewHolder kept in the
 * view tag, and odd and even positions get different backgrounds.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.entity.UserEvent;

import java.util.List;

public class MyLevelUpAdapter extends GenericListAdapter<UserEvent> {

    public MyLevelUpAdapter(Context context, List<UserEvent> objects) {
        super(context, objects);
    }

    @Override
    public View getItemView(int pos, View convertView, ViewGroup parent) {

        ViewHolder h = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_level_list_item, parent, false);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        // Prefixing an empty string turns non-text values such as the growth number into text. A
        // null value shows as "null".
        h.tv_event.setText(""+items.get(pos).getEventname());
        h.tv_single.setText(""+items.get(pos).getGrowth());
        // A score of 20 with a daily limit of 50 shows as "20/50".
        h.tv_limit.setText(items.get(pos).getScore()+"/"+items.get(pos).getDaylimit());

        // Both branches set every cell's background, so a recycled row always takes the stripe of
        // its new position.
        if (pos % 2 == 1){
            h.tv_event.setBackgroundColor(Color.parseColor("#14222222"));
            h.tv_single.setBackgroundColor(Color.parseColor("#14222222"));
            h.tv_limit.setBackgroundColor(Color.parseColor("#14222222"));
        } else {
            h.tv_event.setBackgroundColor(Color.parseColor("#0E111111"));
            h.tv_single.setBackgroundColor(Color.parseColor("#0E111111"));
            h.tv_limit.setBackgroundColor(Color.parseColor("#0E111111"));
        }
        return convertView;
    }
    public class ViewHolder {
        @InjectView(R.id.tv_event)TextView tv_event;
        @InjectView(R.id.tv_single)TextView tv_single;
        @InjectView(R.id.tv_limit)TextView tv_limit;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
