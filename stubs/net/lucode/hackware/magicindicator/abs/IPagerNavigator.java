// Stand-in for hackware1993's MagicIndicator (net.lucode.hackware.magicindicator): published on
// JitPack only, not on a Maven registry this build uses.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: it follows the pager through these calls. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataSetChanged();
}
