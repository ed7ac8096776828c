/*
 * Provides Japanese strings for the shared key set, selected by getBundle for Japanese locales.
 */
package oracle.sysman.eml.rsc.tv;

import java.util.ListResourceBundle;

public class TVResourceBundle_ja extends ListResourceBundle 
{
    public Object[][] getContents() 
    {
        return contents;
    }

    /**
     * The TIER text puts {0} directly after the word for tier with no space, so callers must
     * substitute into the pattern rather than append a number to a fixed label.
     */
    static final Object[][] contents = 
    {
        {TVResourceBundleID.EXPAND_COLLAPSE,"拡張/縮小"},
        {TVResourceBundleID.EXPAND_COLLAPSE_GROUP,"拡張/縮小"},
        {TVResourceBundleID.PREVIOUS,"前"},
        {TVResourceBundleID.NEXT,"次"},
        {TVResourceBundleID.SYSTEM_TOPOLOGY_IMG,"システム・トポロジ・イメージ"},
        {TVResourceBundleID.UP,"上"},
        {TVResourceBundleID.DOWN,"下"},
        {TVResourceBundleID.LEFT,"左"},
        {TVResourceBundleID.RIGHT,"右"},
        {TVResourceBundleID.CENTER,"中央"},
        {TVResourceBundleID.ZOOM_IN,"ズーム・イン"},
        {TVResourceBundleID.ZOOM_OUT,"ズーム・アウト"},
        {TVResourceBundleID.ZOOM_IN,"ズーム・イン"},
        {TVResourceBundleID.HIDE_SHOW_OVERVIEW,"概要の表示/非表示"},
        {TVResourceBundleID.TIER,"層{0}"},
        {TVResourceBundleID.NUMERICSEPERATOR, ", "},
        {TVResourceBundleID.CLICKTOISOLATELINKS, "クリックして次を選択"}
    };
}
