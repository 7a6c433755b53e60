// Stand-in for baoyongzhang's SwipeMenuListView (com.baoyz.swipemenulistview): it was on JCenter only
// and no Maven registry this build uses serves it.
package com.baoyz.swipemenulistview;

/** Fills the swipe menu of a row (called once per row view). */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
