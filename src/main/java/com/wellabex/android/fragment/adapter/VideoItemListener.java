/*
 * Connects a vertical RecyclerView of video rows to a screen. LoadMoreHelper registers attach,
 * detach and recycle listeners on the list as soon as it is built, and forwards each event with
 * the row's position to either a VideoItemListener or an ItemUpdateListener. RecyclerLayoutHelper
 * answers position questions from the LinearLayoutManager. LoadMoreHelper uses those answers to
 * pick the row to play and to tell whether the playing row is still on screen. The one piece of
 * state kept across calls is playingPosition: autoPlay and onVideoPlayed set it, and onScroll and
 * onVideoCompleted clear it.
 */
package com.wellabex.android.fragment.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellabex.android.R;

import org.song.videoplayer.QSVideoView;

/**
 * Told when the rows of a video list come on screen, leave it and are recycled, so the screen can
 * keep track of the row whose player it controls.
 */
public interface VideoItemListener {

    /**
     * The position comes from getChildAdapterPosition and can be RecyclerView.NO_POSITION, for
     * example while adapter data is changing.
     */
    void onItemAttached(View itemView, int position);

    void onItemDetached(View itemView, int position);

    void onItemRecycled(View itemView, int position);

    /**
     * Asked only when autoPlay's delayed task runs; true makes that task skip starting a player.
     */
    boolean isVideoPlaying();

    /**
     * The same news under the names other screens use; every name is called, a screen overrides
     * the set it knows.
     */
    interface ItemUpdateListener {

        /**
         * On attach LoadMoreHelper calls onViewAttached and then onItemCreated; on detach,
         * onViewDetached and then onItemRecycled; on recycle, onViewRecycled and then
         * onItemReleased. So onItemRecycled here fires on detach, not on recycle.
         */
        default void onViewAttached(View itemView, int position) {
        }

        default void onViewDetached(View itemView, int position) {
        }

        default void onViewRecycled(View itemView, int position) {
        }

        default void onItemCreated(View itemView, int position) {
        }

        default void onItemRecycled(View itemView, int position) {
        }

        default void onItemReleased(View itemView, int position) {
        }
    }

    /**
     * Where the rows of a vertical list are.
     */
    class RecyclerLayoutHelper {

        private final LinearLayoutManager layoutManager;
        private final RecyclerView recyclerView;

        public RecyclerLayoutHelper(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
            this.layoutManager = layoutManager;
            this.recyclerView = recyclerView;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public View findViewByPosition(int position) {
            return layoutManager.findViewByPosition(position);
        }

        /**
         * The row most of whose height is on screen, or NO_POSITION.
         */
        public int findMostVisiblePosition() {
            // Both are NO_POSITION when nothing is laid out; the loop's second condition then
            // stops it before the first pass, so an empty list yields NO_POSITION.
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            int best = RecyclerView.NO_POSITION;
            float bestShare = 0;
            for (int i = first; i <= last && i != RecyclerView.NO_POSITION; i++) {
                View v = layoutManager.findViewByPosition(i);
                // Skipping zero-height rows keeps the division below from dividing by zero.
                if (v == null || v.getHeight() == 0) {
                    continue;
                }
                // The row is clipped to the list's bounds, so share is the fraction of its height
                // on screen. A 400 px row at top -100, bottom 300 in a 1000 px list gives (300 -
                // 0) / 400 = 0.75; a fully shown row below it gives 1.0 and wins.
                int top = Math.max(v.getTop(), 0);
                int bottom = Math.min(v.getBottom(), recyclerView.getHeight());
                float share = (bottom - top) / (float) v.getHeight();
                if (share > bestShare) {
                    bestShare = share;
                    best = i;
                }
            }
            return best;
        }

        /**
         * Any part of a row inside the layout manager's visible range counts, so onScroll lets go
         * of a player only after its row has left the screen entirely.
         */
        public boolean isVisible(int position) {
            return position != RecyclerView.NO_POSITION
                    && position >= layoutManager.findFirstVisibleItemPosition()
                    && position <= layoutManager.findLastVisibleItemPosition();
        }
    }

    /**
     * Plays the video of the row that scrolling stops on (autoPlay) and lets go of one scrolled
     * away (onScroll); reports the rows' coming and going to the screen once attached to the list.
     */
    class LoadMoreHelper {

