/*
 * Provides Traditional Chinese strings for the shared key set, picked by getBundle for the zh_TW
 * locale. Missing keys fall back to the base bundle.
 */
package oracle.sysman.eml.rsc.tv;

import java.util.ListResourceBundle;

public class TVResourceBundle_zh_TW extends ListResourceBundle 
{
    public Object[][] getContents() 
    {
        return contents;
    }

    /**
     * Unlike the zh_CN table, TIER here has a space before {0}, so 4 formats as 層 4, and the
     * separator stays ", ".
     */
    static final Object[][] contents = 
    {
        {TVResourceBundleID.EXPAND_COLLAPSE,"展開/隱藏"},
        {TVResourceBundleID.EXPAND_COLLAPSE_GROUP,"展開/隱藏"},
        {TVResourceBundleID.PREVIOUS,"上一個"},
        {TVResourceBundleID.NEXT,"下一個"},
        {TVResourceBundleID.SYSTEM_TOPOLOGY_IMG,"系統拓樸影像"},
        {TVResourceBundleID.UP,"上"},
        {TVResourceBundleID.DOWN,"下"},
        {TVResourceBundleID.LEFT,"左"},
        {TVResourceBundleID.RIGHT,"右"},
        {TVResourceBundleID.CENTER,"中央"},
        {TVResourceBundleID.ZOOM_IN,"放大"},
        {TVResourceBundleID.ZOOM_OUT,"縮小"},
        {TVResourceBundleID.ZOOM_IN,"放大"},
        {TVResourceBundleID.HIDE_SHOW_OVERVIEW,"隱藏/顯示總覽"},
        {TVResourceBundleID.TIER,"層 {0}"},
        {TVResourceBundleID.NUMERICSEPERATOR, ", "},
        {TVResourceBundleID.CLICKTOISOLATELINKS, "按一下以選取「下一步」"}
    };
}
