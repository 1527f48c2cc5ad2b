// Stand-in for MagicIndicator: what a MagicIndicator shows and keeps in step with the pages.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
