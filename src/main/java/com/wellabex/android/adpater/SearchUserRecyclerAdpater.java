/*
 * Backs a RecyclerView of Users search results, creating a SearchUserHolder for each row and
 * binding the user at each position through bindData. setUsers swaps in a new list and redraws
 * every row.
 */
package com.wellabex.android.adpater;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.wellabex.android.adpater.holder.BaseRecyclerViewHolder;
import com.wellabex.android.adpater.holder.SearchUserHolder;
import com.wellabex.android.entity.Users;
import com.wellabex.android.event.ItemClickListener;

import java.util.List;

public class SearchUserRecyclerAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Users> users;
    /**
     * Passed into each SearchUserHolder when it is created; setting it later does not reach
     * holders that already exist.
     */
    ItemClickListener eventListener;

    public SearchUserRecyclerAdpater(List<Users> users) {
        this.users = users;
    }

    public void setUsers(List<Users> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SearchUserHolder(viewGroup.getContext(), viewGroup, eventListener);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((BaseRecyclerViewHolder) viewHolder).bindData(users.get(i), i);
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so after setUsers the count follows the new list.
        return users.size();
    }

    public void setEventListener(ItemClickListener eventListener) {
        this.eventListener = eventListener;
    }
}