        private final RecyclerLayoutHelper layoutHelper;
        private final VideoItemListener itemListener;
        private final ItemUpdateListener updateListener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int playingPosition = RecyclerView.NO_POSITION;

        /**
         * Exactly one of the two listener fields is set, chosen by the constructor. The list is
         * attached here, so a later attachTo matters only if this list was null.
         */
        public LoadMoreHelper(RecyclerLayoutHelper layoutHelper, VideoItemListener listener) {
            this.layoutHelper = layoutHelper;
            this.itemListener = listener;
            this.updateListener = null;
            attachRecyclerView(layoutHelper.getRecyclerView());
        }

        public LoadMoreHelper(RecyclerLayoutHelper layoutHelper, ItemUpdateListener listener) {
            this.layoutHelper = layoutHelper;
            this.itemListener = null;
            this.updateListener = listener;
            attachRecyclerView(layoutHelper.getRecyclerView());
        }

        private boolean attached;

        public void attachRecyclerView(final RecyclerView recyclerView) {
            // A null list returns before attached is set, so a later call with a real list still
            // registers; a second real list is ignored.
            if (attached || recyclerView == null) {
                return;
            }
            attached = true;
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    int position = recyclerView.getChildAdapterPosition(view);
                    if (itemListener != null) itemListener.onItemAttached(view, position);
                    if (updateListener != null) {
                        updateListener.onViewAttached(view, position);
                        updateListener.onItemCreated(view, position);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    int position = recyclerView.getChildAdapterPosition(view);
                    if (itemListener != null) itemListener.onItemDetached(view, position);
                    if (updateListener != null) {
                        updateListener.onViewDetached(view, position);
                        updateListener.onItemRecycled(view, position);
                    }
                }
            });
            recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
                @Override
                public void onViewRecycled(RecyclerView.ViewHolder holder) {
                    int position = holder.getLayoutPosition();
                    if (itemListener != null) itemListener.onItemRecycled(holder.itemView, position);
                    if (updateListener != null) {
                        updateListener.onViewRecycled(holder.itemView, position);
                        updateListener.onItemReleased(holder.itemView, position);
                    }
                }
            });
        }

        public void attachTo(RecyclerView recyclerView) {
            attachRecyclerView(recyclerView);
        }

        /**
         * After delayMillis, starts the player of the row most on screen, unless a video plays.
         */
        public void autoPlay(int delayMillis) {
            // Clearing every pending task first debounces repeated calls: autoPlay(500) at 0 ms
            // and again at 200 ms starts at most one player, at 700 ms.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only a VideoItemListener can veto; with an ItemUpdateListener the task
                    // always goes on to look for a row.
                    if (itemListener != null && itemListener.isVideoPlaying()) {
                        return;
                    }
                    int position = layoutHelper.findMostVisiblePosition();
                    QSVideoView player = playerAt(position);
                    if (player != null && !player.isPlaying()) {
                        playingPosition = position;
                        player.play();
                    }
                }
            }, delayMillis);
        }

        /**
         * While scrolling: a playing row that has left the screen is stopped.
         */
        public void onScroll(int scrollState) {
            if (playingPosition != RecyclerView.NO_POSITION && !layoutHelper.isVisible(playingPosition)) {
                QSVideoView player = playerAt(playingPosition);
                if (player != null) {
                    player.release();
                }
                playingPosition = RecyclerView.NO_POSITION;
            }
        }

        public void onVideoPlayed(int position) {
            playingPosition = position;
        }

        public void onVideoCompleted(int position) {
            if (playingPosition == position) {
                playingPosition = RecyclerView.NO_POSITION;
            }
        }

        private QSVideoView playerAt(int position) {
            if (position == RecyclerView.NO_POSITION) {
                return null;
            }
            View row = layoutHelper.findViewByPosition(position);
            // The player is found by the R.id.videoview id inside the row. Null covers
            // NO_POSITION, a row not laid out at the moment, and a row without a QSVideoView under
            // that id.
            View player = row == null ? null : row.findViewById(R.id.videoview);
            return player instanceof QSVideoView ? (QSVideoView) player : null;
        }
    }
}
