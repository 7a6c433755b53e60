/*
 * Feeds a RecyclerView with one ScriptViewHolder per Script, binding the script at each position
 * through BaseRecyclerViewHolder.bindData. setScripts replaces the whole list and redraws.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.wellabex.android.adpater.holder.BaseRecyclerViewHolder;
import com.wellabex.android.adpater.holder.ScriptViewHolder;
import com.wellabex.android.event.ItemClickListener;
import com.wellabex.android.model.Script;

import java.util.List;

public class ScriptRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Script> scripts;
    /**
     * Handed to each holder when it is created, so holders made before setEventListener keep the
     * value current at that time.
     */
    ItemClickListener eventListener;
    public ScriptRecyclerAdapter(Context context, List<Script> scripts) {
        this.context = context;
        this.scripts = scripts;
    }

    public void setScripts(List<Script> scripts) {
        this.scripts = scripts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ScriptViewHolder(viewGroup.getContext(), viewGroup, eventListener);
    }

    /**
     * The cast holds because onCreateViewHolder makes only ScriptViewHolders; the position i is
     * passed to bindData along with the script.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((BaseRecyclerViewHolder) viewHolder).bindData(scripts.get(i), i);
    }

    @Override
    public int getItemCount() {
        return scripts.size();
    }

    public void setEventListener(ItemClickListener eventListener) {
        this.eventListener = eventListener;
    }
}
