/*
 * Lists recruitment roles, each row built in code as a name and a grey description beside an apply
 * button. createViewHolder wires the views into a Holder. bindData stores the row's current role,
 * and a button tap passes that role to the hosting RecruitActivity.
 */
package com.wellabex.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellabex.android.base.BaseListAdapter;
import com.wellabex.android.bean.RecruitRole;
import com.wellabex.android.ui.RecruitActivity;
import com.wellabex.android.util.ScreenUtil;

import java.util.List;

/**
 * The roles of a recruitment activity, each with a button to apply for it.
 */
public class RecruitAdapter extends BaseListAdapter<RecruitRole> {

    public RecruitAdapter(Context context, List<RecruitRole> data) {
        super(context, data);
    }

    @Override
    public BaseHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Context c = parent.getContext();
        int pad = ScreenUtil.dp2px(12.0F);
        LinearLayout row = new LinearLayout(c);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(pad, pad, pad, pad);
        LinearLayout texts = new LinearLayout(c);
        texts.setOrientation(LinearLayout.VERTICAL);
        // A zero width with weight 1 lets the text column take all the space the button leaves.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView name = new TextView(c);
        name.setTextColor(Color.BLACK);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        texts.addView(name);
        TextView desc = new TextView(c);
        desc.setTextColor(0xFF9E9E9E);
        texts.addView(desc);
        Button apply = new Button(c);
        apply.setText("申请");
        row.addView(apply, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row, name, desc, apply);
    }

    public class Holder extends BaseHolder<RecruitRole> implements View.OnClickListener {
        final TextView tvName;
        final TextView tvDesc;
        /**
         * Replaced on each bind, because a holder is reused for other rows; the click reads it at
         * tap time.
         */
        RecruitRole role;

        Holder(View itemView, TextView tvName, TextView tvDesc, Button btApply) {
            super(itemView);
            this.tvName = tvName;
            this.tvDesc = tvDesc;
            // The listener is attached once when the holder is created; which role it applies
            // comes from the latest bind.
            btApply.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, RecruitRole item) {
            role = item;
            tvName.setText(item.getRolename());
            tvDesc.setText(item.getRoledesc());
        }

        /**
         * Applying is the activity's job; only a RecruitActivity host can take it.
         */
        @Override
        public void onClick(View v) {
            // Does nothing when the host is not a RecruitActivity or before the first bind.
            if (itemContext instanceof RecruitActivity && role != null) {
                ((RecruitActivity) itemContext).applyRole(role);
            }
        }
    }
}
