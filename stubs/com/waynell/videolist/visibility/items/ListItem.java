// Stand-in for waynell's VideoListPlayer (com.waynell.videolist): it was on JCenter only and no Maven
// registry this build uses serves it.
package com.waynell.videolist.visibility.items;

import android.view.View;

/** A list row that plays while it is the most visible one. */
public interface ListItem {
    /** The row became the active (most visible) one. */
    void setActive(View newActiveView, int newActiveViewPosition);

    /** The row is no longer the active one. */
    void deactivate(View currentView, int position);
}
