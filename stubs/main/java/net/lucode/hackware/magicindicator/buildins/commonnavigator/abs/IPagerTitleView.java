package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for the MagicIndicator library's IPagerTitleView (own code from this app's callers): a title told when it is selected.
 */
public interface IPagerTitleView {

    /**
     * The library's interface also has onLeave and onEnter for scroll progress.
     */
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
