/*
 * Fills a list of user titles, one row per UserTitle. Each row shows the level range the title
 * covers, its image and name, and the growth range from the title's user level. Rows are recycled
 * through a Holder stored in the view's tag. Odd and even positions get different backgrounds so
 * the list is striped.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.entity.UserTitle;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyLevelDetailsAdapter extends GenericListAdapter<UserTitle> {


    public MyLevelDetailsAdapter(Context context, List<UserTitle> objects) {
        super(context, objects);
    }

    @Override
    public View getItemView(int pos, View convertView, ViewGroup parent) {

        // A row is inflated and its Holder stored as the tag only when no recycled view is
        // offered. A recycled view already carries its Holder.
        Holder h = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.level_details_list_item, parent, false);
            h = new Holder(convertView);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }

        // Both levels become text first so they can be compared. minlv 3 and maxlv 3 give "Lv3",
        // while minlv 1 and maxlv 5 give "Lv1~5".
        String minlv = ""+getItems().get(pos).getMinlv();
        String maxlv = ""+getItems().get(pos).getMaxlv();
        String level;
        if (minlv.equals(maxlv)){
            level =  "Lv"+minlv;
        }else {
            level = "Lv"+minlv+"~"+maxlv;
        }

        h.tv_level.setText(level);
        ImageLoader.getInstance().displayImage(getItems().get(pos).getTitleimg(), h.iv_rank);
        h.tv_rank.setText(getItems().get(pos).getTitlename());
        // The growth bounds are joined with a tilde, so 100 and 500 show as "100~500".
        String score = getItems().get(pos).getUserLevel().getMingrowth()+"~"+getItems().get(pos).getUserLevel().getMaxgrowth();
        h.tv_score.setText(score);

        // All three cells are recolored on every bind, so a recycled row never keeps the stripe of
        // its previous position.
        if (pos % 2 == 1){
            h.tv_level.setBackgroundColor(Color.parseColor("#14292F38"));
            h.ll_rank.setBackgroundColor(Color.parseColor("#14292F38"));
            h.tv_score.setBackgroundColor(Color.parseColor("#14292F38"));
        } else {
            h.tv_level.setBackgroundColor(Color.parseColor("#0E101720"));
            h.ll_rank.setBackgroundColor(Color.parseColor("#0E101720"));
            h.tv_score.setBackgroundColor(Color.parseColor("#0E101720"));
        }
        return convertView;
    }
    public class Holder{

        @InjectView(R.id.tv_level) TextView tv_level;
        @InjectView(R.id.tv_rank) TextView tv_rank;
        @InjectView(R.id.tv_score) TextView tv_score;
        @InjectView(R.id.ll_rank) LinearLayout ll_rank;
        @InjectView(R.id.iv_rank) ImageView iv_rank;
        public Holder(View v) {
            ButterKnife.inject(this,v);
        }
    }
}
