package com.wellabex.android.ui.adapter.videoplay;

/**
 * Hears what is tapped in the lists of the play screen: the action code, the row and the item
 * (a user, comment, reply, actor or episode). Adapters report through onAdapterEvent or
 * onItemEvent; both reach onItemAction.
 */
public interface AdapterEventListener {

    void onItemAction(int action, int position, Object data);

    /**
     * Both defaults forward unchanged, so implementers need only onItemAction. Overriding one
     * default diverts just that path.
     */
    default void onAdapterEvent(int action, int position, Object data) {
        onItemAction(action, position, data);
    }

    default void onItemEvent(int action, int position, Object data) {
        onItemAction(action, position, data);
    }
}
