// Stand-in for Chris Banes' Android-PullToRefresh 2.1.1 (com.handmark.pulltorefresh.library): only
// an apklib (sources, no classes) is on Maven Central, without this app's HeaderGridView additions.
package com.handmark.pulltorefresh.library;

/** The texts of a header or footer loading view. */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
